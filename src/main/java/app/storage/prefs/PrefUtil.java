package app.storage.prefs;

import com.orhanobut.hawk.Hawk;

/**
 * Values kept across starts, in Hawk (set up by MyApplication). Putting null removes the key.
 */
public class PrefUtil {

    /**
     * Returns Hawk's success flag.
     */
    public static <T> boolean put(String key, T value) {
        return Hawk.put(key, value);
    }

    public static <T> T get(String key) {
        return Hawk.get(key);
    }

    /**
     * defaultValue comes back when the key holds nothing.
     */
    public static <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }
}

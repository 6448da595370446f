package app.cart.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorronor.waimai.MyApplication;

/**
 * Short toasts over the app; a new one replaces the one showing. Safe to call from any thread.
 */
public class ToastUtils {

    private static Toast toast;

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        // A toast needs a looper thread, so calls from other threads repost themselves to the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        // Cancelling the current toast first stops rapid messages from queueing one after another.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(int resId) {
        show(MyApplication.getAppContext().getText(resId));
    }
}

// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI: authorising through WeChat/QQ needs their
// apps and Umeng's server; without them it never succeeds by itself (onError "not installed", else onCancel).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    /** Set only by a test: the profile an installed client hands back as if the member agreed. */
    public static java.util.Map<String, String> agreedProfile;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    /** No authorisation is ever obtained here. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Nothing is stored, so removing it completes at once. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 1, new java.util.HashMap<>());
        });
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        post(() -> {
            listener.onStart(platform);
            if (!isClientInstalled(context, platform)) {
                listener.onError(platform, 2, new Throwable(notInstalled(platform)));
            } else if (agreedProfile != null) {
                listener.onComplete(platform, 2, agreedProfile);
            } else {
                listener.onCancel(platform, 2);
            }
        });
    }

    /**
     * Does nothing, unlike Umeng's UMShareAPI, which passes the result on to the pending
     * authorisation or share callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean isClientInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null) return false;
        String pkg = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String notInstalled(SHARE_MEDIA platform) {
        return "没有安装应用 (" + platform + " client is not installed)";
    }
}

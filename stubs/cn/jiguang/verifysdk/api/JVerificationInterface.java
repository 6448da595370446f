// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerificationInterface: one-tap sign-in needs
// the carrier's gateway and JiGuang's server, neither of which is here, so it is never available and
// never signs anyone in; answers arrive on the main looper.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final String NOT_AVAILABLE = "one-tap sign-in is not available on this device";
    private static JVerifyUIConfig uiConfig, landscapeUiConfig;

    public static void init(Context context) {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeoutMs, PreLoginListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onResult(7001, NOT_AVAILABLE));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config, JVerifyUIConfig landscapeConfig) {
        uiConfig = config;
        landscapeUiConfig = landscapeConfig;
    }

    /**
     * Always answers 6001 here; the real SDK answers 6000 with a token on success.
     */
    public static void loginAuth(Context context, VerifyListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onResult(6001, NOT_AVAILABLE, null));
    }
}

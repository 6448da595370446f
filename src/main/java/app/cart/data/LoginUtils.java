package app.cart.data;

import android.text.TextUtils;

/**
 * Sign-in state: a member is signed in while the app holds a token.
 */
public class LoginUtils {

    public static boolean isLoggedIn() {
        // A null token and an empty token both mean signed out.
        return !TextUtils.isEmpty(AppConfig.token);
    }
}

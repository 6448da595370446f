package app.common.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system settings page of this app (to grant refused permissions). */
public class AppSettingsUtils {
    /**
     * A null activity does nothing instead of throwing, so callers need not check it first.
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}

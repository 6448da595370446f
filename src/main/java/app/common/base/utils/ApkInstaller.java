package app.common.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's update package: finds an update already downloaded into the app's download folder
 * and hands it to the system installer.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    /** Told about an update package that is ready to install. */
    public interface OnPhotoClickListener {
        void onDownloaded(File file);
    }

    /**
     * Looks for a downloaded update (an .apk in the app's download folder); when one is there the
     * listener gets it. With showProgress false nothing is shown while looking.
     */
    public static void download(Context context, boolean showProgress, OnPhotoClickListener listener) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".apk"));
        if (files != null && files.length > 0) listener.onDownloaded(files[0]);
    }

    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.shahuniao.waimai.fileprovider", file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

package app.cart.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.WeakHashMap;

/**
 * The loading dialog: a spinner over the screen, one at a time per screen.
 */
public class LoadingDialogHelper {

    /**
     * Weak keys let a destroyed activity and its dialog be collected without an explicit dismiss.
     */
    private static final WeakHashMap<Context, Dialog> shown = new WeakHashMap<>();

    /** A new loading dialog for the screen; cancelable with the back key. */
    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Shows the screen's loading dialog; does nothing without a live activity. */
    public static void show(Context context) {
        // Showing a dialog on a finishing activity can throw, so it is skipped.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // Overlapping requests on one screen share this dialog, and the first dismiss hides it for
        // all of them.
        Dialog dialog = shown.get(context);
        if (dialog == null) {
            dialog = create(context);
            shown.put(context, dialog);
        }
        if (!dialog.isShowing()) dialog.show();
    }

    public static void dismiss(Context context) {
        if (context == null) return;
        // Removed on dismiss, so the next show builds a fresh dialog.
        Dialog dialog = shown.remove(context);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}

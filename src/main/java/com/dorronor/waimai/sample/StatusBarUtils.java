/*
 * Measures the system status bar and makes room for it in layouts. One helper builds a colored
 * placeholder view of the bar's height, others add that height to a view's top padding or fixed
 * height, and two more read display metrics from the window manager. The height comes from the
 * platform dimension status_bar_height, read either as a rounded pixel size or as a truncated
 * float with a 24 dp fallback.
 */
package com.dorronor.waimai.sample;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

public class StatusBarUtils {
    /**
     * The FrameLayout params suit a FrameLayout parent, such as a window's decor view.
     */
    public static View createStatusBarView(Context context, @ColorInt int color) {
        View statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
        statusBarView.setBackgroundColor(color);
        statusBarView.setLayoutParams(params);
        return statusBarView;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int dpToPx(Context context, int dp) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Without a window manager the metrics stay unfilled, so density is 0 and the result is 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        // The cast applies to the product, so a density of 2.75 and 10 dp
        // gives 27.
        return (int) (displayMetrics.density * dp);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    public static int getStatusBarHeightPx(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getDimension gives the raw float, which the cast truncates, unlike getDimensionPixelSize
        // in getStatusBarHeight, which rounds.
        float height = context.getResources().getDimension(resourceId);

        // A size of zero falls back to 24 dp converted with the screen density, e.g. 72 px at
        // density 3.
        if (height > 0) {

            statusBarHeight = (int) (height);

        } else {

            statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());

        }
        return statusBarHeight;
    }

    public static void applyStatusBarHeight(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed height grows; MATCH_PARENT and WRAP_CONTENT are negative constants and are
        // left alone, while the added padding keeps the content beneath the bar. Each call adds
        // the bar height again.
        if (params != null && params.height > 0) {
            params.height = params.height + StatusBarUtils.getStatusBarHeightPx(context);
            view.setLayoutParams(params);
        }

        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() +
                        StatusBarUtils.getStatusBarHeightPx(context), view.getPaddingRight(),
                view.getPaddingBottom());

    }

    /**
     * Padding only, so a view that wraps its content grows by the bar height on its own.
     */
    public static void applyStatusBarPadding(Context context, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() +
                        StatusBarUtils.getStatusBarHeightPx(context), view.getPaddingRight(),
                view.getPaddingBottom());
    }
}

package app.cart.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorronor.common.activity.Login2Activity;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.waimai.MyApplication;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.activity.OrderDetailsActivity;
import com.dorronor.waimai.activity.SelectCityActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: images, number and time parsing, sign-in, navigation and screen metrics.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";
    private static final String DEFAULT_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    // ---- images

    /** Loads url into view; a null or empty url leaves the view as it is. */
    public static void loadImage(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) return;
        Glide.with(context == null ? view.getContext() : context).load(url).into(view);
    }

    /** Loads url into view cropped to a circle (faces, avatars). */
    public static void loadAvatar(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) return;
        Glide.with(context == null ? view.getContext() : context).load(url)
                .apply(RequestOptions.circleCropTransform()).into(view);
    }

    /** Loads url into view with rounded corners. */
    public static void loadRoundImage(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) return;
        Context ctx = context == null ? view.getContext() : context;
        Glide.with(ctx).load(url).apply(new RequestOptions().transform(new RoundCornerTransform(ctx, 4))).into(view);
    }

    /** The view drawn into a bitmap of its laid-out size. */
    public static Bitmap viewToBitmap(View view) {
        // A view not laid out yet has width or height 0, and createBitmap throws for 0, so each
        // side is at least 1 pixel.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // ---- numbers and colours (text from the server; bad or empty text gives 0)

    public static double parseDouble(String text) {
        if (TextUtils.isEmpty(text)) return 0;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Text like "12.7" fails integer parsing and falls back to the double, truncated toward zero:
     * "12.7" gives 12, "-12.7" gives -12, and "3000000000" saturates to Integer.MAX_VALUE.
     */
    public static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return (int) parseDouble(text);
        }
    }

    public static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) return 0;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            // The same fallback as parseInt: "9.99" gives 9.
            return (long) parseDouble(text);
        }
    }

    /** A price as text with at most two decimals, e.g. 12.5. */
    public static String formatPrice(String price) {
        // Bad or empty text is formatted as the number 0.
        return NumberFormats.getDecimalFormat().format(parseDouble(price));
    }

    /** "#RRGGBB" or "RRGGBB"; bad text gives white. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) return Color.WHITE;
        try {
            // The "#" is added when missing, so "FF0000" and "#FF0000" both give red;
            // Color.parseColor also takes "#AARRGGBB".
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }

    // ---- time (the server sends seconds since 1970)

    public static String formatTime(long seconds, String pattern) {
        // Seconds become milliseconds in long arithmetic; text that fails to parse gives 0, which
        // formats as the start of 1970 in the device time zone.
        return formatTime(new Date(seconds * 1000), pattern);
    }

    public static String formatTime(String seconds, String pattern) {
        return formatTime(parseLong(seconds), pattern);
    }

    public static String formatTime(Date date, String pattern) {
        // Built per call because SimpleDateFormat is not thread-safe; a null pattern falls back to
        // "yyyy-MM-dd HH:mm".
        return new SimpleDateFormat(pattern == null ? DEFAULT_TIME_PATTERN : pattern, Locale.getDefault()).format(date);
    }

    /** Whether the time (seconds) has passed. */
    public static boolean isPast(long seconds) {
        // Compared in milliseconds; a time equal to the current millisecond counts as not passed.
        return seconds * 1000 < System.currentTimeMillis();
    }

    // ---- sign-in

    public static Intent getLoginIntent(Context context) {
        return new Intent(context, Login2Activity.class);
    }

    /** Opens the sign-in screen from the given screen (or from the app without one). */
    public static void toLogin(Context context) {
        Context ctx = context == null ? MyApplication.getAppContext() : context;
        Intent intent = getLoginIntent(ctx);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** Error code 101 of an answer means the sign-in has expired: the member signs in again. */
    public static void handleErrorCode(Context context, String code) {
        // The code is compared as text; every other code is left to the caller.
        if ("101".equals(code)) {
            toLogin(context);
        }
    }

    // ---- navigation

    public static void openHome(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /** The screen to go to where the wanted one can't be shown: the home screen. */
    public static Intent createRedirectIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens a link: an in-app page for app links, else the web screen; from the splash, home first. */
    public static void openLink(Context context, String link, String from) {
        if (TextUtils.isEmpty(link)) return;
        // Home is opened first so the linked page stacks on top of it and back returns to home.
        if ("splash".equals(from) && context instanceof Activity) openHome((Activity) context);
        if (UrlRouter.isNativeUrl(link)) {
            UrlRouter.route(link);
        } else {
            context.startActivity(WebActivity.createIntent(context, link));
        }
    }

    public static void openOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, orderId);
        context.startActivity(intent);
    }

    public static Intent getSelectCityIntent(Context context) {
        return new Intent(context, SelectCityActivity.class);
    }

    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) return;
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- screen

    /** Lets the screen draw under a transparent status bar, before setContentView. */
    public static void setupWindow(Window window) {
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getScreenWidth(Context context) {
        return displayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return displayMetrics(context).heightPixels;
    }

    private static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** A list divider of the given thickness (dimension) and colour. */
    public static RecyclerView.ItemDecoration createDivider(Context context, int heightRes, int colorRes) {
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        final int height = context.getResources().getDimensionPixelSize(heightRes);
        // DividerItemDecoration sizes each divider from the drawable's intrinsic height, and a
        // plain ColorDrawable reports -1, so this override supplies the dimension.
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(context, colorRes)) {
            @Override
            public int getIntrinsicHeight() {
                return height;
            }
        };
        divider.setDrawable(drawable);
        return divider;
    }

    // ---- misc

    /** True for a second tap within half a second of the last one. */
    public static boolean isFastClick() {
        // elapsedRealtime ignores wall-clock changes, so setting the clock can't block or allow
        // taps.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // Every call resets the window, fast or not: taps every 400 ms are all rejected after the
        // first.
        lastClickTime = now;
        return fast;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one still connecting, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }
}

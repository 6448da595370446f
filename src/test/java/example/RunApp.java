package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import androidx.viewpager.widget.ViewPager;

import com.dorronor.waimai.activity.GuideActivity;
import com.dorronor.waimai.activity.SplashActivity;
import com.shahuniao.waimai.R;

import testsupport.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part: starts the stand-in server, launches the manifest's launcher activity through the
 * real Application in Robolectric, lets the splash run out into the next screen (on a first start the guide, which it
 * pages through and taps), saves a picture of the screen it ends on
 * (target/screen.png) and prints the texts that show. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("stand-in server: " + StandIn.start());
    }

    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity screen = splash;
        // Up to 100 rounds, each with 100 ms of looper time and a 20 ms real sleep. That is about
        // 10 s of looper time, so the splash delay runs out and background loads finish.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Not finishing, so the guide is worked only once. Tapping it finishes the screen.
            if (screen instanceof GuideActivity && !screen.isFinishing()) {
                // a first start: page the guide to its last picture and tap it, as a person would
                System.out.println("guide: paged through and tapped");
                ViewPager pager = screen.findViewById(R.id.vp_guide);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                ShadowLooper.idleMainLooper();
                // Taps every page the pager holds, because child order need not follow page
                // position.
                for (int c = 0; c < pager.getChildCount(); c++) pager.getChildAt(c).performClick();
            }
            android.content.Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // Robolectric records started activities without starting them. Each started
                // intent is built here into the new current screen.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        // An exact size that matches the bitmap. Without a layout the decor view would draw
        // nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getName() + " (picture: target/screen.png)");
        printTexts(root);
        // A dialog may be showing over the final screen; its texts are listed separately.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog over it:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // Gone or invisible views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

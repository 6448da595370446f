package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.dorronor.waimai.activity.GuideActivity;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.home.widget.AppBottomBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import testsupport.StandIn;

/** The start: launcher splash into the main screen, whose bottom tabs come from the server's footer config. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Server address ending in a slash, set once per class before any test and shared by all of
     * them.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // StandIn.start also puts this address into the app.baseUrl system property; when a server
        // is already running, it is stopped and restarted on the same port.
        base = StandIn.start();
    }

    /** The footer config the stand-in server lists in client/app/info. */
    private static JsonObject footer() throws Exception {
        // Posts the form straight to the server, without a TOKEN field, unlike StandIn.post.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "client/app/info").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write("API=client/app/info&data=".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject r;
        // The \A delimiter makes next() return the whole response body as one token.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            r = JsonParser.parseString(s.next()).getAsJsonObject();
        }
        // Returns the first config entry whose module is "footer"; if there is none, the test
        // fails below.
        for (JsonElement cfg : r.getAsJsonObject("data").getAsJsonArray("config")) {
            if ("footer".equals(cfg.getAsJsonObject().get("module").getAsString())) return cfg.getAsJsonObject();
        }
        throw new AssertionError("no footer config");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and returns quietly on
        // timeout, so callers must assert the condition themselves.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The sleep gives other threads time to answer; idle() then runs whatever they posted
            // to the paused main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the manifest's launcher activity and answers the screen the splash opens next. */
    private static Intent launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launcher, so the test follows the manifest instead of
        // naming the splash class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        return next;
    }

    /** Pages the guide to its last picture and taps it: answers the screen it opens. */
    private static Intent throughGuide(Intent guideIntent) {
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks every page view the pager holds, since child order need not match page order; the
        // guide is then expected to be finishing.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    /** From the launcher into the main screen (through the guide on the first start). */
    private static MainActivity startFromLauncher() throws Exception {
        Intent next = launch();
        // The guide comes in only on a first start; otherwise the splash leads straight to the
        // main screen.
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) next = throughGuide(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppBottomBar bar = main.findViewById(R.id.appbar_bottom);
        // The bar is filled in after setup, so this waits for at least one tab before returning.
        waitFor(() -> bar.getChildCount() > 0);
        return main;
    }

    @Test
    public void onlyTheFirstStartShowsTheGuide() throws Exception {
        // Each Robolectric test starts with fresh app state, so the first launch must go through
        // the guide; throughGuide asserts that it does.
        assertEquals(MainActivity.class.getName(), throughGuide(launch()).getComponent().getClassName());
        // The first start was recorded during the guide, so later launches skip it.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheFooterTabs() throws Exception {
        List<String> titles = new ArrayList<>();
        // Titles in the server's order; the bar must show them in that same order.
        for (JsonElement item : footer().getAsJsonArray("content")) titles.add(item.getAsJsonObject().get("title").getAsString());
        MainActivity main = startFromLauncher();
        AppBottomBar bar = main.findViewById(R.id.appbar_bottom);
        assertEquals(titles.size(), bar.getChildCount());
        for (int i = 0; i < titles.size(); i++) {
            TextView label = bar.getChildAt(i).findViewById(R.id.tv_label);
            assertEquals(titles.get(i), label.getText().toString());
            // isShown also requires every ancestor to be visible, so a hidden bar fails here.
            assertTrue(label.isShown());
        }
    }

    @Test
    public void tappingEachTabShowsItsScreen() throws Exception {
        // The server sends the colour without a leading '#'; for example "ff6600" becomes
        // "#ff6600" before parsing.
        int checked = Color.parseColor("#" + footer().get("color_checked").getAsString());
        MainActivity main = startFromLauncher();
        AppBottomBar bar = main.findViewById(R.id.appbar_bottom);
        List<Fragment> screens = bar.getFragments();
        // Tabs are clicked from last to first, so tab 0 is clicked last.
        for (int i = screens.size() - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < screens.size(); j++) {
                View view = screens.get(j).getView();
                if (j == i) {
                    assertNotNull("tab " + i + " shows its screen", view);
                    assertTrue("tab " + i + " shows its screen", view.isShown());
                } else if (view != null) {
                    assertTrue("tab " + j + " is hidden while tab " + i + " shows", !view.isShown());
                }
            }
            TextView label = bar.getChildAt(i).findViewById(R.id.tv_label);
            assertEquals(checked, label.getCurrentTextColor());
            // without the location the home tab never finishes: its splash placeholder covers no other tab
            if (i > 0) assertTrue("tab " + i + " is not covered", !main.findViewById(R.id.fl_placeholder).isShown());
        }
    }
}

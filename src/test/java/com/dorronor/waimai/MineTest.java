/*
 * Exercises the mine tab of the main screen for a signed-in member, for a member with a stale
 * session and for a signed-out visitor. A session is set up by logging in over raw HTTP, storing
 * the token under "user" in PrefUtil and running the application's onCreate again. openMineTab
 * then walks from the launcher activity into MainActivity and taps the fourth bottom tab. find and
 * tap locate views by their shown text on a decor view laid out at phone width. The static base
 * URL from StandIn.start is shared by token and post, so the server starts once per class and the
 * withdrawal test starts it again.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.common.activity.Login2Activity;
import com.dorronor.mall.activity.MyQianggouActivity;
import com.dorronor.waimai.activity.ConsigneeAddressActivity;
import com.dorronor.waimai.activity.DiancanTipActivity;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.activity.MessageActivity;
import com.dorronor.waimai.activity.WaimaiBalanceActivity;
import com.dorronor.waimai.home.widget.AppBottomBar;
import com.google.gson.JsonParser;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import app.storage.prefs.PrefUtil;
import testsupport.StandIn;

/** The mine tab: a signed-in member sees name and balance; signed out, it asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Base address that each request path is appended to. It is replaced when the withdrawal test
     * restarts the server, so later token and post calls reach the fresh one.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the whole class, so a change one test makes on it is seen
        // by the next test unless that test reseeds.
        base = StandIn.start();
    }

    /**
     * Logs member 1 in and returns the token. The form carries the API path, an empty TOKEN and
     * the URL-encoded JSON body. The Scanner with the \A delimiter reads the whole reply as one
     * token, which Gson then parses.
     */
    private static String token() throws Exception {
        String api = "client/passport/login";
        HttpURLConnection c = (HttpURLConnection) new URL(base + api).openConnection();
        c.setDoOutput(true);
        String form = "API=" + api + "&TOKEN=&data=" + URLEncoder.encode("{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}", "UTF-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
    }

    /**
     * Polls like the other tests do, 100 rounds of a 50 ms sleep plus a main-looper drain, but it
     * returns quietly when time runs out. The caller's own assertion after the wait decides the
     * outcome.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** From the launcher into the main screen, then a tap on the fourth tab ("我的"). */
    private static MainActivity openMineTab() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The launcher class is read from the package manager, so the test starts at whatever
        // activity the manifest marks as the entry point.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Draining the looper lets the launcher finish its start-up and record the intent for the
        // next screen, which is then built as MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppBottomBar bar = main.findViewById(R.id.appbar_bottom);
        // The bottom bar fills its tabs after setup, so this wait guards the getChildAt(3) below.
        // Index 3 is the fourth tab.
        waitFor(() -> bar.getChildCount() > 0);
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The shown text with these words, on the screen laid out as a phone's would be. */
    private static View find(Activity a, String text) {
        // Measuring at exactly 1080 wide and 5000 tall lays out even a long scrolling page in
        // full, so isShown and view sizes are real before the search.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return find(root, text);
    }

    private static View find(View v, String text) {
        // The search is depth-first in child order. The first shown TextView whose text equals the
        // words wins, hidden matches are passed over, and null means no match is shown.
        // contentEquals compares the CharSequence as it is, with no toString.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger on the text: the tap goes to the innermost view around it that listens for taps. */
    private static void tap(Activity a, String text) {
        // If the text is missing, find returns null and the loop below throws a
        // NullPointerException, which fails the test. The walk up is needed because the text is
        // usually a child of the row that takes the click.
        View v = find(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Member 1's session saved as a log-in saves it, then the app started over it. */
    private static android.app.Application signedIn() throws Exception {
        // The session is saved before onCreate runs again, so the restarted application finds
        // member 1's token. The application is returned because the tests read the started
        // activities from it.
        com.dorronor.common.model.Data user = new com.dorronor.common.model.Data();
        user.token = token();
        PrefUtil.put("user", user);
        android.app.Application app = ApplicationProvider.getApplicationContext();
        app.onCreate();
        return app;
    }

    @Test
    public void theEntriesOpenTheirScreens() throws Exception {
        android.app.Application app = signedIn();
        MainActivity main = openMineTab();
        waitFor(() -> find(main, "堂食提醒") != null);
        // Each pair holds a visible label and the class its tap must start. The label also serves
        // as the assertion message.
        String[][] entries = {{"我的地址", ConsigneeAddressActivity.class.getName()}, {"我的消息", MessageActivity.class.getName()},
                {"堂食提醒", DiancanTipActivity.class.getName()}};
        for (String[] entry : entries) {
            tap(main, entry[0]);
            // getNextStartedActivity consumes the intent it returns, so each round of the loop
            // reads only the screen its own tap started.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(entry[0], entry[1], next.getComponent().getClassName());
        }
    }

    /** 我的抢购 opens the member's flash-sale orders: a tab not loaded yet reads 加载中 (not 加载失败), then shows its list. */
    @Test
    public void myFlashSaleOrdersTabsShowLoadingThenTheirList() throws Exception {
        android.app.Application app = signedIn();
        MainActivity main = openMineTab();
        waitFor(() -> find(main, "我的抢购") != null);
        tap(main, "我的抢购");
        // The flash-sale screen is built from the recorded intent, and the idle that follows lets
        // its fragments attach.
        MyQianggouActivity orders = Robolectric.buildActivity(MyQianggouActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's first fragment holds the tabs. Its second child fragment is the tab checked
        // here, taken before it has loaded.
        View toPay = orders.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1).requireView();
        assertNotNull(find(toPay, "加载中…"));
        // the hidden tabs load half a second later
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> toPay.findViewById(R.id.rvList).isShown());
        assertTrue(toPay.findViewById(R.id.rvList).isShown());
    }

    @Test
    public void signedInMemberSeesNameAndBalance() throws Exception {
        // the login itself is LoginTest's job: here the stored session of member 1 is read at start
        String token = token();
        com.dorronor.common.model.Data user = new com.dorronor.common.model.Data();
        user.token = token;
        PrefUtil.put("user", user);
        ((android.app.Application) ApplicationProvider.getApplicationContext()).onCreate();
        MainActivity main = openMineTab();
        // The name field can exist before the profile reply arrives, so the wait is on its text
        // and not just on the view.
        waitFor(() -> main.findViewById(R.id.tvName) != null && "小明".contentEquals(((TextView) main.findViewById(R.id.tvName)).getText()));
        assertEquals("小明", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        // 1000.00 is the seeded balance, which is why the withdrawal test reseeds after spending
        // from it.
        assertEquals("1000.00", ((TextView) main.findViewById(R.id.tvBalance)).getText().toString());
        assertTrue(main.findViewById(R.id.tvName).isShown());
    }

    @Test
    public void theBalanceEntryShowsBalanceAndLogAndWithdraws() throws Exception {
        String token = token();
        com.dorronor.common.model.Data user = new com.dorronor.common.model.Data();
        user.token = token;
        PrefUtil.put("user", user);
        ((android.app.Application) ApplicationProvider.getApplicationContext()).onCreate();
        MainActivity main = openMineTab();
        waitFor(() -> main.findViewById(R.id.tvName) != null && "小明".contentEquals(((TextView) main.findViewById(R.id.tvName)).getText()));
        // Tapping the balance block must start WaimaiBalanceActivity. Its intent is then used to
        // build that screen.
        main.findViewById(R.id.llBalance).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WaimaiBalanceActivity.class.getName(), next.getComponent().getClassName());
        WaimaiBalanceActivity balance = Robolectric.buildActivity(WaimaiBalanceActivity.class, next).setup().get();
        TextView money = balance.findViewById(R.id.tv_money);
        RecyclerView log = balance.findViewById(R.id.rv_balance);
        // Both conditions must hold: the balance text, and at least one laid-out log row.
        waitFor(() -> "1000.00".contentEquals(money.getText()) && log.getChildCount() > 0);
        assertEquals("1000.00", money.getText().toString());
        // A single log entry, a top-up of 1000.00, matches the seeded balance.
        assertEquals(1, log.getAdapter().getItemCount());
        assertEquals("充值", ((TextView) log.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());
        assertEquals("+1000.00", ((TextView) log.getChildAt(0).findViewById(R.id.moeny)).getText().toString());
        // member 1 may withdraw: the dialog takes an account and an amount
        balance.findViewById(R.id.tv_tixian).performClick();
        // Robolectric keeps the most recently shown dialog, which here is the withdrawal form
        // opened by the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText("alipay-13800000001");
        ((EditText) dialog.findViewById(R.id.et_money)).setText("10");
        dialog.findViewById(R.id.tv_positive).performClick();
        // Withdrawing 10 from 1000.00 leaves 990.00.
        waitFor(() -> "990.00".contentEquals(money.getText()));
        assertEquals("990.00", money.getText().toString());
        // The same token reads the balance back from the server, so the withdrawal is confirmed
        // beyond the screen.
        assertEquals("990.00", post("client/member/info", token).getAsJsonObject("data").get("money").getAsString());
        base = StandIn.start(); // fresh seed again: the other tests expect 1000.00
    }

    /**
     * Posts an empty JSON body, "{}" percent-encoded as %7B%7D, with the given token and returns
     * the whole reply. token, by contrast, returns only the token found in the data.
     */
    private static com.google.gson.JsonObject post(String api, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + api).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("API=" + api + "&TOKEN=" + token + "&data=%7B%7D").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    @Test
    public void aStaleSessionIsSentToLogIn() throws Exception {
        com.dorronor.common.model.Data user = new com.dorronor.common.model.Data();
        // The session is saved with a token the server does not accept, stored the same way a real
        // session would be.
        user.token = "expired";
        PrefUtil.put("user", user);
        android.app.Application app = ApplicationProvider.getApplicationContext();
        app.onCreate();
        openMineTab();
        // the server answers error 101 to the profile request; the app's JsonCallback opens the login screen
        waitFor(() -> {
            // peek leaves the intent queued, so the check can run many times. The assertion below
            // then consumes the intent.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Login2Activity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(Login2Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutTheMineTabAsksToLogIn() throws Exception {
        // Clearing the token before the screen is built makes the tab open in its signed-out
        // state.
        AppConfig.token = null;
        MainActivity main = openMineTab();
        waitFor(() -> main.findViewById(R.id.tvName) != null);
        // Signed out, the name field holds the log-in prompt, which tap then clicks through to
        // Login2Activity.
        assertEquals("立即登录", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        tap(main, "立即登录");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());
        // the settings icon, beside the notifications, has a size a finger can hit and asks to log in too
        View settings = main.findViewById(R.id.ivSettings);
        // Width and height are non-zero here only because tap, above, laid the decor view out at
        // 1080 by 5000.
        assertTrue(settings.isShown() && settings.getWidth() > 0 && settings.getHeight() > 0);
        settings.performClick();
        assertEquals(Login2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

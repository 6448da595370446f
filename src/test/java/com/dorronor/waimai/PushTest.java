/*
 * Checks that a JPush broadcast sent to the app opens the screen its JSON extra asks for, and that
 * the install's push registration id reaches the server for whichever member is signed in. push()
 * sends the broadcast, runs the main looper and hands back the activity the receiver started. The
 * tests share process-wide state such as the static AppConfig.token, which they clear to get a
 * signed-out start. waitFor and pushIdOnServer poll the server until background work on the app
 * side has reached it.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorronor.common.activity.Login2Activity;
import com.dorronor.common.model.Data;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.activity.RedPacketShowActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import com.dorronor.mall.activity.WebActivity;
import app.cart.data.AppConfig;
import app.storage.prefs.PrefUtil;
import cn.jpush.android.api.JPushInterface;
import testsupport.StandIn;

import static org.junit.Assert.assertTrue;
import static testsupport.StandIn.post;

/** A push handed to the app's JPush receiver opens its screen; the install's push id is kept for the member. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class, so every test talks to the same server that post()
        // reaches.
        StandIn.start();
    }

    private static Intent push(Application app, String action, String extra) {
        // Giving both the package category and setPackage keeps the broadcast inside this app, so
        // only its own receivers get it.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新消息");
        intent.putExtra(JPushInterface.EXTRA_ALERT, "点开看看");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // Draining the main looper runs the receiver and any activity start it posts before the
        // check below.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest recorded start off Robolectric's queue, so a second push in the same
        // test sees its own start and not the first one again.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void aRedPacketPushShowsThePacketAndAnOpenedLinkItsPage() {
        Application app = ApplicationProvider.getApplicationContext();
        // The received action, not the opened one, is what carries the red packet type straight to
        // its display screen.
        Intent next = push(app, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"hongbao\",\"title\":\"新人红包\",\"amount\":\"5\"}");
        assertEquals(RedPacketShowActivity.class.getName(), next.getComponent().getClassName());
        // Building the activity from the started intent lets its extras fill the title and amount
        // views checked next.
        RedPacketShowActivity packet = Robolectric.buildActivity(RedPacketShowActivity.class, next).setup().get();
        assertEquals("新人红包", ((TextView) packet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("5", ((TextView) packet.findViewById(R.id.tv_money)).getText().toString());

        next = push(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"news\",\"link_url\":\"https://example.org/news/1\"}");
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anOpenedLinkThatNeedsTheLogInScreenOpensIt() {
        Application app = ApplicationProvider.getApplicationContext();
        // With no token there is no signed-in member, so a link that needs one should end on the
        // login screen instead of the page.
        AppConfig.token = null;
        Intent next = push(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"news\",\"link_url\":\"" + AppConfig.SCHEME_PREFIX + "waimai/ucenter/msg/index\"}");
        assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times with a 50 ms sleep, about 5 s in all, and idles the main looper
        // each round so callbacks posted by background threads can run; the final assert re-checks
        // once after the loop.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String pushIdOnServer() {
        try {
            JsonObject info = post("client/member/info", "{}").getAsJsonObject("data");
            // An absent register_id reads as empty, which never equals a real id, so waitFor keeps
            // polling.
            return info.has("register_id") ? info.get("register_id").getAsString() : "";
        } catch (Exception e) {
            // Any request or parse failure also returns empty instead of throwing, because
            // waitFor's supplier cannot throw checked exceptions.
            return "";
        }
    }

    @Test
    public void theInstallsPushIdIsKeptForTheSignedInMember() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // member 1 signed in before this start; push registers once the privacy policy is agreed
        PrefUtil.put("user", new Gson().fromJson(post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}").getAsJsonObject("data"), Data.class));
        // Startup is run again only after the member is stored in prefs, so it finds member 1
        // signed in.
        app.onCreate();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog is shown asynchronously after startup, hence the wait before clicking.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        String id = JPushInterface.getRegistrationID(app);
        // Only checks that a non-trivial id was issued after agreeing.
        assertTrue(id.length() > 8);
        // Done once the server's member info carries exactly this id.
        waitFor(() -> id.equals(pushIdOnServer()));

        // member 2 signs in on this install later: the id goes with the login
        AppConfig.token = null;
        // A fresh login screen after the token is cleared, so the id must reach the server through
        // this login rather than the earlier one.
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switches the screen to the account and password form whose fields are filled below.
        login.findViewById(R.id.tvAccountLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.CheckBox) login.findViewById(R.id.cbProtocol)).setChecked(true);
        ((android.widget.EditText) login.findViewById(R.id.etPhoneNum)).setText("13800000002");
        ((android.widget.EditText) login.findViewById(R.id.etPasswordWord)).setText("654321");
        login.findViewById(R.id.tvLogin).performClick();
        // The login screen finishes itself once sign-in is done.
        waitFor(login::isFinishing);
        // Read after the second login, with no re-registration in between, so the same install id
        // now belongs to member 2.
        assertEquals(id, pushIdOnServer());
    }
}

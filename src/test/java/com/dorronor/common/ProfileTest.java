/*
 * Robolectric tests drive the profile screens against a local server started through StandIn, and
 * check both what the screens show and what the server stores. Each test signs member 1 in by
 * storing the server's login answer as the "user" preference, walks from the launcher to the
 * profile, and acts on one screen. It then verifies the result through login and info, which call
 * the server directly. click, type and waitFor idle the main looper so posted work and view-model
 * results land before assertions. smsCode captures standard output to read the code the server
 * logs. Tests change the same member, so the server is started again before each one.
 */
package com.dorronor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.test.core.app.ApplicationProvider;

import com.dorronor.common.model.Data;
import com.dorronor.shequ.activity.ChangeNameActivity;
import com.dorronor.shequ.activity.ChangePasswordActivity;
import com.dorronor.shequ.activity.LoginActivity;
import com.dorronor.shequ.activity.PersonalActivity;
import com.dorronor.waimai.activity.ChangeBindPhoneActivity;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.home.widget.AppBottomBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shahuniao.waimai.R;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cart.data.AppConfig;
import app.storage.prefs.PrefUtil;
import testsupport.StandIn;

import static testsupport.StandIn.post;

/** The account profile: a changed name, mobile, password, avatar, sex and WeChat binding show on the profile and at login. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Base URL of the server; login builds its endpoint from it, so it is reassigned whenever the
     * server starts.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StandIn.start();
    }

    /** Both tests change member 1: each starts on a freshly seeded server (same port). */
    @Before
    public void reseed() throws Exception {
        base = StandIn.start();
    }

    /** Logs in on the server; the answer's data, or null when refused. */
    private static JsonObject login(String mobile, String passwd) throws Exception {
        // The request is a form post: API names the endpoint, TOKEN is left empty, and data
        // carries the JSON body URL-encoded.
        String api = "client/passport/login";
        HttpURLConnection c = (HttpURLConnection) new URL(base + api).openConnection();
        c.setDoOutput(true);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("passwd", passwd);
        String form = "API=" + api + "&TOKEN=&data=" + URLEncoder.encode(data.toString(), "UTF-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // With the \A delimiter, next() returns the whole body as one token. An error other than 0
        // becomes null, which the password tests assert to show a refused login.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JsonObject r = JsonParser.parseString(s.next()).getAsJsonObject();
            return r.get("error").getAsInt() == 0 ? r.getAsJsonObject("data") : null;
        }
    }

    /** The stored session of a member, read at start (logging in itself is LoginTest's job). */
    private static void signIn(String mobile, String passwd) throws Exception {
        // The session is stored first; rerunning the Application's onCreate then lets app start-up
        // read it as a real launch would.
        PrefUtil.put("user", new Gson().fromJson(login(mobile, passwd), Data.class));
        ((Application) ApplicationProvider.getApplicationContext()).onCreate();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 rounds of 50 ms, about five seconds, without failing, so callers
        // assert the condition again afterwards for a clear failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(Activity a, int id) {
        // Idling before the tap flushes pending layout and observers; idling after runs the work
        // the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity the tap on view id of from started, checked and built from its intent. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> cls) {
        click(from, id);
        // The started intent is read from the tapping activity's shadow, and its class is asserted
        // before the screen is built from that intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Runs the action and returns the SMS code the server printed to its log for the mobile. */
    private static String smsCode(String mobile, Runnable action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for an autoflushing buffer so the server's log lines land in it.
        // The finally restores it even when the action or the wait throws.
        System.setOut(new PrintStream(log, true));
        // The mobile is part of the pattern and the code is the six digits after it, so a log line
        // for another mobile does not match.
        Pattern p = Pattern.compile("\\[standin sms] " + mobile + " code (\\d{6})");
        try {
            action.run();
            waitFor(() -> p.matcher(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        // The log is matched again after restoring the output; the assertion reports a missing
        // code instead of failing with an empty match.
        Matcher m = p.matcher(log.toString());
        assertTrue("server sent a code", m.find());
        return m.group(1);
    }

    /** Member 1 signed in: from the launcher to the mine tab, whose header opens the profile. */
    private static ActivityController<PersonalActivity> openProfile() throws Exception {
        signIn("13800000001", "123456");
        Context context = ApplicationProvider.getApplicationContext();
        // The launcher class is read from the package manager instead of being named. Its next
        // started activity supplies MainActivity's intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppBottomBar bar = main.findViewById(R.id.appbar_bottom);
        waitFor(() -> bar.getChildCount() > 0);
        // Child 3 of the bottom bar is tapped. The header view clLogin exists only once that tab's
        // content is inflated, hence the wait before opening the profile.
        bar.getChildAt(3).performClick();
        waitFor(() -> main.findViewById(R.id.clLogin) != null);
        ActivityController<PersonalActivity> profile = open(main, R.id.clLogin, PersonalActivity.class);
        // The profile fills its fields asynchronously, so the test waits for the name before
        // checking the mobile.
        waitFor(() -> "小明".equals(text(profile.get(), R.id.name_tv)));
        assertEquals("13800000001", text(profile.get(), R.id.mobile_tv));
        return profile;
    }

    @Test
    public void newNameAndMobileShowOnTheProfile() throws Exception {
        ActivityController<PersonalActivity> profile = openProfile();
        PersonalActivity p = profile.get();

        ChangeNameActivity n = open(p, R.id.rl_nickname, ChangeNameActivity.class).get();
        assertEquals("小明", text(n, R.id.name_et));
        type(n, R.id.name_et, "大明");
        click(n, R.id.commit_btn);
        waitFor(n::isFinishing);
        assertTrue(n.isFinishing());
        // Pausing and resuming the profile makes it show the changed name, which the wait then
        // confirms.
        profile.pause().resume();
        waitFor(() -> "大明".equals(text(p, R.id.name_tv)));
        assertEquals("大明", text(p, R.id.name_tv));

        String mobile = "13912345678";
        ChangeBindPhoneActivity b = open(p, R.id.rl_phone, ChangeBindPhoneActivity.class).get();
        type(b, R.id.etNewPhone, mobile);
        // The code is captured while the next-step tap requests it. The code field exists only
        // after the screen moves on, hence the wait.
        String code = smsCode(mobile, () -> click(b, R.id.tvNextStep));
        waitFor(() -> b.findViewById(R.id.etValidateCode) != null);
        assertEquals(mobile, text(b, R.id.tvNewPhone));
        type(b, R.id.etValidateCode, code);
        click(b, R.id.tvSubmit);
        waitFor(b::isFinishing);
        assertTrue(b.isFinishing());
        // a new mobile signs the app out: the member signs in with it and is back on the profile
        assertNull(AppConfig.token);
        // Signing in with the new mobile and the unchanged password shows the server moved the
        // account to that number.
        signIn(mobile, "123456");
        profile.pause().resume();
        waitFor(() -> mobile.equals(text(p, R.id.mobile_tv)));
        assertEquals(mobile, text(p, R.id.mobile_tv));
        assertEquals("大明", text(p, R.id.name_tv));
    }

    @Test
    public void aNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        PersonalActivity p = openProfile().get();
        ChangePasswordActivity c = open(p, R.id.rl_password, ChangePasswordActivity.class).get();
        assertEquals("13800000001", text(c, R.id.mobile_et));
        // Signed in, the mobile field is already filled, so only the code and the passwords are
        // typed.
        String code = smsCode("13800000001", () -> click(c, R.id.verify_btn));
        type(c, R.id.verify_et, code);
        type(c, R.id.password_et, "newpass8");
        type(c, R.id.confirm_password_et, "newpass8");
        click(c, R.id.commit_btn);
        waitFor(c::isFinishing);
        assertTrue(c.isFinishing());
        // Both logins go straight to the server: the new password must succeed and the old one
        // must be refused, giving null.
        assertNotNull(login("13800000001", "newpass8"));
        assertNull(login("13800000001", "123456"));

        // signed out, the log-in screen's forgotten-password link resets it for the mobile typed in
        AppConfig.token = null;
        // The token and stored user are cleared so the app counts as signed out. The commit below
        // is expected to take the reset path with the typed mobile.
        PrefUtil.put("user", null);
        LoginActivity in = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ChangePasswordActivity f = open(in, R.id.forget_tv, ChangePasswordActivity.class).get();
        type(f, R.id.mobile_et, "13800000001");
        String again = smsCode("13800000001", () -> click(f, R.id.verify_btn));
        type(f, R.id.verify_et, again);
        type(f, R.id.password_et, "reset888");
        type(f, R.id.confirm_password_et, "reset888");
        click(f, R.id.commit_btn);
        waitFor(f::isFinishing);
        assertNotNull(login("13800000001", "reset888"));
    }

    /** The signed-in member's profile on the server. */
    private static JsonObject info() throws Exception {
        return post("client/member/info", "{}").getAsJsonObject("data");
    }

    /** The colour in the middle of a picture. */
    private static int middle(Bitmap b) {
        // For the 40 by 40 pictures used here, this reads pixel (20, 20).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static boolean near(int a, int b) {
        // Sums the absolute channel differences and ignores alpha. Red against a decoded (250, 5,
        // 0) gives 5 + 5 + 0 = 10 and passes. Red against blue gives 255 + 0 + 255 = 510 and
        // fails.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 60;
    }

    @Test
    public void aPickedAvatarIsSavedOnTheServerAndShown() throws Exception {
        PersonalActivity p = openProfile().get();
        // Two colours in turn, so the second round shows the avatar changing again rather than
        // only once.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File picture = new File(p.getCacheDir(), "picked" + color + ".png");
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(color);
            try (OutputStream o = new FileOutputStream(picture)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            // The face URL before the pick; the wait below ends when the server reports a
            // different one.
            String before = info().get("face").getAsString();
            click(p, R.id.rl_header);
            Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
            // The pick request is answered with a file URI of the saved picture, as a picker's
            // result would be.
            shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            waitFor(() -> {
                try {
                    // A failed request while polling counts as not done yet instead of ending the
                    // wait.
                    return !before.equals(info().get("face").getAsString());
                } catch (Exception e) {
                    return false;
                }
            });
            // The picture is downloaded from the server's new face URL and its middle colour is
            // compared.
            try (java.io.InputStream in = new URL(info().get("face").getAsString()).openStream()) {
                assertTrue("the server serves the picked picture", near(color, middle(android.graphics.BitmapFactory.decodeStream(in))));
            }
            ImageView head = p.findViewById(R.id.head_iv);
            waitFor(() -> head.getDrawable() instanceof BitmapDrawable && near(color, middle(((BitmapDrawable) head.getDrawable()).getBitmap())));
            assertTrue("the profile shows it", near(color, middle(((BitmapDrawable) head.getDrawable()).getBitmap())));
        }
    }

    @Test
    public void aChosenSexIsSavedAndShown() throws Exception {
        PersonalActivity p = openProfile().get();
        // Option 0 shows 男 and stores 1; option 1 shows 女 and stores 2. For example, which = 1
        // expects 女 and sex "2". The order 1 then 0 makes each round a real change.
        assertEquals("未设置", text(p, R.id.sex_tv));
        String[] shown = {"男", "女"};
        for (int which : new int[]{1, 0}) {
            click(p, R.id.rl_sex);
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The item click passes a null view and uses the position as the id.
            list.performItemClick(null, which, which);
            waitFor(() -> shown[which].equals(text(p, R.id.sex_tv)));
            assertEquals(shown[which], text(p, R.id.sex_tv));
            assertEquals(String.valueOf(which + 1), info().get("sex").getAsString());
        }
    }

    @Test
    public void weChatIsBoundThroughWeChatSignIn() throws Exception {
        PersonalActivity p = openProfile().get();
        // Without the package installed, the first tap must end in the failed-authorization toast
        // and the status stays unbound.
        assertEquals("未绑定", text(p, R.id.status_tv));
        click(p, R.id.rl_bind_wecat);
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("without WeChat nothing is bound", "授权失败", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is installed in the shadow package manager, and UMShareAPI.agreedProfile
        // makes the sign-in answer with the given openid. The finally clears it so later tests
        // start without it.
        shadowOf(p.getPackageManager()).installPackage(weChat);
        UMShareAPI.agreedProfile = Collections.singletonMap("openid", "wx-open-7");
        try {
            click(p, R.id.rl_bind_wecat);
            waitFor(() -> "已绑定".equals(text(p, R.id.status_tv)));
        } finally {
            UMShareAPI.agreedProfile = null;
        }
        assertEquals("已绑定", text(p, R.id.status_tv));
        // The openid from the sign-in answer is what the server stores for the member.
        assertEquals("wx-open-7", info().get("wx_openid").getAsString());
    }

    @Test
    public void theVersionShowsAndARemovedAccountNoLongerLogsIn() throws Exception {
        PersonalActivity p = openProfile().get();
        assertEquals("1.0", text(p, R.id.tv_version));
        click(p, R.id.rl_version);
        assertEquals("当前版本 1.0", ShadowToast.getTextOfLatestToast());

        click(p, R.id.rl_remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept when not confirmed", "13800000001", info().get("mobile").getAsString());
        click(p, R.id.rl_remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(p::isFinishing);
        assertTrue(p.isFinishing());
        assertNull(AppConfig.token);
        assertNull(login("13800000001", "123456"));
    }
}

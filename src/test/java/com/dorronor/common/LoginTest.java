/*
 * Drives the login screen under Robolectric against the server that StandIn.start brings up once
 * per class. The SMS and image codes are read from what that server prints to standard output.
 * Helpers idle the main looper around clicks so the app's callbacks run, and waitFor polls for
 * asynchronous results. logged swaps System.out to capture the printed codes. AppConfig.token is a
 * shared static, so tests clear it where they need to start logged out.
 */
package com.dorronor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.dorronor.common.activity.Login2Activity;
import com.dorronor.common.dialog.ImageCodeDialog;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.storage.prefs.PrefUtil;
import testsupport.StandIn;

/** Log in: by an SMS code sent to a new mobile (asked again, after the image code), setting a password, then by mobile and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Checks the condition up to 100 times, sleeping 50 ms and running the main looper's due tasks
     * between tries, so it waits about 5 s at most. It returns silently on timeout, so callers
     * assert afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Login2Activity openLogin() {
        Context context = ApplicationProvider.getApplicationContext();
        return Robolectric.buildActivity(Login2Activity.class, AppUtils.getLoginIntent(context)).setup().get();
    }

    /**
     * Idles before the click so pending layout and posts are done, and after it so the work the
     * click posts runs before the test continues.
     */
    private static void click(Login2Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Login2Activity a, int id, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Runs the action and returns the SMS code the server printed to its log for the mobile. */
    private static String smsCode(String mobile, Runnable action, Login2Activity a) throws Exception {
        // Captures the six digits that follow the mobile in the server's SMS log line. The mobile
        // is all digits, so it needs no regex quoting.
        return logged("\\[standin sms] " + mobile + " code (\\d{6})", action);
    }

    /** Runs the action and returns the first group of what the server printed to its log. */
    private static String logged(String regex, Runnable action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // With autoflush on, each println from the server reaches the buffer at once, so the
        // polling below sees it.
        System.setOut(new PrintStream(log, true));
        Pattern p = Pattern.compile(regex);
        try {
            action.run();
            // Polls what has been printed so far. The finally restores the previous stream even if
            // the action throws.
            waitFor(() -> p.matcher(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        Matcher m = p.matcher(log.toString());
        // waitFor does not fail on timeout, so this assertion is what fails the test when the line
        // never appears. Group 1 holds the first match's captured digits.
        assertTrue("server printed " + regex, m.find());
        return m.group(1);
    }

    @Test
    public void newUserLogsInByCodeSetsPasswordAndLogsInWithIt() throws Exception {
        String mobile = "13911112222";
        // Cleared so the screen starts logged out and the later assertNotNull shows that this
        // login set it.
        AppConfig.token = null;
        Login2Activity a = openLogin();
        // SMS code login: agree, type the mobile, ask for the code, type it into the code page
        ((CheckBox) a.findViewById(R.id.cbProtocol)).setChecked(true);
        type(a, R.id.etPhoneNum, mobile);
        String code = smsCode(mobile, () -> click(a, R.id.tvGetValidateCode), a);
        waitFor(() -> a.findViewById(R.id.vcvCode) != null);
        View codeView = a.findViewById(R.id.vcvCode);
        // Each digit becomes a key press: KEYCODE_0 through KEYCODE_9 are consecutive, so '7'
        // gives KEYCODE_0 + 7, which is KEYCODE_7. No confirm click follows; the test expects the
        // last digit to finish the activity.
        for (char c : code.toCharArray()) {
            codeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        waitFor(a::isFinishing);
        assertTrue("login screen closes after login", a.isFinishing());
        String token = AppConfig.token;
        assertNotNull(token);
        assertEquals(token, PrefUtil.get("user_token"));
        // the token survives a restart: the application reads it back from storage
        AppConfig.token = null;
        ((Application) ApplicationProvider.getApplicationContext()).onCreate();
        // Calling Application.onCreate again acts as a restart, and it must have reloaded the
        // stored token into the cleared static.
        assertEquals(token, AppConfig.token);

        // log out, then set a password through "forgot password" with a new code
        AppConfig.token = null;
        Login2Activity b = openLogin();
        click(b, R.id.tvAccountLogin);
        click(b, R.id.tvForgetPassword);
        type(b, R.id.etPhoneNum, mobile);
        String code2 = smsCode(mobile, () -> click(b, R.id.tvSendCode), b);
        type(b, R.id.etValidateCode, code2);
        type(b, R.id.etPasswordWord, "secret77");
        click(b, R.id.tvConfirm);
        // Seeing tvForgetPassword again means the reset returned to the password login page.
        waitFor(() -> b.findViewById(R.id.tvForgetPassword) != null);
        assertNotNull("back on the password login page", b.findViewById(R.id.tvForgetPassword));

        // password login: a wrong password is refused, the right one logs in
        ((CheckBox) b.findViewById(R.id.cbProtocol)).setChecked(true);
        type(b, R.id.etPhoneNum, mobile);
        type(b, R.id.etPasswordWord, "wrong77");
        click(b, R.id.tvLogin);
        // The wrong password must raise the app's credentials toast. The token stays null because
        // it was cleared before the reset, and the activity stays open.
        waitFor(() -> "手机号或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或密码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(AppConfig.token);
        assertFalse(b.isFinishing());
        type(b, R.id.etPasswordWord, "secret77");
        click(b, R.id.tvLogin);
        waitFor(b::isFinishing);
        assertTrue(b.isFinishing());
        assertNotNull(AppConfig.token);
    }

    @Test
    public void badMobileIsRefusedByTheServer() throws Exception {
        Login2Activity a = openLogin();
        ((CheckBox) a.findViewById(R.id.cbProtocol)).setChecked(true);
        // Eleven digits, the same length as the valid mobiles; the refusal is expected as a toast.
        type(a, R.id.etPhoneNum, "99999999999");
        click(a, R.id.tvGetValidateCode);
        waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull("still on the mobile page", a.findViewById(R.id.vcvCode));
    }

    /** Asks again for the code, from the mobile page; the image code dialog this brings, filled in and confirmed. */
    private static void askAgainWithImageCode(Login2Activity a, String mobile, String imageCode) throws Exception {
        type(a, R.id.etPhoneNum, mobile);
        String shown = logged("\\[standin img] code (\\d{4})", () -> click(a, R.id.tvGetValidateCode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be the image code dialog and already showing. A null imageCode types the
        // captured code; any other value is sent as given.
        assertTrue(dialog instanceof ImageCodeDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etCode)).setText(imageCode == null ? shown : imageCode);
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void aRepeatedCodeRequestWantsTheImageCode() throws Exception {
        String mobile = "13922223333";
        AppConfig.token = null;
        Login2Activity a = openLogin();
        ((CheckBox) a.findViewById(R.id.cbProtocol)).setChecked(true);
        type(a, R.id.etPhoneNum, mobile);
        smsCode(mobile, () -> click(a, R.id.tvGetValidateCode), a);
        waitFor(() -> a.findViewById(R.id.vcvCode) != null);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // 0000 is typed as a wrong image code, which the test expects to be refused.
        askAgainWithImageCode(a, mobile, "0000");
        waitFor(() -> "图形验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图形验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull("no new code sent", a.findViewById(R.id.vcvCode));
        // The captures nest. The inner logged call, waiting for the image code, swaps System.out
        // inside this one and restores this capture's stream in its finally before confirm is
        // clicked. So the SMS line printed after confirm lands here. The checked exception is
        // rethrown unchecked because a Runnable cannot throw it.
        String code = smsCode(mobile, () -> {
            try {
                askAgainWithImageCode(a, mobile, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, a);
        waitFor(() -> a.findViewById(R.id.vcvCode) != null);
        View codeView = a.findViewById(R.id.vcvCode);
        for (char c : code.toCharArray()) {
            codeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        waitFor(a::isFinishing);
        assertTrue("the new code logs in", a.isFinishing());
    }
}

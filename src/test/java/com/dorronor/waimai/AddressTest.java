/*
 * Drives the delivery-address screens under Robolectric against a local HTTP server started once
 * per class. Before each test, member 1 is signed in by posting the login form directly, and the
 * returned token is kept in AppConfig.token. Each test builds ConsigneeAddressActivity with intent
 * extras that choose how it works: managing addresses, picking one for an order, or choosing the
 * home place by search. The tests then drive its dialogs and rows through shared helpers. Server
 * replies are handled on the main looper, so every step that depends on them goes through waitFor,
 * which sleeps and idles the looper until a condition holds.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.waimai.activity.ConsigneeAddressActivity;
import com.dorronor.waimai.activity.SearchAddressActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shahuniao.waimai.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import testsupport.StandIn;

/** Delivery addresses: add, refuse, edit, delete, pick one for an order; pick the home's place by search. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Holds the base URL returned by StandIn.start(); signIn appends API paths to it directly,
     * with no separator added.
     */
    private static String base;

    /**
     * Runs once before any test, so every signIn and every activity request has a server to reach.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        base = StandIn.start();
    }

    /** Signs member 1 in on the server (the login screen is another job) and keeps the token as the app does. */
    @Before
    public void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "client/passport/login").openConnection();
        // setDoOutput(true) makes HttpURLConnection send the written body as a POST.
        c.setDoOutput(true);
        // The form repeats the API path in its API field and carries the JSON payload URL-encoded
        // in the data field.
        String form = "API=client/passport/login&data=" + URLEncoder.encode("{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}", "UTF-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole response body as a single token.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JsonObject r = JsonParser.parseString(s.next()).getAsJsonObject();
            // Stores the token in the same static field the app reads, before any activity is
            // built.
            AppConfig.token = r.getAsJsonObject("data").get("token").getAsString();
        }
    }

    /**
     * Checks the condition before the first sleep, so an already true condition returns at once.
     * Otherwise it runs up to 100 rounds of a 50 ms sleep followed by running every pending
     * main-looper task, which delivers callbacks posted from other threads. After about 5 s the
     * final assert fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Forces a measure and layout pass at 1080 wide and at most 4000 tall, so rows within that
     * height get bound view holders before anyone looks them up. A row beyond that height would
     * have no holder.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Lays the list out again first, so the holders reflect the adapter's latest data. If the
     * position has no laid-out holder, the lookup returns null and this throws.
     */
    private static View row(Activity a, int listId, int position) {
        return list(a, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a row's tv_info text, which the tests expect to be the contact and the mobile joined
     * by a hyphen.
     */
    private static String rowText(Activity a, int position) {
        return ((TextView) row(a, R.id.content_view, position).findViewById(R.id.tv_info)).getText().toString();
    }

    /**
     * Works on whichever dialog was shown last, so it must follow the click that opens the add or
     * edit form. The test retries a refused save by calling this again, without reopening the
     * dialog. Idling after the save click makes validation toasts visible at once.
     */
    private static void fillAndSave(String contact, String mobile, String addr) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_contact)).setText(contact);
        ((EditText) d.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) d.findViewById(R.id.et_addr)).setText(addr);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the full create, start and resume cycle, then waits until the address list holds at
     * least one row from the server.
     */
    private static ConsigneeAddressActivity open(Intent intent) throws InterruptedException {
        ConsigneeAddressActivity a = Robolectric.buildActivity(ConsigneeAddressActivity.class, intent).setup().get();
        waitFor(() -> list(a, R.id.content_view).getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void addsRefusesEditsAndDeletesAddresses() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ConsigneeAddressActivity.class).putExtra("is_mine", true);
        ConsigneeAddressActivity a = open(intent);
        RecyclerView rv = list(a, R.id.content_view);
        // Counts the addresses the server already holds; the first new one is expected at position
        // start and the second at start + 1.
        int start = rv.getAdapter().getItemCount();

        // Each refused save is checked through the latest toast: first an empty contact, then a
        // mobile of only five digits.
        a.findViewById(R.id.tv_add_adress).performClick();
        fillAndSave("", "13900000009", "人民路1号");
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        fillAndSave("老张", "12345", "人民路1号");
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // Only a valid form reaches the server, and the list grows by one once the reply is
        // handled.
        fillAndSave("老张", "13900000009", "人民路1号");
        waitFor(() -> rv.getAdapter().getItemCount() == start + 1);
        a.findViewById(R.id.tv_add_adress).performClick();
        fillAndSave("老李", "13900000008", "解放路2号");
        waitFor(() -> rv.getAdapter().getItemCount() == start + 2);
        assertEquals("老李-13900000008", rowText(a, start + 1));

        // The modify icon opens the form dialog again. Idling lets it exist before fillAndSave
        // looks it up.
        row(a, R.id.content_view, start).findViewById(R.id.iv_modify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillAndSave("老张二", "13900000007", "人民路1号");
        waitFor(() -> rowText(a, start).equals("老张二-13900000007"));

        // Deleting asks for confirmation in a second AlertDialog, and only its positive button
        // goes on to delete.
        row(a, R.id.content_view, start + 1).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == start + 1);
        // The edited address stays at position start after the later one is removed.
        assertEquals("老张二-13900000007", rowText(a, start));
    }

    @Test
    public void picksAnAddressForAnOrder() throws Exception {
        // With addr_id "1" and is_mine false, the screen works as a picker, and the address with
        // that id shows its iv_secect mark.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ConsigneeAddressActivity.class).putExtra("addr_id", "1").putExtra("is_mine", false);
        ConsigneeAddressActivity a = open(intent);
        assertEquals(View.VISIBLE, row(a, R.id.content_view, 0).findViewById(R.id.iv_secect).getVisibility());
        // Tapping a row hands it back to the caller: the result is OK, the row's id is in the
        // addr_id extra, and the activity finishes.
        row(a, R.id.content_view, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("addr_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchedPlaceBecomesTheHomePlace() throws Exception {
        // the place search starts from the current location, which needs the permission (as the home screen has it)
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With location_by_self set, setup alone makes the picker start SearchAddressActivity,
        // before the test taps anything.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ConsigneeAddressActivity.class).putExtra("location_by_self", true);
        ActivityController<ConsigneeAddressActivity> picker = Robolectric.buildActivity(ConsigneeAddressActivity.class, intent).setup();
        // Robolectric records started activities without launching them, so the search screen is
        // built by hand from the recorded intent.
        Intent search = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals(SearchAddressActivity.class.getName(), search.getComponent().getClassName());
        SearchAddressActivity s = Robolectric.buildActivity(SearchAddressActivity.class, search).setup().get();
        // The city label filling in shows the location lookup has finished before a search term is
        // typed.
        waitFor(() -> "北京市".equals(((TextView) s.findViewById(R.id.tv_city)).getText().toString()));

        ((EditText) s.findViewById(R.id.input_address)).setText("小区");
        waitFor(() -> list(s, R.id.rv_address).getAdapter().getItemCount() > 0);
        RecyclerView rv = list(s, R.id.rv_address);
        // Every result shown must contain the typed term, not only the first one.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            String name = ((TextView) row(s, R.id.rv_address, i).findViewById(R.id.tv_name)).getText().toString();
            assertTrue(name, name.contains("小区"));
        }
        String chosen = ((TextView) row(s, R.id.rv_address, 0).findViewById(R.id.tv_name)).getText().toString();
        // The pick must do two things: store the name in AppConfig.address, and return it to the
        // waiting picker as the address extra with result OK.
        row(s, R.id.rv_address, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(chosen, AppConfig.address);
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        assertEquals(chosen, shadowOf(picker.get()).getResultIntent().getStringExtra("address"));
    }
}

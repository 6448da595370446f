/*
 * Drives the message list and message detail screens under Robolectric against the server that
 * StandIn.start brings up, and checks both the unread dots on screen and the server's unread
 * count. openList signs member 1 in by posting straight to the login API, builds the list activity
 * and waits until both rows are bound. unread reads the count back through StandIn.post.
 * Robolectric's main looper is paused, so every wait sleeps and then drains that looper, which
 * lets callbacks posted to it run.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.post;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.waimai.activity.MessageActivity;
import com.dorronor.waimai.activity.MessageDetailActivity;
import com.google.gson.JsonObject;
import com.shahuniao.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import testsupport.StandIn;

/** Messages: the list shows the server's messages; opening one, or 全部已读, marks them read on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** Each test reads marks from a freshly seeded server. */
    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and then running the queued main-looper tasks, so a
     * condition gets about five seconds to hold. The final check throws an AssertionError reading
     * "timed out" if it still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Reads msg_new_count from the member-info reply, so the tests compare the server's count and
     * not only what the screen shows.
     */
    private static int unread() throws Exception {
        return post("client/member/info", "{}").getAsJsonObject("data").get("msg_new_count").getAsInt();
    }

    /** Member 1 signed in (the login screen is another job) on the message list, laid out with its two messages. */
    private static MessageActivity openList() throws Exception {
        // The token is put into AppConfig first, so the list built below starts with member 1's
        // session already in place.
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        Context context = ApplicationProvider.getApplicationContext();
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, new Intent(context, MessageActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvMessage);
        // Waiting for exactly two items also makes the wait fail if the seeded list has any other
        // size.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        layout(rv);
        return list;
    }

    /**
     * A RecyclerView creates child views only during layout. Measuring and laying out at exactly
     * 1080 by 1920 makes getChildAt return bound rows that the tests can inspect.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    @Test
    public void allReadClearsTheUnreadMarks() throws Exception {
        MessageActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rvMessage);
        assertEquals(1, unread());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.vPoint).getVisibility());
        assertEquals("全部已读", ((TextView) list.findViewById(R.id.tv_right_title)).getText().toString());
        list.findViewById(R.id.tv_right_title).performClick();
        // Layout runs inside the check because the adapter's change after the click reaches the
        // child views only on the next layout pass.
        waitFor(() -> {
            layout(rv);
            return rv.getChildCount() == 2 && rv.getChildAt(0).findViewById(R.id.vPoint).getVisibility() != View.VISIBLE;
        });
        // Both rows lose their dot and the server count drops from 1 to 0, so the action is
        // confirmed on screen and on the server.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.vPoint).getVisibility());
        assertEquals(0, unread());
    }

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        MessageActivity list = openList();
        int unreadBefore = unread();
        RecyclerView rv = list.findViewById(R.id.rvMessage);
        View first = rv.getChildAt(0);
        assertEquals("订单已完成", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("unread mark shows", View.VISIBLE, first.findViewById(R.id.vPoint).getVisibility());

        first.performClick();
        // Robolectric records the intent instead of starting the activity, so the detail screen is
        // built by hand from that intent.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertNotNull(detail);
        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("您在老王快餐的订单已完成", ((TextView) page.findViewById(R.id.tvMessage)).getText().toString());
        // The lambda catches exceptions because a BooleanSupplier cannot throw the checked
        // exceptions that unread declares, so a failed request counts as not done yet. Expecting
        // exactly one less shows that only the opened message was marked.
        waitFor(() -> {
            try {
                return unread() == unreadBefore - 1;
            } catch (Exception e) {
                return false;
            }
        });
    }
}

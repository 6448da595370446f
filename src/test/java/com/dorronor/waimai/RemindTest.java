/*
 * Drives the dine-in reminder screen against the live server and checks each user step on both
 * sides: server records through serverReminds and on-screen rows through the view helpers. The
 * single test runs in order: sign in, open the screen from the profile, add one reminder through
 * the clock dialog, switch it off, then delete it in edit mode. layout gives views a fixed size so
 * RecyclerView children and wheel heights exist, text finds a TextView by its exact string, and
 * dragWheel sends touch events to pick a wheel value. waitFor polls the server and idles the main
 * looper, because both the requests and the UI updates finish asynchronously.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.contrarywind.view.WheelView;
import com.dorronor.shequ.activity.PersonalActivity;
import com.dorronor.waimai.activity.DiancanTipActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import testsupport.StandIn;

/** Dine-in reminders: added through the add dialog, switched off, then deleted in edit mode, each on the server. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private static JsonArray serverReminds() {
        try {
            return post("client/waimai/remind/items", "{}").getAsJsonObject("data").getAsJsonArray("items");
        } catch (Exception e) {
            // Wraps the checked exception so the helper can be used inside BooleanSupplier
            // lambdas, which cannot throw one.
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void layout(View v) {
        // EXACTLY specs force a 1080 by 1920 size whatever the view's own layout params ask for.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // A laid-out RecyclerView has bound child rows, so getChildAt works; since rows are
        // rebound after data changes, callers lay out again before each lookup.
        v.layout(0, 0, 1080, 1920);
    }

    /** The TextView under root showing text, or null. */
    private static TextView text(View root, String text) {
        // Needs an exact match of the whole text; the search is depth-first and returns the first
        // hit in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Drags a wheel by whole rows until value is in its centre, as a finger does. */
    private static void dragWheel(WheelView wheel, int value) {
        // Treats the wheel as showing five rows, so one row is a fifth of its height; a
        // zero-height wheel gives no movement.
        float row = wheel.getHeight() / 5f;
        // Example: height 1000, current 0, target 8 gives row 200 and dy = (0 - 8) * 200 = -1600,
        // an upward drag of eight rows.
        float dy = (wheel.getCurrentItem() - value) * row;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        // Down, move and up share an x and lie 50 ms apart; the assert after the release checks
        // that the wheel settled on the value from this drag alone.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        assertEquals(value, wheel.getCurrentItem());
    }

    @Test
    public void remindersCanBeAddedSwitchedAndDeleted() throws Exception {
        // member 1 signs in on the server (the login screen is another job)
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        // Member 1 starts with no reminders, so the later size checks count only what this test
        // adds.
        assertEquals(0, serverReminds().size());

        // the profile's reminder row opens the reminders screen
        Context context = ApplicationProvider.getApplicationContext();
        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class, new Intent(context, PersonalActivity.class)).setup().get();
        profile.findViewById(R.id.rl_diancantip).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DiancanTipActivity.class.getName(), started.getComponent().getClassName());
        DiancanTipActivity page = Robolectric.buildActivity(DiancanTipActivity.class, started).setup().get();
        RecyclerView rv = page.findViewById(R.id.mRvTips);
        TextView edit = page.findViewById(R.id.tv_right);
        // Lets the list request started in setup post its result to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // the server's empty list arrives: only the add row, and no edit button
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && edit.getVisibility() == View.GONE);

        // add: the add row opens the dialog; pick 8:05 and one more weekday beside today, confirm
        layout(rv);
        // While the list is empty, the first child is the add row.
        rv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("add_tip_dialog");
        assertNotNull("add dialog shows", dialog);
        View clock = dialog.getView().findViewById(R.id.mAddClockView);
        assertNotNull(clock);
        // Without this layout the wheels have zero height and dragWheel would not move them.
        layout(dialog.getView());
        dragWheel(clock.findViewById(R.id.mWlHours), 8);
        dragWheel(clock.findViewById(R.id.mWlMinutes), 5);
        RecyclerView weeks = clock.findViewById(R.id.mRvWeek);
        assertEquals(7, weeks.getAdapter().getItemCount());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives adapter positions 0 to 6;
        // the WEEK_NAMES check below confirms they line up.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Adding 3 mod 7 always gives a different day in range: today 3 gives 6, and today 5 gives
        // 1.
        int other = (today + 3) % 7;
        View otherDay = weeks.findViewHolderForAdapterPosition(other).itemView;
        assertEquals(com.dorronor.waimai.widget.AddClockView.WEEK_NAMES[other], ((TextView) otherDay).getText().toString());
        assertTrue("today is picked by default", weeks.findViewHolderForAdapterPosition(today).itemView.isSelected());
        otherDay.performClick();
        assertTrue(otherDay.isSelected());
        clock.findViewById(R.id.tv_finished).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes the fragment, so looking it up by its tag again finds nothing.
        assertTrue("dialog closes on confirm", page.getSupportFragmentManager().findFragmentByTag("add_tip_dialog") == null);

        waitFor(() -> serverReminds().size() == 1);
        JsonObject r = serverReminds().get(0).getAsJsonObject();
        // The hour has no leading zero and the minute has two digits.
        assertEquals("8:05", r.get("remind_time").getAsString());
        JsonArray week = r.getAsJsonArray("remind_week");
        assertEquals(2, week.size());
        // Days are stored as string indices in ascending order, whichever was picked first: today
        // 5 and other 1 give ["1","5"].
        assertEquals(String.valueOf(Math.min(today, other)), week.get(0).getAsString());
        assertEquals(String.valueOf(Math.max(today, other)), week.get(1).getAsString());
        assertEquals("1", r.get("status").getAsString());
        // Kept for the final check that the server gave the reminder a non-empty id.
        String id = r.get("remind_id").getAsString();

        // Two items: the reminder row first, then the add row after it.
        waitFor(() -> rv.getAdapter().getItemCount() == 2); // the reminder and the add row
        layout(rv);
        View row = rv.getChildAt(0);
        assertNotNull(text(row, "8:05"));
        String[] names = com.dorronor.waimai.widget.AddClockView.WEEK_NAMES;
        // The row joins the chosen day names in ascending order with " , ".
        assertNotNull(text(row, names[Math.min(today, other)] + " , " + names[Math.max(today, other)]));
        TextView sw = text(row, "已开启");
        assertNotNull("switched on", sw);

        // switch it off: the server and the row follow
        sw.performClick();
        // Tapping the on label sends the switch-off request; status "0" means off.
        waitFor(() -> "0".equals(serverReminds().get(0).getAsJsonObject().get("status").getAsString()));
        // The row is rebound after the update, so each poll lays the list out again before
        // searching.
        waitFor(() -> {
            layout(rv);
            return text(rv.getChildAt(0), "已关闭") != null;
        });

        // edit mode through the title's right text, then delete
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // The same right-hand text toggles edit mode, and its label changes to show that.
        assertEquals("完成", edit.getText().toString());
        // Edit mode hides the add row, so the only item left is the reminder.
        assertEquals("edit mode has no add row", 1, rv.getAdapter().getItemCount());
        layout(rv);
        TextView delete = text(rv.getChildAt(0), "删除");
        assertNotNull(delete);
        delete.performClick();
        waitFor(() -> serverReminds().size() == 0);
        // Back to one item once the reminder is gone, and the empty adapter data shows that item
        // is not a reminder row.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && page.getDiancanTipAdapter().getData().isEmpty());
        // With no reminders left, the edit button is hidden again.
        assertEquals(View.GONE, edit.getVisibility());
        assertTrue(id.length() > 0);
    }
}

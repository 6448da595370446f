/*
 * Opens shop 1's page under Robolectric, waits for its three tabs, and selects the third tab. It
 * then checks that the comment rows show each review's author, goods and reply, with rows built
 * and bound through the list's own adapter. It then signs in through post, posts a comment for
 * order 1, and checks that a pull to refresh brings that comment in under the member's name.
 * waitFor polls by sleeping and advancing the main looper, find searches a view tree for exact
 * text, and row applies find to each adapter position.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.post;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.waimai.activity.ShopActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import testsupport.StandIn;

/** The evaluations tab of a shop's page: the shop's comments from the server, refreshed by a pull. */
@RunWith(RobolectricTestRunner.class)
public class ShopEvaluationTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, before any test calls StandIn.post.
        StandIn.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus 50 ms of main-looper time, about 5 s in all.
        // The sleep gives other threads time, and idleFor runs the main-looper tasks due in that
        // window. The condition is checked once more after the loop, so a timeout fails the test
        // with "timed out".
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static View find(View root, String text) {
        // Searches depth-first, children in index order, and returns the first match or null.
        // contentEquals needs the whole text to match, so a view whose text only contains the
        // target is not found.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The comment row (made by the list's own adapter) that shows the text. */
    @SuppressWarnings("unchecked")
    private static View row(ShopActivity shop, String text) {
        RecyclerView list = shop.findViewById(R.id.rv_comment);
        // A null list or adapter means the tab's views are not built yet; the loop then does not
        // run and null comes back, so waitFor keeps polling.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list == null ? null : (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            // Each position gets a fresh holder, created and bound outside the list, so rows the
            // RecyclerView has not laid out are searched too.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (find(h.itemView, text) != null) return h.itemView;
        }
        return null;
    }

    @Test
    public void evaluationsTabListsTheShopsComments() throws Exception {
        Intent intent = ShopActivity.createIntent(ApplicationProvider.getApplicationContext(), "1", null);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        TabLayout tabs = shop.findViewById(R.id.toolbar_tab);
        // The tab count is polled until it is three before index 2 is read and selected.
        waitFor(() -> tabs.getTabCount() == 3);
        assertTrue("评价".contentEquals(tabs.getTabAt(2).getText()));
        tabs.getTabAt(2).select();
        waitFor(() -> row(shop, "红烧肉肥而不腻，分量足") != null);
        View named = row(shop, "红烧肉肥而不腻，分量足");
        assertNotNull(find(named, "小红"));
        assertNotNull(find(named, "【红烧肉套餐】"));
        assertNotNull(find(named, "感谢支持，欢迎再来"));
        assertNotNull(find(row(shop, "鸡腿饭不错，送得也快"), "匿名用户"));

        // a review written for a finished order shows after a pull to refresh
        JsonObject login = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}");
        // Keeps the login's data.token in AppConfig.token before the comment post, as
        // ShopOrderTest.signIn does.
        AppConfig.token = login.getAsJsonObject("data").get("token").getAsString();
        post("client/waimai/order/comment", "{\"order_id\":\"1\",\"score\":\"5\",\"content\":\"好吃\"}");
        ((SmartRefreshLayout) shop.findViewById(R.id.srl_refresh)).autoRefresh();
        // The new review is looked for only after autoRefresh, and it is found by its text with
        // the signed-in member's name.
        waitFor(() -> row(shop, "好吃") != null);
        assertNotNull(find(row(shop, "好吃"), "小明"));
    }
}

/*
 * Robolectric tests drive MainActivity's home tab, BusinessListActivity's filter and
 * NewSearchActivity against the server StandIn starts once for the class, checking shop-list row
 * counts and shown texts. Most tests start from openHome, which agrees to the privacy dialog and
 * waits until rvShops has rows. They then tap views found by their shown text and wait for the
 * list to change. waitFor only polls and never fails by itself, so each wait is followed by an
 * assertion that reports the real outcome.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.cart.data.AppConfig;
import com.dorronor.mall.activity.MallActivity;
import com.dorronor.waimai.activity.BusinessListActivity;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.activity.NewSearchActivity;
import com.dorronor.waimai.litepal.SearchHistory;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.StandIn;

/** The food-delivery home tab, its shop list with sort / category / filter, and the shop search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest {

    /**
     * Runs once before any test of the class, so the screens in every test send their requests to
     * the same running server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Up to 100 rounds of a 50 ms sleep, about five seconds: the sleep lets background loads
     * finish, and idling the main looper runs the callbacks they posted. On time-out it returns
     * quietly.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Texts of the TextViews shown under a view, in layout order. */
    private static List<String> texts(View view) {
        // Depth-first, each view before its children and children by index, so the list follows
        // layout order; a view under a hidden parent is itself not shown, so nothing under a
        // hidden group is collected.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    /**
     * Returns the first shown TextView in the same order whose whole text equals the given string,
     * or null.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findByText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the shown view with this text (or the nearest parent that takes taps). */
    private static void tap(View root, String text) {
        View v = findByText(root, text);
        // The label found may carry no listener of its own, so the click goes to the nearest
        // ancestor that has one, or to the topmost view if none does.
        assertNotNull("shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Idling runs what the click posted, such as showing a pop-up, before the caller looks for
        // the next view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pop-up last shown over the screen. */
    private static View popup(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        // Pop-ups are expected as the content frame's last child; with none added this returns the
        // activity's own layout.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** The main screen with the home tab after the privacy policy is agreed and the place is found. */
    private static MainActivity openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The privacy dialog appears after start-up work, so it is awaited rather than read at
        // once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tvAgree).performClick();
        // A one-element array lets the lambda hand out the list it finds, since a captured local
        // must stay effectively final.
        RecyclerView[] shops = new RecyclerView[1];
        waitFor(() -> {
            // Looked up each round, as the list may not be in the layout yet.
            shops[0] = main.findViewById(R.id.rvShops);
            return shops[0] != null && shops[0].getAdapter() != null && shops[0].getAdapter().getItemCount() > 0;
        });
        // Only presence is asserted; a list that stayed empty is left to each test's own checks.
        assertNotNull("the home shop list shows", shops[0]);
        return main;
    }

    @Test
    public void homeShowsModulesAndShops() throws Exception {
        MainActivity main = openHome();
        View modules = main.findViewById(R.id.llModule);
        List<String> shown = texts(modules);
        assertTrue(shown.toString(), shown.contains("美食"));
        assertTrue(shown.toString(), shown.contains("饮品"));
        RecyclerView shops = main.findViewById(R.id.rvShops);
        // Four rows is the unfiltered count that the filter tests below return to.
        assertEquals(4, shops.getAdapter().getItemCount());
        List<String> shopTexts = texts(shops);
        assertTrue(shopTexts.toString(), shopTexts.contains("老王快餐"));
        assertTrue(shopTexts.toString(), shopTexts.contains("鲜果茶饮"));
    }

    /** An update already downloaded is handed to the installer as a shared content link. */
    @Test
    public void downloadedUpdateGoesToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // createNewFile gives true only if update.apk did not exist yet, so the file is known to
        // be there before the home screen starts.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertTrue(apk.createNewFile());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = openHome();
        Intent install;
        // Started activities are drained until one has ACTION_VIEW; an empty queue yields null and
        // the next assertion fails.
        do install = shadowOf(main).getNextStartedActivity(); while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()));
        assertNotNull(install);
        // A content scheme, not file, means the update was handed over as a shared link, readable
        // by the receiver only with the read grant checked next.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void quickFilterNarrowsTheShopList() throws Exception {
        MainActivity main = openHome();
        View quick = main.findViewById(R.id.rvQuickFilter);
        // Searched only inside the quick-filter row, so the same text elsewhere cannot match.
        View freeDelivery = findByText(quick, "免配送费");
        assertNotNull(freeDelivery);
        freeDelivery.performClick();
        RecyclerView shops = main.findViewById(R.id.rvShops);
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals(1, shops.getAdapter().getItemCount());
        // The extra idle lets the remaining row bind its views before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(shops).toString(), texts(shops).contains("鲜果茶饮"));

        // a second tap turns the filter off, and another one takes its place
        findByText(quick, "免配送费").performClick();
        // Tapping the same filter again restores all four rows; a different filter then narrows to
        // another shop.
        waitFor(() -> shops.getAdapter().getItemCount() == 4);
        assertEquals(4, shops.getAdapter().getItemCount());
        findByText(quick, "新店").performClick();
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(shops).toString(), texts(shops).contains("兰州拉面"));
    }

    @Test
    public void filterPopupsTakeAChoice() throws Exception {
        MainActivity main = openHome();
        RecyclerView shops = main.findViewById(R.id.rvShops);
        tap(main.findViewById(R.id.llFilter), "筛选");
        // Each tap idles the looper, so the pop-up it opened is attached when popup looks it up.
        tap(popup(main), "新店开业");
        tap(popup(main), "确定");
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals(1, shops.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(shops).toString(), texts(shops).contains("兰州拉面"));

        // the shop-list page's filter
        BusinessListActivity list = Robolectric.buildActivity(BusinessListActivity.class, new Intent().putExtra("cate_id", "")).setup().get();
        RecyclerView listed = list.findViewById(R.id.content_view);
        // Waiting for a known shop keeps the filter from being applied to a list that has not
        // loaded.
        waitFor(() -> texts(listed).contains("兰州拉面"));
        list.findViewById(R.id.ll_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This screen's filter is a PopupWindow, not a child of the content frame, so its view
        // comes from the latest pop-up window.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(filter, "免费配送");
        tap(filter, "确定");
        waitFor(() -> !texts(listed).contains("兰州拉面"));
        assertTrue(texts(listed).toString(), texts(listed).contains("鲜果茶饮"));
        assertFalse(texts(listed).toString(), texts(listed).contains("老王快餐"));
    }

    @Test
    public void barrageTellsWhoOrderedWhereAndWhen() throws Exception {
        // a new order: the home tab's barrage starts with it
        AppConfig.token = StandIn.post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}").getAsJsonObject("data").get("token").getAsString();
        // The order is created with the token set above, before the home screen loads, so it is
        // the newest order when the barrage is fetched.
        StandIn.post("client/waimai/order/create", "{\"shop_id\":\"2\",\"addr_id\":\"1\",\"products\":[{\"product_id\":\"201\",\"num\":1}]}");
        MainActivity main = openHome();
        TextView line = main.findViewById(R.id.tvBarrage);
        waitFor(() -> line.length() > 0);
        assertEquals("小明 在兰州拉面 刚刚下了单›", line.getText().toString());

        // the mall page's barrage shows the oldest of the latest orders: the seeded one of 2026-01-01
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent().putExtra("pageId", "1")).setup().get();
        TextView mallLine = mall.findViewById(R.id.tvBarrage);
        waitFor(() -> mallLine.getText().toString().startsWith("小明"));
        // Whole days since the fixed epoch second, by integer division: 3 days and 5 hours gives
        // (259200 + 18000) / 86400 = 3.
        long days = (System.currentTimeMillis() / 1000 - 1767225600L) / 86400;
        assertEquals("小明 在老王快餐 " + days + "天前下了单›", mallLine.getText().toString());
    }

    @Test
    public void sortAndCategoryChangeTheShopList() throws Exception {
        MainActivity main = openHome();
        RecyclerView shops = main.findViewById(R.id.rvShops);
        tap(main.findViewById(R.id.llSort), "智能排序");
        tap(popup(main), "评分最高");
        // firstShopIndex is the smallest index among the three names, so this holds only when this
        // shop is shown and comes first.
        waitFor(() -> texts(shops).indexOf("鲜果茶饮") == firstShopIndex(shops));
        List<String> sorted = texts(shops);
        assertTrue(sorted.toString(), sorted.indexOf("鲜果茶饮") < sorted.indexOf("老王快餐"));
        assertTrue(sorted.toString(), sorted.indexOf("老王快餐") < sorted.indexOf("兰州拉面"));

        tap(main.findViewById(R.id.llCategory), "全部分类");
        // The category is picked in two steps, a top category then one under it.
        tap(popup(main), "美食");
        tap(popup(main), "面馆");
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shops.getAdapter().getItemCount());
        assertTrue(texts(shops).toString(), texts(shops).contains("兰州拉面"));

        // a tab with a delivery filter: the shops of every category that offer pick-up
        main.findViewById(R.id.tv_tab_1).performClick();
        waitFor(() -> shops.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shops.getAdapter().getItemCount());
        assertTrue(texts(shops).toString(), texts(shops).contains("老王快餐") && texts(shops).contains("鲜果茶饮"));
    }

    /**
     * Gives Integer.MAX_VALUE when none of the names is shown, which never equals an indexOf
     * result; with names at indexes 4 and 9 it gives 4.
     */
    private static int firstShopIndex(RecyclerView shops) {
        List<String> t = texts(shops);
        int best = Integer.MAX_VALUE;
        for (String name : new String[]{"鲜果茶饮", "老王快餐", "兰州拉面"}) {
            int i = t.indexOf(name);
            if (i >= 0) best = Math.min(best, i);
        }
        return best;
    }

    @Test
    public void searchListsMatchingShopsAndKeepsHistory() throws Exception {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        TextView button = search.findViewById(R.id.tv_btn);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty box must save nothing to the SearchHistory table.
        assertTrue("an empty box searches nothing", DataSupport.findAll(SearchHistory.class).isEmpty());

        box.setText("拉面");
        button.performClick();
        RecyclerView results = search.findViewById(R.id.rv_shop);
        // the result list always holds a row (a placeholder while it has no shops), so wait for the shop
        waitFor(() -> texts(results).contains("兰州拉面"));
        // With a match the placeholder is gone, leaving the shop as the only row.
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(results).toString(), texts(results).contains("兰州拉面"));
        assertEquals("拉面", DataSupport.findAll(SearchHistory.class).get(0).getSearchContent());
        // The history tags are checked after the box takes focus, and must include the term just
        // searched.
        box.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> findByText(search.findViewById(R.id.tfl_history_search), "拉面") != null);
        assertNotNull(findByText(search.findViewById(R.id.tfl_history_search), "拉面"));
    }
}

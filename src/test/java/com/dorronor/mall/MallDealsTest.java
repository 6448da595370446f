/*
 * Exercises the mall deal screens under Robolectric against the server started once per class:
 * flash sales, bargains, group buys, sharing and the mall order tabs. Each test sets up state
 * either through the app's screens or directly with post, signing a member in by storing the
 * returned token in the static AppConfig.token. It then checks what the views show and, where it
 * matters, what the server reports afterwards. waitFor advances the main looper's clock while
 * polling and fails on timeout. layout forces list rows into existence so getChildAt and
 * findViewHolderForAdapterPosition find them.
 */
package com.dorronor.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.post;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.mall.activity.BargainDetailsActivity;
import com.dorronor.mall.activity.BargainGoodsDetailsActivity;
import com.dorronor.mall.activity.CommonActivityListActivity;
import com.dorronor.mall.activity.MyBargainActivity;
import com.dorronor.mall.activity.MyPintuanActivity;
import com.dorronor.mall.activity.MyQianggouActivity;
import com.dorronor.mall.activity.OrderSubmitActivity;
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity;
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.mall.web.BasicJSInterface;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import app.dialog.ShareDialog2;
import app.dialog.SpecificationDialog;
import com.dorronor.waimai.dialog.PaymentDialog;
import testsupport.StandIn;

/** Mall deals: a flash sale bought with its spec and paid from the balance, bargains, group buys, flash-sale rules. */
@RunWith(RobolectricTestRunner.class)
public class MallDealsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Signs member 1 in on the server (the login screen is another job) and keeps the token as the app does. */
    private static void login() throws Exception {
        // Signs in through the server API directly. AppConfig.token is static, so the token stays
        // set for later tests until one replaces it.
        JsonObject r = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}");
        AppConfig.token = r.getAsJsonObject("data").get("token").getAsString();
    }

    private static double balance() throws Exception {
        // The money field of the member info answer, read before and after paying so the change
        // can be compared with the order total.
        return post("client/member/info", "{}").getAsJsonObject("data").get("money").getAsDouble();
    }

    private static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 50 ms of real time for server work and also advances the main looper's
        // clock by 50 ms so delayed posts come due; 100 rounds allow about 5 s of each.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A timeout fails here, so every waitFor call also acts as an assertion.
        assertTrue(condition.getAsBoolean());
    }

    private static void layout(View view) {
        // Lays out exactly 1080 px wide and at most 1920 px high. A RecyclerView only creates rows
        // that fit, so rows past that height are not laid out and getChildAt will not see them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view with that id is under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A flash-sale goods: pick its spec, submit the order with its total, pay it from the balance. */
    @Test
    public void flashSaleGoodsSpecSubmitAndPayFromBalance() throws Exception {
        login();
        double before = balance();
        // Goods 502 is a running flash sale; a single action button appears once its detail has
        // loaded.
        QiangGouGoodsDetailActivity detail = Robolectric.buildActivity(QiangGouGoodsDetailActivity.class,
                QiangGouGoodsDetailActivity.createIntent(context(), "502", null)).setup().get();
        ViewGroup actions = detail.findViewById(R.id.llActionContainer);
        waitFor(() -> actions.getChildCount() == 1);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tvPrice).contains("49"));
        actions.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpecificationDialog);
        Dialog spec = ShadowDialog.getLatestDialog();
        RecyclerView groups = spec.findViewById(R.id.rvList);
        // The spec list must be laid out before its first group's view holder exists.
        layout(groups);
        ViewGroup tags = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flTag);
        // The first tag of the first spec group is the 10000mAh option, which is then picked.
        assertEquals("10000mAh", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        spec.findViewById(R.id.btConfirm).performClick();
        // Confirm starts the order screen for a result. Robolectric records that intent, and the
        // test builds it into a real activity.
        Intent submit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());

        OrderSubmitActivity order = Robolectric.buildActivity(OrderSubmitActivity.class, submit).setup().get();
        // 49.00 flash-sale price + 5.00 freight
        waitFor(() -> text(order.getWindow().getDecorView(), R.id.tv_order_price).contains("54"));
        order.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        waitFor(order::isFinishing);
        // 54 is the 49.00 price plus 5.00 freight; the 0.001 tolerance absorbs double rounding.
        assertEquals(before - 54, balance(), 0.001);
    }

    /** A flash sale that has not started refuses the order as the server answers. */
    @Test
    public void flashSaleOutsideItsTimeIsRefused() throws Exception {
        login();
        OrderSubmitActivity order = Robolectric.buildActivity(OrderSubmitActivity.class,
                OrderSubmitActivity.Companion.createIntent(context(), "506", null, 1, null, null, null, Integer.MAX_VALUE)).setup().get();
        waitFor(() -> "抢购还未开始".equals(ShadowToast.getTextOfLatestToast()));
        // no total is shown for the refused order
        assertTrue(!text(order.getWindow().getDecorView(), R.id.tv_order_price).contains("19"));
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as zero, so callers can poll before it is populated.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The group-buy, flash-sale and bargain lists each show their goods from the server. */
    @Test
    public void dealListsShowTheirGoods() throws Exception {
        // Pairs of a list type key and the number of goods that list must show.
        String[][] lists = {{"groupBuy", "1"}, {"rushToBuy", "2"}, {"bargainList", "1"}};
        for (String[] l : lists) {
            CommonActivityListActivity a = Robolectric.buildActivity(CommonActivityListActivity.class,
                    CommonActivityListActivity.newIntent(context(), l[0], null)).setup().get();
            RecyclerView goods = a.findViewById(R.id.rvProducts);
            // The expected count is parsed from the pair; waitFor fails the test if the list never
            // reaches it.
            waitFor(() -> count(goods) == Integer.parseInt(l[1]));
        }
    }

    /** Starting a bargain on a goods cuts its price; my bargains then list it at the lower price. */
    @Test
    public void bargainStartsAndThePriceFalls() throws Exception {
        login();
        BargainGoodsDetailsActivity detail = Robolectric.buildActivity(BargainGoodsDetailsActivity.class,
                BargainGoodsDetailsActivity.createIntent(context(), "503", null)).setup().get();
        ViewGroup actions = detail.findViewById(R.id.llActionContainer);
        // The "cut" tag marks the bargain start button, so waiting on it also waits for the detail
        // to load.
        waitFor(() -> actions.getChildCount() == 1 && "cut".equals(actions.getChildAt(0).getTag()));
        actions.getChildAt(0).performClick();
        waitFor(() -> {
            try {
                // Asks the server for open bargains (state 0) until exactly one exists. A failed
                // request counts as not yet.
                return post("mall/huodong/cut/cut_items", "{\"page\":1,\"state\":0}").getAsJsonObject("data").getAsJsonArray("items").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        MyBargainActivity mine = Robolectric.buildActivity(MyBargainActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rvList);
        // Both the adapter count and the laid-out child count must be 1, so the row exists when
        // its text is read.
        waitFor(() -> list != null && count(list) == 1 && list.getChildCount() == 1);
        String row = ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_desc)).getText().toString();
        assertEquals("保温杯", row);
        // 59.00 cut by a third of the way to 9.90
        assertTrue(post("mall/huodong/cut/cut_items", "{\"page\":1,\"state\":0}").getAsJsonObject("data").getAsJsonArray("items")
                .get(0).getAsJsonObject().get("now_price").getAsDouble() < 59);
    }

    /** Sharing a goods from its detail hands the share service the goods' own title and link, which the poster's QR code reads. */
    @Test
    public void goodsShareCarriesTheGoods() throws Exception {
        login();
        // Each entry holds a goods id and the name its detail and share must show.
        String[][] goods = {{"502", "充电宝"}, {"504", "收纳盒"}};
        for (String[] g : goods) {
            QiangGouGoodsDetailActivity detail = Robolectric.buildActivity(QiangGouGoodsDetailActivity.class,
                    QiangGouGoodsDetailActivity.createIntent(context(), g[0], null)).setup().get();
            // Waiting for the action buttons makes sure the goods detail has arrived before share
            // is tapped.
            waitFor(() -> ((ViewGroup) detail.findViewById(R.id.llActionContainer)).getChildCount() > 0);
            detail.findViewById(R.id.ivShare).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog2 && ShadowDialog.getLatestDialog().isShowing());
            Dialog share = ShadowDialog.getLatestDialog();
            assertEquals(g[1], text(share.getWindow().getDecorView(), R.id.tv_goods_name));
            // Each sharedWeb call taps the share target again and reads the newest record, so the
            // title, link and QR checks each trigger their own share.
            assertEquals(g[1], sharedWeb(share).getTitle());
            assertTrue(sharedWeb(share).toUrl().endsWith("share/product/" + g[0]));
            // The poster's QR code must encode exactly the shared link.
            assertEquals(sharedWeb(share).toUrl(), qrText(share));
        }
    }

    /** What the share poster's QR code reads. */
    private static String qrText(Dialog share) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with ARGB ints, the layout RGBLuminanceSource
        // expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns luminance into black and white. decode throws when no QR code is
        // found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** Taps WeChat in the open share dialog; answers what reached the share service. */
    private static UMWeb sharedWeb(Dialog share) throws Exception {
        // Counting first means only a share added by this tap is accepted.
        int before = ShareAction.SHARED.size();
        share.findViewById(R.id.tv_wx).performClick();
        waitFor(() -> ShareAction.SHARED.size() > before);
        // The second slot of the newest record is cast to the web-share object the app built.
        return (UMWeb) ShareAction.SHARED.get(ShareAction.SHARED.size() - 1)[1];
    }

    /** A bargain's web page asks to share it: the poster tells my cut, the share and its QR code carry the bargain's goods and link. */
    @Test
    public void bargainShareFromItsPage() throws Exception {
        login();
        // The bargain is opened through the API. Its log_id names the bargain page, and its
        // cut_price is checked on the poster.
        JsonObject log = post("mall/huodong/cut/open_huohong", "{\"product_id\":\"503\"}").getAsJsonObject("data");
        String logId = log.get("log_id").getAsString();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(context(), AppConfig.SCHEME_PREFIX + "share/cut/" + logId)).setup().get();
        // Idling lets the page set up its web view and register the bridge before the test looks
        // it up.
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge registered under JHAPP is called directly, the way the page's script would
        // call it, so no JavaScript runs.
        BasicJSInterface bridge = (BasicJSInterface) shadowOf((android.webkit.WebView) page.findViewById(R.id.wvWeb)).getJavascriptInterface("JHAPP");
        // The nested JSON asks for a share with order_from cut and this bargain's log_id.
        bridge.appNativeMethod("{\"function_name\":\"appNativeOrderAction\",\"params\":{\"order_function\":\"share\",\"params\":{\"order_from\":\"cut\",\"log_id\":\"" + logId + "\"}}}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog2 && ShadowDialog.getLatestDialog().isShowing());
        // The poster line must embed the cut_price the server returned.
        assertEquals("小明帮你砍了" + log.get("cut_price").getAsString() + "元", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_customer_name));
        UMWeb web = sharedWeb(ShadowDialog.getLatestDialog());
        assertEquals("保温杯", web.getTitle());
        assertTrue(web.toUrl().endsWith("share/cut/" + logId));
        assertEquals(web.toUrl(), qrText(ShadowDialog.getLatestDialog()));
    }

    /** A flash sale that has not started offers its reminder, which the server then keeps; a started one offers none. */
    @Test
    public void flashSaleReminderBeforeItStarts() throws Exception {
        login();
        QiangGouGoodsDetailActivity started = Robolectric.buildActivity(QiangGouGoodsDetailActivity.class,
                QiangGouGoodsDetailActivity.createIntent(context(), "502", null)).setup().get();
        ViewGroup startedActions = started.findViewById(R.id.llActionContainer);
        // Goods 502 has started, so only one action is offered: the buy button.
        waitFor(() -> startedActions.getChildCount() == 1);
        assertEquals("立即抢购", ((TextView) startedActions.getChildAt(0)).getText().toString());

        QiangGouGoodsDetailActivity detail = Robolectric.buildActivity(QiangGouGoodsDetailActivity.class,
                QiangGouGoodsDetailActivity.createIntent(context(), "506", null)).setup().get();
        ViewGroup actions = detail.findViewById(R.id.llActionContainer);
        // Goods 506 has not started, so two actions appear, with the reminder first.
        waitFor(() -> actions.getChildCount() == 2);
        TextView tip = (TextView) actions.getChildAt(0);
        assertEquals("活动提醒", tip.getText().toString());
        tip.performClick();
        // After the tap, the reminder button's text changes to the reminded state while both
        // actions remain.
        waitFor(() -> actions.getChildCount() == 2 && "已提醒".equals(((TextView) actions.getChildAt(0)).getText().toString()));
        // The server must now report is_warn as "1" for goods 506.
        assertEquals("1", post("mall/product/detail", "{\"product_id\":\"506\"}").getAsJsonObject("data").get("is_warn").getAsString());
    }

    /** A cut log's detail shows its goods, the price now and who has cut, for each member's own bargain. */
    @Test
    public void cutLogDetailShowsItsBargain() throws Exception {
        String[][] members = {{"13800000001", "123456", "小明"}, {"13800000002", "654321", "小红"}};
        for (String[] m : members) {
            // Each member signs in, replacing AppConfig.token, so the loop leaves the second
            // member signed in.
            AppConfig.token = post("client/passport/login", "{\"mobile\":\"" + m[0] + "\",\"passwd\":\"" + m[1] + "\"}").getAsJsonObject("data").get("token").getAsString();
            // Opens a bargain on goods 503 for this member. The answer supplies log_id, now_price
            // and cut_price.
            JsonObject log = post("mall/huodong/cut/open_huohong", "{\"product_id\":\"503\"}").getAsJsonObject("data");
            BargainDetailsActivity a = Robolectric.buildActivity(BargainDetailsActivity.class,
                    BargainDetailsActivity.IntentHelper.createIntent(context(), log.get("log_id").getAsString())).setup().get();
            ViewGroup users = a.findViewById(R.id.llUser);
            // One user row, the member's own cut, marks the detail as loaded.
            waitFor(() -> users.getChildCount() == 1);
            View root = a.getWindow().getDecorView();
            assertEquals("保温杯", text(root, R.id.tvGoodsName));
            assertEquals(m[2], text(users.getChildAt(0), R.id.tv_name));
            // The price and tip texts only need to contain the server's values, so text around
            // them does not matter.
            assertTrue(text(root, R.id.tvPriceAfterBargain).contains(log.get("now_price").getAsString()));
            assertTrue(text(root, R.id.tvBargainTip).contains(log.get("cut_price").getAsString()));
        }
    }

    /** My bargains: a tab not loaded yet shows that it loads, and each tab lists its own bargains. */
    @Test
    public void myBargainTabsListTheirBargains() throws Exception {
        login();
        // Makes sure an open bargain exists for the 砍价中 tab to list.
        post("mall/huodong/cut/open_huohong", "{\"product_id\":\"503\"}");
        CommonActivityListActivity list = Robolectric.buildActivity(CommonActivityListActivity.class,
                CommonActivityListActivity.newIntent(context(), "bargainList", null)).setup().get();
        // iv_dd starts My Bargains; its recorded intent is built into the activity.
        list.findViewById(R.id.iv_dd).performClick();
        MyBargainActivity mine = Robolectric.buildActivity(MyBargainActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();
        // A plain idle runs due tasks without advancing the clock, so the hidden tabs have not
        // loaded yet.
        shadowOf(Looper.getMainLooper()).idle();
        // the hidden tabs load half a second later: until then they read 加载中, not 加载失败
        ViewGroup toPay = tabs.get(1).getView().findViewById(R.id.msvMultiple);
        // The last child of the multi-state view is read as the loading state's text.
        assertEquals("加载中…", ((TextView) toPay.getChildAt(toPay.getChildCount() - 1)).getText().toString());
        // 砍价中 lists the open bargain, 待付款 nothing
        RecyclerView bargaining = tabs.get(2).getView().findViewById(R.id.rvList);
        RecyclerView unpaid = tabs.get(1).getView().findViewById(R.id.rvList);
        // waitFor advances the clock, so the delayed loads run. Tab 1 shows its content view once
        // loaded, even with no rows.
        waitFor(() -> rowCount(bargaining) == 1 && tabs.get(1).getView().findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        assertEquals(0, rowCount(unpaid));
        // the cup has no spec and is real goods
        assertEquals("/实物", text(bargaining.getChildAt(0), R.id.tv_goods_category));
    }

    /** Orders a list shows (its empty placeholder row aside). */
    private static int rowCount(RecyclerView list) {
        layout(list);
        // Counts the adapter's data list rather than getItemCount, which also counts the empty
        // placeholder row. It lays out first so rows exist for later getChildAt calls.
        return list.getAdapter() == null ? 0 : ((com.dorronor.common.adapter.BaseListAdapter<?>) list.getAdapter()).getData().size();
    }

    /** My group buys, from the group-buy list: each group I'm in shows with its shop and goods under its tab. */
    @Test
    public void myGroupBuysShowTheirShop() throws Exception {
        // member 2 holds a seat in the seeded open group of the headphones
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000002\",\"passwd\":\"654321\"}").getAsJsonObject("data").get("token").getAsString();
        // iv_dd on the group-buy list opens My Group Buys, built from the recorded intent.
        CommonActivityListActivity list = Robolectric.buildActivity(CommonActivityListActivity.class,
                CommonActivityListActivity.newIntent(context(), "groupBuy", null)).setup().get();
        list.findViewById(R.id.iv_dd).performClick();
        MyPintuanActivity mine = Robolectric.buildActivity(MyPintuanActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();
        // Tab positions 0, 2 and 4 are read as all, grouping and done.
        RecyclerView all = tabs.get(0).getView().findViewById(R.id.rvList);
        RecyclerView grouping = tabs.get(2).getView().findViewById(R.id.rvList);
        RecyclerView done = tabs.get(4).getView().findViewById(R.id.rvList);
        // The member's open group must appear under both all and grouping.
        waitFor(() -> rowCount(all) == 1 && rowCount(grouping) == 1);
        View row = grouping.getChildAt(0);
        assertEquals("数码优选", text(row, R.id.tv_shop_name));
        assertEquals("蓝牙耳机", text(row, R.id.tv_goods_desc));
        assertEquals("拼团中", text(row, R.id.tv_order_status));
        // a seat without an order has no spec picked yet
        assertEquals("/实物", text(row, R.id.tv_goods_category));
        // The done tab must stay empty.
        assertEquals(0, rowCount(done));
    }

    /** Picks the first spec in the open spec dialog and confirms; returns the order screen the detail started. */
    private static OrderSubmitActivity pickSpecAndConfirm(android.app.Activity detail) throws Exception {
        // Waits for the dialog the caller's click opened, then picks the first tag of the first
        // group.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpecificationDialog);
        Dialog spec = ShadowDialog.getLatestDialog();
        RecyclerView groups = spec.findViewById(R.id.rvList);
        layout(groups);
        ViewGroup tags = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flTag);
        tags.getChildAt(0).performClick();
        spec.findViewById(R.id.btConfirm).performClick();
        // Returns null if the detail started no activity for result, which would throw here.
        Intent submit = shadowOf(detail).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(OrderSubmitActivity.class, submit).setup().get();
    }

    /** Joining the open group of a group buy and paying fills its last seat, so the group completes. */
    @Test
    public void joinGroupBuyFillsTheGroup() throws Exception {
        login();
        PintuanGoodsDetailsActivity detail = Robolectric.buildActivity(PintuanGoodsDetailsActivity.class,
                PintuanGoodsDetailsActivity.createIntent(context(), "501", null, null)).setup().get();
        ViewGroup groups = detail.findViewById(R.id.llPintuanContainer);
        waitFor(() -> groups.getChildCount() == 1);
        // The row's join button opens a dialog with its own join button, which the next line taps.
        groups.getChildAt(0).findViewById(R.id.btJoinTeam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btJoinTeam).performClick();
        // Idling lets the spec dialog open before pickSpecAndConfirm waits for it.
        shadowOf(Looper.getMainLooper()).idle();
        OrderSubmitActivity order = pickSpecAndConfirm(detail);
        // 79.00 group price, no freight
        waitFor(() -> text(order.getWindow().getDecorView(), R.id.tv_order_price).contains("79"));
        order.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        waitFor(order::isFinishing);
        // After paying, the first entry in my group buys must be group 71 with status "1", which
        // the test reads as the group having completed.
        JsonObject group = post("mall/huodong/pintuan/myPintuan", "{\"page\":1}").getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("71", group.get("group_id").getAsString());
        assertEquals("1", group.get("status").getAsString());
    }

    private static String orderStatus(String orderId) throws Exception {
        // Searches only page 1 of the all-status list. An order missing from it reads as "gone",
        // which the delete check relies on.
        for (com.google.gson.JsonElement e : post("mall/order/orderlist", "{\"status\":0,\"page\":1}").getAsJsonObject("data").getAsJsonArray("items")) {
            if (orderId.equals(e.getAsJsonObject().get("order_id").getAsString())) return e.getAsJsonObject().get("order_status").getAsString();
        }
        return "gone";
    }

    /** The button with this text on the row of this goods in one tab's list, or null. */
    private static View rowButton(RecyclerView list, String goods, String button) {
        // Lays out first so the rows exist; only laid-out rows are searched.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without a goods name view, such as a placeholder, are skipped.
            if (row.findViewById(R.id.tv_goods_desc) == null || !goods.equals(text(row, R.id.tv_goods_desc))) continue;
            ViewGroup buttons = row.findViewById(R.id.ll_bottom_container);
            for (int j = 0; j < buttons.getChildCount(); j++) {
                // Each child of the bottom container is cast to TextView and matched on its exact
                // text.
                if (button.equals(((TextView) buttons.getChildAt(j)).getText().toString())) return buttons.getChildAt(j);
            }
        }
        // Returning null lets waitFor keep polling until the button appears.
        return null;
    }

    /** Orders show under their tabs; cancel, confirm receipt and delete work from the rows' buttons. */
    @Test
    public void mallOrdersTabsCancelConfirmDelete() throws Exception {
        login();
        // Two orders are made through the API: 504 stays unpaid and 505 is paid from the balance.
        String unpaid = post("mall/order/create", "{\"product_id\":\"504\",\"number\":1,\"order_pei_type\":1}").getAsJsonObject("data").get("order_id").getAsString();
        String paid = post("mall/order/create", "{\"product_id\":\"505\",\"number\":1,\"order_pei_type\":1}").getAsJsonObject("data").get("order_id").getAsString();
        post("client/payment/order", "{\"order_id\":\"" + paid + "\",\"code\":\"money\"}");
        MyQianggouActivity a = Robolectric.buildActivity(MyQianggouActivity.class).setup().get();
        // The tabs are child fragments of the activity's first fragment; positions 0, 1 and 3 are
        // read as all, to pay and to receive.
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        RecyclerView all = tabs.get(0).getView().findViewById(R.id.rvList);
        RecyclerView toPay = tabs.get(1).getView().findViewById(R.id.rvList);
        RecyclerView toReceive = tabs.get(3).getView().findViewById(R.id.rvList);
        waitFor(() -> rowButton(toPay, "收纳盒", "取消订单") != null);
        waitFor(() -> rowButton(toReceive, "保洁服务券", "确认收货") != null);
        // Two getParent steps climb from the button through its container to the row.
        View box = (View) rowButton(toPay, "收纳盒", "取消订单").getParent().getParent();
        assertEquals("/实物 待付款", text(box, R.id.tv_goods_category) + " " + text(box, R.id.tv_order_status));
        View voucher = (View) rowButton(toReceive, "保洁服务券", "确认收货").getParent().getParent();
        assertEquals("/代金券", text(voucher, R.id.tv_goods_category));
        rowButton(toPay, "收纳盒", "取消订单").performClick();
        waitFor(() -> {
            try {
                // The status the unpaid order must reach after cancel.
                return "-1".equals(orderStatus(unpaid));
            } catch (Exception e) {
                return false;
            }
        });
        rowButton(toReceive, "保洁服务券", "确认收货").performClick();
        waitFor(() -> {
            try {
                // The status the paid order must reach after receipt is confirmed.
                return "8".equals(orderStatus(paid));
            } catch (Exception e) {
                return false;
            }
        });
        // pulling the All tab down reloads it
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) tabs.get(0).getView().findViewById(R.id.content_view)).autoRefresh();
        // After the refresh, the cancelled order's row offers delete.
        waitFor(() -> rowButton(all, "收纳盒", "删除") != null);
        rowButton(all, "收纳盒", "删除").performClick();
        waitFor(() -> {
            try {
                // A deleted order drops out of the list, so orderStatus answers "gone".
                return "gone".equals(orderStatus(unpaid));
            } catch (Exception e) {
                return false;
            }
        });
    }
}

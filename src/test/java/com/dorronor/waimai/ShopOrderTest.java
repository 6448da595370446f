/*
 * Exercises a shop's flows end to end under Robolectric. Each test builds activities from the
 * intents the previous screen started, taps their views, and checks both the screens and what
 * StandIn.post reads back. Tests run in name order (a_ to q_) and share the cart in CartRepository
 * and the token in AppConfig.token, so most of them clear the cart or sign in first. The helpers
 * chain together: openShop waits for the goods list, tapAdd adds goods through a row, confirm
 * opens ConfirmOrderActivity from the cart bar, placeOrder returns the pay screen's intent, and
 * order reads that order back by its id.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.post;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.waimai.activity.ConfirmOrderActivity;
import com.dorronor.waimai.activity.ConsigneeAddressActivity;
import com.dorronor.waimai.activity.InStoreSearchActivity;
import com.dorronor.waimai.activity.MultiPersonOrderingActivity;
import com.dorronor.waimai.activity.SelectZiTiAddressActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ShopAdActivity;
import com.dorronor.waimai.activity.ShopAnnouncementActivity;
import com.dorronor.waimai.activity.ShopDetailActivity;
import com.dorronor.waimai.activity.ToPayNewActivity;
import com.dorronor.waimai.dialog.GuiGeDialog;
import com.dorronor.waimai.dialog.VipCardSelectUseDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shahuniao.waimai.R;
import com.umeng.socialize.ShareAction;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import testsupport.StandIn;

/** A shop's page, its cart bar, placing the order from the cart and paying it from the balance. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopOrderTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Signs a member in on the server (the login screen is another job) and keeps the token as the app does. */
    private static void signIn(String mobile, String passwd) throws Exception {
        // The JSON is built by concatenation, so mobile and passwd must hold no quotes or
        // backslashes.
        JsonObject r = post("client/passport/login", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + passwd + "\"}");
        AppConfig.token = r.getAsJsonObject("data").get("token").getAsString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus 50 ms of main-looper time, about 5 s. The final
        // check runs after the loop, so a condition that never holds fails the test instead of
        // returning quietly.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static View find(View root, String text) {
        // Depth-first with an exact-text match, returning the first hit or null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The goods list row (made by the list's own adapter, as the list makes it) that shows the text. */
    private static View row(ShopActivity shop, String text) {
        // Returns null until the goods list and its adapter exist, which lets openShop's waitFor
        // keep polling.
        ListView list = shop.findViewById(R.id.right_listview);
        if (list == null || list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for each position, so rows
            // off screen are searched as well. The returned row is not one of the list's attached
            // children.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) return row;
        }
        return null;
    }

    private static ShopActivity openShop(String shopId) throws InterruptedException {
        Intent intent = ShopActivity.createIntent(ApplicationProvider.getApplicationContext(), shopId, null);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // The page counts as ready once 红烧肉套餐 has a row, so this helper fits shops whose list
        // shows that goods.
        waitFor(() -> row(shop, "红烧肉套餐") != null);
        return shop;
    }

    /** Taps "+" on the goods row that shows the name. */
    private static void tapAdd(ShopActivity shop, String name) {
        // If no row shows the name, row returns null and this throws NullPointerException. idle
        // then runs what the click posted to the main looper before the caller reads the cart bar.
        row(shop, name).findViewById(R.id.tvAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Needs the id to be a TextView on that activity; a missing id throws
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Puts count 红烧肉套餐 in shop 1's cart and opens the confirm screen from the cart bar's button (tvSubmit or tv_ziti). */
    private static ConfirmOrderActivity confirm(int count, int button) throws Exception {
        // Clearing first makes count the cart's only contents, so the server's prices start from
        // count × 22 plus packing and delivery.
        CartRepository.clearCart();
        ShopActivity shop = openShop("1");
        for (int i = 0; i < count; i++) tapAdd(shop, "红烧肉套餐");
        assertTrue("the cart bar shows its button", shop.findViewById(button).isShown());
        shop.findViewById(button).performClick();
        // Builds the confirm screen from the intent the button's click started.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        // A filled shop name marks the confirm screen as loaded. Callers that need the delivery
        // address wait for tv_address separately.
        waitFor(() -> text(confirm, R.id.tv_shop_name).length() > 0);
        return confirm;
    }

    /** Places the order from the confirm screen; the pay screen's intent. */
    private static Intent placeOrder(ConfirmOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.tv_toPay).performClick();
        // The confirm screen finishing is the sign that the order was placed; the intent it
        // started goes to the pay screen.
        waitFor(confirm::isFinishing);
        return shadowOf(confirm).getNextStartedActivity();
    }

    private static JsonObject order(Intent payIntent) throws Exception {
        // The order id is spliced into the JSON unescaped, and the reply's data object is
        // returned.
        return post("client/waimai/order/detail", "{\"order_id\":\"" + payIntent.getStringExtra(ToPayNewActivity.EXTRA_ORDER_ID) + "\"}").getAsJsonObject("data");
    }

    /** The row (made by the list's own adapter) that shows the text, or null. */
    private static View rowOf(RecyclerView list, String text) {
        // The raw Adapter type lets createViewHolder and bindViewHolder take any holder type. Each
        // position gets its own fresh holder, so rows off screen are searched too.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (find(holder.itemView, text) != null) return holder.itemView;
        }
        return null;
    }

    /** Taps the row (made by the list's own adapter) that shows the text. */
    private static void tapRow(RecyclerView list, String text) {
        View row = rowOf(list, text);
        // Fails with the missing text instead of a NullPointerException; idle after the click runs
        // the work it posted.
        if (row == null) throw new AssertionError("no row shows " + text);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void a_shopListsGoodsByCategoryAndCartBarCounts() throws Exception {
        // The cart is cleared so the bar's figures come from the two taps alone: 2 × 22 goods plus
        // 2 × 1 packing gives ¥46.
        CartRepository.clearCart();
        ShopActivity shop = openShop("1");
        assertEquals("老王快餐", text(shop, R.id.tv_shop_name));
        assertNotNull(row(shop, "鸡腿饭"));
        assertNotNull(row(shop, "招牌套餐"));
        assertNotNull(row(shop, "饮料"));
        tapAdd(shop, "红烧肉套餐");
        tapAdd(shop, "红烧肉套餐");
        assertEquals("2", text(shop, R.id.tvCount));
        assertEquals("¥46", text(shop, R.id.tvCost));
        assertTrue(shop.findViewById(R.id.tvSubmit).isEnabled());

        // the cart is kept in SQLite: a new shop page shows it again
        ShopActivity again = openShop("1");
        assertEquals("2", text(again, R.id.tvCount));
    }

    @Test
    public void b_orderFromCartIsPricedByServerAndPaidFromBalance() throws Exception {
        signIn("13800000001", "123456");
        ConfirmOrderActivity confirm = confirm(1, R.id.tvSubmit);
        // Delivery needs the member's address loaded; placing the order before tv_address fills
        // would be refused, as in d_.
        waitFor(() -> text(confirm, R.id.tv_address).length() > 0);
        Intent payIntent = placeOrder(confirm);
        // goods 22 + packing 1 + delivery 3, as the server priced it
        assertEquals(26.0, payIntent.getDoubleExtra(ToPayNewActivity.EXTRA_MONEY, 0), 0.001);
        String orderId = payIntent.getStringExtra(ToPayNewActivity.EXTRA_ORDER_ID);
        // Placing the order leaves nothing for shop 1 in the cart.
        assertEquals(0, CartRepository.countInShop("1"));

        // The balance is read before and after through member/info, so the check depends only on
        // the 26.00 paid, not on what earlier tests spent.
        double before = Double.parseDouble(post("client/member/info", "{}").getAsJsonObject("data").get("money").getAsString());
        ActivityController<ToPayNewActivity> payC = Robolectric.buildActivity(ToPayNewActivity.class, payIntent).setup();
        ToPayNewActivity pay = payC.get();
        // Confirm is pressed only once the page has loaded and has balance payment ticked.
        waitFor(() -> pay.findViewById(R.id.iv_money).isSelected());
        pay.findViewById(R.id.bt_confirm).performClick();
        // The pay screen finishing marks a paid order. The balance must then drop by 26.00, and
        // pay_status 1 is read back for the order.
        waitFor(pay::isFinishing);
        double after = Double.parseDouble(post("client/member/info", "{}").getAsJsonObject("data").get("money").getAsString());
        assertEquals(before - 26.0, after, 0.001);
        JsonObject order = post("client/waimai/order/detail", "{\"order_id\":\"" + orderId + "\"}").getAsJsonObject("data");
        assertEquals("1", order.get("pay_status").getAsString());
    }

    @Test
    public void c_alipayLeavesOrderUnpaid() throws Exception {
        signIn("13800000001", "123456");
        // The order is created directly through post, skipping the cart and confirm screens, with
        // product 101 at num 1 and addr_id 1.
        JsonObject o = post("client/waimai/order/create", "{\"shop_id\":\"1\",\"addr_id\":\"1\",\"products\":[{\"product_id\":\"101\",\"num\":1}]}").getAsJsonObject("data");
        // The extras carry what placeOrder's intent carries: the order id, the amount, and the
        // FROM_WAIMAI origin.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ToPayNewActivity.class)
                .putExtra(ToPayNewActivity.EXTRA_ORDER_ID, o.get("order_id").getAsString())
                .putExtra(ToPayNewActivity.EXTRA_MONEY, 26.0)
                .putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WAIMAI);
        ToPayNewActivity pay = Robolectric.buildActivity(ToPayNewActivity.class, intent).setup().get();
        waitFor(() -> pay.findViewById(R.id.iv_money).isSelected());
        // With cl_ali chosen, confirm ends in the 支付失败 toast; the page stays open and the order
        // keeps pay_status 0.
        pay.findViewById(R.id.cl_ali).performClick();
        pay.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!pay.isFinishing());
        JsonObject order = post("client/waimai/order/detail", "{\"order_id\":\"" + o.get("order_id").getAsString() + "\"}").getAsJsonObject("data");
        assertEquals("0", order.get("pay_status").getAsString());
    }

    @Test
    public void d_deliveryWithoutAddressIsRefused() throws Exception {
        // This member's confirm screen gets no address, so the tap on tv_toPay is refused at once
        // and the toast is read without waiting.
        signIn("13800000002", "654321");
        ConfirmOrderActivity confirm = confirm(1, R.id.tvSubmit);
        confirm.findViewById(R.id.tv_toPay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!confirm.isFinishing());
        // runs ButterKnife's re-enabling of debounced clicks, or the next test's first taps are dropped
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void e_deliveryTimeAndRedPacketGoIntoTheOrder() throws Exception {
        signIn("13800000001", "123456");
        // the shop's red packet package gives the member a 6.00 packet for shop 1 (from 20)
        post("client/payment/hbPackage", "{\"package_id\":\"1\",\"code\":\"money\"}");
        // Packet first, then the confirm screen, so the screen's packet list includes it.
        ConfirmOrderActivity confirm = confirm(1, R.id.tvSubmit);
        waitFor(() -> text(confirm, R.id.tv_address).length() > 0);

        // tomorrow 00:30 from the day/time picker
        Calendar c = Calendar.getInstance();
        // Adding 1 to the day relies on Calendar's lenient set to roll into the next month or
        // year; on a month's last day this gives the 1st of the next month at 00:30. The
        // milliseconds are left as they were, and dividing by 1000 drops them.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1, 0, 30, 0);
        // Unix seconds, the unit the order's pei_time is compared in.
        long peiTime = c.getTimeInMillis() / 1000;
        confirm.findViewById(R.id.ll_service_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The day and time entries are found by their text in the latest dialog's decor view, and
        // each click goes to the text's parent view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) find(picker, AppUtils.formatTime(peiTime, "MM-dd")).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(picker, "00:30").getParent()).performClick();
        // The chosen day, formatted MM-dd, and the time join with one space on tv_service_time.
        assertEquals(AppUtils.formatTime(peiTime, "MM-dd") + " 00:30", ((TextView) confirm.findViewById(R.id.tv_service_time)).getText().toString());

        // the member's packet for the shop, from the list the red packet row opens (row 0 is "none")
        confirm.findViewById(R.id.ll_red).performClick();
        BottomSheetLayout sheet = confirm.findViewById(R.id.bottomsheet);
        // Once the sheet is showing, its content is taken as its last child, hence getChildCount()
        // - 1.
        waitFor(sheet::isSheetShowing);
        tapRow((RecyclerView) sheet.getChildAt(sheet.getChildCount() - 1), "会员红包包");
        // The 6.00 packet already comes off the to-be-paid figure on screen: 22 + 1 + 3 - 6 = 20.
        assertEquals("¥20", text(confirm, R.id.tv_tobePaid));

        Intent payIntent = placeOrder(confirm);
        // goods 22 + packing 1 + delivery 3 - red packet 6
        assertEquals(20.0, payIntent.getDoubleExtra(ToPayNewActivity.EXTRA_MONEY, 0), 0.001);
        JsonObject order = order(payIntent);
        // pei_time comes back as the seconds computed above, and amount comes back with two
        // decimals.
        assertEquals(String.valueOf(peiTime), order.get("pei_time").getAsString());
        assertEquals("20.00", order.get("amount").getAsString());
    }

    @Test
    public void f_payingWithTooLittleBalanceIsRefused() throws Exception {
        signIn("13800000001", "123456");
        JsonObject o = post("client/waimai/order/create", "{\"shop_id\":\"1\",\"addr_id\":\"1\",\"products\":[{\"product_id\":\"101\",\"num\":1}]}").getAsJsonObject("data");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ToPayNewActivity.class)
                .putExtra(ToPayNewActivity.EXTRA_ORDER_ID, o.get("order_id").getAsString())
                .putExtra(ToPayNewActivity.EXTRA_MONEY, 26.0)
                .putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WAIMAI);
        ToPayNewActivity pay = Robolectric.buildActivity(ToPayNewActivity.class, intent).setup().get();
        waitFor(() -> pay.findViewById(R.id.iv_money).isSelected());
        // the balance the page read is withdrawn before paying: the server refuses, the page shows why and stays
        String money = post("client/member/info", "{}").getAsJsonObject("data").get("money").getAsString();
        // Withdrawing the whole balance just read leaves nothing on the server, while the page
        // still shows its earlier reading.
        post("client/member/money/tixian", "{\"account\":\"6222\",\"money\":\"" + money + "\"}");
        pay.findViewById(R.id.bt_confirm).performClick();
        // The refusal shows as the 余额不足 toast; the page stays open and pay_status stays 0.
        waitFor(() -> "余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!pay.isFinishing());
        JsonObject order = post("client/waimai/order/detail", "{\"order_id\":\"" + o.get("order_id").getAsString() + "\"}").getAsJsonObject("data");
        assertEquals("0", order.get("pay_status").getAsString());
    }

    @Test
    public void g_pickedAddressTakesTheOrder() throws Exception {
        signIn("13800000001", "123456");
        // Two new addresses with the same mobile. Each pass picks one of them, so each order must
        // carry the address picked, not another one.
        String[][] addresses = {{"老张", "解放路1号"}, {"老李", "中山路2号"}};
        for (String[] a : addresses) {
            // type 1, with the contact and addr spliced into the JSON unescaped.
            post("client/member/addr/create", "{\"contact\":\"" + a[0] + "\",\"mobile\":\"13900000009\",\"addr\":\"" + a[1] + "\",\"type\":\"1\"}");
        }
        for (String[] a : addresses) {
            ConfirmOrderActivity confirm = confirm(1, R.id.tvSubmit);
            waitFor(() -> text(confirm, R.id.tv_address).length() > 0);
            confirm.findViewById(R.id.cl_address).performClick();
            Intent pick = shadowOf(confirm).getNextStartedActivity();
            ConsigneeAddressActivity list = Robolectric.buildActivity(ConsigneeAddressActivity.class, pick).setup().get();
            RecyclerView rows = list.findViewById(R.id.content_view);
            // At least three rows: the two created above and the address the earlier delivery
            // tests used.
            waitFor(() -> rows.getAdapter().getItemCount() >= 3);
            // Address rows show contact-mobile joined by a hyphen.
            tapRow(rows, a[0] + "-13900000009");
            // receiveResult hands the list's result intent to the confirm screen, since the two
            // were built separately and Robolectric does not pass the result between them.
            shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
            waitFor(() -> text(confirm, R.id.tv_address).equals(a[1]));
            // tv_contact joins contact and mobile with a space.
            assertEquals(a[0] + " 13900000009", text(confirm, R.id.tv_contact));
            JsonObject order = order(placeOrder(confirm));
            assertEquals(a[0], order.get("contact").getAsString());
            assertEquals(a[1], order.get("addr").getAsString());
        }
    }

    @Test
    public void h_pickedPickupPointTakesTheOrder() throws Exception {
        signIn("13800000001", "123456");
        // Each entry pairs a pickup point's name in the list with the address the confirm screen
        // and the order must show.
        String[][] points = {{"老王快餐东站自提点", "东站路6号1号门"}, {"老王快餐", "人民路88号"}};
        for (String[] p : points) {
            // The cart bar's tv_ziti button, not tvSubmit, opens the confirm screen here.
            ConfirmOrderActivity confirm = confirm(1, R.id.tv_ziti);
            confirm.findViewById(R.id.cl_shop_address).performClick();
            Intent pick = shadowOf(confirm).getNextStartedActivity();
            SelectZiTiAddressActivity list = Robolectric.buildActivity(SelectZiTiAddressActivity.class, pick).setup().get();
            RecyclerView rows = list.findViewById(R.id.rvList);
            // Exactly two points are expected before a row is tapped.
            waitFor(() -> rows.getAdapter().getItemCount() == 2);
            tapRow(rows, p[0]);
            // btnConfirm is pressed after the row tap and before the list's result is read.
            list.findViewById(R.id.btnConfirm).performClick();
            shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
            waitFor(() -> text(confirm, R.id.tv_shop_address).equals(p[1]));
            JsonObject order = order(placeOrder(confirm));
            // The pickup address is read from the order's ziti_addr object, not from addr.
            assertEquals(p[1], order.getAsJsonObject("ziti_addr").get("addr").getAsString());
        }
    }

    @Test
    public void i_deliveryCardTakesItsReduceOffTheDeliveryFee() throws Exception {
        signIn("13800000001", "123456");
        // goods 22 + packing 1 + delivery 3, less the card's reduce (5, but at most the fee; or 1)
        String[][] cards = {{"30天免配送费卡", "-¥3", "23"}, {"配送费立减1元卡", "-¥1", "25"}};
        // Each entry is the card name, the reduction on screen and the amount. 30天免配送费卡's 5 is
        // capped at the 3 fee, so 26 - 3 = 23; 配送费立减1元卡 gives 26 - 1 = 25.
        for (String[] card : cards) {
            ConfirmOrderActivity confirm = confirm(1, R.id.tvSubmit);
            waitFor(() -> text(confirm, R.id.tv_address).length() > 0);
            confirm.findViewById(R.id.rl_vip_card_container).performClick();
            // Both the dialog's type and its showing state are polled before its list is used.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipCardSelectUseDialog && ShadowDialog.getLatestDialog().isShowing());
            // rv_card is looked up on the dialog, not on the activity.
            tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_card), card[0]);
            assertEquals(card[0], text(confirm, R.id.tv_vip_card_name));
            assertEquals(card[1], text(confirm, R.id.tv_card_price));
            Intent payIntent = placeOrder(confirm);
            assertEquals(Double.parseDouble(card[2]), payIntent.getDoubleExtra(ToPayNewActivity.EXTRA_MONEY, 0), 0.001);
            // The server's amount for the same order, with two decimals.
            assertEquals(card[2] + ".00", order(payIntent).get("amount").getAsString());
        }
        // each card has one order fewer left
        JsonArray mine = post("client/member/peicard/index", "{}").getAsJsonObject("data").getAsJsonArray("items");
        // Items are read in card order; 29 and 9 left mean 30 and 10 before this test's single use
        // of each.
        assertEquals("29", mine.get(0).getAsJsonObject().get("limits").getAsString());
        assertEquals("9", mine.get(1).getAsJsonObject().get("limits").getAsString());
    }

    @Test
    public void j_couponTakesItsAmountOffTheOrder() throws Exception {
        signIn("13800000001", "123456");
        // one 红烧肉套餐: 22 + 1 + 3 less 满20减5; two: 44 + 2 + 3 less 满40减10
        String[][] uses = {{"1", "满20减5", "-¥5", "21"}, {"2", "满40减10", "-¥10", "39"}};
        for (String[] use : uses) {
            ConfirmOrderActivity confirm = confirm(Integer.parseInt(use[0]), R.id.tvSubmit);
            waitFor(() -> text(confirm, R.id.tv_address).length() > 0);
            confirm.findViewById(R.id.ll_coupon).performClick();
            BottomSheetLayout sheet = confirm.findViewById(R.id.bottomsheet);
            waitFor(sheet::isSheetShowing);
            // As with the red packet list, the coupon list is the sheet's last child.
            tapRow((RecyclerView) sheet.getChildAt(sheet.getChildCount() - 1), use[1]);
            assertEquals(use[2], text(confirm, R.id.tv_coupon));
            Intent payIntent = placeOrder(confirm);
            assertEquals(Double.parseDouble(use[3]), payIntent.getDoubleExtra(ToPayNewActivity.EXTRA_MONEY, 0), 0.001);
        }
        // both are used up
        assertEquals(0, post("client/member/coupon/index", "{\"shop_id\":\"1\"}").getAsJsonObject("data").getAsJsonArray("items").size());
    }

    @Test
    public void k_paymentMethodIsTickedOnThePayScreen() throws Exception {
        signIn("13800000001", "123456");
        // names and ticks share indexes (0 balance, 1 Alipay, 2 WeChat), which are also the
        // dialog's list positions.
        String[] names = {"余额支付", "支付宝支付", "微信支付"};
        int[] ticks = {R.id.iv_money, R.id.iv_ali, R.id.iv_wechat};
        // Only 1 and 2 are picked; each pass checks that balance is no longer ticked on the pay
        // screen.
        for (int m : new int[]{1, 2}) {
            ConfirmOrderActivity confirm = confirm(1, R.id.tvSubmit);
            waitFor(() -> text(confirm, R.id.tv_address).length() > 0);
            confirm.findViewById(R.id.ll_payment_method).performClick();
            // performItemClick at position m on the dialog's list picks the method as a tap on
            // that item would.
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, m, m);
            assertEquals(names[m], text(confirm, R.id.tv_payment_method));
            ToPayNewActivity pay = Robolectric.buildActivity(ToPayNewActivity.class, placeOrder(confirm)).setup().get();
            // The chosen method's tick is set and balance's is cleared, so the choice carries from
            // the confirm screen to the pay screen.
            waitFor(() -> pay.findViewById(ticks[m]).isSelected() && !pay.findViewById(R.id.iv_money).isSelected());
        }
    }

    @Test
    public void l_evaluationsTabAfterTheShopTab() throws Exception {
        // the page shows once the shop is loaded, and a person goes on from the goods tab to the shop tab and the evaluations tab
        ActivityController<ShopActivity> page = Robolectric.buildActivity(ShopActivity.class, ShopActivity.createIntent(ApplicationProvider.getApplicationContext(), "1", null)).create().start().resume();
        // The controller is kept so visible() can be called after the tabs exist, not during
        // setup.
        ShopActivity shop = page.get();
        TabLayout tabs = shop.findViewById(R.id.toolbar_tab);
        waitFor(() -> tabs.getTabCount() == 3);
        // The page becomes visible only after three tabs exist; then tabs 1 and 2 are selected in
        // turn.
        page.visible();
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        // the next layout pass comes after the goods tab's views are gone
        shop.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        // rv_comment and its items are polled, since the list and its adapter's rows appear only
        // after loading.
        waitFor(() -> shop.findViewById(R.id.rv_comment) != null && ((RecyclerView) shop.findViewById(R.id.rv_comment)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void m_moreButtonSearchesTheShopAndSharesIt() throws Exception {
        signIn("13800000001", "123456");
        CartRepository.clearCart();
        ShopActivity shop = openShop("1");
        shop.findViewById(R.id.iv_more).performClick();
        // The popup comes from Robolectric's record of the last popup shown; item 0 is 搜索 and item
        // 1 opens the share dialog.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("搜索", menu.getMenu().getItem(0).getTitle().toString());
        // Menu clicks go straight to the listener the page registered.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        InStoreSearchActivity search = Robolectric.buildActivity(InStoreSearchActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_content)).setText("可乐");
        // ll_search runs the search on the text just set; the result row is then tapped.
        search.findViewById(R.id.ll_search).performClick();
        tapRow(search.findViewById(R.id.content_view), "可乐");
        assertEquals("1", text(search, R.id.tvCount));
        // the goods found show in the cart sheet and go on to the confirm screen
        waitFor(() -> search.findViewById(R.id.tvTips).getVisibility() == View.VISIBLE && text(search, R.id.tvTips).length() > 0);
        // The cart sheet is opened from ll_bottom once tvTips shows text.
        search.findViewById(R.id.ll_bottom).performClick();
        waitFor(((BottomSheetLayout) search.findViewById(R.id.bottomShopCartSheetLayout))::isSheetShowing);
        assertNotNull(rowOf(search.findViewById(R.id.selectRecyclerView), "可乐"));

        // The size is taken before sharing, so only this share is counted whatever earlier tests
        // shared.
        int shared = ShareAction.SHARED.size();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("老王快餐", ((TextView) share.findViewById(R.id.tvShopName)).getText().toString());
        share.findViewById(R.id.tvWechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shared + 1, ShareAction.SHARED.size());
        // Tapping tvWechat adds one share and dismisses the dialog.
        assertTrue(!share.isShowing());
    }

    @Test
    public void n_shopAdPageListsItsGoodsWithTheCartBar() throws Exception {
        CartRepository.clearCart();
        ShopActivity shop = openShop("1");
        // Shop 1 shows its ad strip; the first banner is bound outside the list and clicked.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.fm_ad_container).getVisibility());
        RecyclerView ads = shop.findViewById(R.id.rvAd);
        RecyclerView.ViewHolder banner = ads.getAdapter().createViewHolder(ads, ads.getAdapter().getItemViewType(0));
        ads.getAdapter().bindViewHolder(banner, 0);
        banner.itemView.performClick();
        Intent adIntent = shadowOf(shop).getNextStartedActivity();
        ShopAdActivity ad = Robolectric.buildActivity(ShopAdActivity.class, adIntent).setup().get();
        RecyclerView goods = ad.findViewById(R.id.content_view);
        waitFor(() -> "招牌推荐".equals(text(ad, R.id.title_tv)));
        // Three rows. Position 1 is a plain goods row with tv_add and position 2 a spec goods row
        // with tv_guige; each is built with its own view type.
        assertEquals(3, goods.getAdapter().getItemCount());
        RecyclerView.ViewHolder plain = goods.getAdapter().createViewHolder(goods, goods.getAdapter().getItemViewType(1));
        goods.getAdapter().bindViewHolder(plain, 1);
        assertNotNull(find(plain.itemView, "红烧肉套餐"));
        plain.itemView.findViewById(R.id.tv_add).performClick();
        // The ad page's own cart bar counts the add.
        waitFor(() -> "1".equals(text(ad, R.id.tvCount)));
        // spec goods open the spec picker
        RecyclerView.ViewHolder spec = goods.getAdapter().createViewHolder(goods, goods.getAdapter().getItemViewType(2));
        goods.getAdapter().bindViewHolder(spec, 2);
        assertNotNull(find(spec.itemView, "鸡腿饭"));
        spec.itemView.findViewById(R.id.tv_guige).performClick();
        // The spec row opens a showing GuiGeDialog instead of adding the goods.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuiGeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void o_groupOrderAddsPersonsAndTheirGoods() throws Exception {
        CartRepository.clearCart();
        ShopActivity shop = openShop("1");
        tapAdd(shop, "红烧肉套餐");
        // tvSubmit shows once the cart holds goods; the cart sheet and the group-order entry are
        // used after that.
        waitFor(() -> shop.findViewById(R.id.tvSubmit).getVisibility() == View.VISIBLE);
        shop.findViewById(R.id.ll_bottom).performClick();
        waitFor(((BottomSheetLayout) shop.findViewById(R.id.bottomShopCartSheetLayout))::isSheetShowing);
        shop.findViewById(R.id.fl_mutil_person_ordering).performClick();
        // Only the intent of the activity started for result is used to build the group screen.
        MultiPersonOrderingActivity group = Robolectric.buildActivity(MultiPersonOrderingActivity.class, shadowOf(shop).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView persons = group.findViewById(R.id.rv_persons);
        group.findViewById(R.id.fl_add_ordering_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The two rows are the starting person and the one just added.
        assertEquals(2, persons.getAdapter().getItemCount());

        // the second person picks 可乐 on the shop page and hands it back
        rowOf(persons, "2号订餐人").findViewById(R.id.tv_modify).performClick();
        // The second person's tv_modify starts a shop page for result.
        Intent menuIntent = shadowOf(group).getNextStartedActivityForResult().intent;
        // This shop page, opened from the group screen, shows tv_selected once 可乐 is added, and
        // tapping it finishes the page with a result.
        ShopActivity menu = Robolectric.buildActivity(ShopActivity.class, menuIntent).setup().get();
        waitFor(() -> row(menu, "可乐") != null);
        tapAdd(menu, "可乐");
        waitFor(() -> menu.findViewById(R.id.tv_selected).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.tv_selected).performClick();
        assertTrue(menu.isFinishing());
        // receiveResult hands the pick back to the group screen, and idle lets it rebuild its rows
        // and total.
        shadowOf(group).receiveResult(menuIntent, Activity.RESULT_OK, shadowOf(menu).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the first person holds what was in the cart: 22 + 1 packing, the second 3
        assertEquals("¥26", text(group, R.id.tv_total_price));
        assertNotNull(find(rowOf(persons, "1号订餐人"), "红烧肉套餐"));
        assertNotNull(find(rowOf(persons, "2号订餐人"), "可乐"));
    }

    @Test
    public void p_cartBarOpensTheAddOnSheetOnEachScreen() throws Exception {
        CartRepository.clearCart();
        ShopActivity shop = openShop("1");
        tapAdd(shop, "红烧肉套餐");
        waitFor(() -> shop.findViewById(R.id.tvSubmit).getVisibility() == View.VISIBLE);
        // iv_coucou opens the add-on sheet minatoLayout, whose list shows 可乐.
        shop.findViewById(R.id.iv_coucou).performClick();
        BottomSheetLayout addOn = shop.findViewById(R.id.minatoLayout);
        waitFor(addOn::isSheetShowing);
        assertNotNull(rowOf(addOn.findViewById(R.id.rv_minato), "可乐"));

        // a goods page's cart bar opens the cart sheet
        row(shop, "红烧肉套餐").findViewById(R.id.img).performClick();
        // Tapping the goods row's img starts ShopDetailActivity for result.
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(shop).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.tvSubmit).getVisibility() == View.VISIBLE);
        // On the goods page the cart sheet and the add-on sheet use their own ids,
        // bottomShopCartSheetLayout and minatoSheetLayout.
        detail.findViewById(R.id.rl_shopCart).performClick();
        BottomSheetLayout cart = detail.findViewById(R.id.bottomShopCartSheetLayout);
        waitFor(cart::isSheetShowing);
        assertNotNull(rowOf(cart.findViewById(R.id.selectRecyclerView), "红烧肉套餐"));
        detail.findViewById(R.id.iv_coucou).performClick();
        waitFor(((BottomSheetLayout) detail.findViewById(R.id.minatoSheetLayout))::isSheetShowing);
    }

    @Test
    public void q_shopNoticeClosesFromItsCloseButton() throws Exception {
        // Shops 1 and 4, each paired with its notice text.
        for (String[] shopAndNotice : new String[][]{{"1", "欢迎光临"}, {"4", "日用百货"}}) {
            ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, ShopActivity.createIntent(ApplicationProvider.getApplicationContext(), shopAndNotice[0], null)).setup().get();
            // A filled tv_announcement marks the shop as loaded before the notice row is tapped.
            waitFor(() -> text(shop, R.id.tv_announcement).length() > 0);
            shop.findViewById(R.id.cl_announcement).performClick();
            ShopAnnouncementActivity notice = Robolectric.buildActivity(ShopAnnouncementActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
            assertEquals(shopAndNotice[1], text(notice, R.id.tv_announcment));
            // The close icon must have a drawable, and clicking it finishes the notice screen.
            assertNotNull(((ImageView) notice.findViewById(R.id.iv_close)).getDrawable());
            notice.findViewById(R.id.iv_close).performClick();
            assertTrue(notice.isFinishing());
        }
    }
}

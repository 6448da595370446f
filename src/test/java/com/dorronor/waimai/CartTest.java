/*
 * Drives the shop page, the spec dialog, the cart tab and the shop card under Robolectric against
 * the local server. It checks the prices, counts and coupons the UI shows, and what the server
 * then holds. Tests run in name order, a_ to e_, because the cart in CartRepository and the token
 * in AppConfig are static and carry over from one test to the next. a_, b_ and d_ clear the cart
 * first, and c_ and e_ sign in on their own. Screens started by another screen are built by hand
 * from the recorded intent. List rows are found by their text, through fresh adapter views or
 * laid-out children.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.waimai.activity.ContainerActivity;
import com.dorronor.waimai.activity.GuigeDialogActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ShopActivityCardActivity;
import com.dorronor.waimai.dialog.PacketListDialog;
import com.dorronor.waimai.dialog.VipRedPacketDialog;
import com.dorronor.waimai.widget.VerticalPageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import app.cart.data.CartRepository;
import testsupport.StandIn;

/** The shop page's goods with specs, the stock and count limits, the cart tab, and taking the shop's coupon. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CartTest {
    /**
     * The base URL it returns is not kept; direct requests go through StandIn.post instead.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Also advances the main looper's clock by 50 ms each round, so tasks posted with a delay run
     * as well as those already due. The loop runs up to 100 rounds, about 5 s, before the assert
     * fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Depth-first search, root first and then children in order, for the first TextView whose text
     * equals the string exactly. It returns null when none matches. contentEquals compares against
     * the CharSequence, so styled text still matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The goods list row (made by the list's own adapter) that shows the text. */
    private static View row(ShopActivity shop, String text) {
        // Builds each row anew through getView with no recycled view, instead of reading the
        // ListView's children, so rows off screen are found too. It returns null while the list or
        // its adapter is missing, which lets waitFor keep polling.
        ListView list = shop.findViewById(R.id.right_listview);
        if (list == null || list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) return row;
        }
        return null;
    }

    /** The supermarket goods row (made by the category page's own adapter) that shows the text. */
    private static View marketRow(ShopActivity shop, String text) {
        // Searches only the pager's current page. A missing pager, page or adapter yields null
        // rather than throwing, so waitFor can poll before goods load.
        VerticalPageView pages = shop.findViewById(R.id.vpvList);
        RecyclerView page = pages == null ? null : (RecyclerView) pages.getCurrentContentView();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = page == null ? null : page.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Creating and binding a holder by hand gives a fresh row view for each position,
            // whether or not the RecyclerView laid that row out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(page, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (find(holder.itemView, text) != null) return holder.itemView;
        }
        return null;
    }

    private static ShopActivity openShop(String shopId) throws InterruptedException {
        Intent intent = ShopActivity.createIntent(ApplicationProvider.getApplicationContext(), shopId, null);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // The shop counts as loaded once its 红烧肉套餐 row appears, so this helper suits only shops
        // that list that goods.
        waitFor(() -> row(shop, "红烧肉套餐") != null);
        return shop;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        // Runs everything queued on the main looper after the click, so the UI reflects it before
        // the next assert.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "选规格" on the goods row and opens the spec dialog it starts, with the server's product detail shown. */
    private static GuigeDialogActivity openSpecs(ShopActivity shop, String name) throws InterruptedException {
        // The spec button starts GuigeDialogActivity instead of showing a dialog, so its intent is
        // taken from the shop and built here.
        tap(row(shop, name).findViewById(R.id.tv_guige));
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(GuigeDialogActivity.class.getName(), intent.getComponent().getClassName());
        GuigeDialogActivity dialog = Robolectric.buildActivity(GuigeDialogActivity.class, intent).setup().get();
        // Uses the app's own 已售_ format string with 90 and 份. The wait ends only when the sold
        // count from the server's product detail is on screen.
        String sales = String.format(dialog.getString(R.string.已售_), "90", "份");
        waitFor(() -> sales.equals(text(dialog, R.id.mTvSales)));
        return dialog;
    }

    /** Picks the spec tag that shows the name. */
    private static void pickSpec(GuigeDialogActivity dialog, String spec) {
        // Each child of the tag layout is one spec. The first whose text matches is tapped, and a
        // missing spec fails the test.
        TagFlowLayout tags = dialog.findViewById(R.id.tfl_spec);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (find(tags.getChildAt(i), spec) != null) {
                tap(tags.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no spec " + spec);
    }

    @Test
    public void a_specGoodsGoIntoCartBarAndCartTab() throws Exception {
        // The cart is static and shared between tests, so this test starts from an empty cart.
        CartRepository.clearCart();
        ShopActivity shop = openShop("1");
        GuigeDialogActivity dialog = openSpecs(shop, "鸡腿饭");
        assertEquals("18.00", text(dialog, R.id.mTvPrice));
        pickSpec(dialog, "加大");
        // The shown price switches from the base price to the 加大 spec's price once that tag is
        // picked.
        assertEquals("22.00", text(dialog, R.id.mTvPrice));
        assertEquals("1份起售", text(dialog, R.id.mTvStartSales));
        tap(dialog.findViewById(R.id.addShopCart));
        // once in the cart, the add button gives way to the - count + selector
        assertEquals(View.GONE, dialog.findViewById(R.id.addShopCart).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_opt_btn).getVisibility());
        // performClick ignores visibility, so tapping the now GONE add button still adds one more.
        tap(dialog.findViewById(R.id.addShopCart));
        assertEquals("2", text(dialog, R.id.tv_comm_count));
        tap(dialog.findViewById(R.id.mIvclose));
        assertTrue(dialog.isFinishing());

        // goods 2 x 22 + packing 2 x 1
        assertEquals("2", text(shop, R.id.tvCount));
        assertEquals("¥46", text(shop, R.id.tvCost));

        // the cart tab shows the same line
        Intent tab = ContainerActivity.createIntent(ApplicationProvider.getApplicationContext(), "other");
        ContainerActivity cart = Robolectric.buildActivity(ContainerActivity.class, tab).setup().get();
        RecyclerView shops = cart.findViewById(R.id.rv_shop_car);
        // Shop rows are read as laid-out children, so the test waits until exactly one is
        // attached.
        waitFor(() -> shops.getChildCount() == 1);
        View shopRow = shops.getChildAt(0);
        assertEquals("老王快餐", text(shopRow, R.id.tv_shop_name));
        assertEquals("共2件", text(shopRow, R.id.tv_comm_num));
        RecyclerView lines = shopRow.findViewById(R.id.rv_shop_car_item);
        waitFor(() -> lines.getChildCount() > 0);
        assertEquals(1, lines.getChildCount());
        // The line's name is the goods name with the spec in brackets; the price is the unit price
        // times the count.
        assertEquals("鸡腿饭(加大)", text(lines.getChildAt(0), R.id.tv_name));
        assertEquals("¥22.00 x2", text(lines.getChildAt(0), R.id.tv_price));
    }

    @Test
    public void b_noMoreThanStockAndNoFewerThanNone() throws Exception {
        CartRepository.clearCart();
        ShopActivity shop = openShop("1");
        // "加大" has 2 in stock: the third is refused
        GuigeDialogActivity dialog = openSpecs(shop, "鸡腿饭");
        pickSpec(dialog, "加大");
        // Two adds use up the stock. The third tap must be refused with a toast and leave both the
        // dialog count and the shop bar at 2.
        tap(dialog.findViewById(R.id.addShopCart));
        tap(dialog.findViewById(R.id.addShopCart));
        tap(dialog.findViewById(R.id.addShopCart));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(dialog, R.id.tv_comm_count));
        assertEquals("2", text(shop, R.id.tvCount));

        // a plain goods row: one, then "-" takes the line out of the cart and the "-" goes away
        assertEquals("已售120份", text(row(shop, "红烧肉套餐"), R.id.tv_sold));
        tap(row(shop, "红烧肉套餐").findViewById(R.id.tvAdd));
        assertEquals("3", text(shop, R.id.tvCount));
        // The row is fetched again after the add, because row() builds a new view from current
        // data rather than reusing the old one.
        View r = row(shop, "红烧肉套餐");
        assertEquals(View.VISIBLE, r.findViewById(R.id.tvMinus).getVisibility());
        tap(r.findViewById(R.id.tvMinus));
        assertEquals("2", text(shop, R.id.tvCount));
        // The count under the key 101:0 falls to zero, so the minus took the line out of the cart
        // instead of only lowering it.
        assertEquals(0, CartRepository.countProductInShop("1", "101:0"));
        assertEquals(View.GONE, row(shop, "红烧肉套餐").findViewById(R.id.tvMinus).getVisibility());
    }

    @Test
    public void c_shopCouponTakenIsKeptByServer() throws Exception {
        // Signs member 1 in through StandIn.post and stores the token, so the coupon calls below
        // run as that member.
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        ShopActivity shop = openShop("1");
        // The red packet row starts ShopActivityCardActivity, which is built here from the
        // recorded intent.
        tap(shop.findViewById(R.id.cl_red_packet));
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopActivityCardActivity.class.getName(), intent.getComponent().getClassName());
        ShopActivityCardActivity card = Robolectric.buildActivity(ShopActivityCardActivity.class, intent).setup().get();
        RecyclerView coupons = card.findViewById(R.id.rv_quan);
        waitFor(() -> coupons.getChildCount() == 1);
        View coupon = coupons.getChildAt(0);
        assertEquals("店铺红包", text(coupon, R.id.mTvCouponTitle));
        assertEquals("领取", text(coupon, R.id.mTvCouponGet));
        tap(coupon.findViewById(R.id.mTvCouponGet));
        // The label changes to 已领取 only once the server has answered the take request.
        waitFor(() -> "已领取".equals(text(coupons.getChildAt(0), R.id.mTvCouponGet)));

        // Asks the server directly which packets member 1 holds for shop 1, so the check does not
        // rest on the screen alone.
        JsonArray mine = post("client/member/hongbaopackage/getShopHongbao", "{\"shop_id\":\"1\"}").getAsJsonObject("data").getAsJsonArray("my");
        assertEquals(1, mine.size());
        assertEquals("4.00", mine.get(0).getAsJsonObject().get("amount").getAsString());
        // a second take is refused by the server
        assertEquals(1, post("client/waimai/coupon/getcoupon", "{\"shop_id\":\"1\"}").get("error").getAsInt());
    }

    @Test
    public void d_supermarketLoadsEachCategoryFromServer() throws Exception {
        CartRepository.clearCart();
        // Shop 4 is in supermarket mode: getShopMode is true, and goods come in category pages
        // inside a VerticalPageView instead of the plain list.
        Intent intent = ShopActivity.createIntent(ApplicationProvider.getApplicationContext(), "4", null);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // the first category's goods come with the shop
        waitFor(() -> marketRow(shop, "乐事薯片") != null);
        assertTrue(shop.getShopMode());
        // At first only the first category's goods are on the page; goods of another category must
        // not show until it is chosen.
        assertTrue(marketRow(shop, "奥利奥") != null && marketRow(shop, "农夫山泉") == null);

        RecyclerView cates = shop.findViewById(R.id.rvCategory);
        assertEquals("酒水饮料", text(cates.getChildAt(1), R.id.tv_name));
        // Choosing the second category loads it from the server, and its goods replace the first
        // category's on the page.
        tap(cates.getChildAt(1));
        waitFor(() -> marketRow(shop, "农夫山泉") != null && marketRow(shop, "乐事薯片") == null);
        tap(marketRow(shop, "农夫山泉").findViewById(R.id.tv_add));
        assertEquals("1", text(shop, R.id.tvCount));
        assertEquals("¥2", text(shop, R.id.tvCost));
        // The key 403:0 now holds one item for shop 4, matching the bar's count and its ¥2 total.
        assertEquals(1, CartRepository.countProductInShop("4", "403:0"));

        // to 评价 and back, as a finished swipe leaves the pager: the goods page is made anew and shows its goods again
        ViewPager pager = shop.findViewById(R.id.main_vp_container);
        // On index 2 the goods page is removed, so vpvList cannot be found. Going back must
        // rebuild it and load the first category again, which is why the wait looks for a
        // first-category goods.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shop.findViewById(R.id.vpvList));
        pager.setCurrentItem(0, false);
        waitFor(() -> marketRow(shop, "乐事薯片") != null);
    }

    /** The shop card's red packet block, as the shop page's red packet row opens it. */
    private static ShopActivityCardActivity openCard() throws InterruptedException {
        // Uses whatever token AppConfig holds at call time, so the card reflects the member signed
        // in last.
        ShopActivity shop = openShop("1");
        tap(shop.findViewById(R.id.cl_red_packet));
        return Robolectric.buildActivity(ShopActivityCardActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
    }

    @Test
    public void e_redPacketPackageIsOfferedOrUpgradesAPacket() throws Exception {
        // a member without packets is offered the shop's package
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000002\",\"passwd\":\"654321\"}").getAsJsonObject("data").get("token").getAsString();
        // Member 2 holds no packets, so the package block is shown and its get button opens a
        // PacketListDialog.
        ShopActivityCardActivity card = openCard();
        assertEquals(View.VISIBLE, card.findViewById(R.id.mllRedpackage).getVisibility());
        assertEquals("会员红包包", text(card, R.id.mTvRedPackTitle));
        tap(card.findViewById(R.id.mTvRedPackGet));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PacketListDialog);
        // The dialog's views are searched from its window's decor view, because the text helper
        // takes a View root.
        assertEquals("3元", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvPrice));
        assertEquals("共1个，每个6元", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvHbDetail));

        // a member with a platform packet upgrades it into the shop's
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}").getAsJsonObject("data").get("token").getAsString();
        // Member 1 already holds a platform packet, so the same button opens VipRedPacketDialog
        // instead.
        card = openCard();
        tap(card.findViewById(R.id.mTvRedPackGet));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipRedPacketDialog);
        RecyclerView packets = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        View platform = null;
        // Rows are bound by hand to find the one showing 平台红包. If none matches, platform stays
        // null and the tap below throws.
        for (int i = 0; i < packets.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = packets.getAdapter().createViewHolder(packets, packets.getAdapter().getItemViewType(i));
            packets.getAdapter().bindViewHolder(h, i);
            if (find(h.itemView, "平台红包") != null) platform = h.itemView;
        }
        tap(platform.findViewById(R.id.tv_get));
        // The toast is the only sign of success on screen. The server is then asked for the
        // member's first shop packet, whose amount must be the upgraded one.
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject upgraded = post("client/member/hongbaopackage/getShopHongbao", "{\"shop_id\":\"1\"}").getAsJsonObject("data").getAsJsonArray("my").get(0).getAsJsonObject();
        assertEquals("6.00", upgraded.get("amount").getAsString());
        // A card built fresh after the upgrade shows the package as 已领.
        assertEquals("已领", text(openCard(), R.id.mTvRedPackGet));
    }
}

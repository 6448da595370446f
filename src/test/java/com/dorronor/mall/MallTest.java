/*
 * Robolectric tests drive the mall screens against the StandIn server and check the lists,
 * dialogs, toasts and started activities each tap produces. Screens are built from explicit
 * intents or from UrlRouter.route. In the routed case, the started intent is read off the
 * application's shadow and passed to Robolectric.buildActivity. Server loads arrive asynchronously
 * and are awaited with waitFor, which idles the main looper and fails the test on timeout. Lists
 * get an explicit layout so their view holders exist before taps. Tests that need a member sign in
 * straight on the server and put the token in AppConfig.token, and server state such as a taken
 * coupon is checked afterwards through post.
 */
package com.dorronor.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.post;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.common.adapter.LifeInfoAdapter;
import com.dorronor.common.dialog.HpCateSelectDialog;
import com.dorronor.mall.activity.BargainGoodsDetailsActivity;
import com.dorronor.mall.activity.IndexActivity;
import com.dorronor.mall.activity.MallActivity;
import com.dorronor.mall.activity.MallSearchActivity;
import com.dorronor.mall.activity.MallShopHomeActivity;
import com.dorronor.mall.activity.MallShopListActivity;
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity;
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity;
import com.dorronor.mall.activity.ShopCouponsActivity;
import com.dorronor.mall.activity.YellowPageActivity;
import com.google.gson.JsonObject;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import app.cart.data.UrlRouter;
import app.dialog.ShareDialog2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import testsupport.StandIn;

/** The mall: its home page from the server, a category's goods, search and a shop's home. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before all tests of the class; each test then reaches the server only through
        // the app and post.
        StandIn.start();
    }

    private static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
        // posted callbacks run. The final assert fails the test when the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int count(RecyclerView list) {
        // A list without an adapter yet counts as empty, so waits can start before any data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void layout(View view) {
        // An exact 1080 by 1920 measure and layout give a RecyclerView a real size, so it creates
        // and binds holders. Without it, findViewHolderForAdapterPosition and getChildAt return
        // nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A micropage opens MallActivity with its page id; the page shows the server's modules in order. */
    @Test
    public void mallHomeShowsServerModules() throws Exception {
        // Page id 1 selects the micropage whose modules the server returns.
        Intent intent = new Intent(context(), MallActivity.class).putExtra("pageId", "1");
        MallActivity activity = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
        LinearLayout modules = activity.findViewById(R.id.llModule);
        // banner, cate, pintuan, qiang, cut and product become views; headerother and barrage style the page
        waitFor(() -> modules.getChildCount() == 6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSearchBox).getVisibility());
        assertEquals("搜索商品", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // the modules' cards show words and the server's values, not their views' ids
        layout(activity.getWindow().getDecorView());
        // An empty list from StandIn.idTexts over the laid-out window is the test's measure that
        // no card shows a view id in place of content.
        assertEquals(java.util.Collections.emptyList(), testsupport.StandIn.idTexts(activity.getWindow().getDecorView()));
    }

    /** The mall page's category module opens the tapped category's goods, and a goods its deal's detail. */
    @Test
    public void categoryModuleOpensItsGoods() throws Exception {
        Intent intent = new Intent(context(), MallActivity.class).putExtra("pageId", "1");
        MallActivity activity = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
        LinearLayout modules = activity.findViewById(R.id.llModule);
        waitFor(() -> modules.getChildCount() == 6);
        // Module 1 is the category module; its first child holds the category cells, tapped by
        // index.
        ViewGroup cells = (ViewGroup) ((ViewGroup) modules.getChildAt(1)).getChildAt(0);
        // 数码: the headphones and the power bank; 百货: cup, box and the cleaning voucher
        int[] goodsCount = {2, 3};
        // Parallel to goodsCount. Round i waits for goodsCount[i] goods and expects the first to
        // open details[i]. For example, round 0 waits for 2 goods and expects the group-buy
        // detail.
        Class<?>[] details = {PintuanGoodsDetailsActivity.class, BargainGoodsDetailsActivity.class};
        for (int i = 0; i < 2; i++) {
            cells.getChildAt(i).performClick();
            // The tap starts IndexActivity through the application context, so the intent is read
            // from the application's shadow, not the activity's.
            Intent opened = shadowOf((android.app.Application) context()).getNextStartedActivity();
            assertEquals(IndexActivity.class.getName(), opened.getComponent().getClassName());
            RecyclerView goods = Robolectric.buildActivity(IndexActivity.class, opened).setup().get().findViewById(R.id.rvProducts);
            // Copied to a local so the lambda below captures an effectively final value.
            int n = goodsCount[i];
            waitFor(() -> count(goods) == n);
            // a goods opens the detail of its deal: the headphones' group buy, the cup's bargain
            layout(goods);
            // The list was laid out just before, so position 0 has a holder to tap.
            goods.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(details[i].getName(), opened());
        }
    }

    /** A row of the mall page's group-buy, flash-sale or bargain module opens that deal's list. */
    @Test
    public void dealModuleRowsOpenTheirLists() throws Exception {
        Intent intent = new Intent(context(), MallActivity.class).putExtra("pageId", "1");
        MallActivity activity = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
        LinearLayout modules = activity.findViewById(R.id.llModule);
        waitFor(() -> modules.getChildCount() == 6);
        // Modules 2, 3 and 4 hold the three deal sections in page order. Each section's first row
        // must start an activity whose type extra names its list; for example, i = 1 taps module 3
        // and expects rushToBuy.
        String[] lists = {"groupBuy", "rushToBuy", "bargainList"};
        for (int i = 0; i < lists.length; i++) {
            ((ViewGroup) modules.getChildAt(2 + i).findViewById(R.id.ll_section_items)).getChildAt(0).performClick();
            assertEquals(lists[i], shadowOf((android.app.Application) context()).getNextStartedActivity().getStringExtra("type"));
        }
    }

    /** A shop list link lists the category's shops; the distance tab lists every shop, nearest first. */
    @Test
    public void shopListFiltersByCategoryAndDistance() throws Exception {
        // Each pair is a cate_id and the one shop title that category's list must show. The
        // distance filter then lists both shops.
        String[][] cases = {{"1", "数码优选"}, {"2", "生活百货"}};
        for (String[] c : cases) {
            // The deep link is built from the app's scheme prefix, so routing opens the shop list
            // with that category id.
            UrlRouter.route(AppConfig.SCHEME_PREFIX + "willing/shopList?cate_id=" + c[0]);
            Intent opened = shadowOf((android.app.Application) context()).getNextStartedActivity();
            MallShopListActivity activity = Robolectric.buildActivity(MallShopListActivity.class, opened).setup().get();
            RecyclerView shops = activity.findViewById(R.id.rvShopList);
            waitFor(() -> count(shops) == 1);
            layout(shops);
            assertEquals(c[1], ((TextView) shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());
            activity.findViewById(R.id.llFilter).performClick();
            waitFor(() -> count(shops) == 2);
        }
    }

    /** The shop list's 全部分类 lists the mall's categories: a pick narrows the list to its shops, 全部分类 lists them all. */
    @Test
    public void shopListCategoryPopupNarrowsTheList() throws Exception {
        UrlRouter.route(AppConfig.SCHEME_PREFIX + "willing/shopList?cate_id=1");
        MallShopListActivity activity = Robolectric.buildActivity(MallShopListActivity.class,
                shadowOf((android.app.Application) context()).getNextStartedActivity()).setup().get();
        RecyclerView shops = activity.findViewById(R.id.rvShopList);
        waitFor(() -> count(shops) == 1);
        String[] categories = {"全部分类", "数码", "百货"};
        // Each pick holds a popup index, the expected first shop title and the expected shop
        // count. Index 2 (百货) leaves 生活百货 alone; index 0 (全部分类) brings back both shops with 数码优选
        // first.
        String[][] picks = {{"2", "生活百货", "1"}, {"0", "数码优选", "2"}};
        for (String[] pick : picks) {
            activity.findViewById(R.id.llCategory).performClick();
            RecyclerView popup = activity.findViewById(R.id.rv_sort);
            layout(popup);
            // The popup is reopened each round, and its rows are checked against the expected
            // names before a pick.
            assertEquals(categories.length, popup.getChildCount());
            for (int i = 0; i < categories.length; i++) assertEquals(categories[i], ((TextView) popup.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
            popup.getChildAt(Integer.parseInt(pick[0])).performClick();
            // The layout sits inside the condition so each poll re-lays the list after new data.
            // The && means child 0 is read only once the count matches.
            waitFor(() -> {
                layout(shops);
                return count(shops) == Integer.parseInt(pick[2]) && pick[1].contentEquals(((TextView) shops.getChildAt(0).findViewById(R.id.tvTitle)).getText());
            });
            // The category label follows the picked row, e.g. index 2 shows 百货.
            assertEquals(categories[Integer.parseInt(pick[0])], ((TextView) activity.findViewById(R.id.tvCategory)).getText().toString());
        }
    }

    /** Sharing a shop's yellow page hands the share service the shop's own title and link. */
    @Test
    public void yellowPageShareCarriesTheShop() throws Exception {
        // The token comes from a direct server login, so the share and collect paths run as a
        // signed-in member.
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        String[][] shops = {{"51", "数码优选"}, {"52", "生活百货"}};
        for (String[] shop : shops) {
            Intent intent = new Intent(context(), YellowPageActivity.class).putExtra("shopId", shop[0]);
            YellowPageActivity activity = Robolectric.buildActivity(YellowPageActivity.class, intent).setup().get();
            TextView title = activity.findViewById(R.id.tvShopTitle);
            waitFor(() -> shop[1].equals(title.getText().toString()));
            activity.findViewById(R.id.ivShare).performClick();
            // The share dialog opens asynchronously, so both its type and its showing state are
            // awaited.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog2 && ShadowDialog.getLatestDialog().isShowing());
            Dialog share = ShadowDialog.getLatestDialog();
            assertEquals(shop[1], ((TextView) share.findViewById(R.id.tv_shop_name)).getText().toString());
            // ShareAction.SHARED records each share as an array whose item 1 is the web content.
            // The size before the tap picks out this round's entry even after earlier rounds added
            // some.
            int before = ShareAction.SHARED.size();
            share.findViewById(R.id.tv_wx).performClick();
            waitFor(() -> ShareAction.SHARED.size() == before + 1);
            UMWeb web = (UMWeb) ShareAction.SHARED.get(before)[1];
            assertEquals(shop[1], web.getTitle());
            // The link must end with this round's shop id, e.g. share/shop/51 for the first shop.
            assertTrue(web.toUrl().endsWith("share/shop/" + shop[0]));
        }
    }

    /** The life page: pick sub-categories, list a category's posts, follow a post's poster. */
    @Test
    public void lifeModulePicksCategoriesAndFollowsAPoster() throws Exception {
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        // the mall page's banner links the life page
        UrlRouter.route(AppConfig.SCHEME_PREFIX + "waimai/micropage/detail/2");
        // Routing the micropage link starts MallActivity, whose intent is read from the
        // application's shadow.
        Intent opened = shadowOf((android.app.Application) context()).getNextStartedActivity();
        MallActivity activity = Robolectric.buildActivity(MallActivity.class, opened).setup().get();
        LinearLayout modules = activity.findViewById(R.id.llModule);
        // This page has a single module, the life module, holding both lists used below.
        waitFor(() -> modules.getChildCount() == 1);
        layout(activity.getWindow().getDecorView());
        RecyclerView cates = modules.getChildAt(0).findViewById(R.id.rvCateList);
        RecyclerView posts = modules.getChildAt(0).findViewById(R.id.rvList);
        // The category adapter and all three posts must arrive before the category row is laid out
        // and tapped.
        waitFor(() -> cates.getAdapter() != null && count(posts) == 3);
        layout(cates);
        // "+" opens the picker: 二手 shows its children first
        cates.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HpCateSelectDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView tops = picker.findViewById(R.id.rvCategory);
        RecyclerView children = picker.findViewById(R.id.rvSubCategory);
        layout(tops);
        layout(children);
        // Under the first top category its first child is ticked. Top index 2 then switches the
        // child list, whose first entry must be 吐槽 and is ticked too.
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        tops.findViewHolderForAdapterPosition(2).itemView.performClick();
        layout(children);
        assertEquals("吐槽", ((TextView) children.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirming closes the picker and writes the ticked children into the category row.
        picker.findViewById(R.id.btConfirm).performClick();
        layout(cates);
        // Position 0 now shows 自行车, the child ticked under the first top category. Tapping it
        // narrows the posts to one.
        assertEquals("自行车", ((TextView) cates.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        cates.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> count(posts) == 1);
        layout(cates);
        cates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 lists a single post whose cate_title is 吐槽, read from the adapter's data
        // rather than the view.
        waitFor(() -> count(posts) == 1 && "吐槽".equals(((LifeInfoAdapter) posts.getAdapter()).getData().get(0).cate_title));
        layout(posts);
        TextView follow = posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        // the poster (小红) is followed on the server, not another post collected
        JsonObject post = post("life/life/items", "{\"cate_id\":\"31\"}").getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("1", post.get("is_follow").getAsString());
        assertEquals("0", post.get("is_collect").getAsString());
    }

    /** The screen the app started last. */
    private static String opened() {
        // Consumes the application's next started intent, so each call reads one start; with none
        // pending, the call fails on null.
        return shadowOf((android.app.Application) context()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String firstTitle(RecyclerView list) {
        // Laid out first so position 0 has a holder whose title can be read.
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** The mall page's goods module sorts by price from its sort bar; a goods opens its deal's detail. */
    @Test
    public void sortingChangesTheGoodsList() throws Exception {
        Intent intent = new Intent(context(), MallActivity.class).putExtra("pageId", "1");
        MallActivity activity = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
        LinearLayout modules = activity.findViewById(R.id.llModule);
        waitFor(() -> modules.getChildCount() == 6);
        layout(activity.getWindow().getDecorView());
        // Module 5 is the goods module; its list holds 5 goods from the server.
        View goodsModule = modules.getChildAt(5);
        RecyclerView goods = goodsModule.findViewById(R.id.rvList);
        waitFor(() -> count(goods) == 5);
        assertEquals("蓝牙耳机", firstTitle(goods));
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PintuanGoodsDetailsActivity.class.getName(), opened());
        goodsModule.findViewById(R.id.llCategory).performClick();
        RecyclerView sorts = activity.findViewById(R.id.rv_sort);
        layout(sorts);
        // 综合评分, 新品优先, 价格从低到高
        sorts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_root_item).performClick();
        // Price from low to high puts 收纳盒 first, and tapping it opens the flash-sale detail.
        waitFor(() -> count(goods) == 5 && "收纳盒".equals(firstTitle(goods)));
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(QiangGouGoodsDetailActivity.class.getName(), opened());
        // 销量: the most sold first, so 蓝牙耳机 (30 sold) follows 收纳盒 (40)
        goodsModule.findViewById(R.id.llSales).performClick();
        waitFor(() -> {
            layout(goods);
            // The holder at position 1 can be missing until the list is laid out again, so null
            // counts as not yet.
            RecyclerView.ViewHolder second = goods.findViewHolderForAdapterPosition(1);
            return second != null && "蓝牙耳机".equals(((TextView) second.itemView.findViewById(R.id.tvTitle)).getText().toString());
        });
        assertEquals("收纳盒", firstTitle(goods));
    }

    /** All categories: the first category's goods show, and tapping another category lists its goods. */
    @Test
    public void categoryListsItsGoods() throws Exception {
        // A null category in the intent opens the first category, whose 2 goods are awaited.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, IndexActivity.newIntent(context(), null)).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rvProducts);
        RecyclerView cates = activity.findViewById(R.id.rvCategory);
        // 数码 holds 耳机: the headphones and the power bank
        waitFor(() -> count(goods) == 2);
        layout(cates);
        // Position 1 is the next category; the list reloads with its goods.
        cates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // 百货: cup, box and the cleaning voucher
        waitFor(() -> count(goods) == 3);
    }

    /** Search refuses an empty word and finds the goods whose titles hold the word. */
    @Test
    public void searchFindsGoodsByTitle() throws Exception {
        MallSearchActivity activity = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.etSearch);
        RecyclerView results = activity.findViewById(R.id.rvProducts);
        // An empty word is refused with a toast and the results stay empty.
        box.setText("");
        activity.findViewById(R.id.tvSearch).performClick();
        assertEquals("搜索词不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(results));

        // results come by shop, each with its goods whose titles hold the word
        box.setText("保");
        activity.findViewById(R.id.tvSearch).performClick();
        // Results group goods by shop; one shop holds every match for this word.
        waitFor(() -> count(results) == 1);
        layout(results);
        View shop = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("生活百货", ((TextView) shop.findViewById(R.id.tvTitle)).getText().toString());
        LinearLayout goods = shop.findViewById(R.id.llGoods);
        // Both of that shop's goods whose titles hold the word are shown, 保温杯 first.
        assertEquals(2, goods.getChildCount());
        assertEquals("保温杯", ((TextView) goods.getChildAt(0).findViewById(R.id.tvDesc)).getText().toString());
    }

    /** A shop's home shows its name and one tab a category, whose page lists the shop's goods there. */
    @Test
    public void shopHomeListsItsGoods() throws Exception {
        Intent intent = new Intent(context(), MallShopHomeActivity.class).putExtra("shopId", "52");
        MallShopHomeActivity activity = Robolectric.buildActivity(MallShopHomeActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // One tab means the shop's goods fall in one category.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals("生活百货", ((TextView) activity.findViewById(R.id.tvShopLabel)).getText().toString());
        layout(activity.getWindow().getDecorView());
        // rvShopItems belongs to the pager's page, so it is looked up again on each poll until it
        // exists and holds 3 goods.
        waitFor(() -> {
            RecyclerView items = activity.findViewById(R.id.rvShopItems);
            return items != null && count(items) == 3;
        });
    }

    /** A member takes a shop coupon: the first tap takes it, a second tap is refused by the server. */
    @Test
    public void shopCouponTakenOnce() throws Exception {
        // member 1 signs in on the server (the login screen is another job) and the app keeps the token
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        Intent intent = new Intent(context(), ShopCouponsActivity.class).putExtra("shopId", "51");
        ShopCouponsActivity activity = Robolectric.buildActivity(ShopCouponsActivity.class, intent).setup().get();
        RecyclerView coupons = activity.findViewById(R.id.rvShopCoupons);
        // Shop 51 has one coupon.
        waitFor(() -> count(coupons) == 1);
        layout(coupons);
        View coupon = coupons.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("满100减10", ((TextView) coupon.findViewById(R.id.tvTitle)).getText().toString());
        coupon.performClick();
        // The first tap must show exactly one toast. The second tap gets half a second and an
        // idle, and the toast count must still be 1.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        coupon.performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // The server marks the coupon as taken with is_get "1".
        assertEquals("1", post("mall/coupon/items", "{\"shop_id\":\"51\"}").getAsJsonObject("data")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("is_get").getAsString());
    }

    /** A signed-in member collects a shop from its yellow page; the server records it. */
    @Test
    public void collectingAShopIsRecorded() throws Exception {
        AppConfig.token = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        Intent intent = new Intent(context(), YellowPageActivity.class).putExtra("shopId", "52");
        YellowPageActivity activity = Robolectric.buildActivity(YellowPageActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvShopTitle);
        waitFor(() -> "生活百货".equals(title.getText().toString()));
        // The collect tap is confirmed by its toast; the server must then report is_collect "1"
        // for the shop.
        activity.findViewById(R.id.ivCollect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", post("mall/shop/yellow", "{\"shop_id\":\"52\"}").getAsJsonObject("data")
                .getAsJsonObject("shop").get("is_collect").getAsString());
    }
}

/*
 * Robolectric tests cover the live-stream screens, UrlRouter's routing of app links, WebActivity's
 * JS bridge and file chooser, and ShareDialog, all run against the server StandIn starts once for
 * the class. base, the root it returns, serves the sign-in request and the page and picture links.
 * signIn posts to the server directly and puts the token in AppConfig.token, where the app reads
 * it; tests that need a signed-out state set it to null themselves. Here waitFor fails on
 * time-out, and row lays the live list out at a fixed size so its rows exist to be read.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.common.activity.Login2Activity;
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.mall.web.BasicJSInterface;
import com.dorronor.waimai.activity.LiveActivity;
import com.dorronor.waimai.activity.LiveReplayActivity;
import com.dorronor.waimai.activity.MessageActivity;
import com.dorronor.waimai.fragment.LiveAttentionListFragment;
import com.dorronor.waimai.activity.SelectCityActivity;
import com.dorronor.waimai.dialog.ShareDialog;
import com.dorronor.waimai.model.ShareItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import app.cart.data.UrlRouter;
import testsupport.StandIn;

/** Live pages with following a stream; app links routed to native screens, the log-in screen or the web screen; the web bridge; pictures for a page; sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebLiveTest {
    /**
     * Server root, set before any test and joined directly with each path.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StandIn.start();
    }

    /** Signs member 2 in on the server (the login screen is another job) and keeps the token as the app does. */
    private static void signIn() throws Exception {
        // setDoOutput makes HttpURLConnection send a POST; the body is a form whose data field is
        // the URL-encoded credentials JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "client/passport/login").openConnection();
        c.setDoOutput(true);
        String form = "API=client/passport/login&data=" + URLEncoder.encode("{\"mobile\":\"13800000002\",\"passwd\":\"654321\"}", "UTF-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole response at once; a reply without
        // data.token throws here.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JsonObject r = JsonParser.parseString(s.next()).getAsJsonObject();
            AppConfig.token = r.getAsJsonObject("data").get("token").getAsString();
        }
    }

    /**
     * Polls like HomeTest's, up to 100 rounds of a 50 ms sleep and a looper idle, but then
     * asserts, so a time-out fails right at the wait.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The row at position of the live list under root, laid out. */
    private static View row(View root, int position) {
        RecyclerView rv = root.findViewById(R.id.mRvList);
        // A RecyclerView creates row views only when laid out, so each call measures and lays it
        // out at 1080 by 4000; positions that do not fit or do not exist give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private static String title(View root, int position) {
        View row = row(root, position);
        TextView t = row == null ? null : row.findViewById(R.id.tv_liveTitle);
        // A missing row or title gives an empty string instead of throwing, so a wait on a title
        // keeps polling while the list loads.
        return t == null ? "" : t.getText().toString();
    }

    private static String text(View row, int id) {
        // Throws if the row has no view with this id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void liveListShowsStreamsAndFollowingOneShowsInTheFollowedPage() throws Exception {
        // Starts signed out, so the first follow tap is refused.
        AppConfig.token = null;
        FragmentActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        View home = a.getSupportFragmentManager().getFragments().get(0).requireView();
        waitFor(() -> title(home, 0).equals("老王快餐后厨直播"));
        assertTrue("a stream is a row, not the whole list", row(home, 0).getHeight() < 4000 / 2);
        row(home, 0).findViewById(R.id.mTvAttention).performClick();
        // Signed out, the follow tap only brings a toast, and the button keeps its unfollowed
        // label.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text(row(home, 0), R.id.mTvAttention));
        // nothing followed: the followed page says so, with no live tag
        a.findViewById(R.id.mTvTabAttention).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The followed list is found by type, not by its position among the fragments.
        View none = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveAttentionListFragment).findFirst().get().requireView();
        // Its first row is the empty placeholder, whose live tag must be hidden.
        waitFor(() -> title(none, 0).equals("暂无直播") && !row(none, 0).findViewById(R.id.mLiveTagView).isShown());
        a.findViewById(R.id.mTvTabHome).performClick();

        // After sign-in the same tap succeeds and the label changes; after the tv_subscribe tap
        // the first row's title is awaited again.
        signIn();
        row(home, 0).findViewById(R.id.mTvAttention).performClick();
        waitFor(() -> "已关注".equals(text(row(home, 0), R.id.mTvAttention)));
        a.findViewById(R.id.tv_subscribe).performClick();
        waitFor(() -> title(home, 0).equals("老王快餐后厨直播"));

        // the followed page has its own tab, which then shows selected in the app's colour
        TextView homeTab = a.findViewById(R.id.mTvTabHome), followedTab = a.findViewById(R.id.mTvTabAttention);
        // Selection is checked through text colour: the selected tab uses main_color and the other
        // does not.
        int selected = a.getColor(R.color.main_color);
        assertTrue(homeTab.getCurrentTextColor() == selected && followedTab.getCurrentTextColor() != selected);
        followedTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(followedTab.getCurrentTextColor() == selected && homeTab.getCurrentTextColor() != selected);
        // Switching tabs shows the followed fragment, hides the home list, and the followed list
        // then holds the stream.
        LiveAttentionListFragment followed = (LiveAttentionListFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveAttentionListFragment).findFirst().get();
        assertTrue(followed.isVisible());
        assertTrue(!home.isShown());
        waitFor(() -> title(followed.requireView(), 0).equals("老王快餐后厨直播"));
        homeTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isShown() && !followed.isVisible() && homeTab.getCurrentTextColor() == selected);

        // the shop's live page counts its followers
        row(home, 0).findViewById(R.id.mTvShopName).performClick();
        // The shop-name tap started LiveReplayActivity; its intent is reused to build that screen
        // as the system would.
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveReplayActivity.class.getName(), shop.getComponent().getClassName());
        Activity replay = Robolectric.buildActivity(LiveReplayActivity.class, shop).setup().get();
        RecyclerView list = replay.findViewById(R.id.mRvReplayList);
        // The list is laid out each round, as the header row with the follower count exists only
        // then; one follower is expected after the single follow above.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            TextView count = list.findViewById(R.id.mShopSubDesc);
            return count != null && "1人已关注".equals(count.getText().toString());
        });

        // another shop's live page opened over it leaves this page on its own shop
        Robolectric.buildActivity(LiveReplayActivity.class, new Intent(shop).putExtra("shop_id", "3")).setup();
        // After a second page is built for shop 3, this page's name is cleared so the wait ends
        // only when the refresh refills it, and it must still be this page's shop.
        TextView name = list.findViewById(R.id.mShopName);
        name.setText("");
        ((SmartRefreshLayout) replay.findViewById(R.id.srlMain)).autoRefresh();
        waitFor(() -> name.length() > 0);
        assertEquals("老王快餐", name.getText().toString());
    }

    @Test
    public void linksThatNeedTheLogInScreenOpenIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppConfig.token = null;
        // Signed out, each route must open Login2Activity; the route is the failure message, so a
        // failing one is named.
        for (String route : new String[]{"passport/login", "waimai/ucenter/msg/index", "waimai/ucenter/order/detail-1"}) {
            UrlRouter.route(AppConfig.SCHEME_PREFIX + route);
            assertEquals(route, Login2Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // Signed in, the message route opens MessageActivity instead.
        signIn();
        UrlRouter.route(AppConfig.SCHEME_PREFIX + "waimai/ucenter/msg/index");
        assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The web screen on a page of the server, as an app link opens it. */
    private static WebActivity openPage() {
        Application app = ApplicationProvider.getApplicationContext();
        // This route has no native screen, so the router starts WebActivity, which is then built
        // from that intent.
        UrlRouter.route(AppConfig.SCHEME_PREFIX + "help/about.html");
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static BasicJSInterface bridge(Activity screen) {
        // The bridge is the object registered on wvWeb under the name JHAPP, read back from the
        // WebView's shadow.
        return (BasicJSInterface) shadowOf((android.webkit.WebView) screen.findViewById(R.id.wvWeb)).getJavascriptInterface("JHAPP");
    }

    @Test
    public void aPageSetsItsTitleAndShowsItsPicturesLarge() {
        WebActivity screen = openPage();
        // Setting two titles in turn checks that a later call replaces the earlier one.
        for (String title : new String[]{"我的订单", "订单详情"}) {
            bridge(screen).appNativeMethod("{\"function_name\":\"appNativeSetTitle\",\"params\":\"" + title + "\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(title, ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        }
        // Previewing two picture links adds a pager as the decor view's last child, one page per
        // link.
        bridge(screen).appNativeMethod("{\"function_name\":\"appNativePreviewImages\",\"params\":[\"" + base + "img/a.png\",\"" + base + "img/b.png\"]}");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        View viewer = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(viewer instanceof ViewPager && viewer.isShown());
        assertEquals(2, ((ViewPager) viewer).getAdapter().getCount());
    }

    @Test
    public void picturesPickedForAPageReachIt() throws Exception {
        WebActivity screen = openPage();
        android.webkit.WebView view = screen.findViewById(R.id.wvWeb);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // Collects each Uri array the chooser callback gets; the last entry belongs to the current
        // round.
        List<Uri[]> handed = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // Round n picks n pictures; colors[n - 1 + i] gives red in round 1, then green and blue in
        // round 2.
        for (int n = 1; n <= 2; n++) {
            ClipData picked = null;
            for (int i = 0; i < n; i++) {
                File f = new File(screen.getCacheDir(), "photo" + n + i + ".png");
                Bitmap b = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
                b.eraseColor(colors[n - 1 + i]);
                try (OutputStream o = new FileOutputStream(f)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
                ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
                // The first picture creates the ClipData and later ones are added to it, as a
                // picker returning several items does.
                if (picked == null) picked = new ClipData("photos", new String[]{"image/png"}, item);
                else picked.addItem(item);
            }
            // Returning true means the screen takes over the choice and starts a picker for a
            // result.
            assertTrue(chrome.onShowFileChooser(view, (ValueCallback<Uri[]>) handed::add, null));
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            Intent result = new Intent();
            result.setClipData(picked);
            // Hands the picked items back as the picker's OK result.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
            shadowOf(Looper.getMainLooper()).idle();

            Uri[] uris = handed.get(handed.size() - 1);
            assertEquals(n, uris.length);
            for (int i = 0; i < n; i++) {
                // Each Uri given to the page must be the app's FileProvider link, not the file Uri
                // that was picked.
                assertEquals("com.shahuniao.waimai.fileprovider", uris[i].getAuthority());
                try (InputStream in = screen.getContentResolver().openInputStream(uris[i])) {
                    // The centre pixel of each 30 by 30 picture must match its colour's red and
                    // blue within 24; green is not compared.
                    int got = BitmapFactory.decodeStream(in).getPixel(15, 15);
                    assertEquals(Color.red(colors[n - 1 + i]), Color.red(got), 24);
                    assertEquals(Color.blue(colors[n - 1 + i]), Color.blue(got), 24);
                }
            }
        }
    }

    @Test
    public void knownAppLinkOpensItsScreenAndUnknownOpensTheWebScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        UrlRouter.route(AppConfig.SCHEME_PREFIX + "life/live/pages/index/index");
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());

        String page = AppConfig.SCHEME_PREFIX + "help/about.html";
        // A route with no native screen opens WebActivity carrying the whole link as EXTRA_URL.
        UrlRouter.route(page);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra(WebActivity.EXTRA_URL));

        // the page asks the JS bridge for a native goods detail
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView view = screen.findViewById(R.id.wvWeb);
        BasicJSInterface bridge = (BasicJSInterface) shadowOf(view).getJavascriptInterface("JHAPP");
        // A bridge call naming a product must start QiangGouGoodsDetailActivity.
        bridge.appNativeMethod("{\"function_name\":\"appNativePushToProductDetail\",\"params\":{\"product_id\":\"1\",\"true_type\":\"1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QiangGouGoodsDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedItemReachesTheShareServiceWithItsTitleAndLink() {
        Activity a = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ShareItem item = new ShareItem();
        item.setTitle("老王快餐");
        item.setUrl(base + "shop/1");
        ShareDialog dialog = new ShareDialog(a);
        dialog.setShareItem(item);
        dialog.show();
        // Cancel must close the dialog; it is then shown again for the share.
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertTrue("cancel closes the dialog", !dialog.isShowing());
        dialog.show();
        RecyclerView rv = dialog.findViewById(R.id.rl_share);
        // An AT_MOST height lets the list take its content height, and layout creates the first
        // share item's view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 2000);
        // Counting SHARED first lets the test read only the entry this tap adds, whose second
        // element holds the UMWeb.
        int before = ShareAction.SHARED.size();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, ShareAction.SHARED.size());
        UMWeb web = (UMWeb) ShareAction.SHARED.get(before)[1];
        assertEquals("老王快餐", web.getTitle());
        assertEquals(base + "shop/1", web.toUrl());
        assertEquals("分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}

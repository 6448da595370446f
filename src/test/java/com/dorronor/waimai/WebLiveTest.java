package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.mall.activity.QiangGouGoodsDetailActivity;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.mall.web.BasicJSInterface;
import com.dorronor.waimai.activity.LiveActivity;
import com.dorronor.waimai.activity.SelectCityActivity;
import com.dorronor.waimai.dialog.ShareDialog;
import com.dorronor.waimai.model.ShareItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import app.cart.data.UrlRouter;
import testsupport.StandIn;

/** Live list with following a stream; app links routed to native screens or the web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebLiveTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StandIn.start();
    }

    /** Signs member 2 in on the server (the login screen is another job) and keeps the token as the app does. */
    private static void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "client/passport/login").openConnection();
        c.setDoOutput(true);
        String form = "API=client/passport/login&data=" + URLEncoder.encode("{\"mobile\":\"13800000002\",\"passwd\":\"654321\"}", "UTF-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JsonObject r = JsonParser.parseString(s.next()).getAsJsonObject();
            AppConfig.token = r.getAsJsonObject("data").get("token").getAsString();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.mRvList);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private static String title(Activity a, int position) {
        View row = row(a, position);
        TextView t = row == null ? null : row.findViewById(R.id.tv_liveTitle);
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void liveListShowsStreamsAndFollowingOneShowsInTheFollowedList() throws Exception {
        signIn();
        Activity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        waitFor(() -> title(a, 0).equals("老王快餐后厨直播"));
        TextView follow = row(a, 0).findViewById(R.id.mTvAttention);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        waitFor(() -> "已关注".equals(((TextView) row(a, 0).findViewById(R.id.mTvAttention)).getText().toString()));
        a.findViewById(R.id.tv_subscribe).performClick();
        waitFor(() -> title(a, 0).equals("老王快餐后厨直播"));
    }

    @Test
    public void knownAppLinkOpensItsScreenAndUnknownOpensTheWebScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        UrlRouter.route(AppConfig.SCHEME_PREFIX + "life/live/pages/index/index");
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());

        String page = AppConfig.SCHEME_PREFIX + "help/about.html";
        UrlRouter.route(page);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra(WebActivity.EXTRA_URL));

        // the page asks the JS bridge for a native goods detail
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView view = screen.findViewById(R.id.wvWeb);
        BasicJSInterface bridge = (BasicJSInterface) shadowOf(view).getJavascriptInterface("JHAPP");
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
        RecyclerView rv = dialog.findViewById(R.id.rl_share);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 2000);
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

/*
 * Drives the member's order screens under Robolectric and checks each action twice: on screen, and
 * by reading the order back from the server that StandIn.start brings up once for the class. The
 * tests run in name order and share that server's state, so earlier tests set up later ones. For
 * example, t2 completes order 4, which t8_reviewFromDetail then reviews, and the chat and detail
 * tests on order 6 run before t5 refunds it. The helpers find rows and texts after forcing a
 * layout pass, wait by draining the main looper, and read order or errand state back with
 * StandIn.post.
 */
package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.post;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorronor.common.activity.CommonOrderListActivity;
import com.dorronor.common.activity.RunHelpBuyActivity;
import com.dorronor.common.activity.RunHelpDeloveryActivity;
import com.dorronor.common.activity.RunOrderDetailsActivity;
import com.dorronor.common.dialog.DayTimePickerDialog;
import com.dorronor.waimai.activity.ApplyForRefundActivity;
import com.dorronor.waimai.activity.ConsigneeAddressActivity;
import com.dorronor.waimai.activity.ContainerActivity;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.activity.ComplainActivity;
import com.dorronor.waimai.activity.ContactDialogueActivity;
import com.dorronor.waimai.activity.LookMerchantEvaluationActivity;
import com.dorronor.waimai.activity.MerchantEvaluationActivity;
import com.dorronor.waimai.activity.OrderDetailsActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.OrderDetailsGMSActivity;
import com.dorronor.waimai.activity.PicturePreviewActivity;
import com.dorronor.waimai.activity.SearchOrderActivity;
import com.dorronor.waimai.activity.ToPayNewActivity;
import com.dorronor.waimai.fragment.WaimaiOrderWithTitleFragment;
import com.google.gson.JsonArray;
import com.dorronor.waimai.home.widget.AppBottomBar;
import com.google.gson.JsonObject;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import testsupport.StandIn;

/** Orders of the signed-in member: list, detail and the actions that change an order on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = OrdersTest.Microphone.class)
public class OrdersTest {

    /** The host's microphone: what the recorder records is a few bytes, in its file once it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Runs the usual shadow stop, then writes the bytes "voice" to the output path the app
         * set, so an upload of the recording has content. t0b compares the served file against
         * these bytes. stop cannot declare IOException, so the exception is rethrown unchecked.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), "voice".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * The server is started once, so every test reads and changes the same seeded orders, and the
     * fixed name order depends on that.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Signs member 1 in on the server (the login screen is another job) and keeps the token as the app does. */
    private static void signIn() throws Exception {
        JsonObject r = post("client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}");
        AppConfig.token = r.getAsJsonObject("data").get("token").getAsString();
    }

    private static String status(String orderId) throws Exception {
        // Reads the label the server gives an order, such as 已取消 after a cancel, to confirm that a
        // screen action reached the server.
        return post("client/waimai/order/detail", "{\"order_id\":\"" + orderId + "\"}").getAsJsonObject("data").get("order_status_label").getAsString();
    }

    /**
     * Polls for up to 100 rounds of a 50 ms sleep and a main-looper drain, about five seconds, and
     * fails with "timed out" if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean shows(View root, String text) {
        // Reports whether some matching text is visible. A hidden match gives false for that
        // branch only and the search goes on among its siblings, so one shown copy is enough.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.isShown();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static View find(View root, String text) {
        // Returns the first TextView with these words in depth-first order, whether shown or not.
        // Callers that need visibility use shows instead.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The id of a shown text or hint that is its own view's id spelled out ("Tv order num" on tv_order_num), else null. */
    private static String placeholder(View root) {
        // Only shown TextViews that have an id are checked. The id's entry name gets a space
        // before each capital that follows a lower-case letter or digit, and its underscores
        // become spaces. The result is then compared case-insensitively with the text and with the
        // hint. For example, tvOrderNum becomes "tv Order Num".
        if (root instanceof TextView && root.getId() != View.NO_ID && root.isShown()) {
            String id = root.getResources().getResourceEntryName(root.getId()).replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ');
            TextView t = (TextView) root;
            if (id.equalsIgnoreCase(t.getText().toString()) || t.getHint() != null && id.equalsIgnoreCase(t.getHint().toString())) return id;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String found = placeholder(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void confirmTip() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Clicks the confirm button of the most recently shown dialog, which is the tip that the
        // previous tap opened.
        d.findViewById(R.id.tv_tip_confirm).performClick();
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, String shop) {
        // The list is laid out first so its rows are bound. Only rows that fit in the 5000-pixel
        // height are searched, and null means no laid-out row contains the text.
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (find(v, shop) != null) return rv.getChildViewHolder(v);
        }
        return null;
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
    }

    /** The last message of the chat (the list ends with its footer). */
    private static View newest(RecyclerView rv) {
        layOut(rv);
        // The footer takes the last adapter position, so the newest message sits at count minus 2:
        // with 5 items, that is position 3. If that row is not laid out, the whole list is
        // returned, and the caller's findViewById then searches all of it.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 2);
        return h == null ? rv : h.itemView;
    }

    private static String fetch(String url) throws Exception {
        // The \A delimiter makes next() return the whole body, so the tests compare exactly what
        // the server serves for an uploaded file.
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** The chat of order 6 (its rider has taken it), opened from the order's detail. */
    private static ContactDialogueActivity openChat() throws Exception {
        // Order 6 is opened straight from its id. The wait covers the detail loading, since the
        // 在线联系 button does not exist until then.
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, "6")).setup().get();
        waitFor(() -> find(detail.findViewById(R.id.ll_btn_container), "在线联系") != null);
        find(detail.findViewById(R.id.ll_btn_container), "在线联系").performClick();
        return Robolectric.buildActivity(ContactDialogueActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void t0a_chatPagesInAndSendsTextAndQuickTexts() throws Exception {
        signIn();
        ContactDialogueActivity chat = openChat();
        RecyclerView rv = chat.findViewById(R.id.rv_msg);
        waitFor(() -> row(rv, "好的，到了打电话") != null);
        // Before a refresh only the latest page is loaded, so the oldest message must still be
        // absent.
        assertTrue("the first message is on the older page", row(rv, "订单已支付，商家已接单") == null);
        ((com.github.jdsjlzx.recyclerview.LRecyclerView) rv).forceToRefresh();
        // After forceToRefresh pulls in the older page, the first message must appear.
        waitFor(() -> row(rv, "订单已支付，商家已接单") != null);

        EditText input = chat.findViewById(R.id.et_input);
        input.setText("我在楼下");
        // Sending goes through the keyboard's send action on the input field, not through a
        // button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> row(rv, "我在楼下") != null);
        RecyclerView quick = chat.findViewById(R.id.rv_quick);
        row(quick, "到了请给我打电话").itemView.performClick();
        waitFor(() -> row(rv, "到了请给我打电话") != null);
        // The server keeps messages in send order, so the typed text is second to last and the
        // quick text is last.
        JsonArray items = post("client/waimai/dialogue/items", "{\"order_id\":\"6\"}").getAsJsonObject("data").getAsJsonArray("items");
        assertEquals("我在楼下", items.get(items.size() - 2).getAsJsonObject().getAsJsonObject("content").get("content").getAsString());
        assertEquals("到了请给我打电话", items.get(items.size() - 1).getAsJsonObject().getAsJsonObject("content").get("content").getAsString());

        // the member's own quick text is kept and offered from then on
        row(quick, "添加常用语").itemView.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_content)).setText("放门口就行");
        add.findViewById(R.id.tip_positive).performClick();
        waitFor(() -> row(quick, "放门口就行") != null);
        // The new quick text is also checked in the server's list, so it outlives this screen.
        assertTrue(post("client/waimai/quicktext/items", "{}").toString().contains("放门口就行"));
    }

    @Test
    public void t0b_chatSendsPhotoThatOpensAndVoiceThatPlays() throws Exception {
        signIn();
        ContactDialogueActivity chat = openChat();
        RecyclerView rv = chat.findViewById(R.id.rv_msg);
        waitFor(() -> row(rv, "好的，到了打电话") != null);
        // The add-photo button opens a choice, and the album entry starts a picker for a result.
        // Robolectric records that request instead of showing a picker.
        chat.findViewById(R.id.iv_addPhoto).performClick();
        chat.findViewById(R.id.ll_album).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        // The chosen photo is a cache file holding the bytes "photo", so the uploaded copy can be
        // compared with it later.
        Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        // Returning the file's Uri as the picker's result makes the chat send it, and the newest
        // row then shows the photo.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> newest(rv).findViewById(R.id.iv_send_photo).isShown());
        newest(rv).findViewById(R.id.iv_send_photo).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), viewer.getComponent().getClassName());
        // The preview receives the uploaded image's URL. Fetching it gives back "photo", which
        // shows the bytes made the round trip.
        assertEquals("photo", fetch(viewer.getStringArrayListExtra(PicturePreviewActivity.EXTRA_IMAGE_LIST).get(0)));

        // The grant comes before the speak button is pressed, because recording needs
        // RECORD_AUDIO.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.iv_recording).performClick();
        View speak = chat.findViewById(R.id.btn_speak);
        // A press and a release on the speak button record one clip. On release, the Microphone
        // shadow fills the clip's file.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> newest(rv).findViewById(R.id.ll_send_sound).isShown());
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener collects every MediaPlayer the app makes. The media info gives any
        // source a 1000 ms duration and no preparation delay, so playback can start under
        // Robolectric.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        newest(rv).findViewById(R.id.ll_send_sound).performClick();
        waitFor(() -> !players.isEmpty() && players.get(0).isPlaying());
        JsonArray items = post("client/waimai/dialogue/items", "{\"order_id\":\"6\"}").getAsJsonObject("data").getAsJsonArray("items");
        JsonObject voice = items.get(items.size() - 1).getAsJsonObject().getAsJsonObject("content");
        assertEquals("3", voice.get("msg_type").getAsString());
        // The newest item's content URL serves the bytes that the Microphone shadow wrote, so the
        // voice clip was uploaded and stored.
        assertEquals("voice", fetch(voice.get("content").getAsString()));
    }

    @Test
    public void t0c_googleMapsDetailOffersTheSameActions() throws Exception {
        signIn();
        // The default URL is saved so the finally block can restore it. Both URLs are static
        // fields that every later test shares.
        String defaultUrl = AppConfig.BASE_URL_DEFAULT;
        // the Google-maps build: its server is the one in use
        AppConfig.BASE_URL_GMS = AppConfig.baseUrl;
        AppConfig.BASE_URL_DEFAULT = "";
        try {
            // A bare AppCompatActivity hosts the order-list fragment, so the list is tested
            // without the main screen around it.
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WaimaiOrderWithTitleFragment()).commitNow();
            RecyclerView rv = host.findViewById(R.id.content_view);
            // Rows are found by their item lines. 牛肉拉面x1 turns out to be the order with no rider
            // yet, and 鸡腿饭(标准)x1 the one a rider has taken.
            waitFor(() -> row(rv, "鸡腿饭(标准)x1") != null && row(rv, "牛肉拉面x1") != null);
            find(row(rv, "牛肉拉面x1").itemView, "查看详情").performClick();
            OrderDetailsGMSActivity noRider = Robolectric.buildActivity(OrderDetailsGMSActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            waitFor(() -> "商家已接单".contentEquals(((TextView) noRider.findViewById(R.id.tv_order_status)).getText()));
            // Without a rider, 确认送达 is still offered, but the staff block stays hidden.
            assertTrue(shows(noRider.findViewById(R.id.multiplestatusview), "确认送达"));
            assertTrue(!noRider.findViewById(R.id.rl_staff_info).isShown());

            find(row(rv, "鸡腿饭(标准)x1").itemView, "查看详情").performClick();
            OrderDetailsGMSActivity a = Robolectric.buildActivity(OrderDetailsGMSActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            View page = a.findViewById(R.id.multiplestatusview);
            waitFor(() -> "骑手已接单".contentEquals(((TextView) a.findViewById(R.id.tv_order_status)).getText()));
            assertTrue(shows(page, "配送人员：张师傅 13700000001"));
            // All six actions must be visible at the same time on the order a rider has taken.
            for (String action : new String[]{"取消订单", "催单", "确认送达", "申请退款", "申请客服介入", "在线联系"}) assertTrue(action, shows(page, action));
            find(page, "申请客服介入").performClick();
            confirmTip();
            // The wait needs both the success toast and the button gone, which shows the page
            // refreshed after the request.
            waitFor(() -> "申请成功耐心等待！".equals(ShadowToast.getTextOfLatestToast()) && !shows(page, "申请客服介入"));
            // kefu reads 1 on the server once the request has been accepted.
            assertEquals("1", post("client/waimai/order/detail", "{\"order_id\":\"6\"}").getAsJsonObject("data").get("kefu").getAsString());
            find(page, "在线联系").performClick();
            assertEquals(ContactDialogueActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppConfig.BASE_URL_DEFAULT = defaultUrl;
            AppConfig.BASE_URL_GMS = null;
        }
    }

    @Test
    public void t1_ordersTabListsOrdersAndCancelsUnpaidOne() throws Exception {
        signIn();
        // commitNow attaches the fragment synchronously, so its view is ready for findViewById on
        // the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WaimaiOrderWithTitleFragment()).commitNow();
        RecyclerView rv = host.findViewById(R.id.content_view);
        waitFor(() -> row(rv, "鲜果茶饮") != null && row(rv, "兰州拉面") != null);
        assertTrue(shows(row(rv, "鲜果茶饮").itemView, "待付款"));
        assertTrue(shows(row(rv, "兰州拉面").itemView, "商家已接单"));

        // Order 5 is the unpaid one. Cancelling it goes through a confirm tip.
        find(row(rv, "鲜果茶饮").itemView, "取消订单").performClick();
        confirmTip();
        // The row must still be there after the cancel, now showing 已取消, and the server's label
        // must agree with it.
        waitFor(() -> row(rv, "鲜果茶饮") != null && find(row(rv, "鲜果茶饮").itemView, "已取消") != null);
        assertEquals("已取消", status("5"));

        // a cancelled order is deleted from the list, the server refuses to delete one in progress
        row(rv, "鲜果茶饮").itemView.findViewById(R.id.tv_del).performClick();
        // the list reloads: wait for its other rows to be back, not only for this one to go
        waitFor(() -> row(rv, "鲜果茶饮") == null && row(rv, "兰州拉面") != null);
        row(rv, "兰州拉面").itemView.findViewById(R.id.tv_del).performClick();
        waitFor(() -> "进行中的订单不能删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void t2_detailRemindsThenConfirmsReceipt() throws Exception {
        signIn();
        // Order 4 is opened by id, and its status starts at 商家已接单.
        Intent i = new Intent().putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, "4");
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, i).setup().get();
        TextView status = a.findViewById(R.id.tv_order_status);
        waitFor(() -> "商家已接单".contentEquals(status.getText()));
        assertEquals("4", ((TextView) a.findViewById(R.id.tv_order_num)).getText().toString());
        // No shown view may still carry its own id as text or hint, which means every field was
        // filled with real data.
        assertEquals(null, placeholder(a.getWindow().getDecorView()));
        // the shop's name opens that shop's page
        a.findViewById(R.id.ll_shop_name).performClick();
        // The shop id travels in ShopActivity.EXTRA_SHOP_ID, and order 4 belongs to shop 2.
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra(ShopActivity.EXTRA_SHOP_ID));
        View buttons = a.findViewById(R.id.ll_btn_container);

        find(buttons, "催单").performClick();
        waitFor(() -> "催单成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second reminder straight after the first is refused by the server as too frequent.
        find(buttons, "催单").performClick();
        waitFor(() -> "催单太频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        find(buttons, "确认送达").performClick();
        confirmTip();
        // Once delivery is confirmed, the status becomes 已完成 and 去评论 appears. t8_reviewFromDetail
        // relies on this completed order.
        waitFor(() -> "已完成".contentEquals(status.getText()));
        assertEquals("已完成", status("4"));
        assertTrue(find(a.findViewById(R.id.ll_btn_container), "去评论") != null);
    }

    @Test
    public void t3_reviewIsPublishedAndShown() throws Exception {
        signIn();
        // The model is filled in by hand for order 1, so the review screen can be built without
        // going through the order detail.
        MerchantEvaluationActivity.EvaluationModel m = new MerchantEvaluationActivity.EvaluationModel();
        m.orderId = "1";
        m.shopTitle = "老王快餐";
        m.peiType = "0";
        Activity a = Robolectric.buildActivity(MerchantEvaluationActivity.class, new Intent().putExtra("model", m)).setup().get();
        ((RatingBar) a.findViewById(R.id.rb_eva_shop)).setRating(4);
        ((EditText) a.findViewById(R.id.et_eva_shop)).setText("味道不错");
        a.findViewById(R.id.tv_eva_publish).performClick();
        // The screen finishing signals that the publish call has returned.
        waitFor(a::isFinishing);
        // Publishing stores a comment_id on order 1, and that id opens the read-only review.
        String commentId = post("client/waimai/order/detail", "{\"order_id\":\"1\"}").getAsJsonObject("data").get("comment_id").getAsString();

        Activity look = Robolectric.buildActivity(LookMerchantEvaluationActivity.class,
                new Intent().putExtra("comment_id", commentId).putExtra("peitype", "0")).setup().get();
        TextView content = look.findViewById(R.id.tv_eva_content);
        waitFor(() -> "味道不错".contentEquals(content.getText()));
        // The rating of 4 set before publishing comes back, within a tolerance of 0.01.
        assertEquals(4f, ((RatingBar) look.findViewById(R.id.rb_eva_shop)).getRating(), 0.01);
    }

    @Test
    public void t4_complaintIsFiledOnce() throws Exception {
        signIn();
        // The extras name order 1 and its shop. The same intent is reused for the second attempt.
        Intent i = new Intent().putExtra("orderid", "1").putExtra("phone", "13900000001").putExtra("shopid", "1");
        Activity a = Robolectric.buildActivity(ComplainActivity.class, i).setup().get();
        // the box starts empty: sending it as it is asks for the complaint
        a.findViewById(R.id.submit_bt).performClick();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, placeholder(a.getWindow().getDecorView()));
        ((EditText) a.findViewById(R.id.content)).setText("送餐太慢");
        a.findViewById(R.id.submit_bt).performClick();
        waitFor(a::isFinishing);
        // A second screen for the same order gets the server's 已投诉 toast, so an order accepts only
        // one complaint.
        Activity again = Robolectric.buildActivity(ComplainActivity.class, i).setup().get();
        ((EditText) again.findViewById(R.id.content)).setText("再投诉");
        again.findViewById(R.id.submit_bt).performClick();
        waitFor(() -> "已投诉".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void t5_refundRequestFromDetail() throws Exception {
        signIn();
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, "6")).setup().get();
        TextView status = a.findViewById(R.id.tv_order_status);
        waitFor(() -> "骑手已接单".contentEquals(status.getText()));
        // The refund screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult and its answer must be passed back to the detail by
        // hand.
        find(a.findViewById(R.id.ll_btn_container), "申请退款").performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity refund = Robolectric.buildActivity(ApplyForRefundActivity.class, started).setup().get();
        refund.findViewById(R.id.btSubmit).performClick();
        // An empty reason stops at a toast and leaves the screen open.
        assertEquals("请输入申请理由", ShadowToast.getTextOfLatestToast());
        assertTrue(!refund.isFinishing());
        ((EditText) refund.findViewById(R.id.etReason)).setText("不想要了");
        refund.findViewById(R.id.btSubmit).performClick();
        assertTrue(refund.isFinishing());
        // Feeding the refund screen's result code and intent back to the detail does what a real
        // return would do. The detail then reloads and shows 已退款.
        shadowOf(a).receiveResult(started, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        waitFor(() -> "已退款".contentEquals(status.getText()));
        assertEquals("已退款", status("6"));
    }

    @Test
    public void t6_searchFindsOrdersByShopName() throws Exception {
        signIn();
        // The keyword arrives as an extra, so the search runs as the screen opens.
        Activity a = Robolectric.buildActivity(SearchOrderActivity.class, new Intent().putExtra("keyword", "兰州")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_shop);
        waitFor(() -> row(rv, "兰州拉面") != null);
        // An order from another shop must not match the keyword.
        assertTrue(row(rv, "老王快餐") == null);
    }

    /**
     * Wraps the checked exception so that errand can be called inside BooleanSupplier lambdas. A
     * failed request ends the wait with an IllegalStateException.
     */
    private static String errand(String orderId, String key) {
        try {
            return post("client/paotui/order/detail", "{\"order_id\":\"" + orderId + "\"}").getAsJsonObject("data").get(key).getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void t7_lastTabListsEveryKindAndRemindsAndConfirmsErrands() throws Exception {
        signIn();
        // As in the mine tab tests, the test starts at the launcher, drains the looper, and then
        // builds MainActivity from the intent the launcher recorded.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppBottomBar bar = main.findViewById(R.id.appbar_bottom);
        // There must be exactly five tabs. The fifth, at index 4, starts ContainerActivity instead
        // of switching fragments.
        waitFor(() -> bar.getChildCount() == 5);
        bar.getChildAt(4).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView rv = Robolectric.buildActivity(ContainerActivity.class, started).setup().get().findViewById(R.id.rvList);
        // All four kinds of order appear together in this one list.
        waitFor(() -> row(rv, "帮我买") != null && row(rv, "帮我送") != null && row(rv, "堂食订单") != null && row(rv, "外卖订单") != null);
        assertTrue(shows(row(rv, "帮我买").itemView, "商家已接单") && shows(row(rv, "帮我送").itemView, "配送中"));

        find(row(rv, "帮我买").itemView, "催单").performClick();
        // Reminding errand 2 moves its cui_time away from "0" on the server.
        waitFor(() -> !"0".equals(errand("2", "cui_time")));
        find(row(rv, "帮我送").itemView, "确认订单").performClick();
        // Confirming errand 7 completes it: the row then offers 再来一单, and the server's label reads
        // 已完成.
        waitFor(() -> row(rv, "帮我送") != null && find(row(rv, "帮我送").itemView, "再来一单") != null);
        assertEquals("已完成", errand("7", "order_status_label"));
    }

    /** The errand list as the order list's errand header opens it. */
    private static ActivityController<CommonOrderListActivity> errands() {
        // The controller is returned instead of the activity, so tests can pause and resume it to
        // reload the list.
        return Robolectric.buildActivity(CommonOrderListActivity.class,
                CommonOrderListActivity.createIntent(RuntimeEnvironment.getApplication(), CommonOrderListActivity.TYPE_RUN)).setup();
    }

    /** Drags the open picker's wheel up by one item, past half an item's spacing, and lets it settle on the next item. */
    private static void dragWheelUpOne() throws InterruptedException {
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.pickerview);
        // The gesture starts at the wheel's middle and moves up by three sixteenths of its height,
        // which is 75 pixels on a 400-pixel wheel, with 10 ms between events.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y - wheel.getHeight() * 3 / 16f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y - wheel.getHeight() * 3 / 16f, 0));
        // Ten rounds of a 50 ms sleep plus a looper drain let the wheel finish settling before the
        // caller reads the choice.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Places the errand of a filled form: the protocol ticked, the order button tapped; answers the new order's id from the pay screen it opens. */
    private static String place(Activity form) throws Exception {
        while (shadowOf(form).getNextStartedActivity() != null) shadowOf(Looper.getMainLooper()).idle();
        // The loop above drains any intents recorded earlier, so the intent read after the tap is
        // the pay screen's. The protocol box is ticked before the order button is tapped.
        form.findViewById(R.id.cb_agree_protocol).performClick();
        form.findViewById(R.id.tv_xiadan).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The pay screen receives the new order's id in ToPayNewActivity.EXTRA_ORDER_ID.
        return shadowOf(form).getNextStartedActivity().getStringExtra(ToPayNewActivity.EXTRA_ORDER_ID);
    }

    @Test
    public void t8_deliveryAgainPicksPickupAndTimeIsPlacedListedAndCancelled() throws Exception {
        signIn();
        ActivityController<CommonOrderListActivity> list = errands();
        RecyclerView rv = list.get().findViewById(R.id.rvList);
        // 再来一单 on the delivery errand opens the delivery form, filled in from that errand.
        waitFor(() -> row(rv, "帮我送") != null && find(row(rv, "帮我送").itemView, "再来一单") != null);
        find(row(rv, "帮我送").itemView, "再来一单").performClick();
        AppCompatActivity form = Robolectric.buildActivity(RunHelpDeloveryActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> "文件一袋".contentEquals(((TextView) form.findViewById(R.id.et_content)).getText()));
        assertEquals("人民路100号3单元501", ((TextView) form.findViewById(R.id.tv_shou_addr)).getText().toString());

        // The address choice starts ConsigneeAddressActivity for a result. Tapping a row sets that
        // screen's result, which is then passed back to the form by hand.
        form.findViewById(R.id.ll_addr_gou).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity addrs = Robolectric.buildActivity(ConsigneeAddressActivity.class, pick).setup().get();
        RecyclerView addrList = addrs.findViewById(R.id.content_view);
        waitFor(() -> row(addrList, "小明-13800000001") != null);
        row(addrList, "小明-13800000001").itemView.performClick();
        shadowOf(form).receiveResult(pick, shadowOf(addrs).getResultCode(), shadowOf(addrs).getResultIntent());
        form.findViewById(R.id.ll_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time picker is a DayTimePickerDialog fragment, found among the form's fragments once
        // the idle has let it attach.
        View picker = form.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DayTimePickerDialog).findFirst().get().getView();
        // Tomorrow is now plus 86400 seconds, formatted as MM-dd, which is how the day column
        // labels it. 09:00 is then picked from the hour column.
        row(picker.findViewById(R.id.rv_left), AppUtils.formatTime(System.currentTimeMillis() / 1000 + 86400, "MM-dd")).itemView.performClick();
        row(picker.findViewById(R.id.rv_right), "09:00").itemView.performClick();

        String id = place(form);
        // The placed errand reads back as a delivery whose from is "song", with the prefilled
        // address. Its pei_time, formatted as MM-dd HH:mm, must equal the time shown on the form.
        assertEquals("song", errand(id, "from"));
        assertEquals("人民路100号3单元501", errand(id, "s_addr"));
        assertEquals(((TextView) form.findViewById(R.id.tv_get_time)).getText().toString(), AppUtils.formatTime(Long.parseLong(errand(id, "pei_time")), "MM-dd HH:mm"));
        // Pausing and resuming the list reloads it, so the new unpaid errand appears with 立即支付.
        list.pause().resume();
        waitFor(() -> row(rv, "立即支付") != null);
        find(row(rv, "立即支付").itemView, "取消订单").performClick();
        confirmTip();
        // On the server, the cancelled errand's order_status reads -1.
        waitFor(() -> "-1".equals(errand(id, "order_status")));
    }

    @Test
    public void t9_purchaseDetailBuysAgainNearbyWithGoodsCost() throws Exception {
        signIn();
        ActivityController<CommonOrderListActivity> list = errands();
        RecyclerView rv = list.get().findViewById(R.id.rvList);
        // The purchase errand is found by its address, and its ll_order block opens the detail.
        waitFor(() -> row(rv, "中山路5号") != null);
        row(rv, "中山路5号").itemView.findViewById(R.id.ll_order).performClick();
        Activity detail = Robolectric.buildActivity(RunOrderDetailsActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // The detail has loaded once errand 8's number appears.
        waitFor(() -> "8".contentEquals(((TextView) detail.findViewById(R.id.tv_order_num)).getText()));
        assertTrue(shows(detail.getWindow().getDecorView(), "帮我买") && shows(detail.getWindow().getDecorView(), "已完成"));
        find(detail.getWindow().getDecorView(), "再来一单").performClick();
        Activity form = Robolectric.buildActivity(RunHelpBuyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> "两杯奶茶".contentEquals(((TextView) form.findViewById(R.id.et_content)).getText()));
        ((EditText) form.findViewById(R.id.et_yugufeiyong)).setText("30");
        // The goods cost of 30 is typed before the tip wheel is opened.
        form.findViewById(R.id.ll_xiaofei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the tip wheel one step up and confirming with tv_determine gives 2元 on the form.
        dragWheelUpOne();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_goods_price)).getText().toString().contains("10"));
        assertEquals("2元", ((TextView) form.findViewById(R.id.tv_xiaofei)).getText().toString());

        String id = place(form);
        assertEquals("mai", errand(id, "from"));
        assertEquals("就近购买", errand(id, "s_addr"));
        // The server returns values with two decimals: goods estimate 30.00, tip 2.00 and amount
        // 10.00, the last matching the form's goods price.
        assertEquals("30.00", errand(id, "yugu"));
        assertEquals("2.00", errand(id, "tip"));
        assertEquals("10.00", errand(id, "amount"));
        list.pause().resume();
        waitFor(() -> row(rv, "立即支付") != null);
        assertTrue(shows(row(rv, "立即支付").itemView, "帮我买"));
    }

    @Test
    public void t8_reviewFromDetailKeepsPhotosAndDeliveryTime() throws Exception {
        signIn();
        // order 4 was delivered in t2
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, "4")).setup().get();
        // 去评论 appears only on a completed order, and t2 left order 4 completed.
        waitFor(() -> find(detail.findViewById(R.id.ll_btn_container), "去评论") != null);
        find(detail.findViewById(R.id.ll_btn_container), "去评论").performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity review = Robolectric.buildActivity(MerchantEvaluationActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((RatingBar) review.findViewById(R.id.rb_eva_shop)).setRating(5);

        // The delivery-time wheel is moved one item up and then confirmed.
        review.findViewById(R.id.ll_eva_staff_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dragWheelUpOne();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
        // the second of the order's times: twenty minutes after it was placed
        String label = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(new java.util.Date((1767236400L + 1200) * 1000));
        // The expected label is formatted in the JVM's default time zone from the same value,
        // 1767236400 plus 1200 seconds, that the server later stores as pei_time.
        assertEquals(label, ((TextView) review.findViewById(R.id.tv_eva_staff_time)).getText().toString());

        review.findViewById(R.id.iv_take_photo).performClick();
        Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
        List<Uri> photos = new ArrayList<>();
        for (String name : new String[]{"dish", "bag"}) {
            File f = new File(review.getCacheDir(), name + ".jpg");
            Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
            photos.add(Uri.fromFile(f));
        }
        // The two picked photos come back as ClipData items, the way a picker that allows several
        // choices returns them, with no data Uri on the intent.
        android.content.ClipData clip = android.content.ClipData.newRawUri("", photos.get(0));
        clip.addItem(new android.content.ClipData.Item(photos.get(1)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, picked);
        // Both photos must be in the photo list before publishing.
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        review.findViewById(R.id.tv_eva_publish).performClick();
        waitFor(review::isFinishing);

        String commentId = post("client/waimai/order/detail", "{\"order_id\":\"4\"}").getAsJsonObject("data").get("comment_id").getAsString();
        JsonObject comment = post("client/waimai/order/viewcomment", "{\"comment_id\":\"" + commentId + "\"}").getAsJsonObject("data");
        // The stored pei_time is the chosen time in seconds, the same value the label was
        // formatted from.
        assertEquals(String.valueOf(1767236400L + 1200), comment.get("pei_time").getAsString());
        JsonArray kept = comment.getAsJsonArray("photos");
        // Both uploads are kept in order, and each serves back the bytes its file was written
        // with.
        assertEquals(2, kept.size());
        assertEquals("dish", fetch(kept.get(0).getAsString()));
        assertEquals("bag", fetch(kept.get(1).getAsString()));
    }
}

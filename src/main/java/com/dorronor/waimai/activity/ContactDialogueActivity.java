/*
 * Runs the chat screen for one order. onCreate builds a ContactDialoguePage, makes this activity
 * its listener, then fires three independent requests (persons, quick texts, first message page)
 * whose results are pushed into the page as they arrive. User actions return through the listener
 * methods: messages go out through send, older pages through loadMessages, photos through the
 * picker and onActivityResult, and recordings play in the one shared MediaPlayer. Each message
 * request body is built from orderJson and the "order_id" extra.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.SharedResponse;
import com.dorronor.mall.model.BaseItems;
import com.dorronor.waimai.dialog.EditDialog;
import com.dorronor.waimai.model.ContactPersonsInfoBean;
import com.dorronor.waimai.model.MessageItemBean;
import com.dorronor.waimai.widget.ContactDialoguePage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.PictureSelectHelperKt;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

/**
 * Chat about an order with the shop and the rider, on a ContactDialoguePage: the order's messages page in from
 * the server, and texts, quick texts, recordings and photos are sent to it.
 */
public class ContactDialogueActivity extends AppCompatActivity implements ContactDialoguePage.ContactDialogListener {

    /**
     * One request code serves both camera and album, so onActivityResult handles either result the
     * same way.
     */
    private static final int REQUEST_PHOTO = 1;

    /**
     * Passed by the page with each playback: onPlaybackStart fires once the recording is prepared
     * and started, onPlaybackEnd on completion.
     */
    public interface PlaybackCallback {
        void onPlaybackStart();

        void onPlaybackEnd();
    }

    private ContactDialoguePage page;
    /**
     * At most one player exists; it is replaced for each playback and released in onDestroy.
     */
    private MediaPlayer player;

    /**
     * Only order_id is set here; ShopIsReceiver, StaffIsReceiver and kefu_phone are read later and
     * must be added by the caller.
     */
    public static Intent createIntent(Context context, String orderId) {
        return new Intent(context, ContactDialogueActivity.class).putExtra("order_id", orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new ContactDialoguePage(this);
        setContentView(page);
        // A panel shows only when its extra is exactly the string "1"; a missing extra hides it.
        page.setShopStaffVisible("1".equals(getIntent().getStringExtra("ShopIsReceiver")),
                "1".equals(getIntent().getStringExtra("StaffIsReceiver")));
        page.setOnContactDialogActionListener(this);
        HttpClient.request(this, "client/waimai/dialogue/persons", orderJson(), false, (RequestCallback) (url, response) -> {
            ContactPersonsInfoBean persons = new Gson().fromJson(response, ContactPersonsInfoBean.class);
            // Missing data or items leaves the persons unset.
            if (persons.data != null && persons.data.items != null) page.setPersonsData(persons.data.items);
        });
        loadQuickTexts();
        loadMessages(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
    }

    private String orderJson() {
        // JSONObject.quote escapes the id into a JSON string literal.
        return "{\"order_id\":" + JSONObject.quote(getIntent().getStringExtra("order_id")) + "}";
    }

    private void loadQuickTexts() {
        HttpClient.request(this, "client/waimai/quicktext/items", "", false, (RequestCallback) (url, response) -> {
            ArrayList<ContactDialoguePage.QuickText> texts = new ArrayList<>();
            // Each item's quicktext_id and content become a QuickText, which as an inner class of
            // the page is created through page.new.
            for (JsonElement item : JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items")) {
                ContactDialoguePage.QuickText text = page.new QuickText();
                text.quickTextId = item.getAsJsonObject().get("quicktext_id").getAsString();
                text.quickTextContent = item.getAsJsonObject().get("content").getAsString();
                texts.add(text);
            }
            page.setQuickTextData(texts);
        });
    }

    /** Page 1 is the newest messages and replaces the list; a later page is older history put before them. */
    @Override
    public void loadMessages(int pageNum) {
        String body;
        try {
            // Adds the page number to the order body, giving a body such as
            // {"order_id":"...","page":2}.
            body = new JSONObject(orderJson()).put("page", pageNum).toString();
        } catch (JSONException e) {
            return;
        }
        HttpClient.request(this, "client/waimai/dialogue/items", body, false, new JsonCallback<BaseResponse<BaseItems<MessageItemBean>>>() {
            @Override
            public void onData(String msg, BaseResponse<BaseItems<MessageItemBean>> response) {
                List<MessageItemBean> items = response.getData().getItems();
                // Null items are passed on as an empty list.
                ArrayList<MessageItemBean> messages = new ArrayList<>(items == null ? Collections.emptyList() : items);
                if (pageNum == 1) page.setMessages(messages);
                else page.addHistoryMessages(messages);
            }
        });
    }

    @Override
    public void onRefreshPage(int pageNum) {
        loadMessages(pageNum);
    }

    /** Sends one message: text with its content, a photo or a recording as its file. */
    private void send(String msgType, String content, String voiceLength, File file) {
        String body;
        try {
            // JSONObject.put with a null value leaves the key out, so a text message sends no
            // voice_length and a media message no content.
            body = new JSONObject(orderJson()).put("msg_type", msgType).put("content", content).put("voice_length", voiceLength).toString();
        } catch (JSONException e) {
            return;
        }
        // The file is uploaded under the form field "file"; a text message passes no list.
        HttpClient.request(this, "client/waimai/dialogue/create", body, "file",
                file == null ? null : Collections.singletonList(file), true, (RequestCallback) (url, response) -> {
                    SharedResponse r = new Gson().fromJson(response, SharedResponse.class);
                    // The error is compared as the string "0"; on success only the input is
                    // cleared, and no message is added to the page here.
                    if ("0".equals(r.error)) page.clearInput();
                    else ToastUtils.show(r.message);
                });
    }

    @Override
    public void onSendText(String content) {
        send("1", content, null, null);
    }

    @Override
    public void onVoiceRecorded(String soundFilePath, long time) {
        // Type "3" carries the length as time divided by 1000 with a floor of 1, so 2500 gives "2"
        // and 400 gives "1".
        send("3", null, String.valueOf(Math.max(1, time / 1000)), new File(soundFilePath));
    }

    @Override
    public void onTakePhotoClick() {
        PictureSelectHelperKt.openCamera(this, REQUEST_PHOTO, 100);
    }

    @Override
    public void onAlbumClick() {
        PictureSelectHelperKt.selectPhoto(this, REQUEST_PHOTO, 1, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned path is sent, as type "2".
        List<String> paths = requestCode == REQUEST_PHOTO ? PictureSelectHelperKt.obtainSelectedPaths(data, resultCode) : null;
        if (paths != null && !paths.isEmpty()) send("2", null, null, new File(paths.get(0)));
    }

    @Override
    public void onImageClick(String imageUrl) {
        ArrayList<String> images = new ArrayList<>(Collections.singletonList(imageUrl));
        startActivity(new Intent(this, PicturePreviewActivity.class)
                .putStringArrayListExtra(PicturePreviewActivity.EXTRA_IMAGE_LIST, images)
                .putExtra(PicturePreviewActivity.EXTRA_POSITION, 0));
    }

    /** Plays one recording at a time: a new one stops the last. */
    @Override
    public void onPlayVoice(String voiceUrl, PlaybackCallback callback) {
        // Releasing the previous player stops a recording still playing, and its callback gets no
        // onPlaybackEnd.
        if (player != null) player.release();
        player = new MediaPlayer();
        try {
            player.setDataSource(voiceUrl);
        } catch (IOException e) {
            // Only a setDataSource failure is caught here; the new player stays assigned and is
            // released later.
            ToastUtils.show("语音播放失败");
            return;
        }
        player.setOnPreparedListener(mp -> {
            mp.start();
            callback.onPlaybackStart();
        });
        player.setOnCompletionListener(mp -> callback.onPlaybackEnd());
        // Prepares without blocking the main thread; playback starts in the prepared listener
        // above.
        player.prepareAsync();
    }

    @Override
    public void onAddQuickText() {
        new EditDialog(this).setTitleText("添加常用语").setConfirmListener(text -> {
            String body;
            try {
                body = new JSONObject().put("content", text).toString();
            } catch (JSONException e) {
                return;
            }
            // A successful create reloads the quick texts from the server.
            HttpClient.request(this, "client/waimai/quicktext/create", body, true, (RequestCallback) (url, response) -> {
                SharedResponse r = new Gson().fromJson(response, SharedResponse.class);
                if ("0".equals(r.error)) loadQuickTexts();
                else ToastUtils.show(r.message);
            });
        }).show();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCallKefu() {
        AppUtils.callPhone(this, getIntent().getStringExtra("kefu_phone"));
    }
}

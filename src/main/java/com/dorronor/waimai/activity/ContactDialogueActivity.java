package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.waimai.widget.ContactDialoguePage;

import app.cart.data.AppUtils;

/** Chat about an order with the shop and the rider, on a ContactDialoguePage. */
public class ContactDialogueActivity extends AppCompatActivity implements ContactDialoguePage.ContactDialogListener {

    public interface PlaybackCallback {
        void onPlaybackStart();

        void onPlaybackEnd();
    }

    public static Intent createIntent(Context context, String orderId) {
        return new Intent(context, ContactDialogueActivity.class).putExtra("order_id", orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactDialoguePage page = new ContactDialoguePage(this);
        setContentView(page);
        page.setShopStaffVisible("1".equals(getIntent().getStringExtra("ShopIsReceiver")),
                "1".equals(getIntent().getStringExtra("StaffIsReceiver")));
        page.setOnContactDialogActionListener(this);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCallKefu() {
        AppUtils.callPhone(this, getIntent().getStringExtra("kefu_phone"));
    }

    @Override
    public void onVoiceRecorded(String soundFilePath, long time) {
    }

    @Override
    public void onImageClick(String imageUrl) {
    }

    @Override
    public void onPlayVoice(String voiceUrl, PlaybackCallback callback) {
    }

    @Override
    public void onAddQuickText() {
    }

    @Override
    public void onRefreshPage(int page) {
    }

    @Override
    public void loadMessages(int page) {
    }

    @Override
    public void onTakePhotoClick() {
    }

    @Override
    public void onAlbumClick() {
    }

    @Override
    public void onSendText(String content) {
    }
}

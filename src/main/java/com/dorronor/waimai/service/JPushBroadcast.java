/*
 * Receives JPush broadcasts. When a registration ID arrives and the privacy prompt flag is off, it
 * stores the ID and sends it to the server. For every broadcast it then shows a toast from the
 * notification and reads the JSON extra. A red-packet extra opens RedPacketShowActivity and any
 * other extra sets linkUrl; when the action is a notification being opened, linkUrl is routed
 * through UrlRouter.
 */
package com.dorronor.waimai.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.waimai.activity.RedPacketShowActivity;
import com.dorronor.waimai.sample.ToastUtils;

import app.cart.data.AppConfig;
import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.UrlRouter;

import app.storage.prefs.PrefUtil;

import java.util.Collections;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushBroadcast extends BroadcastReceiver {
    private static final String TAG = "jyw";
    /**
     * These are fields, so linkUrl keeps the value from an earlier broadcast when the current
     * extra is empty, is a red packet or fails to parse.
     */
    String linkUrl="";
    String type = "";
    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference defaults to true, so nothing is registered until it has been stored as
        // false.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())&&!PrefUtil.get("showPrivacyProtocol", Boolean.TRUE).booleanValue()) {
            AppConfig.registerId = JPushInterface.getRegistrationID(context);
            bindClient(context);
        }
         handleNotification(context, intent);
    }

    private void handleNotification(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // requireNonNull throws if the intent carries no extras, which ends onReceive before the
        // toast is shown.
        String extra = Objects.requireNonNull(bundle).getString(JPushInterface.EXTRA_EXTRA);
        String msg = Objects.requireNonNull(bundle).getString(JPushInterface.EXTRA_ALERT);
        String title = Objects.requireNonNull(bundle).getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d(TAG, "receivingNotification: 收到一条消息"+extra);
        try {
            ToastUtils.showToast(context, title, msg);
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "receivingNotification: 弹出提示框出问题了...");
        }

        if(!TextUtils.isEmpty(extra)){
            try {
                JSONObject object = new JSONObject(extra);
                // getString throws JSONException when the key is absent, so a missing type or
                // link_url skips the rest of this block.
                type = object.getString("type");
                if("hongbao".equals(type)){
                    Intent i = new Intent(context, RedPacketShowActivity.class);
                    i.putExtra("redPacket",extra);
                    // A receiver's context is not an activity, so the new-task flag is needed to
                    // start one from here.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else {
                    linkUrl = object.getString("link_url");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
            if(linkUrl!=null){
                UrlRouter.route(linkUrl);
            }
        }

    }

    private void bindClient(Context context) {
        if (!TextUtils.isEmpty(AppConfig.token)) {
            // Binding only happens with a login token; the body is a JSON object holding
            // register_id, and the reply is ignored.
            HttpClient.request(context, "client/bind/bind", new JSONObject(Collections.singletonMap("register_id", AppConfig.registerId)).toString(), false, new RequestCallback() {
                @Override
                public void onBeforeAnimate() {

                }

                @Override
                public void onSuccess(String apiUrl, String responseBody) {

                }

                @Override
                public void onErrorAnimate() {

                }
            });
        }

    }

}

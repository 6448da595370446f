/*
 * Logs each notification that JPush reports as arrived, after the base receiver has handled it.
 */
package com.dorronor.waimai.service;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义消息接收
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "jyw";

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        Log.d(TAG, "onNotifyMessageArrived: 收到一条消息...");
    }
}

/*
 * Bound service that fires a callback on the main thread every five seconds. A client binds, gets
 * the service from LooperBinder to call setCallback, then calls startLoop. startLoop starts a
 * HandlerThread whose handler reschedules itself every intervalMillis and posts onTick to the main
 * looper. Unbinding quits that thread, which ends the loop.
 */
package com.dorronor.waimai.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

public class MyMsgLooperService extends Service {
    private static final String TAG = "jyw";
    private HandlerThread workerThread;
    /**
     * Delay in milliseconds between ticks: the first tick comes about 5000 ms after startLoop,
     * then one per 5000 ms plus the time each message takes.
     */
    private final int intervalMillis = 5000;
    private Handler mainHandler;
    private MessageCallback callback;
    private Handler workerHandler;
    public MyMsgLooperService() {

    }




    public interface MessageCallback{
        void onTick();
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    public class LooperBinder extends Binder{
        public MyMsgLooperService getService(){
            return MyMsgLooperService.this;
        }
        public void startLoop(){
            //开启一个新的线程 一直循环 每次循环在主线程回调
            Log.d(TAG, "startLoopMsg: 开始循环获取消息..."+Thread.currentThread().getName());
             workerThread = new HandlerThread("handlerThread");
            mainHandler = new Handler(Looper.getMainLooper());
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Log.d(TAG, "handleMessage: 处理消息...");
                    // callback is read on the worker thread at each tick, so one set or cleared
                    // after startLoop takes effect from the next tick; with none set, the loop
                    // keeps running without calling out.
                    if(callback!=null){
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTick();
                            }
                        });

                    }
                    // Scheduling the next message from inside the handler is what keeps the loop
                    // going; it stops only when the looper is quit.
                    workerHandler.sendEmptyMessageDelayed(1,intervalMillis);
                }
            };
            workerHandler.sendEmptyMessageDelayed(1,intervalMillis);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: 消息服务绑定方法执行...");
        // Each bind returns a new binder, but every one of them refers to this same service
        // instance.
        return new LooperBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: 消息服务创建...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 销毁当前的msg service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind: 解绑服务的被调用了");
        // workerThread is only set in startLoop, so it may still be null here.
        if (workerThread != null) {
            workerThread.quit();
        }
        return super.onUnbind(intent);
    }
}

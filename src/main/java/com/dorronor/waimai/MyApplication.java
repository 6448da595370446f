package com.dorronor.waimai;

import android.app.Application;
import android.content.Context;

import com.dorronor.common.model.Data;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import app.cart.data.AppConfig;
import app.cart.data.CommonUtils;
import app.storage.prefs.PrefUtil;

/**
 * The app: keeps its context, restores the signed-in member, and starts the libraries (the
 * third-party ones only once the privacy protocol has been agreed to).
 */
public class MyApplication extends Application {

    private static Context appContext;
    /** The web view's user agent, set by the splash screen. */
    public static String userAgent;
    /** The goods of the errand order being placed again. */
    public static List<String> recentItems = new ArrayList<>();

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getAppContext returns null only before this point.
        appContext = this;
        // Started before the stored member and the privacy flag are read below.
        Hawk.init(this).build();
        Data user = PrefUtil.get("user");
        // With no stored member the token stays null, meaning signed out.
        AppConfig.token = user == null ? null : user.token;
        CommonUtils.preInitThirdLibrary(this);
        // The flag defaults to true, so on a first run the third-party libraries wait; they start
        // here only once it is stored as false.
        if (!PrefUtil.get("showPrivacyProtocol", true)) {
            CommonUtils.initThirdLibrary(this);
        }
    }
}

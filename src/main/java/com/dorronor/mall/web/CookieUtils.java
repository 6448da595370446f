/*
 * Writes one set of cookies for the host of a web page URL into the WebView cookie store.
 * synchronizedCookie first refreshes a static map from AppConfig with the token, city id, location
 * and address. setCookies then clears the whole store and writes each map entry as a Set-Cookie
 * string built with OkHttp's Cookie.Builder. Callers can also add or remove entries directly, and
 * those entries stay in the map across syncs.
 */
package com.dorronor.mall.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.cart.data.AppConfig;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 *
 * 同步cookie 工具类
 */
public class CookieUtils {

    public static final String COOKIE_KEY_TOKEN = "KT-TOKEN";//登陆的token
    public static final String COOKIE_KEY_CITY_ID = "KT-UxCityId";//用户的城市id
    public static final String COOKIE_KEY_LAT = "lat";//用户定位纬度
    public static final String COOKIE_KEY_LNG = "lng";//用户定位经度
    public static final String COOKIE_KEY_LCATION = "KT-UxLocation";//拼接好的用户经纬度信息
    public static final String COOKIE_KEY_ADDRESS = "addr";//用户定位的地址



    /**
     * Shared by all callers and kept between syncs; initCommonCookies overwrites or removes only
     * its own keys and leaves any extra keys added through addCommonCookie.
     */
    private static HashMap<String, String> commonCookies = new HashMap<>();

    public static void addCommonCookie(@NonNull String key, @NonNull String value) {
        commonCookies.put(key, value);
    }

    private static String buildCookieStr(String domain, String key, String value) {
        Cookie.Builder build = new Cookie.Builder();
        build.name(key);
        build.value(value);
        build.domain(domain);
        build.path("/");
        long l = System.currentTimeMillis();

        // Expiry is the current time plus this fixed millisecond offset, so every sync pushes it
        // forward.
        build.expiresAt(l + 1187194880L);

        Cookie build1 = build.build();
        // Cookie.toString yields Set-Cookie text of the form "lat=30.5; expires=...; domain=...;
        // path=/", which CookieManager.setCookie accepts.
        String cookieStr = build1.toString();
        return cookieStr;
    }

    public static void deleteCommonCookie(@NonNull String key) {
        commonCookies.remove(key);
    }

    private static void initCommonCookies() {
        String token = AppConfig.token;

        // An empty token removes the key, so an earlier session's token is not written again. A
        // cleared cityId, by contrast, keeps its last value in the map.
        if (TextUtils.isEmpty(token)) {
            deleteCommonCookie(COOKIE_KEY_TOKEN);
        } else{
            addCommonCookie(COOKIE_KEY_TOKEN, token);
        }
        if (!TextUtils.isEmpty(AppConfig.cityId)) {
            addCommonCookie(COOKIE_KEY_CITY_ID, AppConfig.cityId);
        }
        addCommonCookie(COOKIE_KEY_LAT, AppConfig.lat + "");
        addCommonCookie(COOKIE_KEY_LNG, AppConfig.lng + "");
        // %f prints six decimals in the default locale, so lat 30.5 and lng 120.25 give
        // "30.500000,120.250000", while the separate lat cookie gets the plain text "30.5".
        addCommonCookie(COOKIE_KEY_LCATION, String.format("%f,%f", AppConfig.lat, AppConfig.lng));
        addCommonCookie(COOKIE_KEY_ADDRESS, AppConfig.address);

    }

    private static void setCookies(String url, HashMap<String, String> cookies) {
        if (TextUtils.isEmpty(url)) return;
        Uri parse = Uri.parse(url);
        String domain = parse.getHost();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears every cookie in the store, for all hosts and not only this URL's, before the map
        // is written; the null callbacks mean the removal is not awaited.
        cookieManager.removeAllCookies(null);
        cookieManager.removeSessionCookies(null);
        if (cookies == null || cookies.isEmpty()) return;
        for (Map.Entry<String, String> entrie : cookies.entrySet()) {
            String s = buildCookieStr(domain, entrie.getKey(), entrie.getValue());
            cookieManager.setCookie(url, s);
        }
        // Persists the new cookies to storage now instead of waiting for the periodic save.
        cookieManager.flush();
    }

    public static void synchronizedCookie(String url,String domain){
        initCommonCookies();

        setCookies(url, commonCookies);
    }


}

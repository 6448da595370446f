package com.dorronor.waimai;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application Robolectric runs in the tests (it picks "Test" + the manifest's application class): the app's
 * own MyApplication, with ButterKnife's click debounce turned back on before each test. The debounce turns itself
 * on again through a main-looper post, which Robolectric drops when a test ends, so a later test's first click
 * would be lost. The app's own fast-tap guard (AppUtils.isFastClick) is reset too: it keeps the last tap's clock
 * time, and Robolectric starts each test's clock afresh, as a new app start would. FileProvider's roots, which it
 * keeps once read, are dropped, as each test has its own folders.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field lastClick = Class.forName("app.cart.data.AppUtils").getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
            Field roots = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}

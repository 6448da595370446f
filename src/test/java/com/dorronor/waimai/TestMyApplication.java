package com.dorronor.waimai;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application Robolectric runs in the tests (it picks "Test" + the manifest's application class): the app's
 * own MyApplication, with ButterKnife's click debounce turned back on before each test. The debounce turns itself
 * on again through a main-looper post, which Robolectric drops when a test ends, so a later test's first click
 * would be lost.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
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

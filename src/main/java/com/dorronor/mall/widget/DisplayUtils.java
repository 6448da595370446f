/*
 * Gives the default display's real metrics, which getRealMetrics reports without subtracting
 * system decorations. A new DisplayMetrics object is filled on every call.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Objects;

public class DisplayUtils {

    /**
     * 获得屏幕的大小信息，包括手机虚拟按键，和状态栏
     *
     * @param context 上下文
     * @return 屏幕尺寸信息
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        // requireNonNull throws NullPointerException if the context returns no window manager
        // service.
        Display display = Objects.requireNonNull(((WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE))).getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        return realMetrics;
    }
}

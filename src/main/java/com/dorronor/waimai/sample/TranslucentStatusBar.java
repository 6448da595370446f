/*
 * Lets an activity's content draw under the status bar and paints the bar area with a chosen color
 * instead: the window's own bar is made transparent, and a colored view of the bar's height is
 * inserted into the decor view.
 */
package com.dorronor.waimai.sample;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

public class TranslucentStatusBar {
    //用于改变状态栏的颜色，其中包含创建状态栏View、获取状态栏的高度，设置透明状态栏的方法。
    private static View createStatusBarView(Context context, @ColorInt int color){
        View mStatusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
        mStatusBarView.setLayoutParams(params);
        mStatusBarView.setBackgroundColor(color);
        return mStatusBarView;
    }

    /**
     * Reads the platform status_bar_height dimension as a rounded pixel size, as
     * StatusBarUtils.getStatusBarHeight does.
     */
    private static int getStatusBarHeight(Context context){
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height",
                "dimen",
                "android");
        int sizeOne = context.getResources().getDimensionPixelSize(resourceId);
        return sizeOne;
    }

    public static void setTranslucentStatusBar(Activity activity, @ColorInt int color){
        Window window = activity.getWindow();
        ViewGroup viewGroup = (ViewGroup) window.getDecorView();
        //设置状态栏为透明，内容绘制到状态栏下方
        viewGroup.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // With the system bar transparent, only the inserted view's color shows in the bar area.
        // Index 0 puts that view beneath the decor view's other children, and each call adds
        // another such view.
        window.setStatusBarColor(Color.TRANSPARENT);
        //给根布局加入一个伪造的状态栏
        viewGroup.addView(createStatusBarView(activity, color), 0);
    }
}

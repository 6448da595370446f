/*
 * ViewPager that ignores swipe paging and changes pages only from code, without the slide
 * animation.
 */
package com.dorronor.waimai.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this one-argument form is forced to false; calling setCurrentItem(item, true) directly
     * still animates.
     */
    @Override
    public void setCurrentItem(int item) {
        //true 切换过渡动画
        //false 切换无过渡动画
        super.setCurrentItem(item, false);

    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 不拦截触摸事件，交给子 View 处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return false;
    }

    //在触摸的时候，我们会在这个方法里面把touch事件消耗掉，由于父元素得不到touch事件，也就无法实现滚动，达到禁止滚动的目的
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return true;
    }


}

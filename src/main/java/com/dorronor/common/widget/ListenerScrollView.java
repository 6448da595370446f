package com.dorronor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

//可监听事件的scrollview,监听滚动到底部的事件
public class ListenerScrollView extends ScrollView {
    OnBottomListener bottomListener;
    OnChangeListener changeListener;

    public ListenerScrollView(Context context) {
        super(context);
    }

    /**
     * Is called when the scroll position of the view has changed.
     *
     * @param l    Current horizontal scroll origin.
     * @param t    Current vertical scroll origin.
     * @param oldl Previous horizontal scroll origin.
     * @param oldt Previous vertical scroll origin.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滚动距离 + scrollview自身的高度
        int scrollY = this.getScrollY() + this.getHeight();
        //内容的总高度
        int height = this.getChildAt(0).getMeasuredHeight();
        // Fires on every scroll change while at or past the bottom, not once, so listeners may be
        // called repeatedly.
        if (scrollY >= height) {

            if (bottomListener != null) {
                bottomListener.onBottom();
            }

        }

        // Called on every scroll change, after the bottom check.
        if (changeListener!=null){
            changeListener.onScrollChanged2(l,t,oldl,oldt);
        }
    }


    public interface OnBottomListener {
        void onBottom();
    }



    public void setOnBottomListener(OnBottomListener listener) {
        this.bottomListener = listener;
    }
    public interface OnChangeListener{
        void onScrollChanged2(final int l, final int t, final int oldl, final int oldt);
    }
    public void setOnChangeListener(OnChangeListener onChangeListener){
        this.changeListener=onChangeListener;
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

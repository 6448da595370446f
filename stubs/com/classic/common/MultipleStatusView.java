// Stand-in for com.classic.common.MultipleStatusView: switches between its content children and a plain
// loading / empty / error view; the retry listener fires when that empty or error view is tapped.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private TextView statusView;
    private View.OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
        if (statusView != null) statusView.setOnClickListener(listener);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show("暂无数据");
    }

    public void showLoading() {
        show("加载中…");
    }

    public void showError() {
        show("加载失败，点击重试");
    }

    private void show(CharSequence status) {
        if (status != null && statusView == null) {
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            statusView.setOnClickListener(retryListener);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == statusView;
            child.setVisibility(isStatus == (status != null) ? VISIBLE : GONE);
        }
        if (status != null) statusView.setText(status);
    }
}

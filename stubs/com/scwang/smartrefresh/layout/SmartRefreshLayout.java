// Stand-in for SmartRefreshLayout 1.x: a frame around its content; a pull down at the top (or autoRefresh)
// calls the refresh listener, a pull up at the bottom calls the load-more listener; finish* ends them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        manualLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    /**
     * Ends at once and just snaps the content back, unlike SmartRefreshLayout, which animates the
     * header away.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        settle();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        settle();
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (refreshing || loading || !enableRefresh) return false;
        postDelayed(this::startRefresh, delayed);
        return true;
    }

    private void startRefresh() {
        if (refreshing || loading) return;
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh(this);
        else finishRefresh();
    }

    private void startLoadMore() {
        if (refreshing || loading) return;
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        else finishLoadMore();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void settle() {
        View c = content();
        if (c != null) c.setTranslationY(0);
    }

    private float pulled(MotionEvent ev) {
        return ev.getY() - downY;
    }

    private boolean canPull(float dy) {
        View c = content();
        if (c == null || refreshing || loading) return false;
        if (dy > touchSlop) return enableRefresh && !c.canScrollVertically(-1);
        if (dy < -touchSlop) return enableLoadMore && !c.canScrollVertically(1);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(pulled(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null) return false;
        float dy = pulled(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                c.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                float threshold = 60 * getResources().getDisplayMetrics().density;
                settle();
                if (dy / 2 >= threshold && enableRefresh) startRefresh();
                else if (-dy / 2 >= threshold && enableLoadMore) startLoadMore();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Turns the continuous vertical offset reported by an AppBarLayout into three discrete states, and
 * tells the subclass only when the state changes. An offset of 0 means fully expanded, and an
 * absolute offset that reaches the total scroll range means collapsed. Any offset in between is
 * IDLE.
 */
package com.dorronor.waimai.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar状态监听器
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so the first callback reports EXPANDED or COLLAPSED but stays silent for an
     * in-between offset.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

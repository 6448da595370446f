/*
 * An AppBarLayout behavior that, after the standard nested-scroll handling, stops a fling of the
 * scrolling child once the app bar cannot move further in that direction. Both nested-scroll
 * callbacks pass their vertical amount to checkFlingStop, which compares it with the bar's current
 * offset.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {

    }

    /**
     * This constructor takes attributes and is used when the behavior is named in a layout file;
     * the empty one serves code.
     */
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type);
        checkFlingStop(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl,
                                  View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // Pre-scroll passes the full dy, not an unconsumed remainder.
        checkFlingStop(dy, abl, target, type);
    }

    // Stops a non-touch (fling) nested scroll once the app bar has reached its top or bottom limit
    private void checkFlingStop(int unConsumed, AppBarLayout abl, View target,
                                int type) {
        if (ViewCompat.TYPE_NON_TOUCH == type) {
            int topAndBottomOffset = getTopAndBottomOffset();
            // An offset of 0 means fully expanded, and -totalScrollRange means fully collapsed.
            // With a range of 300, an offset of -300 and a positive amount, the fling is stopped.
            if ((unConsumed < 0 && topAndBottomOffset == 0)
                    || (unConsumed > 0 && topAndBottomOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}

package com.dorronor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Bottom sheet behaviour set on the order detail's scroll view once the order is finished. */
public class BottomSheetBehavior2<V extends View> extends BottomSheetBehavior<V> {

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behaviour
     * when it is named in layout XML.
     */
    public BottomSheetBehavior2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

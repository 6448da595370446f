package com.dorronor.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shop page's activity-tag row: the same line-limited flow layout under the name its layout uses.
 */
public class MaxLineFlowLayoutNew extends MaxLineFlowLayout {

    /**
     * Both constructors only forward. Inflation from a layout uses the (Context, AttributeSet)
     * one.
     */
    public MaxLineFlowLayoutNew(Context context) {
        super(context);
    }

    public MaxLineFlowLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

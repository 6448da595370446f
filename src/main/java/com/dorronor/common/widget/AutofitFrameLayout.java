/*
 * Wraps each child added to this FrameLayout, which must be a TextView, in the object returned by
 * OnPhotoClickListener.create, and keeps it in a map keyed by that child. init reads three
 * attribute values once, at construction. addView then copies those values into every helper it
 * creates. getHelperAt and getHelper look a helper up again by child position or by the view
 * itself.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shahuniao.waimai.R;

import java.util.WeakHashMap;

public class AutofitFrameLayout extends FrameLayout {
    /**
     * Keys are held weakly, so an entry can be dropped once its view is no longer referenced
     * elsewhere, and lookups then return null.
     */
    private WeakHashMap<View, OnPhotoClickListener> helpers = new WeakHashMap<>();
    private boolean sizeToFit;
    private float minTextSize, precision;

    public AutofitFrameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutofitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutofitFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // -1 marks a value as unset. addView passes precision and minTextSize on only when they
        // are above zero, and sizeToFit defaults to true when there are no attributes.
        float minTextSize = -1, precision = -1;
        boolean sizeToFit = true;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            sizeToFit = array.getBoolean(2, true);
            minTextSize = array.getDimensionPixelSize(0, -1);
            precision = array.getFloat(1, -1);
            array.recycle();
        }
        this.sizeToFit = sizeToFit;
        this.minTextSize = minTextSize;
        this.precision = precision;
    }


    public OnPhotoClickListener getHelperAt(int index) {
        View child = getChildAt(index);
        return helpers.get(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        TextView childTextView = (TextView) child;

        OnPhotoClickListener helper = OnPhotoClickListener.create(childTextView)
                .setSizeToFit(sizeToFit);
        if (precision > 0)
            helper.setPrecision(precision);

        if (minTextSize > 0)
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);

        helpers.put(childTextView, helper);
    }

    public OnPhotoClickListener getHelper(TextView view) {
        return helpers.get(view);
    }


}

/*
 * Builds its look in the constructor from one GradientDrawable used as background, with dp sizes
 * scaled by screen density; setBgColor recolours that same drawable in place.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small tag label: white text on a rounded background of a colour set by the caller.
 */
public class LabelView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3 the radius is 6 px and padding 12 px sideways, 3 px up and
        // down.
        background.setCornerRadius(2 * density);
        // Red until a caller sets another colour.
        setBgColor(Color.RED);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int h = (int) (4 * density);
        int v = (int) (1 * density);
        setPadding(h, v, h, v);
        setBackground(background);
    }

    public void setBgColor(int color) {
        background.setColor(color);
        invalidate();
    }
}

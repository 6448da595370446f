package com.dorronor.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text (the delivery address in the home title) that scrolls sideways when it is too
 * long to fit.
 */
public class AutoScrollTextView extends AppCompatTextView {

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The marquee needs a single line; wrapped text never scrolls.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever instead of stopping after a few passes.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // The marquee only runs on a focused view; this one runs without taking focus.
        return true;
    }
}

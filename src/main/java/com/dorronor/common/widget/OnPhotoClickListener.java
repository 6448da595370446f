/*
 * create attaches a text watcher and a layout listener to the view, both calling refit; each
 * setter also refits at once so a changed option applies immediately. refit walks the size down
 * from the one captured at creation.
 */
package com.dorronor.common.widget;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Fits a TextView's text on one line: when the text is wider than the view, the text size is
 * lowered (in steps of the precision, never below the minimum size) until it fits; it goes back up
 * to the view's own size when room allows. Refits on every text or size change.
 */
public class OnPhotoClickListener {

    private final TextView textView;
    private final float maxTextSize;
    private float minTextSize;
    private float precision = 0.5f;
    private boolean sizeToFit = true;

    public static OnPhotoClickListener create(TextView view) {
        return new OnPhotoClickListener(view);
    }

    private OnPhotoClickListener(TextView view) {
        textView = view;
        // Captured once in pixels; a size set on the view later does not become the ceiling.
        maxTextSize = view.getTextSize();
        // Default floor is 8 sp, converted to pixels for this screen.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                view.getResources().getDisplayMetrics());
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refit();
            }
        });
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Only a width change refits, since height does not affect how one line fits.
                if (r - l != or - ol) refit();
            }
        });
    }

    public OnPhotoClickListener setSizeToFit(boolean sizeToFit) {
        this.sizeToFit = sizeToFit;
        refit();
        return this;
    }

    public OnPhotoClickListener setPrecision(float precision) {
        this.precision = precision;
        refit();
        return this;
    }

    public OnPhotoClickListener setMinTextSize(int unit, float size) {
        minTextSize = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        refit();
        return this;
    }

    private void refit() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before layout the width is zero, so nothing happens until the layout listener fires;
        // with sizeToFit off the current size is left as it is.
        if (!sizeToFit || width <= 0) return;
        String text = String.valueOf(textView.getText());
        // Measuring on a copy keeps trial sizes off the view's own paint.
        TextPaint paint = new TextPaint(textView.getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // E.g. max 20 px, precision 0.5, floor 16 px: 19.5, 19 and so on down to 16 are tried; if
        // the text is still too wide at 16 it stays there and overflows.
        while (size - precision >= minTextSize && paint.measureText(text) > width) {
            size -= precision;
            paint.setTextSize(size);
        }
        // Skips setTextSize when nothing changed, as that call requests a new layout.
        if (textView.getTextSize() != size) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}

/*
 * Draws an isosceles triangle that fills the view's bounds, with its apex at the top middle for
 * Gravity.TOP and at the bottom middle for Gravity.BOTTOM. Any other gravity, including the
 * default 0, leaves the path empty, so nothing is drawn. The default color 0 is fully transparent,
 * so both setters are needed before anything shows.
 */
package com.dorronor.common.dialog.actionsheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * Draws a filled triangle pointing up or down, with a settable color and gravity.
 */
public class TriangleView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private int color;
    private int gravity;

    public TriangleView(Context context) { super(context); }

    public TriangleView(Context context, AttributeSet attrs) { super(context, attrs); }

    public int getColor() { return color; }

    public int getGravity() { return gravity; }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(color);
        path.reset();
        if (gravity == Gravity.TOP) {
            // Integer halving: a width of 15 pixels puts the apex at x = 7.
            path.moveTo(width / 2, 0);
            path.lineTo(0, height);
            path.lineTo(width, height);
            path.close();
        } else if (gravity == Gravity.BOTTOM) {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2, height);
            path.close();
        }
        canvas.drawPath(path, paint);
    }

    /**
     * invalidate() schedules a redraw so the new color appears without any other call.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }
}

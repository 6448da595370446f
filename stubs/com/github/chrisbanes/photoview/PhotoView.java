// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that zooms by pinch and pans by drag.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaler;
    private float scale = 1f;
    private float lastX, lastY;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(3f, scale * d.getScaleFactor()));
                zoomBy(next / scale, d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    private void zoomBy(float factor, float px, float py) {
        if (scale == 1f && factor != 1f) {
            // Start from the fitted picture, then scale freely.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scale *= factor;
        matrix.postScale(factor, factor, px, py);
        if (scale <= 1f) {
            scale = 1f;
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaler.onTouchEvent(e);
        if (scale > 1f) {
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !scaler.isInProgress()) {
                matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
                setImageMatrix(matrix);
            }
            lastX = e.getX();
            lastY = e.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        lastX = e.getX();
        lastY = e.getY();
        super.onTouchEvent(e);
        return true;
    }
}

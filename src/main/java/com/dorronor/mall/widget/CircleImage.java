/*
 * Draws the view's drawable as a circle by painting a circle with a BitmapShader built from the
 * drawable's bitmap and scaled to the view's smaller side. onDraw converts the drawable with
 * toBitmap, rebuilds the cached shader only for a new bitmap, and paints through the shared Paint
 * and Matrix. Drawables that toBitmap cannot convert fall back to normal ImageView drawing.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImage extends AppCompatImageView {
    private Paint paint;
    private Matrix matrix;
    private BitmapShader shader;
    private Bitmap bitmap;

    public CircleImage(Context context) {
        this(context, null);
    }

    public CircleImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
    }

    /**
     * A BitmapDrawable hands back its own bitmap, and a ColorDrawable is painted into a new bitmap
     * the size of its bounds. Any other drawable, or null, gives null.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect rect = drawable.getBounds();
            int w = rect.right - rect.left;
            int h = rect.bottom - rect.top;
            int color = ((ColorDrawable) drawable).getColor();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            return bitmap;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bmp = toBitmap(getDrawable());
        if (bmp != null) {
            int w = getWidth();
            w = Math.min(w, getHeight());
            // A new shader is built only when the bitmap differs from the cached one, so redraws
            // of the same image reuse it.
            if (shader == null || !bmp.equals(this.bitmap)) {
                this.bitmap = bmp;
                shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            // Scales each axis separately to fill a w-by-w square. For example, a 400x300 bitmap
            // in a 200x120 view gives w=120, sx=0.3 and sy=0.4, so the aspect ratio is not kept.
            matrix.setScale(w / (float) bmp.getWidth(),
                    w / (float) bmp.getHeight());
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float cx_cy = w / 2f;
            // The circle is centred at (w/2, w/2) with radius w/2, so in a wider view it hugs the
            // left edge.
            canvas.drawCircle(cx_cy, cx_cy, cx_cy, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}

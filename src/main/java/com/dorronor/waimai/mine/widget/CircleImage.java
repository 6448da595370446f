/*
 * Draws the ImageView's drawable clipped to a circle. onDraw turns the drawable into a bitmap
 * through toBitmap and wraps it in a clamped BitmapShader, which is kept across draws until the
 * bitmap changes. It scales that shader onto a square whose side is the view's shorter dimension
 * and fills a circle in that square. When toBitmap gives null, the normal ImageView drawing runs
 * instead.
 */
package com.dorronor.waimai.mine.widget;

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

/***********************************************
 * 自定义圆形图片 {@link CircleImage}
 */

public class CircleImage extends AppCompatImageView {

    public CircleImage(Context context) {
        this(context, null);
    }

    private Paint   paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Matrix shaderMatrix = new Matrix();

    private BitmapShader bitmapShader;

    /**
     * Paired with bitmapShader: the shader is rebuilt only when the drawable's bitmap is not equal
     * to this one, so an unchanged image reuses it.
     */
    private Bitmap cachedBitmap;

    public CircleImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns a BitmapDrawable's own bitmap, or paints a ColorDrawable into a new bitmap; any
     * other drawable gives null, which makes onDraw fall back to the superclass.
     */
    private Bitmap toBitmap(Drawable drawable){

        if (drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        }

        Bitmap bitmap = null;
        // The bitmap size comes from the drawable's bounds, so they must be non-empty, because
        // Bitmap.createBitmap rejects a width or height of zero.
        if (drawable instanceof ColorDrawable){

            // 获取Drawable的范围
            Rect bounds = drawable.getBounds();
            // 获取宽高
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;

            // 获取背景颜色
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            int color = colorDrawable.getColor();

            // 创建bitmap
            bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color),Color.red(color),Color.green(color),Color.blue(color));
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null){
            // The shorter side sets the circle: a 200x120 view gives a diameter of 120 and a
            // circle centred at (60, 60), flush with the top-left corner.
            int currentDiameter = Math.min(getWidth(),getHeight());
            if (bitmapShader == null || !bitmap.equals(cachedBitmap)){
                cachedBitmap = bitmap;
                bitmapShader = new BitmapShader(cachedBitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
            }

            if (bitmapShader != null){
                // x and y are scaled separately so the bitmap exactly covers the diameter square;
                // a 240x120 bitmap at diameter 120 gets scales 0.5 and 1.0, so its aspect ratio is
                // not kept.
                float scale = currentDiameter * 1.0f /bitmap.getWidth();
                shaderMatrix.setScale(scale,currentDiameter * 1.0f /bitmap.getHeight());
                bitmapShader.setLocalMatrix(shaderMatrix);
            }
            paint.setShader(bitmapShader);

            float center = currentDiameter * 1.0f / 2;
            canvas.drawCircle(center,center,center,paint);
        } else {
            super.onDraw(canvas);
        }
    }
}

/*
 * Blurs a bitmap with RenderScript's intrinsic blur and returns the result in a new mutable copy,
 * so the caller's bitmap is left as it was. A fresh RenderScript context is created and destroyed
 * on every call.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class BlurUtils {
    /**
     * 图像模糊处理，利用RenderScript进行模糊处理
     *
     * @param radius 模糊半径，范围在0～25之间
     * @return 模糊处理后的图片
     */
    public static Bitmap blurBitmap(@NonNull Context context,
                                    @NonNull Bitmap bitmap,
                                    @IntRange(from = 0, to = 25) int radius) {
        RenderScript renderScript = RenderScript.create(context);
        // The copy is mutable so the blurred pixels can be written back into it. It is both the
        // source of the input allocation and the bitmap that gets returned.
        final Bitmap output = bitmap.copy(bitmap.getConfig(), true);

        final Allocation input = Allocation.createFromBitmap(renderScript, output);
        // The blur writes into a second allocation of the same type rather than into the one it is
        // reading.
        final Allocation outPut = Allocation.createTyped(renderScript, input.getType());

        // U8_4 is a four-byte-per-pixel element, matching bitmaps stored as four 8-bit channels.
        final ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(input);
        intrinsicBlur.forEach(outPut);
        // Moves the blurred pixels from the output allocation back into the copy before the
        // allocations are destroyed.
        outPut.copyTo(output);
        // 释放资源
        input.destroy();
        outPut.destroy();
        renderScript.destroy();
        return output;
    }
}

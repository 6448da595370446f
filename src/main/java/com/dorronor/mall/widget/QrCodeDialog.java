package com.dorronor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Shows the shop's WeChat content as a QR code; a tap on the code closes the dialog.
 */
public class QrCodeDialog extends Dialog {

    private final ImageView ivQrCode;

    public QrCodeDialog(Context context) {
        super(context);
        ivQrCode = new ImageView(context);
        // 240 dp in pixels, for example 720 at density 3.0. The minimum size keeps the dialog from
        // shrinking to nothing before a code is drawn.
        int size = (int) (240 * context.getResources().getDisplayMetrics().density);
        ivQrCode.setMinimumWidth(size);
        ivQrCode.setMinimumHeight(size);
        ivQrCode.setOnClickListener(v -> dismiss());
        setContentView(ivQrCode);
    }

    /** Draws the code for the given content; empty content leaves the dialog blank. */
    public void setQrContent(String content) {
        if (TextUtils.isEmpty(content)) {
            ivQrCode.setImageBitmap(null);
            return;
        }
        // The same 240 dp as the view, so the bitmap is drawn at screen resolution and not scaled
        // up.
        int size = (int) (240 * getContext().getResources().getDisplayMetrics().density);
        ivQrCode.setImageBitmap(CodeUtils.createImage(content, size, size, null));
    }
}

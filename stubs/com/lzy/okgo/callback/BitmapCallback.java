// Stand-in for OkGo's BitmapCallback (com.lzy.okgo.callback): decodes the response body into a Bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        if (bitmap == null) throw new IllegalStateException("body is not a picture");
        return bitmap;
    }
}

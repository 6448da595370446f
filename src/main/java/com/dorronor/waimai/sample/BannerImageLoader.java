package com.dorronor.waimai.sample;

import android.content.Context;
import android.widget.ImageView;

import app.cart.data.x;

/**
 * The plain flag selects which call chain the loader uses; the options are rebuilt on every load.
 */
public class BannerImageLoader extends com.youth.banner.h.a_2 {

    d.e.a.w.g_2 options;
    boolean plain = false;

    public BannerImageLoader(boolean plain) {
        this.plain = plain;
    }

    public BannerImageLoader() {

    }

    @Override
    public void W(Context context, Object path, ImageView imageView) {
        d.e.a.n loader = d.e.a.d_2.D(context);
        options = new d.e.a.w.g_2()
                .n(d.e.a.s.p.i_2.d_4)
                .e1(new x(context, 5));
        if (plain) {
            loader.n(path).a(options).z(imageView);
        } else {
            loader.u().n(path).a(options).z(imageView);
        }

    }
}

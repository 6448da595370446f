// Stand-in for XPopup's PartShadowPopupView: drops down below its anchor over a dimmed rest of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> dismiss());
    }

    @Override
    protected int topFor(View anchor, View content) {
        if (anchor == null) return 0;
        int[] a = new int[2];
        int[] c = new int[2];
        anchor.getLocationInWindow(a);
        content.getLocationInWindow(c);
        return Math.max(0, a[1] + anchor.getHeight() - c[1]);
    }
}

// Stand-in for XPopup (com.lxj:xpopup): builder that shows a custom popup view at an anchor view.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

import java.util.WeakHashMap;

public class XPopup {
    private static final WeakHashMap<Context, BasePopupView> showing = new WeakHashMap<>();

    private final Context context;
    private BasePopupView popup;
    private View anchor;

    private XPopup(Context context) {
        this.context = context;
    }

    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    public XPopup asCustom(BasePopupView popup) {
        this.popup = popup;
        return this;
    }

    public XPopup atView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public void show() {
        if (popup == null) return;
        dismiss();
        popup.showAt(anchor);
        showing.put(context, popup);
    }

    /** Dismisses the popup this context is showing, if any. */
    public void dismiss() {
        BasePopupView current = showing.remove(context);
        if (current != null) current.dismiss();
    }
}

// Stand-in for XPopup's BasePopupView: a view built from getImplLayoutId, laid over the activity's content.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public BasePopupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getImplLayoutId(), this, true);
    }

    protected abstract int getImplLayoutId();

    /** Top offset inside the activity content for the given anchor; 0 covers the whole content. */
    protected int topFor(View anchor, View content) {
        return 0;
    }

    public void showAt(View anchor) {
        Activity activity = findActivity(getContext());
        if (activity == null || getParent() != null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = topFor(anchor, content);
        content.addView(this, lp);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}

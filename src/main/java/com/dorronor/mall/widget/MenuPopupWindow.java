package com.dorronor.mall.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The web page's drop-down menu of right-hand title buttons.
 */
public class MenuPopupWindow extends PopupWindow {
    /**
     * Adds nothing to PopupWindow; width and height are in pixels.
     */
    public MenuPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}

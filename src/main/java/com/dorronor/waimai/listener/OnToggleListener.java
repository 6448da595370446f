/*
 * Callback that receives a toggle's checked state as a boolean.
 */
package com.dorronor.waimai.listener;

public interface OnToggleListener {
    void onToggle(boolean checked);
}

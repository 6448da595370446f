/*
 * Callback pair that reports a filter being switched on or off and its numeric value changing.
 */
package com.dorronor.waimai.contract;

public interface FilterListener {
    void onEnabledChanged(boolean tobe);

    void onValueChanged(double value);
}

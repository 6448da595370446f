/*
 * Stores each expand toggle reported through ShopCarProductAdapter's listener in the map given to
 * the constructor, keyed by ordering-person id, so the caller can read the states back.
 */
package com.dorronor.waimai.adapter;

import java.util.HashMap;

/**
 * 记录每个下单人商品列表的展开状态
 */
public final class ExpandStateSaver  implements ShopCarProductAdapter.OnExpandToggleListener {
    public final HashMap expandStates;

    public ExpandStateSaver(HashMap hashMap) {
        this.expandStates = hashMap;
    }

    @Override
    public final void onExpandChanged(String personId, boolean expanded) {
        this.expandStates.put(personId, Boolean.valueOf(expanded));
    }
}

// Stand-in for LRecyclerView's interfaces.OnRefreshListener.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}

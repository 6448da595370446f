package com.dorronor.common.fragment;

/** The member's errand orders, as the common order list shows them, with their actions. */
public class Run_OrderFragment extends OrderListFragment {

    @Override
    protected String getFrom() {
        // Key that tells the common order list which orders this fragment shows.
        return "paotui";
    }
}

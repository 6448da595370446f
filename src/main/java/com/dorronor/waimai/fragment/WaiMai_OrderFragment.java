package com.dorronor.waimai.fragment;

/** The takeaway order list as one of the order types (AllOrderTypeFragment, CommonOrderListActivity). */
public class WaiMai_OrderFragment extends WaimaiOrderWithTitleFragment {
}

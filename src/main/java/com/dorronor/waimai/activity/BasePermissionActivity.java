package com.dorronor.waimai.activity;

/**
 * Base of screens that ask for permissions through {@link #requestPermissions}.
 */
public class BasePermissionActivity extends BaseActivity {

    /**
     * Intent extra of the order id, the key OrderDetailsActivity reads (ORDER_ID_EXTRA).
     */
    public static final String ORDER_ID_KEY = "ORDER_ID";
}

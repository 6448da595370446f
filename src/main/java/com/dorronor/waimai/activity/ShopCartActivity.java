/*
 * Shows the shop cart layout with no title bar. Its view and data setup hooks do nothing.
 */
package com.dorronor.waimai.activity;

import android.os.Bundle;
import android.view.Window;

import com.shahuniao.waimai.R;

public class ShopCartActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

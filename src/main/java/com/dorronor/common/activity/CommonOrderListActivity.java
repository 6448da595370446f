/*
 * Opened with an Intent from createIntent, which carries a type extra. onCreate reads it and adds
 * the matching order list fragment to the container on first creation only.
 */
package com.dorronor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorronor.common.fragment.Run_OrderFragment;
import com.dorronor.waimai.fragment.TangShiOrderFragment;
import com.dorronor.waimai.fragment.WaiMai_OrderFragment;
import com.shahuniao.waimai.R;

import app.mall.fragment.AllOrderFragment;

/** All orders of one kind: takeaway, errand, mall or dine-in. */
public class CommonOrderListActivity extends AppCompatActivity {

    public static final int TYPE_WAIMAI = 0;
    public static final int TYPE_RUN = 1;
    public static final int TYPE_MALL = 2;
    public static final int TYPE_TANGSHI = 3;

    public static Intent createIntent(Context context, int type) {
        return new Intent(context, CommonOrderListActivity.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_list);
        // On recreation the fragment manager restores the fragment already added, so adding again
        // would stack a second list.
        if (savedInstanceState != null) return;
        Fragment fragment;
        // A missing extra, or any value other than 1, 2 or 3, falls back to WaiMai_OrderFragment,
        // the same as TYPE_WAIMAI.
        switch (getIntent().getIntExtra("type", TYPE_WAIMAI)) {
            case TYPE_RUN:
                fragment = new Run_OrderFragment();
                break;
            case TYPE_MALL:
                // The mall list is created through its factory with true; the other lists use
                // plain constructors.
                fragment = AllOrderFragment.newInstance(true);
                break;
            case TYPE_TANGSHI:
                fragment = new TangShiOrderFragment();
                break;
            default:
                fragment = new WaiMai_OrderFragment();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }
}

/*
 * Reuses the whole buy errand flow and changes only what differs. paotuiType() returns "song", so
 * every price and create request is placed as a delivery. onCreate relabels the first address row
 * as the pick-up address and hides the goods cost row.
 */
package com.dorronor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Errand "deliver for me": the buy form with a pick-up address in place of where to buy, and no
 * goods cost; again=true repeats order orderId.
 */
public class RunHelpDeloveryActivity extends RunHelpBuyActivity {

    public static Intent createIntent(Context context, String faAddr, String shouAddr, String faContact, String shouContact,
                                      List<String> recentItems, boolean again, String orderId) {
        return new Intent(context, RunHelpDeloveryActivity.class)
                .putExtra("fa_addr", faAddr)
                .putExtra("shou_addr", shouAddr)
                .putExtra("fa_contact", faContact)
                .putExtra("shou_contact", shouContact)
                .putStringArrayListExtra("recent", recentItems == null ? null : new ArrayList<>(recentItems))
                .putExtra("again", again)
                .putExtra("order_id", orderId);
    }

    @Override
    protected String paotuiType() {
        return "song";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the views are bound and the first request is already sent.
        // The lines after only relabel, and fa_addr replaces the gou_addr text, which this intent
        // never carries.
        super.onCreate(savedInstanceState);
        titleTv.setText("帮我送");
        tvGouAddr.setHint("选择取件地址");
        etContent.setHint("物品信息，如文件、钥匙");
        tvGouAddr.setText(getIntent().getStringExtra("fa_addr"));
        llYuGu.setVisibility(View.GONE);
    }
}

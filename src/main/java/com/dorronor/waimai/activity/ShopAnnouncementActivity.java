/*
 * Shows a ShopDetail passed as a serializable extra: its name, an open or resting label, one row
 * per entry of huodong and the announcement text. Without the extra the screen closes at once.
 * ShopActivity opens it through createIntent when its announcement is tapped.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.dorronor.common.model.ShopDetail;
import com.dorronor.common.widget.RatingBar;
import com.shahuniao.waimai.R;

import butterknife.ButterKnife;

/**
 * A shop's notice: its name, whether it is open, its offers and the announcement text.
 */
public class ShopAnnouncementActivity extends BaseActivity {
    public static final String EXTRA_SHOP_DETAIL = "EXTRA_SHOP_DETAIL";

    TextView tvShopName;
    SuperTextView tvShopStatus;
    RatingBar rbService;
    LinearLayout allYouhui;
    TextView tvAnnouncment;
    ImageView ivClose;

    /**
     * The whole detail travels in the intent, so it is sent as a Serializable.
     */
    public static Intent createIntent(Context context, ShopDetail detail) {
        return new Intent(context, ShopAnnouncementActivity.class).putExtra(EXTRA_SHOP_DETAIL, detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_announcement);
        ButterKnife.bind(this);
        // getSerializableExtra gives null when the extra is missing, which the check below
        // handles.
        ShopDetail detail = (ShopDetail) getIntent().getSerializableExtra(EXTRA_SHOP_DETAIL);
        if (detail == null) {
            finish();
            return;
        }
        tvShopName.setText(detail.title);
        // Uses the same rule as ShopActivity: both status flags must be "1".
        tvShopStatus.setText("1".equals(detail.yysj_status) && "1".equals(detail.yy_status) ? R.string.营业中 : R.string.休息中);
        tvAnnouncment.setText(detail.delcare);
        if (detail.huodong != null) {
            // Each offer becomes a plain TextView row of its word and title. A null huodong leaves
            // the list empty.
            for (ShopDetail.HuodongEntity huodong : detail.huodong) {
                TextView row = new TextView(this);
                row.setText(huodong.word + " " + huodong.title);
                allYouhui.addView(row);
            }
        }
    }

    /**
     * Closes the notice.
     */
    void onClick() {
        finish();
    }
}

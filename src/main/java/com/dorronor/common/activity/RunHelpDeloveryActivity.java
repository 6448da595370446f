package com.dorronor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

/** Errand "deliver for me": pick-up and drop-off addresses and contacts; again=true repeats order orderId. */
public class RunHelpDeloveryActivity extends AppCompatActivity {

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_help_buy);
        ((TextView) findViewById(R.id.title_tv)).setText("帮我送");
        ((TextView) findViewById(R.id.tv_gou_addr)).setText(getIntent().getStringExtra("fa_addr"));
        ((TextView) findViewById(R.id.tv_shou_addr)).setText(getIntent().getStringExtra("shou_addr"));
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }
}

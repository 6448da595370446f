package com.dorronor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/** Errand "buy for me": what to buy (recent items as tags), where to buy and where to deliver. */
public class RunHelpBuyActivity extends AppCompatActivity {

    TextView titleTv;
    android.widget.ImageView backIv, ivInfo;
    android.widget.LinearLayout llAddrGou, llShou, llTime, llXiaofei, llHongbao, llYuGu;
    TextView tvXiadan;
    TagFlowLayout tflTag;
    EditText etContent;
    TextView tvGouAddr;
    TextView tvShouAddr;
    TextView tvShouAddrList;
    TextView tvGetTime;
    EditText etYugufeiyong;
    TextView tvRunPrice;
    TextView tvXiaofei;
    TextView tvHongbao;
    CheckBox cbAgreeProtocol;
    TextView tvGoodsPrice;

    /**
     * @param again  true when the errand repeats order {@code orderId}
     */
    public static Intent createIntent(Context context, String gouAddr, String shouAddr, List<String> recentItems,
                                      boolean again, String orderId) {
        return new Intent(context, RunHelpBuyActivity.class)
                .putExtra("gou_addr", gouAddr)
                .putExtra("shou_addr", shouAddr)
                .putStringArrayListExtra("recent", recentItems == null ? null : new ArrayList<>(recentItems))
                .putExtra("again", again)
                .putExtra("order_id", orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_help_buy);
        ButterKnife.bind(this);
        titleTv.setText("帮我买");
        tvGouAddr.setText(getIntent().getStringExtra("gou_addr"));
        tvShouAddr.setText(getIntent().getStringExtra("shou_addr"));
        ArrayList<String> recent = getIntent().getStringArrayListExtra("recent");
        tflTag.setAdapter(new TagAdapter<String>(recent == null ? new ArrayList<>() : recent) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(s);
                return tv;
            }
        });
        tflTag.setOnTagClickListener((view, position, parent) -> {
            String item = recent.get(position);
            String text = etContent.getText().toString();
            etContent.setText(TextUtils.isEmpty(text) ? item : text + " " + item);
            return true;
        });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) finish();
    }
}

package com.dorronor.waimai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorronor.common.model.ProductModle;
import com.dorronor.common.model.SharedResponse;
import com.dorronor.common.widget.RoundImageView;
import com.google.gson.Gson;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/** Rates the shop (and the rider for platform delivery) of a finished order and publishes the review. */
public class MerchantEvaluationActivity extends AppCompatActivity {

    /** What the order lists and the detail pass as extra "model". */
    public static class EvaluationModel implements Serializable {
        public String shopLogo;
        public String shopTitle;
        public ArrayList<ProductModle> products;
        public ArrayList<com.dorronor.common.model.TimeModel> time;
        public String orderId;
        public String spendNumber;
        public String jifenTotal;
        public String peiType;
        public String defaultShopScore;
        public String defaultPeisongScore;
    }

    TextView tvTitle;
    Toolbar toolbar;
    RoundImageView rivEvaShopLogo;
    TextView tvEvaShopName;
    RatingBar rbEvaShop;
    EditText etEvaShop;
    RecyclerView rvEvaComm;
    TextView tvEvaStaffTime;
    LinearLayout llEvaStaffTime;
    RatingBar rbEvaStaff;
    TextView tvEvaIntegral;
    TextView tvEvaPublish;
    RelativeLayout bottom;
    ImageView ivTakephoto;
    RecyclerView rvPhoto;
    LinearLayout llTakePhoto;
    LinearLayout Staff;
    LinearLayout photoLayout;
    AppCompatCheckBox cbHideName;

    private EvaluationModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_evaluation);
        ButterKnife.bind(this);
        model = (EvaluationModel) getIntent().getSerializableExtra("model");
        tvTitle.setText("评价");
        toolbar.setNavigationOnClickListener(v -> finish());
        Glide.with(this).load("" + model.shopLogo).into(rivEvaShopLogo);
        tvEvaShopName.setText(model.shopTitle);
        rbEvaShop.setRating(AppUtils.parseInt(model.defaultShopScore));
        rbEvaStaff.setRating(AppUtils.parseInt(model.defaultPeisongScore));
        // Only platform delivery ("1") has a rider to rate.
        Staff.setVisibility("1".equals(model.peiType) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(model.jifenTotal)) tvEvaIntegral.setText("评价可得" + model.jifenTotal + "积分");
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_eva_publish) {
            publish();
        }
    }

    private void publish() {
        if (rbEvaShop.getRating() <= 0) {
            ToastUtils.show("请为商家评分");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", model.orderId);
            json.put("score", (int) rbEvaShop.getRating());
            json.put("score_peisong", (int) rbEvaStaff.getRating());
            json.put("content", etEvaShop.getText().toString().trim());
            json.put("is_anonymous", cbHideName.isChecked() ? "1" : "0");
        } catch (JSONException e) {
            return;
        }
        HttpClient.request(this, "client/waimai/order/comment", json.toString(), true, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                SharedResponse r = new Gson().fromJson(response, SharedResponse.class);
                ToastUtils.show(r.message);
                if ("0".equals(r.error)) finish();
            }
        });
    }
}

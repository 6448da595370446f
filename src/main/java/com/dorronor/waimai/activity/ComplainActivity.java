/*
 * Sends one complaint for an order: the typed text is checked, combined with the ids the caller
 * passed as extras and posted, and the server's reply message is shown. The phone extra is only
 * displayed.
 */
package com.dorronor.waimai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.model.SharedResponse;
import com.google.gson.Gson;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/** Complaint about the shop (extra "shopid") or the rider (extra "staffid") of order "orderid". */
public class ComplainActivity extends AppCompatActivity {

    TextView tvTitle;
    Toolbar toolbar;
    TextView mTvPhone;
    EditText mEdContent;
    RecyclerView mPhoneView;
    TextView mTvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        tvTitle.setText("投诉");
        toolbar.setNavigationOnClickListener(v -> finish());
        // A missing "phone" extra shows no text.
        mTvPhone.setText(getIntent().getStringExtra("phone"));
        mTvSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = mEdContent.getText().toString().trim();
        // The trimmed text is checked, so input of only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入投诉内容");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // An absent extra is null, and JSONObject.put with a null value leaves the key out, so
            // the body carries only the ids the caller supplied.
            json.put("order_id", getIntent().getStringExtra("orderid"));
            json.put("content", content);
            json.put("shop_id", getIntent().getStringExtra("shopid"));
            json.put("staff_id", getIntent().getStringExtra("staffid"));
        } catch (JSONException e) {
            return;
        }
        HttpClient.request(this, "client/waimai/order/complaint", json.toString(), true, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                SharedResponse r = new Gson().fromJson(response, SharedResponse.class);
                ToastUtils.show(r.message);
                // The message is shown for every reply, but the screen closes only when error is
                // "0"; otherwise the typed text stays for another try.
                if ("0".equals(r.error)) finish();
            }
        });
    }
}

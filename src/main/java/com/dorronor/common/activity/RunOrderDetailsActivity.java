package com.dorronor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.common.model.OrderdetailModel;
import com.dorronor.common.model.Response_Orederdetail;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.NumberFormats;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

/** Detail of an errand order: status, what to do, where, and the price. */
public class RunOrderDetailsActivity extends AppCompatActivity {

    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, RunOrderDetailsActivity.class).putExtra("order_id", orderId));
    }

    private TextView status, content, addr, price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 4; i++) root.addView(new TextView(this));
        status = (TextView) root.getChildAt(0);
        content = (TextView) root.getChildAt(1);
        addr = (TextView) root.getChildAt(2);
        price = (TextView) root.getChildAt(3);
        setContentView(root);
        setTitle("订单详情");
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", getIntent().getStringExtra("order_id"));
        } catch (JSONException e) {
            return;
        }
        HttpClient.request(this, "client/waimai/order/detail", json.toString(), true, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                Response_Orederdetail r = new Gson().fromJson(response, Response_Orederdetail.class);
                if (!"0".equals(r.error)) {
                    ToastUtils.show(r.message);
                    return;
                }
                OrderdetailModel d = r.getData().getDetail();
                status.setText(d.getMsg());
                content.setText(d.getIntro());
                addr.setText(d.getAddr());
                price.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getAmount())));
            }
        });
    }
}

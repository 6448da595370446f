/*
 * Lets the member rate the rider of an errand order. It reuses the merchant rating layout, hides
 * its shop parts and keeps the staff rating bar and the text box. Publishing sends one
 * whole-number score with the text to the comment endpoint, and the screen closes only when the
 * server answers with error "0".
 */
package com.dorronor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.common.model.SharedResponse;
import com.google.gson.Gson;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

/** Rates the rider of a finished errand order. */
public class RunOrderEvaluationActivity extends AppCompatActivity {

    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, RunOrderEvaluationActivity.class).putExtra("order_id", orderId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_evaluation);
        ((TextView) findViewById(R.id.tv_title)).setText("评价跑腿");
        // These views belong to the shared merchant layout and have no use when rating a rider.
        for (int id : new int[]{R.id.riv_eva_shop_logo, R.id.tv_eva_shop_name, R.id.rb_eva_shop, R.id.rv_eva_comm, R.id.photoLayout}) {
            findViewById(id).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_eva_publish).setOnClickListener(v -> publish());
    }

    private void publish() {
        // The rating is cut to a whole number, so 3.5 stars is sent as 3. Zero stops the publish
        // with a toast.
        int score = (int) ((RatingBar) findViewById(R.id.rb_eva_staff)).getRating();
        if (score <= 0) {
            ToastUtils.show("请为跑腿评分");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", getIntent().getStringExtra("order_id"));
            // The one score is sent as both the overall score and the delivery score.
            json.put("score", score);
            json.put("score_peisong", score);
            json.put("content", ((EditText) findViewById(R.id.et_eva_shop)).getText().toString().trim());
        } catch (JSONException e) {
            return;
        }
        HttpClient.request(this, "client/waimai/order/comment", json.toString(), true, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                SharedResponse r = new Gson().fromJson(response, SharedResponse.class);
                ToastUtils.show(r.message);
                // The server's message is shown whatever the outcome, but the screen closes only
                // on error "0".
                if ("0".equals(r.error)) finish();
            }
        });
    }
}

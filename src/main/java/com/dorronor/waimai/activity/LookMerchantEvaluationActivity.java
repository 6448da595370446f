/*
 * Reads the review id and the delivery type from the launching intent, posts the id to the review
 * endpoint once, and fills the two rating bars, the review text and the shop's reply from the
 * response's data object. The rider bar's visibility is set before the request runs, so the
 * response fills that bar even when it stays hidden.
 */
package com.dorronor.waimai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

/** Shows the member's review "comment_id" of an order; the rider's score only for platform delivery ("peitype" 1). */
public class LookMerchantEvaluationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_merchant_evaluation);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.查看评价);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // Any value other than the string "1", including a missing extra, hides the rider's bar.
        // The request still runs, and its score is set on the hidden bar.
        findViewById(R.id.rb_eva_staff).setVisibility("1".equals(getIntent().getStringExtra("peitype")) ? View.VISIBLE : View.GONE);
        JSONObject json = new JSONObject();
        try {
            json.put("comment_id", getIntent().getStringExtra("comment_id"));
        } catch (JSONException e) {
            return;
        }
        // The request is sent once per creation of the screen, and nothing here reloads it.
        HttpClient.request(this, "client/waimai/order/viewcomment", json.toString(), true, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                try {
                    JSONObject r = new JSONObject(response);
                    // With optInt, a missing "error" key reads as 0, so only a non-zero code
                    // counts as failure. On failure the server's message is shown and the views
                    // keep their layout values.
                    if (r.optInt("error") != 0) {
                        ToastUtils.show(r.optString("message"));
                        return;
                    }
                    // getJSONObject throws when "data" is absent or not an object. The catch below
                    // then handles it before any view has been filled.
                    JSONObject c = r.getJSONObject("data");
                    ((RatingBar) findViewById(R.id.rb_eva_shop)).setRating(AppUtils.parseInt(c.optString("score")));
                    ((RatingBar) findViewById(R.id.rb_eva_staff)).setRating(AppUtils.parseInt(c.optString("score_peisong")));
                    ((TextView) findViewById(R.id.tv_eva_content)).setText(c.optString("content"));
                    // optString gives an empty string for a missing key, so the reply line is
                    // cleared rather than showing the prefix alone.
                    String reply = c.optString("reply");
                    ((TextView) findViewById(R.id.tv_eva_reply)).setText(TextUtils.isEmpty(reply) ? "" : "商家回复：" + reply);
                } catch (JSONException e) {
                    ToastUtils.show("出现异常");
                }
            }
        });
    }
}

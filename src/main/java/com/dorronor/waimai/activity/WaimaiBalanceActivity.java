/*
 * Loads the member's balance and its history from the server and shows them. When the Intent extra
 * "allow_tixian" is "1", a withdraw button opens TiXianDialog, whose account and amount are sent
 * to the server. After a successful withdrawal the dialog closes and the balance is loaded again.
 */
package com.dorronor.waimai.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.Data_Balancemodel;
import com.dorronor.waimai.adapter.BalanceAdapter;
import com.dorronor.waimai.dialog.TiXianDialog;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.ToastUtils;

/**
 * The member's balance and its log. Extra "allow_tixian" = "1" offers a withdrawal (TiXianDialog:
 * account and amount).
 */
public class WaimaiBalanceActivity extends AppCompatActivity {

    private TextView tvMoney;
    private BalanceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_balance);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        tvMoney = findViewById(R.id.tv_money);
        RecyclerView rv = findViewById(R.id.rv_balance);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BalanceAdapter(this);
        rv.setAdapter(adapter);
        TextView tixian = findViewById(R.id.tv_tixian);
        // Any other value or a missing extra keeps the withdraw button in its layout state, with
        // no click handler.
        if ("1".equals(getIntent().getStringExtra("allow_tixian"))) {
            tixian.setVisibility(android.view.View.VISIBLE);
            tixian.setOnClickListener(v -> {
                TiXianDialog dialog = new TiXianDialog(this, "提现");
                dialog.setConfirmListener((account, money) -> withdraw(dialog, account, money)).show();
            });
        }
        load();
    }

    private void load() {
        HttpClient.request(this, "client/member/money/log", "", false, new JsonCallback<BaseResponse<Data_Balancemodel>>() {
            @Override
            public void onData(String msg, BaseResponse<Data_Balancemodel> data) {
                // An empty reply leaves the balance and list as they are.
                if (data == null || data.data == null) return;
                tvMoney.setText(data.data.getMoney());
                // The list is cleared before adding, so each load replaces the old entries and
                // does not append to them.
                adapter.clearItems();
                adapter.addItems(data.data.getItems());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void withdraw(TiXianDialog dialog, String account, String money) {
        JSONObject json = new JSONObject();
        // put with a non-null key and String values does not throw here, so the ignored exception
        // never cuts the body short.
        try {
            json.put("account", account);
            json.put("money", money);
        } catch (JSONException ignored) {
        }
        HttpClient.request(this, "client/member/money/tixian", json.toString(), true, new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onData(String msg, BaseResponse<Object> data) {
                // The server's message is shown and the balance reloaded, so the new amount
                // appears without reopening the page.
                dialog.dismiss();
                ToastUtils.show(data.message);
                load();
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }
}

package com.dorronor.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.activity.RunOrderDetailsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

/** The member's errand orders; a row opens the errand order's detail. */
public class Run_OrderFragment extends Fragment {

    private final List<JSONObject> orders = new ArrayList<>();
    private RecyclerView list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                JSONObject o = orders.get(position);
                ((TextView) holder.itemView).setText(o.optString("note") + "  " + o.optString("order_status_label"));
                holder.itemView.setOnClickListener(v -> RunOrderDetailsActivity.start(v.getContext(), o.optString("order_id")));
            }

            @Override
            public int getItemCount() {
                return orders.size();
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        HttpClient.request(getContext(), "client/order/index", "{\"from\":\"paotui\",\"page\":1}", false, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                try {
                    JSONObject r = new JSONObject(response);
                    if (r.optInt("error") != 0) {
                        ToastUtils.show(r.optString("message"));
                        return;
                    }
                    JSONArray items = r.getJSONObject("data").getJSONArray("items");
                    orders.clear();
                    for (int i = 0; i < items.length(); i++) orders.add(items.getJSONObject(i));
                    list.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtils.show("出现异常");
                }
            }
        });
    }
}

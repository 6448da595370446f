/*
 * Fills a BaseListAdapter with the given cards in the constructor and attaches it to the list in
 * onCreate, so the cards are ready before the dialog first shows. Each row puts four card fields
 * into string resources. Tapping a row reports its index and card through the
 * IndexedResultCallback and then closes the dialog.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.model.DeliveryVipCardBean;
import com.shahuniao.waimai.R;

import java.util.List;

import app.callback.IndexedResultCallback;
import app.cart.data.AppUtils;

/**
 * The member's delivery VIP cards to use on an order: each card's name, orders left, fee off and
 * expiry; a tapped card goes to the listener and closes the dialog; cancel closes it.
 */
public class VipCardSelectUseDialog extends Dialog {

    @BindView(R.id.rv_card)
    RecyclerView rvCard;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private final BaseListAdapter<DeliveryVipCardBean> adapter;

    public VipCardSelectUseDialog(@NonNull Context context, List<DeliveryVipCardBean> cards, IndexedResultCallback<DeliveryVipCardBean> listener) {
        super(context, R.style.Dialog);
        adapter = new BaseListAdapter<DeliveryVipCardBean>(context) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.list_item_vip_card_layout;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                DeliveryVipCardBean card = items.get(position);
                holder.setText(card.getTitle(), R.id.tv_vip_card_name);
                // Ltime is formatted with the pattern yyyy-MM-dd before it is placed in the expiry
                // string.
                holder.setText(context.getString(R.string.有效期至mf, AppUtils.formatTime(card.getLtime(), "yyyy-MM-dd")), R.id.tv_valid_day);
                holder.setText(context.getString(R.string.单f, card.getLimits()), R.id.tv_usage_count);
                holder.setText(context.getString(R.string.元f, card.getReduce()), R.id.tv_youhui);
                holder.itemView.setOnClickListener(v -> {
                    // The listener is called without a null check, so a non-null listener must be
                    // passed. The index is the position from bind time.
                    listener.onResult(position, card);
                    dismiss();
                });
            }
        };
        // The items are added here, before onCreate, so they are already present when the adapter
        // is attached to the list.
        adapter.addItems(cards);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_card_select_use);
        ButterKnife.bind(this);
        // The RecyclerView needs a layout manager before it can lay out any rows.
        rvCard.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCard.setAdapter(adapter);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        dismiss();
    }
}

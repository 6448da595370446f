/*
 * Binds address records to rows of a recycler list and reports row taps through a listener as an
 * action string plus the row position. The mode comes from selectedAddrId at bind time. When it is
 * set, only the matching address shows a selected mark, and the modify and delete icons are
 * hidden. When it is null, those icons are shown instead. Separately, an address whose is_in is
 * "0" is greyed, disabled and given the not-in label, whichever mode is active.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronor.common.model.AddressBean;
import com.dorronor.common.widget.BaseRecyclerAdapter;
import com.dorronor.common.widget.CachedViewHolder;
import com.shahuniao.waimai.R;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {
    public AddressAdapter(Context context) {
        super(context);
    }
    private OnAddressActionListener actionListener;
    private String selectedAddrId;

    /**
     * These view references are overwritten on every bind, so they only ever point at the row
     * bound most recently; onBindItem reads them within the same call.
     */
    TextView titleView;
    TextView addressView;
    TextView typeView;
    ImageView deleteView;
    ImageView modifyView;
    ImageView selectView;
    TextView notInView;
    RelativeLayout rootView;

    @Override
    public void onBindItem(CachedViewHolder holder, final int position) {

        titleView = (TextView) holder.findViewById(R.id.tv_info);
        addressView = (TextView) holder.findViewById(R.id.tv_adress);
        typeView = (TextView) holder.findViewById(R.id.tv_type);
        deleteView = (ImageView) holder.findViewById(R.id.iv_delete);
        modifyView = (ImageView) holder.findViewById(R.id.iv_modify);
        selectView = (ImageView) holder.findViewById(R.id.iv_secect);
        notInView = (TextView) holder.findViewById(R.id.tv_not_in);
        rootView = (RelativeLayout) holder.findViewById(R.id.ll_root);

        AddressBean address = items.get(position);
        titleView.setText(address.contact + "-"+address.mobile);
        addressView.setText(address.addr + address.house);
        // Type codes 1 to 4 each set a label and a background; any other code leaves typeView
        // showing whatever the recycled row held before.
        switch (address.type) {
            case 1:
                typeView.setText("家");
                typeView.setBackgroundResource(R.drawable.shap_bg_yan_radius);
                break;
            case 2:
                typeView.setText("公司");
                typeView.setBackgroundResource(R.drawable.shap_bg_blue_radius);
                break;
            case 3:
                typeView.setText("学校");
                typeView.setBackgroundResource(R.drawable.shap_bg_theme_radius);
                break;
            case 4:
                typeView.setText("其他");
                typeView.setBackgroundResource(R.drawable.shap_bg_gray_radius);
                break;
        }
        // Selection mode calls equals on each item's addr_id, so that field must be non-null here;
        // only the row whose id matches is shown and marked selected.
        if (selectedAddrId != null) {
            if (items.get(position).addr_id.equals(selectedAddrId)) {
                selectView.setVisibility(View.VISIBLE);
                selectView.setSelected(true);
            } else {
                selectView.setVisibility(View.GONE);
            }
            deleteView.setVisibility(View.GONE);
            modifyView.setVisibility(View.GONE);
        } else {
            notInView.setVisibility(View.GONE);
            selectView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            modifyView.setVisibility(View.VISIBLE);
        }
        // Only the exact string "0" marks an address as out of range; null or any other value
        // takes the normal branch, which also resets the colors, background and label a recycled
        // row may carry from an out-of-range address.
        if (items.get(position).is_in != null && items.get(position).is_in.equals("0")) {
            rootView.setBackgroundResource(R.color.lineGray);
            notInView.setVisibility(View.VISIBLE);
            rootView.setEnabled(false);
            titleView.setTextColor(context.getResources().getColor(R.color.third_txt_color));
            addressView.setTextColor(context.getResources().getColor(R.color.third_txt_color));
        } else {
            rootView.setBackgroundResource(R.drawable.shap_bg_ripples_line);
            titleView.setTextColor(context.getResources().getColor(R.color.txt_color));
            addressView.setTextColor(context.getResources().getColor(R.color.second_txt_color));
            notInView.setVisibility(View.GONE);
            rootView.setEnabled(true);
        }

        // Each handler captures the position from this bind; clicks send "modify", "delete" or
        // "confirm" and are dropped while no listener is set.
        modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction("modify", position);
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction("delete", position);
                }
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction("confirm", position);
                }
            }
        });


    }

    public void setOnAddressActionListener(OnAddressActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Read only in onBindItem, so rows already on screen keep their old mode until they are bound
     * again.
     */
    public void setSelectedAddrId(String addrId) {
        selectedAddrId = addrId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_address_item;
    }

    public interface OnAddressActionListener {
        void onAction(String action, int position);
    }
}

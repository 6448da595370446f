/*
 * Binds ShopOrderModel orders to RecyclerView rows and turns taps into action names sent to one
 * OnOrderActionListener. The delete text sends the order id to a separate OnOrderDeleteListener
 * instead. setData and clearData only change the list, so the caller must notify the adapter
 * afterwards. On each bind, titleOf may highlight the keyword in the shop title, the price is the
 * sum of amount and money, and addButtons rebuilds the button bar from the show_btn flags. Every
 * action tap goes through action(), which drops the tap when no listener is set or the row has no
 * position.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorronor.common.model.ShopOrderModel;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;

/**
 * Rows of the member's takeaway orders: shop, time, status, goods, price, and the action buttons the
 * server allows in show_btn. Each button reports its action name with the row position.
 */
public class WaiMaiOrderAdapter extends RecyclerView.Adapter<WaiMaiOrderAdapter.Holder> {

    public interface OnOrderActionListener {
        void onAction(String action, int position);
    }

    public interface OnOrderDeleteListener {
        void onDelete(String orderId);
    }

    private final Context context;
    private final List<ShopOrderModel> data = new ArrayList<>();
    private OnOrderActionListener actionListener;
    private OnOrderDeleteListener deleteListener;
    /**
     * Together with keyword, controls highlighting in titleOf. Both are read at bind time, so a
     * change shows only after the rows are redrawn.
     */
    private boolean highlight;
    private String keyword;

    public WaiMaiOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        actionListener = listener;
    }

    public void setOnOrderDeleteListener(OnOrderDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Replaces the contents, and null leaves the list empty. The adapter is not notified here.
     */
    public void setData(List<ShopOrderModel> orders) {
        data.clear();
        if (orders != null) data.addAll(orders);
    }

    public void clearData() {
        data.clear();
    }

    /** Marks the keyword in the shop names of the search results. */
    public void setSearchKeyword(boolean highlight, String keyword) {
        this.highlight = highlight;
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_waimai_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        ShopOrderModel order = data.get(position);
        // Concatenating with an empty string turns a null logo into the text "null" instead of
        // passing null to Glide.
        Glide.with(context).load("" + order.shop_logo).into(h.ivShopHead);
        h.tvShopName.setText(titleOf(order.shop_title));
        h.tvOrderTime.setText(AppUtils.formatTime(AppUtils.parseLong(order.dateline), null));
        // A non-empty server message is shown instead of the status label.
        h.tvOrderStatus.setText(TextUtils.isEmpty(order.msg) ? order.order_status_label : order.msg);
        h.orderCommodity.setText(order.product_title);
        // The shown price is amount plus money. For example, amount "20" and money "3.5" give the
        // yuan format of 23.5.
        h.tvOrderPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(order.amount) + AppUtils.parseDouble(order.money)));
        addButtons(h.bottomLay, order, position);
        // These taps read getAdapterPosition when the tap happens. The row sends "all", which is
        // also the detail button's action, so the listener handles both the same way.
        h.all.setOnClickListener(v -> action("all", h.getAdapterPosition()));
        h.tvShopName.setOnClickListener(v -> action("goShop", h.getAdapterPosition()));
        h.ivShopHead.setOnClickListener(v -> action("goShop", h.getAdapterPosition()));
        h.tvDel.setOnClickListener(v -> {
            if (deleteListener != null) deleteListener.onDelete(order.order_id);
        });
    }

    private CharSequence titleOf(String title) {
        // Returns the plain title when highlighting is off, the keyword is empty, or the title is
        // null or lacks the keyword.
        if (!highlight || TextUtils.isEmpty(keyword) || title == null || !title.contains(keyword)) return title;
        SpannableString s = new SpannableString(title);
        // Only the first occurrence is coloured. For title "ABCAB" and keyword "AB", indexOf gives
        // 0, so characters 0 and 1 turn red and the second "AB" stays plain.
        int at = title.indexOf(keyword);
        s.setSpan(new ForegroundColorSpan(Color.RED), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private void action(String name, int position) {
        // Taps on a row that has no adapter position, reported as NO_POSITION, are ignored.
        if (actionListener != null && position != RecyclerView.NO_POSITION) actionListener.onAction(name, position);
    }

    /** Buttons in the order of the list holder: pay, kefu, see, confirm, comment, refund, cui, again, cancel, refund detail, detail. */
    private void addButtons(LinearLayout parent, ShopOrderModel order, int position) {
        // Views are recycled, so the old buttons are removed first; otherwise a row would keep
        // buttons added for another order.
        parent.removeAllViews();
        HashMap<String, String> b = order.show_btn;
        // The bar is hidden when show_btn is null or empty. An empty map then adds nothing,
        // because no key matches.
        parent.setVisibility(b == null || b.isEmpty() ? View.GONE : View.VISIBLE);
        if (b == null) return;
        // A button is added only when its flag value is exactly the string "1". The order of these
        // checks is the order of the buttons on screen.
        if ("1".equals(b.get("endtime"))) addButton(parent, R.string.去支付, "topay", position);
        if ("1".equals(b.get("admin"))) addButton(parent, R.string.申请客服介入, "kefu", position);
        if ("1".equals(b.get("see"))) addButton(parent, R.string.查看评价, "lookevaluate", position);
        // A pei_type of "3" selects the self-pickup label. Any other value, including null,
        // selects the delivered label. Both send the same "confirm" action.
        if ("1".equals(b.get("confirm"))) addButton(parent, "3".equals(order.pei_type) ? R.string.确认自提 : R.string.确认送达, "confirm", position);
        if ("1".equals(b.get("comment"))) addButton(parent, R.string.去评论, "toevaluate", position);
        if ("1".equals(b.get("payback"))) addButton(parent, R.string.申请退款, "refundorder", position);
        if ("1".equals(b.get("cui"))) addButton(parent, R.string.催单, "reminder", position);
        if ("1".equals(b.get("again"))) addButton(parent, R.string.再来一单, "again", position);
        if ("1".equals(b.get("canel"))) addButton(parent, R.string.取消订单, "CancleOrder", position);
        if ("1".equals(b.get("refund_detail"))) addButton(parent, R.string.退款进度, "refund_detail", position);
        // Unlike the other buttons, detail only needs the key to be present, whatever its value.
        if (b.containsKey("detail")) addButton(parent, R.string.查看详情, "all", position);
    }

    private void addButton(LinearLayout parent, @StringRes int text, String action, int position) {
        // The cast requires the root of item_btn_layout_withborder to be a TextView.
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_btn_layout_withborder, parent, false);
        button.setText(text);
        // Stores the action name as the view's tag.
        button.setTag(action);
        // Uses the position passed in at bind time, not a fresh adapter position.
        button.setOnClickListener(v -> action(action, position));
        parent.addView(button);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final android.widget.ImageView ivShopHead;
        final TextView tvShopName, tvOrderTime, tvOrderStatus, orderCommodity, tvOrderPrice, tvDel;
        final LinearLayout bottomLay, all;

        Holder(View v) {
            super(v);
            ivShopHead = v.findViewById(R.id.iv_shop_head);
            tvShopName = v.findViewById(R.id.tv_shop_name);
            tvOrderTime = v.findViewById(R.id.tv_order_time);
            tvOrderStatus = v.findViewById(R.id.tv_order_status);
            orderCommodity = v.findViewById(R.id.order_commodity);
            tvOrderPrice = v.findViewById(R.id.tv_order_price);
            tvDel = v.findViewById(R.id.tv_del);
            bottomLay = v.findViewById(R.id.bottom_lay);
            all = v.findViewById(R.id.all_rlay);
        }
    }
}

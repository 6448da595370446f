/*
 * Lists selected goods in a RecyclerView, showing each item's name, yuan price and shop-wide cart
 * count, with plus and minus buttons that change the cart through CartRepository. Every bind also
 * resizes the hosting RecyclerView to fit all rows plus 100dp. A successful cart change posts a
 * CART_CHANGED EventBus message, and the constant is chosen by which of three activities hosts the
 * adapter, so that screen can refresh.
 */
package com.dorronor.waimai.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.data.CartRepository;
import app.cart.data.LogUtil;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;
import app.common.util.DensityUtil;

import com.dorronor.waimai.activity.InStoreSearchActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ShopDetailActivity;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.MessageEvent;
import com.shahuniao.waimai.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MinatoAdapter extends RecyclerView.Adapter<MinatoAdapter.SelectedGoodsViewHolder> {


    private ArrayList<Goods> goodsList;
    private Activity activity;
    private NumberFormat priceFormat;
    /**
     * Optional; when null, onBindViewHolder skips the height adjustment.
     */
    private RecyclerView recyclerView;
    private LayoutInflater inflater;


    public MinatoAdapter(Activity activity, ArrayList<Goods> goodsList, RecyclerView recyclerView) {

        this.activity = activity;
        this.goodsList = goodsList;
        priceFormat = NumberFormats.getYuanFormat();
        inflater = LayoutInflater.from(activity);
        this.recyclerView = recyclerView;
    }


    @Override
    public MinatoAdapter.SelectedGoodsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View convertView = inflater.inflate(R.layout.adapter_selected_goods_item, parent, false);
        SelectedGoodsViewHolder viewHolder = new SelectedGoodsViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MinatoAdapter.SelectedGoodsViewHolder viewHolder, int position) {

        // The RecyclerView's parent must be a LinearLayout, because its layout params are cast to
        // LinearLayout.LayoutParams. Height is this row's height times the row count plus 100dp.
        // For example, with 60px rows, 4 items and 100dp at density 3 (300px), the height becomes
        // 60*4+300 = 540px.
        viewHolder.bindData(goodsList.get(position));
        if (recyclerView != null) {
            LinearLayout.LayoutParams layoutParamsOfRecyclerView = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            int count = getItemCount();
            layoutParamsOfRecyclerView.height = (viewHolder.itemView.getHeight() * count) + DensityUtil.dp2px(this.activity, 100);
            recyclerView.setLayoutParams(layoutParamsOfRecyclerView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return this.goodsList == null ? 0 : goodsList.size();
    }

    class SelectedGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameView, costView, countView;
        private TextView minusView, addView;
        private TextView originalPriceView;
        private Goods goods;

        public SelectedGoodsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            costView = itemView.findViewById(R.id.tvCost);
            countView = itemView.findViewById(R.id.count);
            minusView = itemView.findViewById(R.id.tvMinus);
            addView = itemView.findViewById(R.id.tvAdd);
            originalPriceView = itemView.findViewById(R.id.tv_original_price);
            // Draws the original price with a strike-through line.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            minusView.setOnClickListener(this);
            addView.setOnClickListener(this);
        }

        /**
         * 通过数据绑定UI
         *
         * @param item
         */
        public void bindData(Goods item) {
            goods = item;
            nameView.setText(item.name);
            LogUtil.debug("tvAdd--->" + "bindData--->" + CartRepository.countProductInShop(item.shop_id, item.getProduct_id()));
            LogUtil.debug("tvAdd--->" + "bindData-" + "getProduct_id-->" + item.getProduct_id());
            // Counts this product across the whole shop cart, not per ordering person.
            int count = CartRepository.countProductInShop(item.shop_id
                    , item.getProduct_id() );
            countView.setText(String.valueOf(count));
            // item.price must be a decimal string, because Double.parseDouble throws on anything
            // else.
            costView.setText(priceFormat.format(Double.parseDouble(item.price)));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            boolean canAdd;
            switch (id) {
                case R.id.tvAdd:
                    //销售数量和库存比较
                    if (goods.sale_sku < CartRepository.countProductInShop(goods.shop_id, goods.getProduct_id()) + 1) {
                        ToastUtils.show("库存不足");
                        LogUtil.debug("tvAdd1");
                        return;
                    }
                    // Passes "-1" as the last argument, the slot where ShopRecommendAdapter passes
                    // an ordering-person id.
                    canAdd = CartRepository.addCommodity(goods, "", goods.name, "-1");
                    if (canAdd) {
                        LogUtil.debug("tvAdd--akfnk->" + CartRepository.countProductInShop(goods.shop_id, goods.getProduct_id()));
                        LogUtil.debug("tvAdd--akfnkitem.getProduct_id()->" + goods.getProduct_id());
                    } else {
                        // A rejected add returns early, so no CART_CHANGED event is posted.
                        return;
                    }
                    break;
                case R.id.tvMinus:
                    // Uses the same "-1" owner as the add path. A failed decrement returns early,
                    // so no event is posted.
                    boolean canDell = CartRepository.decrementCommodity(goods, goods.name, "-1");
                    if (!canDell) {
                       return ;
                    }
                    break;
            }

            // A host that is none of these three activities gets no event.
            if (activity instanceof ShopActivity) {
                EventBus.getDefault().post(new MessageEvent(ShopActivity.CART_CHANGED));
            } else if (activity instanceof ShopDetailActivity) {
                EventBus.getDefault().post(new MessageEvent(ShopDetailActivity.CART_CHANGED));
            } else if (activity instanceof InStoreSearchActivity) {
                EventBus.getDefault().post(new MessageEvent(InStoreSearchActivity.CART_CHANGED));
            }
        }
    }

}

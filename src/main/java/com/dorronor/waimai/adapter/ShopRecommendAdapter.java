/*
 * Shows recommended goods in a horizontal list for one ordering person, using a normal layout or a
 * specification layout depending on whether the goods have specs. Normal rows carry plus and minus
 * buttons that change this person's cart through CartRepository. After a successful change, they
 * report back through the base longClickListener with a RecommendAction. Spec rows show this
 * person's count, and their spec button is forwarded to the same listener for the caller to
 * handle. Every row also gets wider outer margins at the two ends of the list and a price whose
 * first character is drawn at 14dp.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemIndex;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.LogUtil;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.shahuniao.waimai.R;

import java.text.NumberFormat;

public class ShopRecommendAdapter extends BaseListAdapter<Goods> {

    /**
     * These values double as view types and as the action values passed in RecommendAction. 0x12
     * equals ACTION_SPECIFICATION, and 0x13 equals ACTION_ADD.
     */
    private static final int TYPE_NORMAL = 0x12;
    private static final int TYPE_SPECIFICATION = 0x13;

    /**
     * Supplies the person id for every per-person count and cart change in this adapter.
     */
    private final OrderingPersonBean orderingPerson;

    public ShopRecommendAdapter(Context context, OrderingPersonBean orderingPerson) {
        super(context);
        this.orderingPerson = orderingPerson;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SPECIFICATION) {
            bindSpecificationItem(position, holder);
        } else {
            bindNormalItem(position, holder);
        }

        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.getResources().getDisplayMetrics());
        int space4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics());
        // The first and last items get 15dp outer margins, and others get 4dp. For example, in a
        // 3-item list, position 0 gets 15dp left and 4dp right, and position 2 gets 4dp left and
        // 15dp right.
        int startSpace = position == 0 ? space : space4;
        int endSpace = position == getItemCount() - 1 ? space : space4;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.leftMargin = startSpace;
        params.rightMargin = endSpace;
        holder.itemView.setLayoutParams(params);
    }


    private void bindCommonFields(Goods item, ViewHolder holder) {
        AppUtils.loadImage(context, item.productsEntity.photo + "", holder.getView(R.id.iv_picture));
        holder.setText(item.productsEntity.title, R.id.tv_name);
        holder.setSpannableText(formatPrice(item.productsEntity.price), R.id.tv_price);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // Row taps report position -1 with the goods item.
                clickListener.onResult(-1, item);
            }
        });
    }


    private void bindNormalItem(int position, ViewHolder holder) {
        Goods item = items.get(position);
        bindCommonFields(item, holder);
        holder.setText(context.getString(R.string.起售fm, item.getStart_selling(), item.getUnit()), R.id.tv_start_sale);

        // The minimum-purchase label appears only when the minimum exceeds one unit.
        if (item.productsEntity.start_selling > 1) {
            holder.setVisibility(View.VISIBLE, R.id.tv_start_sale);
        } else {
            holder.setVisibility(View.GONE, R.id.tv_start_sale);
        }
        Data_WaiMai_ShopDetail.DetailEntity entity = item.productsEntity;
        // Buttons and count show only when stock is positive and covers the minimum purchase. For
        // example, sale_sku 2 with start_selling 3 shows the sold-out label instead.
        boolean showCount = (entity.sale_sku > 0 && entity.sale_sku >= entity.start_selling);
        holder.setVisibility(showCount ? View.VISIBLE : View.GONE, R.id.tv_minus);
        holder.setVisibility(showCount ? View.VISIBLE : View.GONE, R.id.tv_add);
        holder.setVisibility(showCount ? View.VISIBLE : View.GONE, R.id.tv_count);
        holder.setVisibility(showCount ? View.GONE : View.VISIBLE, R.id.tv_sold_out);
        TextView view = holder.getView(R.id.tv_minus);
        // Clears any animation left on the minus button by the row's earlier use before rebinding.
        holder.getView(R.id.tv_minus).clearAnimation();
        // The add handler receives the minus button so it can animate it in on the person's first
        // unit.
        holder.setClickListener(R.id.tv_add, v -> onAddClick(item, view));
        holder.setClickListener(R.id.tv_minus, v -> onMinusClick(item));
        TextView cView = holder.getView(R.id.tv_count);
        // May hide the minus button and count again when this person has none.
        updateCountView(cView, view, item);
    }

    private void bindSpecificationItem(int position, ViewHolder holder) {
        Goods item = items.get(position);
        bindCommonFields(item, holder);
        Data_WaiMai_ShopDetail.DetailEntity entity = item.productsEntity;
        boolean showCount = (entity.sale_sku > 0 && entity.sale_sku >= entity.start_selling);
        holder.setVisibility(showCount ? View.VISIBLE : View.GONE, R.id.fl_guige);
        holder.setVisibility(showCount ? View.GONE : View.VISIBLE, R.id.tv_sold_out);
        // Counts only this ordering person's units of the product.
        int count = CartRepository.countCommodityForPerson(item.shop_id, item.productId, orderingPerson.getOrderingPersonId());

        holder.setText(String.valueOf(count), R.id.tv_guige_num);
        holder.setVisibility(count <= 0 ? View.GONE : View.VISIBLE, R.id.tv_guige_num);
        holder.setClickListener(R.id.tv_guige, v -> {
            if (longClickListener != null) {
                // Sends the spec tap with action value 0x12, the same value as
                // ACTION_SPECIFICATION.
                longClickListener.onResult(position, item, new RecommendAction(TYPE_NORMAL));
            }
        });
    }

    private SpannableString formatPrice(String price) {
        NumberFormat format = NumberFormats.getYuanFormat();
        String result = format.format(AppUtils.parseDouble(price));
        SpannableString spannableString = new SpannableString(result);
        int size = 14;
        boolean dip = true;
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(size, dip);
        // Applies the 14dp size to the first character only, so the formatted price must be
        // non-empty.
        spannableString.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Spins the view twice about its center, slides it right by twice its width, and fades it out
     * over 300ms.
     */
    private Animation createRemoveAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        //旋转
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(rotateAnimation);
        //位移
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(300);
        return animationSet;
    }

    /**
     * The reverse of createRemoveAnimation: it spins while sliding in from twice its width to the
     * left and fading in.
     */
    private Animation createAddAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        //旋转
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(rotateAnimation);
        //位移
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        return animationSet;
    }

    /**
     * 是否有规格：is_spec 为 "1"，或规格列表不为空
     */
    private boolean hasSpecification(Goods item) {
        Data_WaiMai_ShopDetail.DetailEntity mProductsEntity = item.productsEntity;

        if ("1".equals(mProductsEntity.is_spec) || (mProductsEntity.specification != null && mProductsEntity.specification.size() > 0)) {
            return true;
        }

        return false;
    }

    private void onMinusClick(Goods item) {
        // Removes one unit from this person's cart and reports only on success, with action value
        // 0x13.
        boolean decrement = CartRepository.decrementCommodity(item, item.name, orderingPerson.getOrderingPersonId());
        if (decrement) {
            if (longClickListener != null) {
                longClickListener.onResult(-1, item, new RecommendAction(TYPE_SPECIFICATION));
            }
        }
    }

    private void onAddClick(Goods item, View view) {
        boolean canAdd;
        //销售数量和库存比较
        if (item.sale_sku < CartRepository.countProductInShop(item.shop_id, item.product_id) + 1) {
            ToastUtils.show(context.getString(R.string.库存不足));
            LogUtil.debug("tvAdd1");
            return;
        } else {
            // Animates the minus button only when this person had no units before the add.
            if (CartRepository.countProductForPerson(item.shop_id, item.product_id, orderingPerson.getOrderingPersonId()) < 1) {
                view.setAnimation(createAddAnimation());
            }
        }
        // The add is reported with action value 0x13, the same as ACTION_ADD, and only when
        // CartRepository accepts it.
        canAdd = CartRepository.addCommodity(item, "", item.name, orderingPerson.getOrderingPersonId());
        if (canAdd) {
            LogUtil.debug("tvAdd--->" + CartRepository.countProductInShop(item.shop_id, item.product_id));
            if (longClickListener != null) {
                longClickListener.onResult(-1, item, new RecommendAction(TYPE_SPECIFICATION));
            }
        }
    }

    private void updateCountView(TextView countView, TextView minusView, Goods item) {
        int count = CartRepository.countCommodityForPerson(item.shop_id, item.productId, orderingPerson.getOrderingPersonId()
        );
        LogUtil.debug("----->" + count);
        countView.setText(String.valueOf(count));
        // With zero units, the minus button and count are hidden, leaving only the add button.
        if (count < 1) {
            minusView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        } else {
            minusView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Goods entity = items.get(position);
        if (hasSpecification(entity)) {
            return TYPE_SPECIFICATION;
        } else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public int getLayoutId(int viewType) {

        return viewType == TYPE_SPECIFICATION ? R.layout.list_item_recommend_specification_layout : R.layout.list_item_recommend_normal_layout;

    }

    /**
     * Wraps an action value in ItemIndex for the longClickListener callback.
     */
    public static class RecommendAction extends ItemIndex {

        public static final int ACTION_SPECIFICATION = 0x12;
        public static final int ACTION_ADD = 0x13;

        public RecommendAction(int index) {
            super(index);
        }
    }

}

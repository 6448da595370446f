/*
 * Binds a shop's goods into a RecyclerView and picks one of two row layouts per item. Items with a
 * specification get a button that hands the choice to the listener, while plain items get add and
 * minus buttons that change the cart directly. Counts shown in a row come from CartRepository for
 * the ordering person given at construction. Each successful add or remove is reported through
 * longClickListener so the screen can refresh. After binding, even and odd positions get mirrored
 * side margins.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.shahuniao.waimai.R;

import app.callback.ItemIndex;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.LogUtil;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

public class GoodsAdapter extends BaseListAdapter<Goods> {
    /**
     * View type codes; the same values reappear as ADD_NORMAL and ADD_SPEC in GoodsActionType and
     * are passed to the listener as action codes.
     */
    private static final int TYPE_NORMAL = 0x12;
    private static final int TYPE_SPEC = 0x13;
    /**
     * Selects whose cart lines are counted, added and removed; its id goes to every per-person
     * CartRepository call.
     */
    private final OrderingPersonBean orderingPerson;
    private int screenWidth;

    public GoodsAdapter(Context context, OrderingPersonBean orderingPerson) {
        super(context);
        this.orderingPerson = orderingPerson;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Tags the row with its view type, so the view records which layout it was built from.
        holder.itemView.setTag(viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        int viewType = getItemViewType(i);
        if (viewType == TYPE_SPEC) {
            bindSpecGoods(i, holder);
        } else {
            bindNormalGoods(i, holder);
        }


        // 设置间距
        {
            // Margins are converted from dp to pixels. Even positions get 8dp on the left and 4dp
            // on the right, and odd positions get the reverse; for example, position 3 gives 3 % 2
            // = 1, so the larger margin goes on the right.
            int marginXl = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
            int marginSm = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics());
            int leftMargin = marginSm;
            int rightMargin = marginSm;
            switch (i % 2) {
                case 0:
                    leftMargin = marginXl;
                    break;
                case 1:
                    rightMargin = marginXl;
                    break;
                default:
                    break;
            }

            // Width is set to match the parent, so the row fills its slot minus these margins.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(params);
        }
    }

    // 绑定商品基本数据
    private void bindGoodsBasic(Goods goods, ViewHolder holder) {
        // Shared by both row types: photo, title and price, plus a row click that hands the item
        // to clickListener with index -1.
        AppUtils.loadImage(context, "" + goods.productsEntity.photo, (ImageView) holder.findView(R.id.iv_picture));
        holder.setText(goods.productsEntity.title, R.id.tv_name);
        holder.setSpannableText(formatPrice(goods.productsEntity.price), R.id.tv_price);
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onResult(-1, goods);
            }
        });
    }

    // 绑定普通商品数据
    private void bindNormalGoods(final int index, ViewHolder holder) {
        final Goods goods = items.get(index);
        bindGoodsBasic(goods, holder);
        // Stock is judged by productsEntity.sale_sku; with none left, the add, minus and count
        // views are hidden and the sold-out label is shown.
        boolean stockEnough = goods.productsEntity.sale_sku > 0;
        holder.setVisibility(stockEnough ? View.VISIBLE : View.GONE, R.id.tv_minus);
        holder.setVisibility(stockEnough ? View.VISIBLE : View.GONE, R.id.tv_add);
        holder.setVisibility(stockEnough ? View.VISIBLE : View.GONE, R.id.tv_count);
        holder.setVisibility(stockEnough ? View.GONE : View.VISIBLE, R.id.tv_sold_out);
        final TextView minusView = holder.findView(R.id.tv_minus);
        // Clears any entry animation left on a recycled minus view, so it does not replay for
        // another item.
        holder.findView(R.id.tv_minus).clearAnimation();
        // 添加
        holder.setOnClickListener(R.id.tv_add, v -> onAddClicked(goods, minusView));
        holder.setOnClickListener(R.id.tv_minus, v -> onMinusClicked(goods));
        holder.setText(context.getString(R.string.月售format, goods.sales), R.id.tv_sale_num);
        holder.setText(context.getString(R.string.赞, goods.good), R.id.tv_good);
        final TextView countView = holder.findView(R.id.tv_count);
        // Runs last, so the per-person count decides the final visibility of the minus and count
        // views and overrides the stock-based setting above.
        updateCountView(countView, minusView, goods);
    }

    // 绑定规格商品计数
    private void bindSpecGoods(final int index, ViewHolder holder) {
        // Any exception while binding is caught and logged, which leaves the row only partly bound
        // instead of ending the list.
        try {
            final Goods goods = items.get(index);
            // 绑定基本数据
            bindGoodsBasic(goods, holder);
            // 这里完成的是规格商品的数据操作
            boolean stockEnough = goods.productsEntity.sale_sku > 0;
            holder.setVisibility(stockEnough ? View.VISIBLE : View.GONE, R.id.fl_guige);
            holder.setVisibility(stockEnough ? View.GONE : View.VISIBLE, R.id.tv_sold_out);
            // 计算个数
            int personGuigeCount = CartRepository.countCommodityForPerson(goods.shop_id, goods.productId, orderingPerson.getOrderingPersonId());
            holder.setText(String.valueOf(personGuigeCount), R.id.tv_guige_num);
            holder.setVisibility(personGuigeCount > 0 ? View.VISIBLE : View.GONE, R.id.tv_guige_num);
            // The specification choice is left to the listener, which receives the row index, the
            // item and an action of type TYPE_NORMAL.
            holder.setOnClickListener(R.id.tv_guige, view -> {
                if (longClickListener != null) {
                    longClickListener.onResult(index, goods, new GoodsActionType(TYPE_NORMAL));
                }
            });
            holder.setText(context.getString(R.string.月售format, goods.sales), R.id.tv_sale_num);
            holder.setText(context.getString(R.string.赞, goods.good), R.id.tv_good);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dev", "bindSpecificationData: 出问题了...");
        }
    }


    private void onAddClicked(Goods goods, View minusView) {
        // Refuses to add when the shop-wide cart count for this product plus one would exceed
        // goods.sale_sku. For example, with sale_sku 3 and 3 already in the cart, 3 < 4 holds, so
        // only a toast is shown.
        if (goods.sale_sku < CartRepository.countProductInShop(goods.shop_id, goods.product_id) + 1) {
            ToastUtils.show(context.getString(R.string.库存不足));
            LogUtil.debug("tvAdd1");
            return;
        } else {
            int total = CartRepository.countProductForPerson(goods.shop_id, goods.product_id, orderingPerson.getOrderingPersonId());
            // When the person had none of this product before the add, the minus view gets the
            // entry animation because it is about to appear.
            if (total < 1) {
                minusView.setAnimation(createEntryAnimation());
            }
        }
        // Listeners hear only of successful adds, with index -1 and a TYPE_SPEC action, so a
        // failed add changes nothing on screen.
        boolean result = CartRepository.addCommodity(goods, "", goods.name, orderingPerson.getOrderingPersonId());
        if (result) {
            LogUtil.debug("tvAdd--->" + CartRepository.countProductInShop(goods.shop_id, goods.product_id));
            if (longClickListener != null) {
                longClickListener.onResult(-1, goods, new GoodsActionType(TYPE_SPEC));
            }
        }
    }

    private void onMinusClicked(Goods goods) {
        boolean success = CartRepository.decrementCommodity(goods, goods.name, orderingPerson.getOrderingPersonId());
        if (success) {
            if (longClickListener != null) {
                longClickListener.onResult(-1, goods, new GoodsActionType(TYPE_SPEC));
            }
        }
    }

    /**
     * Formats the parsed price as yuan and sets only the first character to 14dp, since the true
     * flag makes the size device-independent; the rest keeps the view's own size.
     */
    private SpannableString formatPrice(String totalPrice) {
        String str = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(totalPrice));
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void updateCountView(TextView countView, TextView minusView, Goods goods) {
        int count = CartRepository.countCommodityForPerson(goods.shop_id, goods.productId, orderingPerson.getOrderingPersonId());
        LogUtil.debug("----->" + count);
        countView.setText(String.valueOf(count));
        if (count < 1) {
            minusView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        } else {
            minusView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
        }
    }

    private Animation createEntryAnimation() {
        // Runs all at once over 300 ms: two full turns about the center, a slide in from two view
        // widths to the right, and a fade in. The true flag makes the parts share one
        // interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300L);
        return animationSet;
    }

    private Animation createExitAnimation() {
        // Mirrors the entry animation, sliding out to the right while fading out.
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300L);
        return animationSet;
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == TYPE_SPEC) {
            return R.layout.list_item_shop_ad_specification_layout;
        }

        return R.layout.list_item_shop_ad_normal_layout;
    }

    private boolean hasSpecification(Goods goods) {
        Data_WaiMai_ShopDetail.DetailEntity entity = goods.productsEntity;
        // An item counts as having a specification if is_spec is the string "1" or its
        // specification list is non-empty. A null list with any other is_spec means a plain item.
        if ("1".equals(entity.is_spec) || (entity.specification != null && entity.specification.size() > 0)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is recomputed from the item on every call, so changed specification data
        // changes the layout on the next bind.
        Goods goods = items.get(position);
        if (hasSpecification(goods)) {
            return TYPE_SPEC;
        }
        return TYPE_NORMAL;
    }

    /**
     * Action codes passed to longClickListener; the constructor argument goes to ItemIndex
     * unchanged.
     */
    public static class GoodsActionType extends ItemIndex {
        public static final int ADD_NORMAL = 0x12;
        public static final int ADD_SPEC = 0x13;

        public GoodsActionType(int viewType) {
            super(viewType);
        }
    }

}

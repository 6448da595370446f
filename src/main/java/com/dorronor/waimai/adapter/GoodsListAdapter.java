/*
 * Feeds a sectioned goods list for a shop screen: each section is one category from typeList, and
 * its rows are the Goods stored under that section index in goodsMap. Each row is drawn by one of
 * two holders, chosen per item by whether it has specifications. The plain holder edits the cart
 * directly with minus and add buttons. The spec holder only shows a per-person count and hands
 * taps to the listeners. Cart counts are read from CartRepository for the current ordering person,
 * so setOrderingPerson must be called before any row is bound. After a cart change the plain
 * holder asks ShopActivity to refresh the cart and, on add, to play the fly-to-cart animation.
 */
package com.dorronor.waimai.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.dorronor.common.widget.SectionListAdapter;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.dorronor.waimai.model.Type;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.LogUtil;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsListAdapter extends SectionListAdapter {
    /**
     * View type codes returned by getItemViewTypeInSection; a recycled view is cast to the holder
     * of its type, so each code must map to exactly one layout.
     */
    private static final int TYPE_SPEC = 1;
    private static final int TYPE_NORMAL = 0;

    private LayoutInflater inflater;
    private List<Type> typeList;
    private HashMap<Integer, ArrayList<Goods>> goodsMap;
    private ShopActivity activity;
    private NumberFormat priceFormat;
    /**
     * Row in section 0 whose name is drawn in the theme colour; -1 matches no row, so no name is
     * highlighted.
     */
    private int selectedPosition = -1;

    /**
     * Both collections are kept by reference and must line up: the goods under key k in goodsMap
     * belong to the category typeList.get(k), since headers read typeList and rows read goodsMap
     * with the same section index.
     */
    public void setData(List<Type> typeList, HashMap<Integer, ArrayList<Goods>> goodsMap) {
        this.typeList = typeList;
        this.goodsMap = goodsMap;
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list so both the previously and the newly highlighted names update.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setGoodsClickListener(OnGoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    public void setGoodsImageClickListener(OnGoodsImageClickListener goodsImageClickListener) {
        this.goodsImageClickListener = goodsImageClickListener;
    }

    /**
     * Must be set before rows are bound, because both holders call getOrderingPersonId on it
     * without a null check.
     */
    public void setOrderingPerson(OrderingPersonBean orderingPerson) {
        this.orderingPerson = orderingPerson;
    }

    /**
     * A non-empty id paints the matching row pale yellow and every other row white in
     * getItemViewInSection; no redraw is triggered here, so the change shows on the next bind.
     */
    public void setSelectedProductId(String selectedProductId) {
        this.selectedProductId = selectedProductId;
    }

    public GoodsListAdapter(ShopActivity context) {
        this.activity = context;
        this.priceFormat = NumberFormats.getYuanFormat();

        inflater = LayoutInflater.from(activity);

        // Pixel size for the first price character, converted from 10sp with the device's display
        // metrics and used by makeBigFirstCharSpan.
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
    }

    @Override
    public Object getItemInSection(int section, int position) {
        return null;
    }

    @Override
    public long getItemIdInSection(int section, int position) {
        return 0;
    }

    /**
     * A section with no entry in goodsMap counts as empty rather than failing.
     */
    @Override
    public int getItemCountInSection(int section) {
        return goodsMap.get(section) == null ? 0 : goodsMap.get(section).size();
    }

    @Override
    public View getItemViewInSection(int section, int position, View convertView, ViewGroup parent) {

        // The lookup assumes the section has a list, which holds whenever the position came from a
        // nonzero getItemCountInSection.
        Goods goods = goodsMap.get(section).get(position);
        int viewType = getItemViewTypeInSection(section, position);
        switch (viewType) {
            case TYPE_NORMAL: {
                NormalGoodsHolder rowHeader = null;
                // if convert view is null, we inflate adapter_goods_normal_item as convertView manually
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.adapter_goods_normal_item, null);
                    rowHeader = new NormalGoodsHolder(convertView);
                    convertView.setTag(rowHeader);
                } else { // if not null, we get view holder for detailed operation
                    rowHeader = (NormalGoodsHolder) convertView.getTag();
                }
                rowHeader.bind(goods, section, position);

                break;
            }

            case TYPE_SPEC: {
                SpecGoodsHolder rowItemView = null;
                // if convert view is null, we inflate adapter_goods_guige_item as convertView manually
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.adapter_goods_guige_item, null);
                    rowItemView = new SpecGoodsHolder(convertView);
                    convertView.setTag(rowItemView);
                } else {
                    rowItemView = (SpecGoodsHolder) convertView.getTag();
                }

                rowItemView.bind(goods, section, position);
                break;
            }
        }

        // Highlighting runs only when a product id was set; with an empty id the row keeps
        // whatever background its layout or an earlier bind gave it.
        if (!TextUtils.isEmpty(selectedProductId)) {
            if (goods.getProductId().equals(selectedProductId)) {
                convertView.setBackgroundColor(Color.parseColor("#FFFAD4"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        return convertView;
    }

    /**
     * A row uses the spec layout if is_spec is "1", or otherwise if its specification list has at
     * least one entry; for example is_spec "0" with two specifications still gives TYPE_SPEC,
     * while is_spec "0" with a null list gives TYPE_NORMAL.
     */
    @Override
    public int getItemViewTypeInSection(int section, int position) {
        boolean hasSpec = false;
        if (goodsMap.get(section).get(position).productsEntity.is_spec.equals("1")) {
            hasSpec = true;
        } else {
            if (goodsMap.get(section).get(position).productsEntity.specification == null || goodsMap.get(section).get(position).productsEntity.specification.size() <= 0) {
                hasSpec = false;
            } else {
                hasSpec = true;
            }
        }
        return hasSpec ? TYPE_SPEC : TYPE_NORMAL;
    }

    @Override
    public int getItemViewTypesInSection() {
        // Matches the two codes TYPE_NORMAL and TYPE_SPEC.
        return 2;
    }

    @Override
    public int getSectionCount() {
        return typeList == null ? 0 : typeList.size();
    }

    /**
     * Header rows show the category title and reuse their holder through the view tag, the same
     * way item rows do.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder = null;
        // if convert view is null, we inflate adapter_goods_header_view as convertView manually
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_goods_header_view, parent, false);
            headerHolder = new HeaderHolder();
            headerHolder.titleView = (TextView) convertView.findViewById(R.id.tv_header);
            // set view holder as convert view tag for cache
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }

        headerHolder.titleView.setText(typeList.get(section).itemsEntity.title);
        return convertView;
    }

    static class HeaderHolder {
        TextView titleView;
    }

    /**
     * Holds the views of a row without specifications and handles its minus, add and image taps;
     * the goods field is replaced on every bind, so clicks act on the item the row currently
     * shows.
     */
    class NormalGoodsHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView priceView;
        private TextView originalPriceView;
        private ImageView imageView;
        private TextView soldView;
        private TextView praiseView;
        private TextView minusView;
        private TextView countView;
        private TextView addView;
        private SuperTextView soldOutView;
        private TextView tipView;
        private TextView startSaleView;
        private TextView limitView;
        private TextView timeLabelView;
        private Goods goods;
        private RelativeLayout layout;


        public NormalGoodsHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvName);
            originalPriceView = (TextView) view.findViewById(R.id.tv_original_price);
            layout = (RelativeLayout) view.findViewById(R.id.rl_comm_normal);
            priceView = (TextView) view.findViewById(R.id.tvPrice);
            countView = (TextView) view.findViewById(R.id.count);
            tipView = (TextView) view.findViewById(R.id.tv_tip);
            minusView = (TextView) view.findViewById(R.id.tvMinus);
            addView = (TextView) view.findViewById(R.id.tvAdd);
            imageView = (ImageView) view.findViewById(R.id.img);
            soldView = (TextView) view.findViewById(R.id.tv_sold);
            praiseView = (TextView) view.findViewById(R.id.tv_praise);
            startSaleView = (TextView) view.findViewById(R.id.tv_start_sale);
            soldOutView = (SuperTextView) view.findViewById(R.id.tv_sold_out);
            limitView = (TextView) view.findViewById(R.id.tv_limit);
            timeLabelView = (TextView) view.findViewById(R.id.tv_time_label);
        }

        /**
         * Reads how many of this product the current ordering person has in the cart, then updates
         * the count, the minus button and the minimum-order note to match.
         */
        private void refreshCount() {
            int count = CartRepository.countCommodityForPerson(goods.shop_id, goods.productId, orderingPerson.getOrderingPersonId());
            LogUtil.debug("----->" + count);
            countView.setText(String.valueOf(count));
            // The minimum-order note shows only when more than one unit is required and the person
            // has none yet; for example start_selling 3 with count 0 shows it, and count 1 hides
            // it.
            if (goods.getStart_selling() > 1 && count <= 0) {
                startSaleView.setVisibility(View.VISIBLE);
            } else {
                startSaleView.setVisibility(View.GONE);
            }
            // With nothing in the cart the minus button gets the hide animation as it is set GONE;
            // otherwise minus and count are shown without animation.
            if (count < 1) {
                minusView.setAnimation(createHideAnimation());
                minusView.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
            } else {
                minusView.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fills the row from the goods item; each shown or hidden state is set on both branches
         * because the view may be recycled from another item.
         */
        public void bind(Goods goods, int section, int position) {
            this.goods = goods;
            String tip = goods.intro;
            timeLabelView.setText(goods.getChucan_time_label());
            boolean hasIntro = !TextUtils.isEmpty(tip);
            tipView.setVisibility(hasIntro ? View.VISIBLE : View.GONE);
            if (hasIntro) {
                tipView.setText(tip);
            }
            // A discounted item shows its discount and quota labels plus a struck-through old
            // price, and a half-price item shows only its half-price label; discount is checked
            // first, so an item flagged both ways is treated as discounted.
            boolean isDiscount = isDiscounted(goods);
            boolean isHalf = "1".equals(goods.getIs_half());
            limitView.setVisibility(isDiscount || isHalf ? View.VISIBLE : View.GONE);
            if (isDiscount) {
                String disclabel = goods.productsEntity.disclabel;
                if (TextUtils.isEmpty(disclabel)) {
                    disclabel = "";
                }
                String quotalabel = goods.productsEntity.quotalabel;
                // isDigitsOnly is also true for an empty string, so a quota label that is empty or
                // made only of digits is dropped.
                if (TextUtils.isDigitsOnly(quotalabel)) {
                    quotalabel = "";
                }
                StringBuilder builder = new StringBuilder(disclabel);
                // A comma joins the two labels only when both are non-empty; for example labels A
                // and B give "A,B", while A with an empty quota gives just "A".
                builder.append(disclabel.length() > 0 && quotalabel.length() > 0 ? "," : "").append(quotalabel);
                limitView.setText(builder.toString());
                originalPriceView.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags with the strike-through flag alone.
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceView.setText(priceFormat.format(AppUtils.parseDouble(goods.productsEntity.oldprice)));
            } else if (isHalf) {
                // Only discounted items show a struck original price, so it is hidden here.
                limitView.setText(goods.getHalflabel());
                originalPriceView.setVisibility(View.GONE);
            } else {
                originalPriceView.setVisibility(View.GONE);
            }
            // The highlight applies only in section 0, so selectedPosition is a position within
            // the first category.
            if (section == 0 && position == selectedPosition) {
                nameView.setTextColor(activity.getResources().getColor(R.color.themColor));
            } else {
                nameView.setTextColor(activity.getResources().getColor(R.color.title_color));
            }
            // An item counts as sold out when its stock is zero or below, or below the minimum
            // order; for example sale_sku 2 with start_selling 3 is sold out, so all cart buttons
            // are hidden.
            if (goods.productsEntity.sale_sku <= 0 || goods.productsEntity.sale_sku < goods.productsEntity.start_selling) {
                soldOutView.setVisibility(View.VISIBLE);
                minusView.setVisibility(View.GONE);
                addView.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                if (goods.getStart_selling() > 1) {
                    startSaleView.setVisibility(View.VISIBLE);
                } else {
                    startSaleView.setVisibility(View.GONE);
                }
            } else {
                soldOutView.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
                // Only for items in stock does the cart count decide whether minus and count
                // appear.
                refreshCount();
            }
            startSaleView.setText(activity.getString(R.string.起售fm, goods.getStart_selling(), goods.getUnit()));
            nameView.setText(goods.productsEntity.title);
            // The price is formatted as yuan, then its first character gets the textSizePx span
            // and a second 14dp span over the same range; both spans need the formatted price to
            // have at least one character.
            SpannableString priceSpan = makeBigFirstCharSpan(priceFormat.format(AppUtils.parseDouble(goods.productsEntity.price)));
            priceSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(priceSpan);
            AppUtils.loadImage(activity, "" + goods.productsEntity.photo, imageView);
            soldView.setText(String.format(activity.getString(R.string.已售_), goods.productsEntity.sales, goods.productsEntity.unit));
            praiseView.setText(String.format(activity.getString(R.string.赞), goods.productsEntity.good));
            // Listeners are set on every bind; all three point to this holder, which dispatches on
            // the view id in onClick.
            minusView.setOnClickListener(this);
            addView.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvMinus:
                    // Removes one unit for this person; the cart is refreshed only if the
                    // repository reports a change.
                    if (CartRepository.decrementCommodity(goods, goods.name, orderingPerson.getOrderingPersonId())) {
                        activity.refreshCart(true);
                    }
                    break;

                case R.id.tvAdd:
                    // Stock is checked against the whole shop's cart, not only this person's: with
                    // sale_sku 5 and 5 units already in the cart, 5 < 6 blocks the add and shows
                    // an out-of-stock toast.
                    if (goods.sale_sku < CartRepository.countProductInShop(goods.shop_id, goods.product_id) + 1) {
                        ToastUtils.show("库存不足");
                        LogUtil.debug("tvAdd1");
                        return;
                    }
                    // When this person had none before the add, the minus button is given the show
                    // animation before it becomes visible.
                    if (CartRepository.countProductForPerson(goods.shop_id, goods.product_id, orderingPerson.getOrderingPersonId()) < 1) {
                        minusView.setAnimation(createShowAnimation());
                    }
                    if (CartRepository.addCommodity(goods, "", goods.name, orderingPerson.getOrderingPersonId())) {
                        LogUtil.debug("tvAdd--->" + CartRepository.countProductInShop(goods.shop_id, goods.product_id));
                        activity.refreshCart(true);
                    }
                    // The fly-to-cart animation starts from the tapped button's window position
                    // even when addCommodity reports no change.
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    activity.startAddCartAnimation(location);
                    break;

                case R.id.img:
                    if (goodsImageClickListener != null) {
                        goodsImageClickListener.onGoodsImageClick(v, goods);
                    }
                    break;

            }
        }
    }

    /**
     * Any exception while reading the flag, such as from a null productsEntity, is printed and
     * treated as not discounted.
     */
    private boolean isDiscounted(Goods goods) {
        boolean isDiscount = false;
        try {
            isDiscount = "1".equals(goods.productsEntity.is_discount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDiscount;
    }

    /**
     * Over 300 ms the view spins two full turns about its centre, slides right by twice its own
     * width and fades out; passing true to AnimationSet makes the parts share one interpolator.
     */
    private Animation createHideAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);

        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.0f);
        set.addAnimation(translate);

        Animation alpha = new AlphaAnimation(1, 0);
        set.addAnimation(alpha);

        set.setDuration(300);
        return set;
    }

    /**
     * Mirror of createHideAnimation: the view starts two widths to the right, spins back and fades
     * in over 300 ms.
     */
    private Animation createShowAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.0f);
        set.addAnimation(translate);

        Animation alpha = new AlphaAnimation(0, 1);
        set.addAnimation(alpha);

        set.setDuration(300);
        return set;
    }

    /**
     * Holds the views of a row with specifications; it has no cart buttons, only a count badge and
     * a spec button that hands the item to goodsClickListener.
     */
    class SpecGoodsHolder {

        private FrameLayout specLayout;
        private TextView nameView;
        private TextView priceView;
        private TextView originalPriceView;
        private ImageView imageView;
        private TextView soldView;
        private TextView praiseView;
        private TextView limitView;
        private TextView timeLabelView;
        private SuperTextView specNumView;
        private SuperTextView specView;
        private TextView soldOutView;
        private TextView tipView;


        public SpecGoodsHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvName);
            originalPriceView = (TextView) view.findViewById(R.id.tv_original_price);
            priceView = (TextView) view.findViewById(R.id.tvPrice);
            specView = (SuperTextView) view.findViewById(R.id.tv_guige);
            specNumView = (SuperTextView) view.findViewById(R.id.tv_guige_num);
            imageView = (ImageView) view.findViewById(R.id.img);
            soldView = (TextView) view.findViewById(R.id.tv_sold);
            praiseView = (TextView) view.findViewById(R.id.tv_praise);
            soldOutView = (TextView) view.findViewById(R.id.tv_sold_out);
            specLayout = (FrameLayout) view.findViewById(R.id.fl_guige);
            tipView = (TextView) view.findViewById(R.id.tv_tip);
            limitView = (TextView) view.findViewById(R.id.tv_limit);
            timeLabelView = (TextView) view.findViewById(R.id.tv_time_label);
        }

        /**
         * Unlike the plain row, sold out here depends only on sale_sku and not on the minimum
         * order, and the goods item is captured by the click lambdas instead of being kept in a
         * field.
         */
        public void bind(Goods goods, int section, int position) {
            if (section == 0 && position == selectedPosition) {
                nameView.setTextColor(activity.getResources().getColor(R.color.themColor));
            } else {
                nameView.setTextColor(activity.getResources().getColor(R.color.title_color));
            }
            timeLabelView.setText(goods.getChucan_time_label());
            String tip = goods.intro;
            boolean hasTip = !TextUtils.isEmpty(tip);
            tipView.setVisibility(hasTip ? View.VISIBLE : View.GONE);
            if (hasTip) {
                tipView.setText(tip);
            }
            boolean isDiscount = isDiscounted(goods);
            boolean isHalf = "1".equals(goods.getIs_half());

            limitView.setVisibility(isDiscount || isHalf ? View.VISIBLE : View.GONE);
            if (isDiscount) {
                String disclabel = goods.productsEntity.disclabel;
                if (TextUtils.isEmpty(disclabel)) {
                    disclabel = "";
                }
                String quotalabel = goods.productsEntity.quotalabel;
                if (TextUtils.isDigitsOnly(quotalabel)) {
                    quotalabel = "";
                }
                StringBuilder builder = new StringBuilder(disclabel);
                builder.append(disclabel.length() > 0 && quotalabel.length() > 0 ? "," : "").append(quotalabel);
                limitView.setText(builder.toString());
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceView.setText(priceFormat.format(AppUtils.parseDouble(goods.productsEntity.oldprice)));
            } else if (isHalf) {
                limitView.setText(goods.getHalflabel());
                originalPriceView.setVisibility(View.GONE);
            } else {
                originalPriceView.setVisibility(View.GONE);
            }
            nameView.setText(goods.productsEntity.title);
            SpannableString priceSpan = makeBigFirstCharSpan(priceFormat.format(AppUtils.parseDouble(goods.productsEntity.price)));
            priceSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(priceSpan);
            AppUtils.loadImage(activity, "" + goods.productsEntity.photo, imageView);
            soldView.setText(String.format(activity.getString(R.string.已售_), goods.productsEntity.sales, goods.productsEntity.unit));
            praiseView.setText(String.format(activity.getString(R.string.赞), goods.productsEntity.good));
            boolean soldOut = goods.productsEntity.sale_sku <= 0;
            if (soldOut) {
                soldOutView.setVisibility(View.VISIBLE);
                specLayout.setVisibility(View.GONE);
            } else {
                specLayout.setVisibility(View.VISIBLE);
                soldOutView.setVisibility(View.GONE);
            }
            // The badge shows this person's cart count for the product and is hidden at zero; it
            // is read on each bind, so it changes only when the list is redrawn.
            int count = CartRepository.countCommodityForPerson(goods.shop_id, goods.productId, orderingPerson.getOrderingPersonId());
            if (count == 0) {
                specNumView.setVisibility(View.GONE);
            } else {
                specNumView.setVisibility(View.VISIBLE);
                specNumView.setText(String.valueOf(count));
            }
            // New lambdas are set on each bind, so a recycled row never reports the item it showed
            // before.
            specView.setOnClickListener(view -> {
                if (goodsClickListener != null) {
                    goodsClickListener.onGoodsClick(goods);
                }
            });
            imageView.setOnClickListener(v -> {
                if (goodsImageClickListener != null) {
                    goodsImageClickListener.onGoodsImageClick(v, goods);
                }
            });
        }

    }

    /**
     * Gives the first character of the text the 10sp size held in textSizePx; the text must have
     * at least one character.
     */
    private SpannableString makeBigFirstCharSpan(String source) {
        SpannableString bigFontSpan = new SpannableString(source);
        bigFontSpan.setSpan(new AbsoluteSizeSpan(textSizePx), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bigFontSpan;
    }

    /**
     * Optional callbacks; each use checks for null, so leaving one unset just ignores those taps.
     */
    private OnGoodsClickListener goodsClickListener;
    private OnGoodsImageClickListener goodsImageClickListener;
    /**
     * Compared with each row's product id in getItemViewInSection; an empty or null value turns
     * that highlighting off.
     */
    private String selectedProductId;
    private OrderingPersonBean orderingPerson;
    /**
     * Filled in by the constructor from 10sp.
     */
    private int textSizePx = 0;

    public interface OnGoodsClickListener {
        void onGoodsClick(Goods goods);
    }

    public interface OnGoodsImageClickListener {
        void onGoodsImageClick(View v, Goods goods);
    }
}

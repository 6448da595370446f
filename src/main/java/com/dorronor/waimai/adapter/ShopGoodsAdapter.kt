/*
 * Binds a shop's goods list in which `data` holds one ArrayList per category, and those lists are
 * laid end to end as a single flat run of positions. An entry whose `cateNodeInfo` is set is drawn
 * as a category header with sort buttons, and every other entry is drawn as a product row.
 * `getItemCount` and `getItemViewType` fall back to a single reload or empty row. Otherwise
 * `getGoodsAt` maps each flat position back into its category list. Product rows read per-person
 * counts from `CartRepository` and change the cart through the plus and minus buttons, then
 * broadcast EventBus events and refresh the shop activity. `setShopActivity` and
 * `setOrderingPerson` should be called before rows are bound, because both are read during binding
 * and clicks.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.Toast

import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.activity.InStoreSearchActivity
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.activity.ShopDetailActivity
import com.dorronor.waimai.model.CateNodeInfo
import com.dorronor.waimai.model.Goods
import com.dorronor.waimai.model.MessageEvent
import com.dorronor.waimai.model.OrderingPersonBean
import com.shahuniao.waimai.R

import app.cart.data.AppUtils
import app.cart.data.CartRepository
import app.cart.data.LogUtil
import app.cart.data.NumberFormats

import org.greenrobot.eventbus.EventBus

class ShopGoodsAdapter(context: Context) : BaseListAdapter<ArrayList<Goods>>(context) {

    companion object {
        /**
         * The four view types that `getItemViewType` returns and `getLayoutId` maps to layouts.
         * `TYPE_RELOAD` also takes the fallback layout.
         */
        const val TYPE_PRODUCT = 0x12
        const val TYPE_EMPTY = 0x13
        const val TYPE_RELOAD = 0x14
        const val TYPE_CATE = 0x15
        
        val TAG = ShopGoodsAdapter::class.java.canonicalName
    }

    /**
     * Any assignment redraws the whole list. While true, the list shows one reload row whatever
     * `data` holds.
     */
    var loadFailed: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Receives `refreshCart(true)` after every successful add or remove. If it is null, only the
     * EventBus events are sent.
     */
    private var shopActivity: ShopActivity? = null

    var onSpecClick: ((goods: Goods) -> Unit)? = null

    var onReloadClick: (() -> Unit)? = null

    var onItemClick: ((goods: Goods) -> Unit)? = null

    /**
     * Its id scopes both cart counts and cart changes to one orderer. When it is null, the
     * repository calls get a null id.
     */
    private var orderingPerson: OrderingPersonBean? = null

    fun setShopActivity(shopActivity: ShopActivity) {
        this.shopActivity = shopActivity
    }

    fun setOrderingPerson(orderingPerson: OrderingPersonBean?) {
        this.orderingPerson = orderingPerson
    }


    /**
     * Reload and empty rows can only appear at position 0, which matches the count of 1 that
     * `getItemCount` gives in those states. Every other case depends on whether the entry at that
     * position carries `cateNodeInfo`.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            when {
                loadFailed -> {
                    TYPE_RELOAD
                }
                super.getItemCount() == 0 -> {
                    TYPE_EMPTY
                }
                else -> {
                    return resolveViewType(position)
                }
            }
        } else {
            resolveViewType(position)
        }
    }

    /**
     * Counts every entry across all category lists. For example, lists of 3 and 5 entries give 8
     * rows, headers included.
     */
    override fun getItemCount(): Int {
        if (loadFailed) {
            return 1
        }
        return if (super.getItemCount() == 0) {
            1
        } else {
            data.sumBy { it.size }
        }
    }

    /**
     * Walks the lists while keeping a running end index and the start offset of the current list.
     * For example, with sizes [3, 5] and position 4, the first list ends at 3, so the offset
     * becomes 3, and the second list ends at 8, which returns its element at index 1. Out-of-range
     * positions, including the single reload or empty row when `data` has no entries, return a
     * placeholder whose `cateNodeInfo` is set.
     */
    fun getGoodsAt(position: Int): Goods {
        var index = 0
        var startOffset = 0
        for (list in data) {
            index += list.size
            if (position < index) {
                return list[position - startOffset]
            }
            startOffset += list.size
        }
        return Goods().apply {
            cateNodeInfo = CateNodeInfo().apply {
                cate_id = "0"
                parent_id = "0"
                title = "错误分类"
            }
        }
    }

    /**
     * Because the fallback `Goods` carries a `cateNodeInfo`, an unmatched position resolves to
     * `TYPE_CATE`.
     */
    private fun resolveViewType(position: Int): Int {
        val goods = getGoodsAt(position)
        return if (goods.cateNodeInfo == null) {
            TYPE_PRODUCT
        } else {
            TYPE_CATE
        }
    }

    /**
     * `TYPE_RELOAD` and any unknown type share the load-failure layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_PRODUCT -> {
                R.layout.list_item_market_product_layout
            }
            TYPE_CATE -> {
                R.layout.list_item_cate_node_layout
            }
            TYPE_EMPTY -> {
                R.layout.list_item_empty_layout
            }
            else -> {
                R.layout.list_item_load_fail_layout
            }
        }
    }

    /**
     * The entry is looked up before the type is known, so reload and empty rows receive the
     * placeholder `Goods`, which they ignore. Empty rows bind nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val goods = getGoodsAt(position)
        when (getItemViewType(position)) {
            TYPE_PRODUCT -> {
                bindProduct(holder, goods, position)
            }
            TYPE_CATE -> {
                bindCateNode(holder, goods, position)
            }
            TYPE_RELOAD -> {
                holder.getView<TextView>(R.id.tv_reload).setOnClickListener {
                    onReloadClick?.invoke()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Any exception thrown while reading the flag is printed and treated as not discounted.
     */
    private fun isDiscounted(goods: Goods): Boolean {
        var isDiscount = false
        try {
            isDiscount = "1" == goods.productsEntity.is_discount
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isDiscount
    }

    /**
     * Fills one product row. It sets the photo, texts, promotion tag, prices and the sold-out or
     * cart controls, then wires the add, minus, spec and row clicks to the current `goods`.
     */
    private fun bindProduct(holder: ViewHolder, goods: Goods, position: Int) {
        AppUtils.loadImage(context, "" + goods.productsEntity.photo, holder.getView(R.id.iv_product_photo))
        holder.getView<TextView>(R.id.tv_product_name).text = goods.productsEntity.title
        holder.getView<TextView>(R.id.tv_time_label).text = goods.chucan_time_label
        holder.getView<TextView>(R.id.tv_product_mark).apply {
            visibility = if (TextUtils.isEmpty(goods.intro)) View.GONE else {
                View.VISIBLE
            }
            text = goods.intro
        }

        holder.getView<TextView>(R.id.tv_sale_num).text =
            String.format(
                context.getString(R.string.已售_),
                goods.productsEntity.sales,
                goods.productsEntity.unit
            )
        holder.getView<TextView>(R.id.tv_star_num).text =
            String.format(context.getString(R.string.赞), goods.productsEntity.good)

        // The discount label takes precedence over the half label. The tag is hidden when neither
        // applies.
        val isDiscounted = isDiscounted(goods)
        val isHalfEnable = "1" == goods.is_half
        val label = holder.getView<TextView>(R.id.tv_activity_tag)
        label.visibility = if (isDiscounted || isHalfEnable) View.VISIBLE else View.GONE
        if (isDiscounted) {
            val disLabel = goods.productsEntity.disclabel ?: ""
            // A quota label that is all digits (`TextUtils.isDigitsOnly` also returns true for an
            // empty string) is dropped. A comma is added only when both parts are non-empty, so
            // "A" and "B" give "A,B", while "A" and "" give "A".
            val quotaLabel: String = if (TextUtils.isDigitsOnly(goods.productsEntity.quotalabel)) {
                ""
            } else {
                goods.productsEntity.quotalabel
            }
            label.text =
                StringBuilder(disLabel).append(if (disLabel.isNotEmpty()) {
                    if (quotaLabel.isNotEmpty()) {
                        ","
                    } else {
                        ""
                    }
                } else {
                    ""
                }).append(if (quotaLabel.isNotEmpty()) {
                    quotaLabel
                } else {
                    ""
                }).toString()
        } else if (isHalfEnable) {
            label.text = goods.halflabel
        }

        // The 12dp span covers only the first character of the formatted price, not the "/unit"
        // suffix.
        val dollarSpan = AbsoluteSizeSpan(12, true)
        val price = SpannableStringBuilder(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(goods.productsEntity.price)))
            .append("/" + goods.unit)

        val oldPriceTv = holder.getView<TextView>(R.id.tv_product_old_price)
        // The old strike-through price depends on `goods.is_discount`, while the tag above reads
        // `productsEntity.is_discount`.
        oldPriceTv.visibility = if ("1" == goods.is_discount) View.VISIBLE else View.GONE
        if ("1" == goods.is_discount) {
            val oldPriceStr = SpannableString(
                NumberFormats.getYuanFormat().format(
                    AppUtils.parseDouble(goods.productsEntity.oldprice)
                )
            )
            oldPriceStr.setSpan(StrikethroughSpan(), 0, oldPriceStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            oldPriceTv.text = oldPriceStr
        }

        price.setSpan(dollarSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        holder.getView<TextView>(R.id.tv_product_price).text = price
        val isSpecEnable = "1" == goods.productsEntity.is_spec
        // A product is sellable only when stock is positive and reaches the minimum order. For
        // example, `sale_sku` 2 with `start_selling` 3 shows as sold out.
        val productCanSale =
            goods.productsEntity.sale_sku > 0 && goods.productsEntity.sale_sku >= goods.productsEntity.start_selling
        // Exactly one state shows for each row: the plus/minus controls for plain sellable goods,
        // the spec button and badge for sellable spec goods, or the sold-out label.
        holder.getView<View>(R.id.ll_normal_product).visibility =
            if (productCanSale && !isSpecEnable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        holder.getView<View>(R.id.tv_specification).visibility =
            if (productCanSale && isSpecEnable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        holder.getView<View>(R.id.tv_spec_count).visibility =
            if (productCanSale && isSpecEnable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        holder.getView<View>(R.id.tv_sold_out).visibility =
            if (productCanSale) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Listeners are set again on every bind because holders are recycled, so each click must
        // capture the `goods` now shown in the row.
        val tvMinus = holder.getView<View>(R.id.tv_minus)
        tvMinus.setOnClickListener {
            reduceGoods(goods, holder)
        }
        holder.getView<View>(R.id.tv_add).setOnClickListener {
            addGoodsToCart(goods, tvMinus, holder)
        }
        holder.getView<View>(R.id.tv_specification).setOnClickListener {
            onSpecClick?.invoke(goods)
        }
        val tvStartSale = holder.getView<TextView>(R.id.tv_start_sale)
        tvStartSale.text =
            context.getString(R.string.起售fm, goods.productsEntity.start_selling, goods.productsEntity.unit)
        if (productCanSale) {
            // Counts are read only for sellable goods. Spec goods show the count as a badge that
            // hides at zero, while plain goods toggle both the count and the minus button.
            val num =
                CartRepository.countCommodityForPerson(
                    goods.shop_id,
                    goods.productId,
                    orderingPerson?.orderingPersonId
                )
            if (isSpecEnable) {
                val tvCount = holder.getView<TextView>(R.id.tv_spec_count)
                tvCount.text = num.toString()
                tvCount.visibility = if (num < 1) {
                    View.GONE
                } else
                    View.VISIBLE
            } else {
                val tvCount = holder.getView<TextView>(R.id.tv_count)
                updateCountViews(tvCount, tvMinus as TextView, num)
            }
        }
        // The minimum-order hint shows only for non-spec goods with a minimum above 1, and only
        // while the minus button is hidden or the item cannot be sold.
        tvStartSale.visibility = if (goods.productsEntity.start_selling > 1 && !isSpecEnable) {
            if (tvMinus.visibility == View.GONE || !productCanSale) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(goods)
        }
    }


    // Sort types: 1 discount, 2 sales, 3 default, 4 and 5 price
    private fun bindCateNode(holder: ViewHolder, goods: Goods, position: Int) {
        // Selection state of the sort buttons comes from the header's `currentSortType`. Tapping a
        // selected discount or sales button drops back to 3.
        goods.cateNodeInfo?.apply {
            holder.getView<TextView>(R.id.tv_cate_title).text = title
            val tvYouhuiSort = holder.getView<TextView>(R.id.tv_youhui_sort)
            tvYouhuiSort.isSelected = currentSortType == 1
            tvYouhuiSort.setOnClickListener {
                currentSortType = if (tvYouhuiSort.isSelected) {
                    3
                } else {
                    1
                }
                resortCategory(goods, position)
                notifyDataSetChanged()
            }
            val tvSaleSort = holder.getView<TextView>(R.id.tv_sale_sort)
            tvSaleSort.isSelected = currentSortType == 2
            tvSaleSort.setOnClickListener {
                currentSortType = if (tvSaleSort.isSelected) {
                    3
                } else {
                    2
                }
                resortCategory(goods, position)
                notifyDataSetChanged()
            }
            val tvPriceSort = holder.getView<TextView>(R.id.tv_price_sort)
            tvPriceSort.isSelected =
                currentSortType == 4 || currentSortType == 5
            // The price icon shows which of the two price orders is active, or a neutral icon
            // otherwise.
            val sortPriceIcon = when (currentSortType) {
                4 -> {
                    R.mipmap.icon_price_low
                }
                5 -> {
                    R.mipmap.icon_price_high
                }
                else -> {
                    R.mipmap.icon_price
                }
            }
            tvPriceSort.apply {
                // `setCompoundDrawables` uses the drawable's existing bounds, so they are set
                // explicitly to 8×12 dp first.
                val width = 8.dipToPx(context).toInt()
                val height = 12.dipToPx(context).toInt()
                val rect = Rect(0, 0, width, height)
                val drawable = tvPriceSort.context.getDrawable(sortPriceIcon)
                drawable!!.bounds = rect
                setCompoundDrawables(null, null, drawable, null)
            }
            tvPriceSort.setOnClickListener {
                // Price sorting cycles 4 → 5 → 3 → 4, and any other current sort jumps straight to
                // 4.
                currentSortType = when (currentSortType) {
                    4 -> {
                        5
                    }
                    5 -> {
                        3
                    }
                    else -> {
                        4
                    }
                }
                resortCategory(goods, position)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the index of the category list that contains a flat position. For example, sizes [3,
     * 5] and position 3 give 1. It returns -1 past the end.
     */
    private fun findCateIndexOf(position: Int): Int {
        var index = 0
        for (i in 0 until data.size) {
            val list = data[i]
            index += list.size
            if (position < index) {
                return i
            }
        }
        return -1
    }

    /**
     * Matches each list's first entry by `cate_id` and returns that header's flat position, the
     * sum of the sizes of the lists before it. `list[0]` means an empty category list would throw.
     */
    private fun indexOfCateNode(cateNodeInfo: CateNodeInfo): Int {
        var index = 0
        for (i in 0 until data.size) {
            val list = data[i]
            val head = list[0]
            if (head.cateNodeInfo != null && head.cateNodeInfo.cate_id == cateNodeInfo.cate_id) {
                return index
            }
            index += list.size
        }
        return -1
    }

    fun findCateNodePosition(cateNodeInfo: CateNodeInfo): Int {
        return indexOfCateNode(cateNodeInfo)
    }

    /**
     * The cart UI is updated only when the repository reports that the decrement happened.
     */
    private fun reduceGoods(goods: Goods, holder: ViewHolder) {
        if (CartRepository.decrementCommodity(
                goods,
                goods.name,
                orderingPerson?.orderingPersonId
            )
        ) {
            postCartEvents()
            shopActivity?.refreshCart(true)
        }
    }

    private fun addGoodsToCart(goods: Goods, view: View, holder: ViewHolder) {
        // Stock is checked against the shop-wide count plus the one being added. For example,
        // `sale_sku` 5 with 5 already in the cart fails and shows the low-stock toast.
        val countInShop = goods.sale_sku >= CartRepository.countProductInShop(goods.shop_id, goods.product_id) + 1
        if (!countInShop) {
            Toast.makeText(context, R.string.库存不足, Toast.LENGTH_SHORT).show()
        } else {
            // The minus button gets the fly-in animation only when this person has none of the
            // product yet, which is the moment it first appears.
            if (CartRepository.countProductForPerson(
                    goods.shop_id,
                    goods.product_id,
                    orderingPerson?.orderingPersonId
                ) < 1
            ) {
                view.animation = createAddAnimation()
            }
            if (CartRepository.addCommodity(
                    goods,
                    "",
                    goods.name,
                    orderingPerson?.orderingPersonId
                )
            ) {
                LogUtil.debug("tvAdd--->${CartRepository.countProductInShop(goods.shop_id, goods.product_id)}")
                postCartEvents()
                shopActivity?.refreshCart(true)
            }
        }
    }

    /**
     * `position` is the header's flat position. The header's list is rebuilt as the header
     * followed by `sortData()`, so `notifyDataSetChanged` must follow.
     */
    private fun resortCategory(goods: Goods, position: Int) {
        val cateIndex = findCateIndexOf(position)
        if (cateIndex < 0) {
            Log.e(TAG, "排序出错！")
            return
        }
        val list = data[cateIndex]
        list.clear()
        list.add(goods)
        list.addAll(goods.cateNodeInfo.sortData())
    }

    /**
     * Runs at the same time over 300 ms: two full turns about the center, a slide in from two view
     * widths to the right, and a fade in. `AnimationSet(true)` makes all three share one
     * interpolator.
     */
    private fun createAddAnimation(): Animation {
        val animation = AnimationSet(true).apply {
            // 顺时针旋转720度
            addAnimation(RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
            // 从右侧飞到原位
            addAnimation(
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 2f, // from xDelta
                    Animation.RELATIVE_TO_SELF, 0f, // to xDelta
                    Animation.RELATIVE_TO_SELF, 0f, // from yDelta
                    Animation.RELATIVE_TO_SELF, 0f // to yDelta
                )
            )
            // 渐亮
            addAnimation(
                AlphaAnimation(0f, 1f)
            )
        }
        animation.duration = 300
        return animation
    }

    /**
     * Posts a separate `CART_CHANGED` event for each of the three screens so that each one hears
     * of the change.
     */
    private fun postCartEvents() {
        EventBus.getDefault().post(
            MessageEvent(
                ShopActivity.CART_CHANGED
            )
        )
        EventBus.getDefault().post(
            MessageEvent(
                ShopDetailActivity.CART_CHANGED
            )
        )
        EventBus.getDefault().post(
            MessageEvent(
                InStoreSearchActivity.CART_CHANGED
            )
        )
    }

    /**
     * A count below 1 hides both the count and the minus button, which leaves only the plus
     * button.
     */
    private fun updateCountViews(tvCount: TextView, tvMinus: TextView, num: Int) {
        tvCount.text = num.toString()
        if (num < 1) {
            tvMinus.visibility = View.GONE
            tvCount.visibility = View.GONE
        } else {
            tvMinus.visibility = View.VISIBLE
            tvCount.visibility = View.VISIBLE
        }
    }
}

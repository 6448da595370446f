/*
 * Shows a bottom sheet where the user picks one option per specification group, then shows that
 * combination's price, stock and photo and passes the chosen quantity to a cart callback. setData
 * must run before the dialog is created. It fills stockMap, keyed by option ids joined with "_",
 * and the per-group sets of option ids found in sold-out combinations. It also sets the lateinit
 * price bounds. After each selection change, the adapter callback runs updateSpecStates, which
 * shows either the full combination's stock or a prompt, then re-flags every option. onStart
 * reapplies the selected stock's price because onCreate ends by writing the price range.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorronor.mall.adapter.SpecificationGroup
import com.dorronor.mall.adapter.SpecificationsAdapter
import com.dorronor.mall.model.SpecificationBean
import com.dorronor.mall.model.StockInfoBean
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.mall_dialog_specifications_layout.*
import kotlin.math.min

/**
 * 商品规格对话框
 *
 * 主要功能：
 * 1. 展示商品规格选项和价格信息
 * 2. 处理用户的规格选择交互
 * 3. 管理商品库存状态
 * 4. 显示商品图片和价格信息
 */
class SpecificationDialog(context: Context) :
    BottomSheetDialog(context, R.style.mall_bottom_dialog) {

    // 底部弹窗行为控制器
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    // 规格列表适配器
    var adapter: SpecificationsAdapter? = null


    // 商品信息
    private lateinit var photo: String

    // 商品价格区间 
    private lateinit var minPrice: String  // 最低原价
    private lateinit var maxPrice: String  // 最高原价
    private lateinit var minHuodongPrice: String  // 最低活动价
    private lateinit var maxHuodongPrice: String  // 最高活动价

    // 购买数量限制
    var limit = 0

    // 当前选中的库存信息
    var selectedStock: StockInfoBean? = null

    // 规格选择监听器
    var stockSelectListener: ((stockInfoBean: StockInfoBean, num: Int) -> Unit)? = null

    // 加入购物车监听器
    var addToCartListener: ((Context, Int, Int) -> Unit)? = null

    // 活动价格开关
    private var huodongEnabled = true

    // 库存映射表：规格组合 -> 库存信息
    val stockMap = HashMap<String, StockInfoBean>()
    // 无库存组合中各规格项的集合
    val noStockSets = ArrayList<HashSet<String>>()
    // 规格列表
    val specifications = ArrayList<SpecificationGroup>()

    /**
     * 检查规格组合是否可用
     * @return true表示组合可选，false表示组合不可选
     */
    private fun isSelectionAvailable(combo: ArrayList<String>): Boolean {
        // 组合中包含未选择项时视为可选
        if (combo.contains("x")) {
            // A partial selection is never blocked, so an option stays enabled while any other
            // group is still unselected.
            return true
        }
        // 组合中每一项都在无库存列表中且该组合本身无库存时不可选
        return !combo.indices.all { index ->
            val value = combo[index]
            // noStockSets is indexed by group position, so combo must hold exactly one entry per
            // group; updateSpecStates checks the sizes before calling.
            val invalidOptions = noStockSets[index]

            if (value == "x") return true
            // A combination is blocked only when every option appears at its position in a
            // sold-out set and the joined key's stock parses to an int of 0 or less. A missing key
            // or a non-numeric stock leaves it enabled. Example: sold-out "red_L" gives the sets
            // {red} and {L}, so [red, L] is blocked but [red, M] is not.
            value in invalidOptions // 单项无库存
        } || stockMap[combo.joinToString("_")]?.stock?.toIntOrNull()?.let { it <= 0 } != true
    }

    /**
     * 比较两个价格，返回较高的价格
     */
    private fun pickHigherPrice(a: String, b: String): String {
        val aValue = CommonUtils.toDoubleValue(a)
        val bValue = CommonUtils.toDoubleValue(b)
        // On a tie the first argument is kept.
        return if (aValue >= bValue) a else b
    }

    /**
     * 比较两个价格，返回较低的价格
     */
    private fun pickLowerPrice(a: String, b: String): String {
        val aValue = CommonUtils.toDoubleValue(a)
        val bValue = CommonUtils.toDoubleValue(b)
        // On a tie the second argument is returned; both compare equal, so either works.
        return if (aValue >= bValue) b else a
    }

    /**
     * 更新规格状态(是否可选)
     */
    private fun updateSpecStates() {

        // 收集各规格组的选中项，未选择的记为"x"
        val dataList = adapter!!.getDataList()
        // One entry per group in adapter order: the selected option's unique id, or "x" when
        // nothing is picked.
        val validSpecs = ArrayList<String>(dataList.size)

        for (i in dataList.indices) {
            val spec = dataList[i].getSelectedSpecifications()
            if (spec == null) {
                validSpecs.add("x")
            } else {
                validSpecs.add(spec.getUniqueId())
            }
        }

        // 验证数据完整性
        if (validSpecs.size != noStockSets.size ||
            validSpecs.size != dataList.size ||
            noStockSets.size != dataList.size
        ) {
            // noStockSets is sized by setData's size argument while dataList comes from the
            // adapter, so a size that differs from the number of groups fails here.
            throw IllegalStateException(context.getString(R.string.mall_程序出错))
        }

        // 生成库存查询key
        if (!validSpecs.contains("x")) {
            // With every group chosen, the ids joined by "_" must equal a stock_name from setData;
            // no match passes null to showStockInfo, which clears the shown selection.
            val key = buildString {
                validSpecs.forEach { append(it).append("_") }
            }.removeSuffix("_")

            val stockInfo = stockMap[key]
            showStockInfo(stockInfo)
        } else {
            // 生成未选择规格提示
            val sb = StringBuilder(context.getString(R.string.mall_请选择))
            // Appends each unselected group's title after the mall_请选择 text, separated by commas.
            dataList.forEach { spec ->
                if (spec.getSelectedSpecifications() == null) {
                    sb.append(spec.getSpecificationsTitle()).append(",")
                }
            }
            // 移除末尾逗号
            showNoStockHint(sb.toString().removeSuffix(","))
            // Clearing the adapter's stock drops any earlier full combination while the selection
            // is partial.
            adapter!!.stockInfo = null
        }

        // 更新所有规格的可选状态
        repeat(dataList.size) { i ->
            // 更新每个规格下所有选项的可选状态
            dataList[i].getSpecifications().forEach { spec ->
                val combo = ArrayList(validSpecs)
                // Each option is tested as if it replaced this group's current choice while the
                // other groups keep theirs.
                combo[i] = spec.getUniqueId()
                spec.setSpecificationsEnable(isSelectionAvailable(combo))
            }
        }
    }

    /**
     * 显示库存信息
     */
    private fun showStockInfo(v: StockInfoBean?) {
        // A null entry skips every display update, but the lines after this block still clear
        // adapter.stockInfo and selectedStock.
        v?.apply {
            // 检查是否有活动价格
            val hasHuodong = CommonUtils.toDoubleValue(huodong_price) > 0 && huodongEnabled
            
            // 设置显示价格(根据是否有活动决定显示哪个价格)
            tvGoodsPrice.text = if (hasHuodong) {
                // The activity price is shown only when it parses above zero and activity pricing
                // is on; the struck-through original price is visible only in that case.
                CommonUtils.moneyFormat(huodong_price)
            } else {
                CommonUtils.moneyFormat(price)
            }

            // 设置原价并添加删除线效果
            val priceText = CommonUtils.moneyFormat(price)
            // The strikethrough covers the whole formatted text, since length here is the
            // SpannableString's.
            val spannable = SpannableString(priceText).apply {
                setSpan(
                    StrikethroughSpan(),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvGoodsOldPrice.text = spannable
            
            // 显示库存数量
            tvGoodsInfo.text = context.getString(R.string.mall_stock_format, stock)
            
            // 原价显示控制(只在有活动价时显示)
            tvGoodsOldPrice.visibility = if (hasHuodong) View.VISIBLE else View.GONE
            
            // 加载商品图片
            AppUtils.loadImage(
                context,
                this.photo,
                ivGoodsPic
            )
            
            // 设置可选数量(不超过库存和限购数)
            adapter!!.count = min(
                adapter!!.count,
                CommonUtils.toIntValue(stock)
            ).let { maxNum ->
                if (limit > 0) min(maxNum, limit) else maxNum
            }
        }
        
        // 更新适配器和选中状态
        adapter!!.stockInfo = v
        // Before this, the adapter's count was clamped to the stock and, when limit is positive,
        // also to the limit: count 5, stock "3", limit 2 gives 2. The image load above reads photo
        // from the stock entry, the receiver of apply.
        selectedStock = v
        // The listener fires only for a found combination and receives the already clamped count.
        v?.let { v -> stockSelectListener?.invoke(v, adapter!!.count) }
    }

    /**
     * 显示无库存提示
     */
    private fun showNoStockHint(hint: String) {
        // Used while the selection is partial: the price area shows the range instead of a single
        // price.
        tvGoodsOldPrice.visibility = View.GONE  // 隐藏原价
        tvGoodsInfo.text = hint  // 显示提示信息
        tvGoodsPrice.text = formatPriceRange()  // 显示价格区间
    }

    /**
     * 格式化价格区间
     */
    private fun formatPriceRange(): StringBuilder {
        // Joins two moneyFormat results with a hyphen, even when both ends are equal. Both bounds
        // switch to activity prices only when the lowest activity price is above zero. So one
        // entry with a zero activity price makes the whole range fall back to original prices.
        return StringBuilder()
            .append(CommonUtils.moneyFormat(currentMinPrice))
            .append("-")
            .append(CommonUtils.moneyFormat(currentMaxPrice))
    }

    /**
     * 获取当前最高价
     */
    private val currentMaxPrice: String
        get() = if (huodongEnabled && CommonUtils.toDoubleValue(minHuodongPrice) > 0) maxHuodongPrice else maxPrice

    /**
     * 获取当前最低价
     */
    private val currentMinPrice: String
        get() = if (huodongEnabled && CommonUtils.toDoubleValue(minHuodongPrice) > 0) minHuodongPrice else minPrice

    /**
     * 设置对话框数据
     * @param size 规格组数量
     * @param stockInfo 库存信息列表
     * @param list 规格列表
     * @param maxPrice 最高价格
     * @param minPrice 最低价格
     * @param limit 购买限制
     * @param photo 商品图片
     */
    fun setData(
        size: Int, stockInfo: List<StockInfoBean>,
        list: List<SpecificationBean>,
        maxPrice: String,
        minPrice: String,
        limit: Int,
        photo: String
    ) {
        // Must be called before the dialog is created, since onCreate reads photo, limit and
        // specifications and the price fields are lateinit.
        this.limit = limit
        this.photo = photo

        // 初始化缓存数据
        this.stockMap.clear()
        // One empty set per group; size must be at least the number of "_" segments in any
        // sold-out stock_name, or the final loop indexes past the list.
        this.noStockSets.clear()
        for (i in 0 until size) {
            this.noStockSets.add(HashSet())
        }

        val stocks = ArrayList<String>()
        this.specifications.clear()

        // 初始化默认价格(使用第一个库存项的价格)
        this.minPrice = stockInfo[0].price
        // The bounds start from the first entry, so an empty stockInfo throws here.
        this.maxPrice = stockInfo[0].price
        this.minHuodongPrice = stockInfo[0].huodong_price
        this.maxHuodongPrice = stockInfo[0].huodong_price

        // 处理每个库存项
        stockInfo.forEach {
            // stock_name is the lookup key; a repeated name keeps the last entry.
            stockMap[it.stock_name] = it
            // 收集无库存的组合
            if (it.stock.toIntOrNull().takeIf { stock -> stock != null && stock <= 0 } != null) {
                // Only a stock that parses as an integer of 0 or less counts as sold out;
                // non-numeric text is skipped.
                stocks.add(it.stock_name)
            }

            // 更新价格区间
            this.minPrice = pickLowerPrice(this.minPrice, it.price)
            // Original and activity prices are tracked independently, so a minimum and a maximum
            // may come from different entries.
            this.maxPrice = pickHigherPrice(this.maxPrice, it.price)
            this.minHuodongPrice = pickLowerPrice(this.minHuodongPrice, it.huodong_price)
            this.maxHuodongPrice = pickHigherPrice(this.maxHuodongPrice, it.huodong_price)
        }

        // 添加所有规格
        this.specifications.addAll(list)
        
        // 处理无库存组合
        stocks.forEach { items ->
            val split = items.split("_")
            for (i in split.indices) {
                 // Segment i of a sold-out name goes into group i's set, matching the position
                 // used by isSelectionAvailable.
                 this.noStockSets[i].add(split[i])
            }
        }
    }

    /**
     * 是否启用活动价格
     */
    fun isHuodongEnabled(): Boolean {
        return huodongEnabled
    }

    /**
     * 设置是否启用活动价格
     */
    fun setHuodongEnabled(enabled: Boolean) {
        huodongEnabled = enabled
        // The view may be absent before onCreate, so the text update is skipped then;
        // formatPriceRange still needs setData to have run.
        tvGoodsPrice?.text = formatPriceRange()

        adapter?.apply {
            // The adapter's limited flag follows the activity switch, and the list is redrawn with
            // it.
            this.limited = enabled
            notifyDataSetChanged()  // 刷新适配器
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_specifications_layout)

        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The window fills the screen so the sheet can open fully expanded in onStart.
        window?.attributes = lp

        val bottomSheet =
            findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // Without the standard bottom sheet container, behavior stays null and onStart skips
            // expanding.
            behavior = BottomSheetBehavior.from(bottomSheet)
        }
        AppUtils.loadImage(
            context,
            photo,
            ivGoodsPic
        )

        rvList.layoutManager = LinearLayoutManager(context)
        // A non-positive limit means no cap and is passed as Integer.MAX_VALUE; the confirm
        // handler reuses this value.
        val l = if (limit <= 0) Integer.MAX_VALUE else limit
        adapter = SpecificationsAdapter(context, l, huodongEnabled)
        adapter?.addItems(specifications)
        // States are computed before the adapter is attached, so the first layout already shows
        // disabled options.
        updateSpecStates()
        rvList.adapter = adapter

        ivClose.setOnClickListener { dismiss() }

        // 规格选择回调
        adapter?.onSelectionChanged = { isValidSelection ->
            btConfirm.isEnabled = isValidSelection
            updateSpecStates()
            
            adapter!!.notifyDataSetChanged()  // 刷新UI
        }

        btConfirm.setOnClickListener {
            // Without a login token the user is sent to login and the dialog stays open.
            if (TextUtils.isEmpty(AppConfig.token)) {
                context.startActivity(
                    AppUtils.getLoginIntent(
                        context
                    )
                )
                return@setOnClickListener
            }
            dismiss()

            // 根据是否有活动计算最大可购买数量
            if (isHuodongEnabled()) {
                // With activity pricing, the maximum passed on is the smaller of the cap and the
                // selected stock, so selectedStock must be non-null here.
                addToCartListener?.invoke(
                    context,
                    adapter!!.count,
                    min(l, CommonUtils.toIntValue(selectedStock!!.stock))
                )
            } else {
                // Without activity pricing, only the limit cap is passed as the maximum.
                addToCartListener?.invoke(context, adapter!!.count, l)
            }
        }

        // This overwrites any single price that updateSpecStates wrote above; onStart writes it
        // again when selectedStock is set.
        tvGoodsPrice.text = formatPriceRange()
    }

    override fun onStart() {
        super.onStart()

        if (behavior != null) {
            behavior!!.setSkipCollapsed(true)
            // The sheet opens expanded and skips the collapsed state when dragged down.
            behavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        // 更新选中库存的显示
        val default = selectedStock ?: return
        // With no selected stock, the range from onCreate stays. Otherwise the single price is
        // written again as in showStockInfo, without clamping the count or calling the listener.
        tvGoodsPrice.text = CommonUtils.moneyFormat(
            (if (huodongEnabled && CommonUtils.toDoubleValue(default.huodong_price) > 0)
                default.huodong_price
            else default.price)
        )
        
        val spannable = SpannableString(CommonUtils.moneyFormat(default.price)).apply {
            setSpan(
                StrikethroughSpan(),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvGoodsOldPrice.text = spannable
        tvGoodsInfo.text = context.getString(R.string.mall_stock_format, default.stock)
        // The original price shows only when activity pricing is on and the activity price is
        // above zero.
        tvGoodsOldPrice.visibility = if (isHuodongEnabled() && CommonUtils.toDoubleValue(default.huodong_price) > 0) View.VISIBLE else View.GONE
    }
}

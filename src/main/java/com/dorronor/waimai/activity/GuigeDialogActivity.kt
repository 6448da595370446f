/*
 * Shows a product's spec and attribute picker as a near-full-screen dialog-style Activity, and
 * lets the user add or remove that product from the cart for one ordering person. onCreate reads
 * the Goods and the person from the intent and fills the header. It then calls setData to build
 * one Goods per spec and requests the product detail over HTTP. Next it builds the spec tags and
 * the attribute list, and refreshCartButtons sets the starting count. Each spec tap, attribute
 * change, add or minus goes through refreshCart, which recomputes tempItem, specKey and cartKey,
 * reads the count from CartRepository and posts CART_CHANGED events. onSuccess later fills in
 * sales, likes and the intro from the response.
 */
package com.dorronor.waimai.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.dorronor.common.model.Data_WaiMai_ShopDetail.DetailEntity
import com.dorronor.common.model.Response_WaiMai_ShopDetail
import com.dorronor.waimai.adapter.GuiGeDialogAdapter
import com.dorronor.waimai.model.Goods
import com.dorronor.waimai.model.MessageEvent
import com.dorronor.waimai.model.OrderingPersonBean
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import app.cart.data.AppUtils
import app.cart.data.CartRepository
import app.cart.data.HttpClient
import app.cart.data.LogUtil
import app.cart.data.NumberFormats
import app.cart.data.RequestCallback
import app.cart.data.ToastUtils

import app.common.util.DensityUtil
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_guige_dialog.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 规格对话框 Activity。
 *
 * 提供商品规格的选择、数量修改及加入购物车功能。
 * 支持多规格和多属性选择，使用 TagFlowLayout 展示规格标签。
 * 通过 EventBus 通知购物车相关页面刷新。
 * 通过 HttpClient 请求商品详情接口获取销量、赞数和商品介绍。
 */
class GuigeDialogActivity : Activity(), RequestCallback {

    /** 内容区域宽度 */
    private var contentWidth = -1

    /** 商品单位（如"份""碗"） */
    private var unit: String = ""

    /** 商品详情信息 */
    private lateinit var detail: DetailEntity

    /** 下单人信息 Bean */
    private lateinit var orderingPersonBean: OrderingPersonBean

    /** 传入的商品 Goods 对象 */
    private lateinit var item: Goods

    /** 规格值列表（来自 DetailEntity.specs） */
    private lateinit var specsEntityList: List<DetailEntity.SpecsEntity>

    /** 商品属性列表（来自 DetailEntity.specification） */
    private lateinit var specification: List<DetailEntity.SpecificationEntity>

    /** 每个规格对应的商品列表 */
    private lateinit var goodList: MutableList<Goods>

    /** 临时商品对象 */
    private lateinit var tempItem: Goods

    /** 商品规格标签 TagFlowLayout 适配器 */
    private lateinit var mAdapter: TagAdapter<String>

    /** 适配器元素宽度（像素） */
    private var itemWidth = 0

    /** 规格列表原始数组 */
    private lateinit var spec: Array<String>

    /**
     * Spec names in specsEntityList order, copied into spec for the tag adapter.
     */
    private lateinit var mValsList: ArrayList<String>

    /**
     * Attribute key passed to CartRepository.addCommodity, built as "-key_value" pairs by
     * getSpecKey or buildSpecificationKey.
     */
    private var specKey: String? = null

    /**
     * Identifies the cart line as the product name plus one "+value" per attribute;
     * countInCartForPerson and decrementCommodity look the line up by this key, so an add and a
     * minus reach the same line only while the key is unchanged between them.
     */
    private var cartKey: String? = null

    /**
     * Set in onCreate before initSpecs, because the tag adapter inflates each tag with it.
     */
    private lateinit var mInflater: LayoutInflater

    /**
     * Alias of this activity, set at the start of onCreate and used for dp conversion and string
     * lookups.
     */
    private lateinit var context: Context

    /** 是否有规格（相对于普通属性） */
    private var hasSpecs = false

    /** 当前选中的规格索引 */
    private var selectedSpecIndex = 0

    /** 添加商品后是否关闭页面 */
    private var finishOnAdd = false

    /** 商品属性规格选择适配器（RecyclerView Adapter） */
    var attrAdapter: GuiGeDialogAdapter? = null

    /** 规格标签是否有选中项 */
    private var hasSpecSelection = true

    /** 属性是否已选择 */
    private var attrSelectionComplete = true


    /**
     * 更新购物车状态并刷新底部购物数量显示。
     * 初始化 tempItem 和 cartKey 后查询购物车数量并发送 EventBus 通知（ShopActivity / ShopDetailActivity / InStoreSearchActivity）。
     * 若 finishOnAdd 为 true，则关闭当前 Activity。
     */
    private fun refreshCart() {
        // With specs, the per-spec Goods that setData built for the selected tag stands for the
        // product; without specs, the passed-in Goods does.
        tempItem = if (hasSpecs) {
            goodList[selectedSpecIndex]
        } else {
            item
        }

        specKey = getSpecKey()
        // Example: name "Noodles(Large)" with selected values "Spicy" and "Egg" gives cartKey
        // "Noodles(Large)+Spicy+Egg", so different attribute choices are counted as separate cart
        // lines.
        cartKey = tempItem.name + buildSelectedAttrText()

        val selectedText = buildSelectedSpecText()
        // Joins the spec name and the "/value" parts, e.g. "Large/Spicy/Egg".
        val skuText = tempItem.specName + selectedText
        mTvChecked.text = getString(R.string.已选s, skuText)

        val commNum = CartRepository.countInCartForPerson(
            tempItem.product_id,
            cartKey,
            orderingPersonBean.orderingPersonId
        )

        // A zero count hides the stepper, shows the add button and makes minus unclickable.
        if (commNum == 0) {
            tvMinus.isClickable = false
            addShopCart.visibility = View.VISIBLE
            ll_opt_btn.visibility = View.GONE
        } else {
            tvMinus.isClickable = true
            addShopCart.visibility = View.GONE
            ll_opt_btn.visibility = View.VISIBLE
        }
        tv_comm_count.text = commNum.toString()
        // InStoreSearchActivity is notified here but not from refreshCartButtons.
        EventBus.getDefault().post(MessageEvent(ShopActivity.CART_CHANGED))
        EventBus.getDefault().post(MessageEvent(ShopDetailActivity.CART_CHANGED))
        EventBus.getDefault().post(MessageEvent(InStoreSearchActivity.CART_CHANGED))
        // Only the tvSelected handler sets this, so the screen closes after the add that handler
        // triggered succeeds.
        if (finishOnAdd) finish()

    }

    /**
     * 刷新加入购物车按钮状态。
     * 在 onCreate 初始化时调用，使用每个属性的默认值计算购物车 Key。
     * 当购物车中商品数量为 0 时，显示"加入购物车"按钮；否则显示数量选择器（加减号）。
     */
    private fun refreshCartButtons() {
        // Uses the first spec and, below, the first value of every attribute, matching the spec
        // that initSpecs preselects.
        tempItem = if (hasSpecs) {
            goodList[0]
        } else {
            item
        }

        // Runs last in onCreate, so these default-based keys replace the keys that the earlier
        // selectSpec(0) call built while attrAdapter was still null.
        specKey = buildSpecificationKey()
        cartKey = tempItem.name + buildSpecificationValues()

        val commNum = CartRepository.countInCartForPerson(
            tempItem.product_id,
            cartKey,
            orderingPersonBean.orderingPersonId
        )

        if (commNum == 0) {
            tvMinus.isClickable = false
            addShopCart.visibility = View.VISIBLE
            ll_opt_btn.visibility = View.GONE
        } else {
            tvMinus.isClickable = true
            addShopCart.visibility = View.GONE
            ll_opt_btn.visibility = View.VISIBLE
        }
        tv_comm_count.text = commNum.toString()
        EventBus.getDefault().post(MessageEvent(ShopActivity.CART_CHANGED))
        EventBus.getDefault().post(MessageEvent(ShopDetailActivity.CART_CHANGED))
    }

    /**
     * 初始化规格标签选择 UI。
     * 将 specsEntityList 中每个规格的规格名提取为字符串列表，
     * 通过 TagFlowLayout 渲染规格按钮（三列网格布局）。
     * 设置标签点击和选中状态变化的回调监听。
     */
    private fun initSpecs() {
        // An empty spec list hides the spec row and leaves hasSpecs false, so refreshCart uses
        // item instead of goodList.
        if (specsEntityList.size > 0) {
            hasSpecs = true
            ll_spec.visibility = View.VISIBLE

            mValsList = ArrayList()
            for (spe in specsEntityList) {
                mValsList.add(spe.spec_name)
            }
            spec = mValsList.toTypedArray()

            mAdapter = object : TagAdapter<String>(spec) {

                override fun getView(parent: FlowLayout, i: Int, s: String?): View {

                    val tv_spec =
                        mInflater.inflate(
                            R.layout.adapter_goodslist_guigedialog_item,
                            tfl_spec,
                            false
                        ) as TextView
                    tv_spec.text = s
                    // 先获取当前的 LayoutParams
                    val currentParams = tv_spec.layoutParams as ViewGroup.MarginLayoutParams

                    // 设置宽度（子项宽度）
                    currentParams.width = itemWidth

                    // The column is i % 3: columns 1 and 2 get an 8 dp left gap, and tags after
                    // the first row (i > 2) get an 8 dp top gap. itemWidth is (contentWidth - 16
                    // dp) / 3, so the two gaps plus three tags fill contentWidth and each row
                    // holds three tags.
                    if (i % 3 == 2 || i % 3 == 1) {
                        currentParams.leftMargin = DensityUtil.dp2px(context, 8f)

                    }

                    if (i > 2) {
                        currentParams.topMargin = DensityUtil.dp2px(context, 8f)
                    }

                    // 把处理好的布局参数重新给 View
                    tv_spec.layoutParams = currentParams

                    return tv_spec
                }
            }
            tfl_spec.adapter = mAdapter

            if (spec.size > 0) {
                // Preselects the first tag and applies its price and cart state, so a spec is
                // already chosen when the screen opens.
                mAdapter.setSelectedList(0)
                selectSpec(0)
            }

            //监听事件
            tfl_spec.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {

                    // Each tap applies the tapped spec again, which refreshes the price and the
                    // cart count.
                    selectSpec(position);

                    return true;
                }
            })

            tfl_spec.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
                override fun onSelected(selectPosSet: Set<Int>) {
                    // Records whether the tag layout currently has a checked tag; an empty set
                    // clears hasSpecSelection.
                    if (selectPosSet.size == 0) {
                        hasSpecSelection = false
                    } else {
                        hasSpecSelection = true
                    }
                }
            })

        } else {
            hasSpecs = false
            ll_spec.visibility = View.GONE
        }
    }

    /**
     * 请求商品详情接口，获取销量、赞数和商品介绍。
     * 请求结果通过 RequestCallback 在 onSuccess 中回调。
     * @param path      接口路径
     * @param product_id 商品 ID
     */
    private fun requestProductDetail(path: String, product_id: String) {
        // The body is a JSON object holding only product_id; because this activity is passed as
        // the RequestCallback, the reply arrives in onSuccess.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("product_id", product_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = jsonObject.toString()
        HttpClient.request(this, path, body, false, this)
    }

    /**
     * 选择指定位置的规格。
     * 根据 specsEntityList 中对应位置的 SpecsEntity 更新价格、起售量、原价等 UI 元素。
     * 调用 refreshCart() 刷新购物车状态。
     * @param position 选中的规格索引
     */
    private fun selectSpec(position: Int) {
        selectedSpecIndex = position
        val spe = specsEntityList[position]

        mTvPrice.text = spe.price

        mTvStartSales.text = context.getString(R.string.起售fm, spe.start_selling, unit)
        mTvOriginPrice.text =
            NumberFormats.getYuanFormat().format(AppUtils.parseDouble(spe.oldprice))
        // Assigning the flags replaces any paint flags already set on the original price view.
        mTvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // Both price strings must parse as floats, or parseFloat throws. The original price shows
        // only for a discount: price "8.5" with oldprice "10" shows it, and equal prices hide it.
        if (java.lang.Float.parseFloat(spe.price) < java.lang.Float.parseFloat(spe.oldprice)) {
            mTvOriginPrice.visibility = View.VISIBLE
        } else {
            mTvOriginPrice.visibility = View.GONE
        }
        refreshCart()
    }

    /**
     * 将当前商品添加到购物车。
     * 检查库存：若 sale_sku 小于已在购物车数量 + 1，显示"库存不足"。
     * 通过 CartRepository.addCommodity 添加商品，成功后调用 refreshCart() 刷新状态。
     */
    private fun addToCart() {
        LogUtil.debug(
            "shop_id---"
                    + tempItem.shop_id
                    + "---product_id---"
                    + tempItem.product_id
                    + "--tempItem.sale_sku-" + tempItem.sale_sku
        )

        // Blocks the add when one more unit would exceed sale_sku. Example: sale_sku 3 with a shop
        // count of 3 gives 3 < 4, so the toast shows and nothing is added; with a count of 2, 3 <
        // 3 is false and the add goes ahead. The count is taken per shop and product id, not per
        // ordering person.
        if (tempItem.sale_sku < CartRepository.countProductInShop(
                tempItem.shop_id,
                tempItem.product_id
            ) + 1
        ) {
            ToastUtils.show("库存不足")
            return
        }

        // specKey and cartKey come from the last refresh, so the add lands on the line the screen
        // currently shows.
        val result = CartRepository.addCommodity(
            tempItem,
            specKey,
            cartKey,
            orderingPersonBean.orderingPersonId
        )

        // The UI is refreshed only on success; after a failure the count and buttons stay as they
        // were.
        if (result) {
            refreshCart()
        }
    }

    /**
     * 初始化属性规格 UI。
     * 若商品属性列表（specification）非空，则显示属性选择区域（ll_attr），
     * 初始化 RecyclerView 并设置选择监听，用户选择属性时更新购物车状态。
     */
    private fun initAttrs() {
        if (specification.size > 0) {
            ll_attr.visibility = View.VISIBLE
        } else {
            ll_attr.visibility = View.GONE
        }

        rv_attr.layoutManager =
            LinearLayoutManager(context)
        attrAdapter =
            GuiGeDialogAdapter(
                context
            )

        rv_attr.adapter = attrAdapter
        // The specification list is passed even when empty, so attrAdapter is non-null from here
        // on and the key builders take their adapter branch.
        attrAdapter?.setSpecifications(specification)
        //属性点击事件
        attrAdapter?.setListener(object : GuiGeDialogAdapter.OnTagsSelectedListener {
            // Runs on every attribute change. A null or non-zero entry sets attrSelectionComplete
            // and a zero entry clears it; each entry overwrites the previous result before the
            // cart is refreshed.
            override fun onTagsSelected(map: SparseArray<Int>) {
                val size = map.size()
                for (i in 0 until size) {
                    val selectId = map.get(i)
                    if (selectId == null || selectId != 0) {
                        attrSelectionComplete = true
                        hasSpecSelection
                    } else {
                        attrSelectionComplete = false
                    }
                }


                refreshCart()
            }
        })
    }

    /**
     * 获取当前选中的规格 Key。
     * 遍历 attrAdapter 中已选中的属性名，拼接为 "-attrKey_selectedValue" 格式的字符串。
     * @return 规格 Key 字符串，若属性适配器为空则返回 null
     */
    fun getSpecKey(): String? {
        // Keys and values are paired by index. Example: keys "size" and "spice" with values "L"
        // and "hot" give "-size_L-spice_hot". The result is null while initAttrs has not run yet.
        val adapter = attrAdapter
        if (adapter != null) {
            val selectValues = adapter.getSelectedValues()
            val selectKeys = adapter.getSelectedKeys()
            val specs = StringBuilder()
            for(i in 0 until selectKeys.size()){
                specs.append("-" + selectKeys.get(i) + "_" + selectValues.get(i))
            }
            return specs.toString()
        } else {
            return null
        }
    }

    /**
     * 构建规格 Key（由 specification 数组拼接）。
     * 遍历 specification 的每个规格项，拼接为 "-key_val[0]" 格式。
     * @return 如 "-尺寸_大-颜色_红" 格式的字符串
     */
    fun buildSpecificationKey(): String? {
        val specs = StringBuilder()
        if (specification.size > 0) {
            for (i in 0 until specification.size) {
                // Only the first value of each attribute is used, so each val list must be
                // non-empty or the indexing throws.
                specs.append("-" + specification[i].key + "_" + specification[i].`val`[0])
            }
            return specs.toString()
        } else {
            return ""
        }
    }

    /**
     * 构建规格属性值字符串（由 specification 数组拼接）。
     * 遍历 specification 的每个规格项的 val[0]，拼接为 "+val1+val2" 格式。
     * @return 如 "+中+红" 格式的字符串
     */
    fun buildSpecificationValues(): String? {
        val specs = StringBuilder()
        if (specification.size > 0) {
            for (i in 0 until specification.size) {
                // Uses the same defaults as buildSpecificationKey but only the values, e.g.
                // "+L+hot". This matches the "+value" format of buildSelectedAttrText, so the
                // default cartKey equals the adapter-built one whenever the adapter reports the
                // same values.
                specs.append("+" + specification[i].`val`[0])
            }
            return specs.toString()
        } else {
            return ""
        }
    }

    /**
     * 构建已选属性文本（供"已选"显示）。
     * 从 attrAdapter 获取当前已选属性值，拼接为 "/value1/value2" 格式的字符串。
     * @return 如 "/大/红" 格式的字符串
     */
    fun buildSelectedSpecText(): String? {
        val adapter = attrAdapter
        if (adapter != null) {
            val selectValues = adapter.getSelectedValues()
            val selectKeys = adapter.getSelectedKeys()
            val specs = StringBuilder()
            // The loop count comes from the keys but only values are appended, e.g. "/L/hot"; the
            // result follows the spec name in the "selected" label.
            for(i in 0 until selectKeys.size()){
                specs.append("/" + selectValues.get(i))
            }
            return specs.toString()
        } else {
            return ""
        }
    }

    /**
     * 构建已选属性文本（用于购物车 Key 标识）。
     * 从 attrAdapter 获取当前已选属性值，拼接为 "+value1+value2" 格式的字符串。
     * @return 如 "+大+红" 格式的字符串，若属性适配器为空则返回 null
     */
    fun buildSelectedAttrText(): String? {
        val adapter = attrAdapter
        if (adapter != null) {
            val selectValues = adapter.getSelectedValues()

            val specs = StringBuilder()

            for(i in 0 until selectValues.size()){
                specs.append("+" + selectValues.get(i))
            }

            return specs.toString()
        } else {
            return null
        }
    }

    /**
     * 设置商品数据并初始化规格列表。
     * 记录传入的 Goods 和下单人信息。
     * 遍历 specsEntityList，为每个规格创建临时 Goods 对象，
     * 包含完整的商品信息（详情、价格、规格等）。
     * @param goods      商品 Goods
     * @param personBean 下单人信息
     */
    fun setData(goods: Goods, personBean: OrderingPersonBean) {
        this.orderingPersonBean = personBean
        this.item = goods
        this.goodList = ArrayList()
        this.detail = goods.productsEntity
        this.specsEntityList = goods.productsEntity.specs
        this.specification = goods.productsEntity.specification ?: emptyList()
        // Per-spec Goods are built only when is_spec is "1"; for any other value goodList stays
        // empty.
        if ("1" == goods.is_spec) {
            //商品规格
            for (i in 0 until this.specsEntityList.size) {
                val tempGood = Goods().apply {
                    setIs_spec(detail.is_spec)
                    setIs_must(detail.is_must)
                    setPrice(specsEntityList[i].price)
                    // Each spec gets a composite product_id such as "12:5" (product 12, spec 5),
                    // so cart counts and stock checks are kept per spec, while productId keeps the
                    // bare id.
                    setProduct_id(detail.product_id + ":" + specsEntityList[i].spec_id)
                    setProductId(detail.product_id)
                    setProductsEntity(detail)
                    setPagePrice(specsEntityList[i].package_price)
                    setSale_sku(specsEntityList[i].sale_sku)
                    setShop_id(detail.shop_id)
                    setLogo(specsEntityList[i].spec_photo)
                    setSpec_id(specsEntityList[i].spec_id)
                    // Gives a name such as "Noodles(Large)", which also starts the cartKey.
                    setName(detail.title + "(" + specsEntityList[i].spec_name + ")")
                    specName = specsEntityList[i].spec_name
                    // Shop name, type id, category ids and the half flag are copied from the
                    // passed-in Goods, not from the detail.
                    setShop_name(item.getShop_name())
                    setIs_discount(specsEntityList[i].is_discount)
                    setOldprice(specsEntityList[i].oldprice)
                    setDiffprice(specsEntityList[i].diffprice)
                    LogUtil.debug("detail.shop_title()--" + item.getShop_name())
                    setTypeId(item.typeId)
                    setCate_id(item.getCate_id())
                    setCat_id(item.getCat_id())
                    setIs_half(item.getIs_half())
                    setStart_selling(specsEntityList[i].start_selling)
                }
                goodList.add(tempGood)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guige_dialog)
        context = this
        finishOnAdd = false
        mInflater = LayoutInflater.from(this)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Example: a 1080 px wide screen at 3x density gives contentWidth 1080 - 72 = 1008 and
        // itemWidth (1008 - 48) / 3 = 320 px.
        contentWidth = resources.displayMetrics.widthPixels - DensityUtil.dp2px(this, 24f)
        val layoutParams = ll_out.layoutParams as ConstraintLayout.LayoutParams
        // The outer and content containers are both set to 85% of the screen height, e.g. 1700 px
        // on a 2000 px screen.
        layoutParams.height = (resources.displayMetrics.heightPixels * 0.85).toInt()
        ll_out.layoutParams = layoutParams

        val layoutParams1 = ll_content.layoutParams
        layoutParams1.height = (resources.displayMetrics.heightPixels * 0.85).toInt()
        ll_content.layoutParams = layoutParams1

        itemWidth = (contentWidth - DensityUtil.dp2px(this, 16f)) / 3



        // 点击关闭按钮
        mIvclose.setOnClickListener { view ->
            finish()
        }
        // 点击标题栏关闭页面
        rl_titleBar.setOnClickListener { view ->
            finish()
        }


        // 初始化下单人信息、商品信息、页面初始数据
        val good = intent.getSerializableExtra(EXTRA_GOODS_ITEM) as Goods
        // Both extras are cast directly, so the launching intent must carry both keys, as
        // newIntent does.
        orderingPersonBean = intent.getSerializableExtra(EXTRA_ORDER_PERSON_INFO) as OrderingPersonBean
        if (good != null) {
            Log.d("GuigeDialog", good.title + " 图片 == " + good.logo)
            mTvGoodsName.text = good.name
            unit = good.unit
            Glide.with(this@GuigeDialogActivity)
                .asBitmap()
                .load(good.logo)
                .into(iv_GoodsPhoto)
            mTvPrice.text = good.price

            val productId = good.product_id

            // setData must run before initSpecs, initAttrs and refreshCartButtons, because all
            // three read the lists it assigns.
            setData(good, orderingPersonBean)
            // Uses the passed-in product_id; the reply is handled asynchronously in onSuccess.
            requestProductDetail("client/waimai/shop/product", productId)

            initSpecs()

            initAttrs()

            refreshCartButtons()
        }
        // 点击"加入购物车"按钮添加商品到购物车
        addShopCart.setOnClickListener { view -> addToCart() }
        // 数量选择器 ：点击 加号，添加 商品 到购物车
        tvAdd.setOnClickListener { view -> addToCart() }
        // 数量选择器 ：点击 减号，从购物车减去 商品
        tvMinus.setOnClickListener { view ->

            val result = CartRepository.decrementCommodity(
                tempItem,
                cartKey,
                orderingPersonBean.orderingPersonId
            )

            // Only a successful decrement refreshes the count and buttons.
            if (result) {
                refreshCart()
            }
        }
        // 点击 tvSelected 添加商品到购物车，并且关闭当前页面
        tvSelected.isSelected = true
        // Also sets finishOnAdd, so refreshCart closes the screen after a successful add.
        tvSelected.setOnClickListener { view ->
            finishOnAdd = true
            addToCart()
        }

    }

    /**
     * 请求成功时的回调。
     * 解析商品详情 JSON，更新销量、赞数和商品介绍。
     * @param path     请求路径
     * @param response 响应内容
     */
    override fun onSuccess(path: String?, response: String?) {
        try {
            val detailResponse = Gson().fromJson(
                response,
                Response_WaiMai_ShopDetail::class.java
            )
            // Error code "0" means success; any other code goes to AppUtils.handleErrorCode and
            // the server message is shown as a toast.
            if (detailResponse.error == "0") {
                val detailEntity = detailResponse.data.detail
                // This unit replaces the one from the intent, but the start-sales line already on
                // screen keeps the older unit until selectSpec runs again.
                unit = detailEntity.unit
                mTvSales.text = String.format(
                    getString(R.string.已售_),
                    detailEntity.sales,
                    detailEntity.unit
                )
                mTvZan.text = getString(R.string.赞f, detailEntity.good)
                tv_goodsInfo.text =
                    (if (TextUtils.isEmpty(detailEntity.intro)) getString(R.string.暂无商品信息) else detailEntity.intro)
            } else {
                AppUtils.handleErrorCode(this@GuigeDialogActivity, detailResponse.error)
                ToastUtils.show(detailResponse.message)
            }
        } catch (e: Exception) {
            ToastUtils.show(R.string.接口异常)
            AppUtils.logError(e)
            e.printStackTrace()
        }
    }

    /**
     * Required by RequestCallback; nothing happens here.
     */
    override fun onBeforeAnimate() {

    }

    override fun onErrorAnimate() {

    }

    override fun finish() {
        super.finish()
        // There is no enter animation; the closing screen plays guige_exit_out_anim.
        overridePendingTransition(0, R.anim.guige_exit_out_anim)
    }

    companion object {
        const val EXTRA_GOODS_ITEM = "GOODS_ITEM"
        const val EXTRA_ORDER_PERSON_INFO = "orderPersonInfo"

        @JvmStatic
        fun newIntent(context: Context, goods: Goods, orderingPersonBean: OrderingPersonBean): Intent {
            // Both objects are stored as extras that onCreate reads back with
            // getSerializableExtra.
            return Intent(context, GuigeDialogActivity::class.java).apply {
                putExtra(EXTRA_GOODS_ITEM, goods)
                putExtra(EXTRA_ORDER_PERSON_INFO, orderingPersonBean)
            }
        }
    }
}

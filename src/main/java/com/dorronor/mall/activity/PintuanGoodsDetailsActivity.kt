/*
 * Shows a product detail page that can switch into a group-buy (pintuan) mode. onCreate reads the
 * product, group and share ids from the intent and asks GoodsDetailViewModel to load the detail.
 * Observers route page state, errors, the detail and share data back into the activity.
 * handleGoodsDetail stores the detail in goodsDetail and fans it out to the bind* methods. Those
 * methods fill the banner, shop, commission, comment, price and action buttons, groups, coupons,
 * specifications and tags. The action buttons carry String tags and share the activity as their
 * click listener. Every buying path reaches showSpecDialog and then starts OrderSubmitActivity for
 * a result, and RESULT_OK closes this page.
 */
package com.dorronor.mall.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import byc.imagewatcher.ImageWatcherHelper
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.classic.common.MultipleStatusView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dorronor.mall.adapter.EvaluationPhotoAdapter
import com.dorronor.mall.model.GoodsDetailShareBean
import com.dorronor.mall.model.GoodsDetailsBean
import com.dorronor.mall.model.PhotoInfoBean
import com.dorronor.mall.model.PintuanInfoBean
import com.dorronor.mall.model.ShopCouponsBean
import com.dorronor.mall.model.ShopInfoBean
import com.dorronor.mall.model.StockInfoBean
import com.dorronor.mall.model.TabEntity
import com.dorronor.mall.widget.CircleImage
import com.dorronor.mall.widget.CountdownView
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.dialog.CouponsDialog
import app.dialog.PintuanListDialog
import app.dialog.PintuanTipDialog
import app.dialog.ShareDialog2
import app.dialog.SpecificationDialog
import app.banner.BannerPhotoHolder
import app.home.ui.DrawableLoader as GlideSimpleLoader
import app.cutprice.GoodsDetailViewModel
import app.cutprice.PageState
import kotlin.math.min
import app.callback.IndexedResultCallback

/**
 * Detail page: browse goods, view specifications, purchase and share.
 */
class PintuanGoodsDetailsActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Converts every url to a Uri on each tap and opens the preview at the tapped index. The
     * callback's string argument is not used.
     */
    internal class ImagePreviewCallback(private val urls: List<String>, private val activity: PintuanGoodsDetailsActivity) : IndexedResultCallback<String> {

        override fun onResult(index: Int, s: String) {
            val uris = ArrayList<Uri>()
            for (i in urls) {
                uris.add(Uri.parse(i))
            }
            activity.showImagePreview(index, uris)
        }

    }

    /**
     * Opens the url through WebActivity.createIntent, which adds FLAG_ACTIVITY_NEW_TASK to the
     * intent.
     */
    internal class OpenWebClickListener(private val url: String, private val activity: PintuanGoodsDetailsActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.startActivity(WebActivity.createIntent(activity, url))
        }


    }

    /**
     * Orders coupons by their order amount.
     */
    class CouponComparator<T> : Comparator<T> {

        /**
         * Casts both arguments to ShopCouponsBean.ItemsBean, so any other element type throws
         * ClassCastException. It sorts in ascending order of order_amount converted to Int.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues(CommonUtils.toIntValue((o1 as ShopCouponsBean.ItemsBean).order_amount), CommonUtils.toIntValue((o2 as ShopCouponsBean.ItemsBean).order_amount))
        }
    }


    /**
     * The BUY* constants and TAG_NONE are view tags that onClick compares against. TAG_NONE
     * matches a view whose tag is the empty string.
     */
    companion object {
        const val EXTRA_PRODUCT_ID = "productId"
        const val EXTRA_GROUP_ID = "groupId"
        const val EXTRA_SHARE_ID = "shareId"
        const val BUY = "buy"
        const val TAG_NONE = ""
        const val BUY_ALONE = "buyAlone"
        const val BUY_GROUP = "buyGroup"

        /**
         * groupId and shareId are stored even when null, and onCreate then reads them back as null
         * through getStringExtra.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            productId: String,
            groupId: String? = null,
            shareId: String? = null
        ): Intent = Intent(
            context,
            PintuanGoodsDetailsActivity::class.java
        ).apply {
            putExtra(EXTRA_PRODUCT_ID, productId)
            putExtra(EXTRA_GROUP_ID, groupId)
            putExtra(EXTRA_SHARE_ID, shareId)
        }
    }

    val TAG = PintuanGoodsDetailsActivity::class.java.simpleName

    lateinit var viewModel: GoodsDetailViewModel

    /**
     * Updated by the spec dialog's stock listener. The order intents use the number passed to the
     * dialog callback, not this field.
     */
    var buyNumber: Int = 1
    /**
     * Assigned only in handleGoodsDetail. Each button that leads to showSpecDialog is created or
     * wired after that assignment, so the reads in showSpecDialog find it set.
     */
    lateinit var goodsDetail: GoodsDetailsBean
    var productId: String? = null
    var groupId: String? = null
    var shareId: String? = null

    /**
     * Cached after first creation. Later calls to showShareDialog reshow this same dialog and do
     * not rebuild it with newer share data.
     */
    var shareDialog: ShareDialog2? = null

    /**
     * Null until a stock is picked in the spec dialog. Its attr_stock_id (or null) goes into every
     * order intent.
     */
    var selectedStock: StockInfoBean? = null

    /**
     * Built once from the first goodsDetail. A later reload, such as after a coupon confirm, does
     * not call setData again on this dialog.
     */
    private var specDialog: SpecificationDialog? = null
    private lateinit var imageWatcherHelper: ImageWatcherHelper

    /**
     * Set by bindPriceAndActions. The share view reads it when the view is built, to choose
     * between huodong_price and min_price.
     */
    private var pintuanMode: Boolean = false

    /**
     * Set by bindCouponsAndSpecifications. When false, showSpecDialog skips the dialog and calls
     * the purchase callback directly.
     */
    var hasSpecifications = false

    /**
     * Cached like shareDialog, but for the typed share requested from the commission card.
     */
    var bottomDialog: ShareDialog2? = null
        private set

    /**
     * The request code is not checked. In this class only code 1 is used, for order submission,
     * and RESULT_OK from it closes the detail page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * A view without a tag is ignored, and a non-String tag throws ClassCastException. BUY and
     * BUY_ALONE open the dialog with the activity disabled and pass "" as the fifth order
     * argument. BUY_GROUP keeps the activity enabled and passes null there.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag ?: return
        when (tag as String) {
            BUY -> showSpecDialogPlaceholder()
            BUY_ALONE -> showSpecDialogPlaceholder()
            BUY_GROUP -> showSpecDialog { context, number, amount ->
                startActivityForResult(
                    OrderSubmitActivity.createIntent(
                        context,
                        productId!!,
                        selectedStock?.attr_stock_id,
                        number,
                        null,
                        null,
                        shareId, amount
                    ),
                    1
                )
            }

            "tip" -> {
                // An empty AppConfig.token leads to the login intent instead of registering the
                // activity reminder.
                if (TextUtils.isEmpty(AppConfig.token)) {
                    startActivity(AppUtils.getLoginIntent(this))
                } else {
                    viewModel.checkCutWarning(this, productId!!)
                }
            }

            TAG_NONE -> {

            }
        }
    }

    /**
     * The shared handler for the plain BUY and BUY_ALONE buttons. It differs from the group path
     * only in huodong = false and the "" fifth argument.
     */
    private fun showSpecDialogPlaceholder() {
        showSpecDialog(huodong = false) { context, number, amount ->
            startActivityForResult(
                OrderSubmitActivity.createIntent(
                    context,
                    productId!!,
                    selectedStock?.attr_stock_id,
                    number,
                    "",
                    null,
                    shareId, amount
                ),
                1
            )
        }
    }

    /**
     * Listeners are attached before any data arrives, and the observers are registered before
     * loadDetail is called. When productId is absent, nothing is loaded. The retry button reloads
     * using the same id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pintuan_goods_details)
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent status bar lets the content draw under it. This is why llTitle
            // starts fully transparent and fades in as the page scrolls.
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        initListeners()
        viewModel = ViewModelProviders.of(this).get(GoodsDetailViewModel::class.java)
        observeViewModel()
        productId = intent.getStringExtra(EXTRA_PRODUCT_ID)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        shareId = intent.getStringExtra(EXTRA_SHARE_ID)
        productId?.let { viewModel.loadDetail(it) }

        findViewById<MultipleStatusView>(R.id.msvMultiple).setOnRetryClickListener {
            viewModel.loadDetail(productId!!)
        }
        imageWatcherHelper = ImageWatcherHelper.with(this, GlideSimpleLoader())
    }

    /**
     * Any page state other than EMPTY, ERROR or CONTENT, including null, is shown as an error. The
     * detail and share observers ignore null values.
     */
    private fun observeViewModel() {
        viewModel.state.observe(this, Observer { state ->
            val multiple = findViewById<MultipleStatusView>(R.id.msvMultiple)
            when (state) {
                PageState.STATE_EMPTY -> multiple.showEmpty()
                PageState.STATE_ERROR -> multiple.showError()
                PageState.STATE_CONTENT -> multiple.showContent()
                else -> multiple.showError()
            }
        })
        viewModel.errorMessage.observe(this, Observer { message ->
            Toast.makeText(
                this,
                message,
                Toast.LENGTH_SHORT
            ).show()
        })
        viewModel.detail.observe(this, Observer { detail ->
            detail?.let { handleGoodsDetail(it) }
        })
        viewModel.shareInfo.observe(this, Observer { shareInfo ->
            shareInfo?.let { showShareDialog(it) }
        })
        viewModel.typedShareInfo.observe(this, Observer { typedShareInfo ->
            typedShareInfo?.let { showShareDialogForType(it) }
        })
    }

    /**
     * Without specifications, a logged-in user goes straight to the callback with quantity 1 and
     * goodsDetail.buy_number as the amount, and a guest is sent to login. With specifications, the
     * dialog is created once. The huodong flag and callback are replaced on every call, so the
     * most recent caller's callback is the one that runs.
     */
    private fun showSpecDialog(huodong: Boolean = true, onAddToCart: (Context, Int, Int) -> Unit) {
        if (!hasSpecifications) {
            if (TextUtils.isEmpty(AppConfig.token)) {
                startActivity(AppUtils.getLoginIntent(this))
            } else {
                onAddToCart(this, 1, CommonUtils.toIntValue(goodsDetail.buy_number))
            }
            return
        }
        if (specDialog == null) {
            specDialog = SpecificationDialog(this).apply {
                // length falls back to 0 when it is not an integer string, for example "abc" gives
                // 0.
                setData(
                    goodsDetail.length.toIntOrNull() ?: 0,
                    goodsDetail.stock_items,
                    goodsDetail.attrgroups,
                    goodsDetail.max_price,
                    goodsDetail.min_price,
                    CommonUtils.toIntValue(goodsDetail.buy_number),
                    goodsDetail.photo
                )
                // Records the chosen stock and quantity, and shows the stock's real name in the
                // specifications row of the page.
                stockSelectListener = { stock, number ->
                    this@PintuanGoodsDetailsActivity.selectedStock = stock
                    this@PintuanGoodsDetailsActivity.buyNumber = number
                    this@PintuanGoodsDetailsActivity.findViewById<TextView>(R.id.tvSpecifications).text =
                        stock.stock_real_name
                }
            }
        }
        specDialog?.setHuodongEnabled(huodong)
        specDialog?.addToCartListener = onAddToCart
        specDialog?.show()
    }

    /**
     * The title background alpha is scrollY divided by the screen width, clamped to the range 0 to
     * 1 and scaled to 0 to 255. For example, scrolling 540 px on a 1080 px wide screen gives 0.5,
     * which becomes 127. The drawable is mutated first so that changing its alpha does not alter
     * other views sharing the same drawable state.
     */
    private fun updateTitleAlpha(nsvList: NestedScrollView?) {
        val scrollY = nsvList?.scrollY?.toFloat() ?: return
        var alpha = scrollY * 1.0f / resources.displayMetrics.widthPixels
        if (alpha > 1) {
            alpha = 1.0f
        }
        if (alpha < 0) {
            alpha = 0.0f
        }
        findViewById<LinearLayout>(R.id.llTitle).background.mutate().alpha =
            (alpha * 255).toInt()
    }

    /**
     * Section offsets are the views' tops minus the title bar height, so a section counts as
     * reached once it slides under the title. Example: wvDetail.top 2000 and title height 150 give
     * 1850. At scrollY 1900 the result is -50, which selects tab 2 when comments are visible, or
     * tab 1 when the comment tab was removed.
     */
    private fun updateTabSelection(nsvList: NestedScrollView?) {
        val scrollY = nsvList?.scrollY ?: return
        val paddingTop = findViewById<View>(R.id.clEvaluation).top -
                findViewById<LinearLayout>(R.id.llTitle).height
        val paddingDetail = findViewById<WebView>(R.id.wvDetail).top -
                findViewById<LinearLayout>(R.id.llTitle).height
        val commentVisible =
            findViewById<View>(R.id.clEvaluation).visibility == View.VISIBLE
        val tabLayout = findViewById<CommonTabLayout>(R.id.ctlTab)
        val detailScrollY = paddingDetail - scrollY
        val commentScrollY = paddingTop - scrollY
        if (detailScrollY <= 0) {
            tabLayout.currentTab = if (commentVisible) 2 else 1
        } else if (commentScrollY <= 0 && commentVisible) {
            tabLayout.currentTab = 1
        } else {
            tabLayout.currentTab = 0
        }
    }

    /**
     * Runs in onCreate before any data arrives. It starts the title background at alpha 0 and the
     * tab bar at alpha 0.
     */
    private fun initListeners() {
        val alpha = findViewById<LinearLayout>(R.id.llTitle).background.mutate()
        alpha.alpha = 0
        findViewById<CommonTabLayout>(R.id.ctlTab).alpha = 0f
        findViewById<NestedScrollView>(R.id.nsvList).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, _, _, _, _ ->
                updateTitleAlpha(view)
                updateTabSelection(view)
            }
        )
        findViewById<CommonTabLayout>(R.id.ctlTab).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab positions depend on whether bindComment removed the comment tab. With more
                // than two tabs, position 1 is comments. With two tabs, position 1 is the detail
                // WebView.
                if (position == 0) {
                    findViewById<NestedScrollView>(R.id.nsvList).scrollTo(
                        findViewById<NestedScrollView>(
                            R.id.nsvList
                        ).scrollX, 0
                    )
                } else if (position == 1) {
                    val comment: CommonTabLayout =
                        findViewById(R.id.ctlTab)
                    if (comment.tabCount > 2) {
                        findViewById<NestedScrollView>(R.id.nsvList).scrollTo(
                            findViewById<NestedScrollView>(R.id.nsvList).scrollX,
                            findViewById<View>(R.id.clEvaluation).top -
                                    findViewById<LinearLayout>(R.id.llTitle).height
                        )
                    } else {
                        findViewById<NestedScrollView>(R.id.nsvList).scrollTo(
                            findViewById<NestedScrollView>(R.id.nsvList).scrollX,
                            findViewById<WebView>(R.id.wvDetail).top -
                                    findViewById<LinearLayout>(R.id.llTitle).height
                        )
                    }
                } else if (position == 2) {
                    findViewById<NestedScrollView>(R.id.nsvList).scrollTo(
                        findViewById<NestedScrollView>(R.id.nsvList).scrollX,
                        findViewById<WebView>(R.id.wvDetail).top -
                                findViewById<LinearLayout>(R.id.llTitle).height
                    )
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
        findViewById<ImageView>(R.id.ivShare).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                showShareDialog(null)
            }
        })
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // setCompoundDrawables draws only with explicit bounds, so each icon is given an 18 dp
        // square first.
        val drawableSize = dipToPx(18, this).toInt()
        val drawableBounds = Rect(0, 0, drawableSize, drawableSize)
        val serviceDrawable = getDrawable(R.mipmap.mall_icon_customer_service)
        serviceDrawable?.bounds = drawableBounds
        val shopDrawable = getDrawable(R.mipmap.mall_icon_shop)
        shopDrawable?.bounds = drawableBounds
        val collectionDrawable = getDrawable(R.mipmap.mall_icon_collection)
        collectionDrawable?.bounds = drawableBounds

        findViewById<TextView>(R.id.tvCustomerService).setCompoundDrawables(
            null, serviceDrawable, null, null
        )
        findViewById<TextView>(R.id.tvShop).setCompoundDrawables(
            null, shopDrawable, null, null
        )
        findViewById<TextView>(R.id.tvCollection).setCompoundDrawables(
            null, collectionDrawable, null, null
        )
    }

    /**
     * Picks one of three layouts. If huodong_type is "0" and huodong is empty, it shows a plain
     * price and one BUY button. If huodong_type is "0" and huodong is set, it shows a pre-activity
     * start time plus reminder and buy buttons. Any other huodong_type selects pintuan mode. The
     * action container is cleared first so a reload does not duplicate the buttons.
     */
    private fun bindPriceAndActions(bean: GoodsDetailsBean) {
        bean.rules?.takeIf { it.isNotEmpty() }?.let { rules ->
            findViewById<TextView>(R.id.tvRule).text = rules
        }
        // The rule block is visible only when the rules text is non-empty.
        findViewById<ConstraintLayout>(R.id.clRule).visibility =
            if (bean.rules.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llActionContainer).removeAllViews()
        findViewById<TextView>(R.id.tvGoodsDesc).text = bean.title

        if (bean.huodong_type == "0") {
            pintuanMode = false
            if (TextUtils.isEmpty(bean.huodong)) {
                // No promotion
                findViewById<TextView>(R.id.tvPrice).text = CommonUtils.moneyFormat(bean.min_price)
                findViewById<ConstraintLayout>(R.id.clActivityInfo).setBackgroundColor(0xFFFFFFFF.toInt())
                findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                findViewById<TextView>(R.id.tvGroupTip).visibility = View.GONE
                findViewById<TextView>(R.id.tvBeforeActivityTip).visibility =
                    View.GONE
                findViewById<View>(R.id.v_bg3).visibility = View.GONE

                // Inflated with the container as parent but not attached, so the container's
                // layout params apply. The view is added explicitly below.
                val buyView = LayoutInflater.from(this).inflate(
                    R.layout.mall_item_text_layout,
                    findViewById<LinearLayout>(R.id.llActionContainer),
                    false
                ) as TextView
                buyView.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
                buyView.tag = BUY
                buyView.setOnClickListener(this)
                findViewById<LinearLayout>(R.id.llActionContainer).addView(buyView)

                findViewById<TextView>(R.id.tvPrice).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.mall_color_F54343
                    )
                )
            } else {
                // Pending activity
                findViewById<TextView>(R.id.tvPrice).text = CommonUtils.moneyFormat(bean.min_price)
                findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                findViewById<TextView>(R.id.tvGroupTip).visibility = View.GONE
                // Builds the start time, a line break, the start label, and then the group-buy
                // word coloured red.
                findViewById<TextView>(R.id.tvBeforeActivityTip).text =
                    SpannableStringBuilder().apply {
                        append(
                            AppUtils.formatTime(
                                AppUtils.parseLong(
                                    bean.huodong_stime
                                ), getString(R.string.mall_time_format)
                            )
                        )
                        append("\n")
                        append(getString(R.string.mall_start))
                        append(getString(R.string.mall_拼团), ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@PintuanGoodsDetailsActivity,
                                R.color.mall_color_F54343
                            )
                        ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                val warnView = LayoutInflater.from(this).inflate(
                    R.layout.mall_item_text_layout,
                    findViewById<LinearLayout>(R.id.llActionContainer),
                    false
                ) as TextView
                // When is_warn is "1", the reminder button is grey, shows the mall_tip text and
                // gets no tag or listener. Otherwise it is yellow and tagged "tip", so onClick
                // registers a reminder.
                val isWarned = bean.is_warn == "1"
                warnView.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        if (isWarned) R.color.mall_color_999999 else R.color.mall_color_FFC055
                    )
                )
                warnView.setText(if (isWarned) R.string.mall_tip else R.string.mall_活动提醒)
                if (!isWarned) {
                    warnView.tag = "tip"
                    warnView.setOnClickListener(this)
                }
                findViewById<LinearLayout>(R.id.llActionContainer).addView(warnView)

                val buyView = LayoutInflater.from(this).inflate(
                    R.layout.mall_item_text_layout,
                    findViewById<LinearLayout>(R.id.llActionContainer),
                    false
                ) as TextView
                buyView.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
                buyView.tag = BUY
                buyView.setText(R.string.mall_立即购买)
                buyView.setOnClickListener(this)
                findViewById<LinearLayout>(R.id.llActionContainer).addView(buyView)
            }
        } else {
            // Pintuan mode
            pintuanMode = true
            // Starts from the product-level min_price and huodong_price and lowers each to the
            // cheapest stock value, skipping null stocks. Example: min_price 20 with stock prices
            // 18 and 25 gives 18 on the buy-alone button.
            var minPriceValue = CommonUtils.toDoubleValue(bean.min_price)
            var huodongLowest = CommonUtils.toDoubleValue(bean.huodong_price)

            bean.stock_items?.forEach { stock ->
                if (stock != null) {
                    val stockPrice = CommonUtils.toDoubleValue(stock.price)
                    if (stockPrice < minPriceValue) {
                        minPriceValue = stockPrice
                    }
                    val huodongPrice = CommonUtils.toDoubleValue(stock.huodong_price)
                    if (huodongPrice < huodongLowest) {
                        huodongLowest = huodongPrice
                    }
                }
            }

            findViewById<TextView>(R.id.tvPrice).text = CommonUtils.moneyFormat(huodongLowest)
            findViewById<View>(R.id.v_bg3).visibility = View.GONE
            // The struck-through max_price serves as the reference price next to the lowest group
            // price.
            findViewById<TextView>(R.id.tvOriginalPrice).text = SpannableString(
                CommonUtils.moneyFormat(bean.max_price)
            ).apply {
                setSpan(
                    StrikethroughSpan(),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            findViewById<TextView>(R.id.tvGroupTip).text = getString(
                R.string.mall_group_limit,
                bean.pintuan.number
            )

            val buyAloneView = LayoutInflater.from(this).inflate(
                R.layout.mall_item_text_layout,
                findViewById<LinearLayout>(R.id.llActionContainer),
                false
            ) as TextView
            buyAloneView.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_FFC055))
            buyAloneView.text = "${CommonUtils.moneyFormat(minPriceValue)}\n${getString(R.string.mall_单独购买)}"
            buyAloneView.tag = BUY_ALONE
            buyAloneView.setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llActionContainer).addView(buyAloneView)

            val buyGroupView = LayoutInflater.from(this).inflate(
                R.layout.mall_item_text_layout,
                findViewById<LinearLayout>(R.id.llActionContainer),
                false
            ) as TextView
            buyGroupView.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
            buyGroupView.tag = BUY_GROUP
            buyGroupView.text = "${CommonUtils.moneyFormat(huodongLowest)}\n${getString(R.string.mall_我要开团)}"
            buyGroupView.setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llActionContainer).addView(buyGroupView)
        }
    }

    /**
     * Returns a lambda so ShareDialog2 can inflate the card into its own parent later. pintuanMode
     * and the login token are read when the lambda runs, not when the factory is created.
     */
    private fun createShareViewFactory(bean: GoodsDetailShareBean): (ViewGroup) -> View {
        return { parent ->
            val detailShareBean = bean.items
            val shareView = LayoutInflater.from(this)
                .inflate(R.layout.mall_goods_dtail_share_layout, parent, false)
            AppUtils.loadImage(this, detailShareBean.photo, shareView.findViewById<ImageView>(R.id.ivGoodsPic))
            shareView.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(bean.items.qrBitmap)
            shareView.findViewById<TextView>(R.id.tv_goods_name).text = detailShareBean.title
            shareView.findViewById<TextView>(R.id.tv_shop_name).text = detailShareBean.shop_title
            val displayPrice = if (pintuanMode) {
                detailShareBean.huodong_price
            } else {
                detailShareBean.min_price
            }
            shareView.findViewById<TextView>(R.id.tv_goods_price).text = CommonUtils.moneyFormat(displayPrice)

            shareView.findViewById<TextView>(R.id.tv_original_price).text =
                SpannableStringBuilder().apply {
                    append(CommonUtils.moneyFormat(detailShareBean.max_price), StrikethroughSpan(), 33)
                }
            // The struck-through max_price is shown only in pintuan mode.
            if (!pintuanMode) {
                shareView.findViewById<TextView>(R.id.tv_original_price).visibility = View.GONE
            }

            // huodong_type values "1", "2" and "3" get a promotion tag in the title row. Any other
            // value adds no tag.
            val promotionLabel: String? = when (detailShareBean.huodong_type) {
                "1" -> getString(R.string.mall_抢购活动)
                "2" -> getString(R.string.mall_砍价活动)
                "3" -> getString(R.string.mall_拼团活动)
                else -> null
            }

            val flowLayout = shareView.findViewById<FlowLayout>(R.id.fl_title)
            if (promotionLabel != null) {
                val promotionTextView = TextView(this)
                promotionTextView.text = promotionLabel
                promotionTextView.setTextColor(Color.WHITE)
                promotionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                promotionTextView.setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
                // Each -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the tag sizes itself to its
                // text.
                flowLayout.addView(promotionTextView, -2, -2)
            }
            // The sharer's avatar and nickname are filled only for a logged-in user.
            if (!TextUtils.isEmpty(AppConfig.token)) {
                AppUtils.loadAvatar(
                    this,
                    detailShareBean.userinfo.face,
                    shareView.findViewById<ImageView>(R.id.ivCustomerPic)
                )
                shareView.findViewById<TextView>(R.id.tv_customer_name).text =
                    detailShareBean.userinfo.nickname
            }
            shareView

        }
    }

    /**
     * goodsDetail is stored first because the buttons wired by the bind calls read it later.
     * Setting a WebViewClient keeps link navigation inside wvDetail. The intro HTML is loaded with
     * a null base URL, and an empty or null intro leaves the WebView unchanged.
     */
    private fun handleGoodsDetail(detail: GoodsDetailsBean) {
        goodsDetail = detail
        findViewById<WebView>(R.id.wvDetail).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.wvDetail).webViewClient = WebViewClient()
        detail.intro?.takeIf { it.isNotEmpty() }?.let { introHtml ->
            findViewById<WebView>(R.id.wvDetail).loadDataWithBaseURL(
                null,
                introHtml,
                "text/html",
                "UTF-8",
                null
            )
        }
        detail.photos?.takeIf { it.isNotEmpty() }?.let { bindBanner(it) }
        detail.shopinfo?.let { bindShopInfo(it) }
        bindCommission(detail)
        bindComment(detail)
        bindPriceAndActions(detail)
        bindPintuan(detail.pintuan)
        bindCouponsAndSpecifications(detail)
        bindTipTags(detail)

        // A deadline of zero or less hides the deadline row. Otherwise it is formatted as a date.
        if (CommonUtils.toLongValue(detail.end_time) <= 0) {
            findViewById<LinearLayout>(R.id.llDeadline).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llDeadline).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDeadline).text =
                AppUtils.formatTime(
                    CommonUtils.toLongValue(detail.end_time),
                    "yyyy-MM-dd"
                )
        }

        // The collect view is selected when is_collect is "1". The icon is chosen from that state
        // and sized to 20 dp, which replaces the 18 dp icon set in initListeners.
        findViewById<TextView>(R.id.tvCollection).isSelected =
            "1" == detail.is_collect
        val collectIconRes = if (findViewById<TextView>(R.id.tvCollection).isSelected) {
            R.mipmap.mall_icon_shoucang
        } else {
            R.mipmap.mall_icon_collection
        }
        //Drawable默认Bounds是0，可以通过setBounds控制图片大小
        val bitmapSize = dipToPx(20, this).toInt()
        val collectBitmapBounds = Rect(0, 0, bitmapSize, bitmapSize)
        val collectDrawable = getDrawable(collectIconRes)
        collectDrawable?.bounds = collectBitmapBounds
        findViewById<TextView>(R.id.tvCollection).setCompoundDrawables(
            null,
            collectDrawable,
            null,
            null
        )
        findViewById<TextView>(R.id.tvCollection).setOnClickListener {
            if (TextUtils.isEmpty(AppConfig.token)) {
                startActivity(AppUtils.getLoginIntent(this))
            } else {
                // Sends the state the user wants: 1 to collect when the view is not selected, and
                // 0 to uncollect when it is.
                viewModel.toggleCollect(
                    this,
                    productId!!,
                    if (!it.isSelected) 1 else 0,
                )
            }
        }
    }

    /**
     * An order_amount of 0 or less uses the single-amount format. Otherwise both threshold and
     * discount are shown, for example order_amount 100 with coupon_amount 10.
     */
    private fun createCouponTag(bean: ShopCouponsBean.ItemsBean): TextView = TextView(this).apply {
        setTextColor(ContextCompat.getColor(context, R.color.mall_color_F54343))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setBackgroundResource(R.mipmap.mall_coupons_bg)
        gravity = Gravity.CENTER
        if (CommonUtils.toIntValue(bean.order_amount) <= 0) {
            text = getString(R.string.mall_coupons_tag_format, bean.coupon_amount)
        } else {
            text = getString(
                R.string.mall_coupons_tag_format2,
                bean.order_amount, bean.coupon_amount
            )
        }
        val padding = dipToPx(5, this@PintuanGoodsDetailsActivity).toInt()
        setPadding(padding, 0, padding, 0)
    }

    /**
     * The coupon row appears only for a non-empty coupon list, and the specifications row only for
     * non-empty attrgroups.
     */
    private fun bindCouponsAndSpecifications(bean: GoodsDetailsBean) {
        val couponsVisible = (bean.coupons?.isNotEmpty() == true)
        findViewById<ConstraintLayout>(R.id.clCoupons).visibility =
            if (couponsVisible) View.VISIBLE else View.GONE

        hasSpecifications = bean.attrgroups?.isNotEmpty() == true
        findViewById<ConstraintLayout>(R.id.clSpecifications).visibility =
            if (hasSpecifications) View.VISIBLE else View.GONE
        if (hasSpecifications) {
            findViewById<TextView>(R.id.tvSpecifications).setOnClickListener {
                showSpecDialog { context, number, amount ->
                    startActivityForResult(
                        OrderSubmitActivity.createIntent(
                            context,
                            productId!!,
                            selectedStock?.attr_stock_id,
                            number,
                            null,
                            null,
                            shareId, amount
                        ),
                        1
                    )
                }
            }
        }
        if (couponsVisible) {
            findViewById<TextView>(R.id.tvGetCoupons).setOnClickListener {
                showCouponDialog(bean)
            }
            val sortedCoupons = bean.coupons
            // Sorts bean.coupons in place by coupon_amount from highest to lowest, so
            // showCouponDialog later receives the list in this order. Only the first four are
            // shown. Example: amounts 5, 20, 10, 50, 3 display 50, 20, 10, 5.
            sortedCoupons.sortByDescending { CommonUtils.toDoubleValue(it.coupon_amount) }
            findViewById<LinearLayout>(R.id.llCoupons).removeAllViews()
            for (index in sortedCoupons.indices) {
                if (index >= 4) {
                    break
                }
                val params = ViewGroup.MarginLayoutParams(-2, -2)
                params.marginEnd = dipToPx(8, this).toInt()
                findViewById<LinearLayout>(R.id.llCoupons)
                    .addView(createCouponTag(sortedCoupons[index]), params)
            }
        }
        // The hint is the prompt followed by each group title and a comma, and substring drops the
        // trailing comma. Example: titles Color and Size become prompt + "Color,Size".
        bean.attrgroups?.takeIf { it.isNotEmpty() }?.let { specifications ->
            val builder = StringBuilder(getString(R.string.mall_请选择))
            specifications.forEach { attrGroup ->
                builder.append(attrGroup.title).append(",")
            }
            findViewById<TextView>(R.id.tvSpecifications).hint =
                builder.substring(0, builder.length - 1)
        }
    }

    /**
     * The remaining headcount is number minus count, so 5 and 3 show 2. end_time is multiplied by
     * 1000 before it becomes the countdown deadline.
     */
    private fun createPintuanItemView(parent: ViewGroup, bean: PintuanInfoBean.PintuanGroupInfo): View {
        val itemView = LayoutInflater.from(this).inflate(
            R.layout.mall_list_item_pintuan_info_layout,
            parent,
            false
        )
        val llImagesContainer = itemView.findViewById<ViewGroup>(R.id.milImages)
        createAvatarViews(llImagesContainer, bean).forEach { view ->
            llImagesContainer.addView(view)
        }
        val remainingPeople = CommonUtils.toIntValue(bean.number) - CommonUtils.toIntValue(bean.count)
        itemView.findViewById<TextView>(R.id.tvTip).text =
            getString(R.string.mall_差人format, remainingPeople)
        itemView.findViewById<CountdownView>(R.id.cvCountdown).setDeadline(
            CommonUtils.toLongValue(bean.end_time) * 1000
        )
        itemView.findViewById<View>(R.id.btJoinTeam).setOnClickListener {
            showJoinPintuanDialog(bean)
        }
        return itemView
    }

    /**
     * Returns an empty list when there are more faces than members. Otherwise it loads up to three
     * faces and pads with default heads up to min(3, members). With more than three members, only
     * the first two images are kept, followed by a "more" bubble. Example: 5 members and 1 face
     * give a face, two default heads, then the first two plus "more". 2 members and 1 face give a
     * face and one default head.
     */
    private fun createAvatarViews(container: ViewGroup, group: PintuanInfoBean.PintuanGroupInfo): List<View> {
        val viewList = mutableListOf<View>()
        val totalMembers = CommonUtils.toIntValue(group.number)
        val faces = group.face
        if (faces.size <= totalMembers) {
            val imageViews = mutableListOf<ImageView>()
            val inflater = LayoutInflater.from(this)
            for (i in 0 until min(3, faces.size)) {
                val imageView = inflater.inflate(
                    R.layout.mall_item_pintuan_image_layout,
                    container,
                    false
                ) as ImageView
                AppUtils.loadAvatar(this, faces[i], imageView)
                imageViews.add(imageView)
            }

            val requiredImages = min(3, totalMembers)
            val placeholderCount = requiredImages - imageViews.size
            for (i in 0 until placeholderCount) {
                val imageView = inflater.inflate(
                    R.layout.mall_item_pintuan_image_layout,
                    container,
                    false
                ) as ImageView
                imageView.setImageResource(R.mipmap.mall_icon_default_head)
                imageViews.add(imageView)
            }

            if (totalMembers > 3) {
                viewList.addAll(imageViews.subList(0, 2))
                viewList.add(createMoreAvatarView())
            } else {
                viewList.addAll(imageViews)
            }
        }
        return viewList
    }

    private fun createMoreAvatarView(): TextView {
        return TextView(this).apply {
            setText(R.string.mall_更多)
            setTextColor(0xFFFFFFFF.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // A 30 dp square with a 15 dp corner radius, so the background is drawn as a circle.
            val imageSize = dipToPx(30, this@PintuanGoodsDetailsActivity).toInt()
            layoutParams = ViewGroup.LayoutParams(imageSize, imageSize)
            val drawable = GradientDrawable().apply {
                setCornerRadius(dipToPx(15, this@PintuanGoodsDetailsActivity))
                setColor(Color.parseColor(""))
            }
            background = drawable
            gravity = Gravity.CENTER
        }
    }

    /**
     * Without groups, the whole pintuan section is hidden. Otherwise the group list is rebuilt
     * from scratch and "view more" opens the full list.
     */
    private fun bindPintuan(pintuanInfo: PintuanInfoBean?) {
        if (pintuanInfo != null && pintuanInfo.groups != null && pintuanInfo.groups.isNotEmpty()) {
            findViewById<TextView>(R.id.tvPintuanTip).text =
                getString(R.string.mall_group_count, pintuanInfo.groups.size)
            findViewById<LinearLayout>(R.id.llPintuanContainer).removeAllViews()
            pintuanInfo.groups.forEach { group ->
                findViewById<LinearLayout>(R.id.llPintuanContainer).addView(
                    this.createPintuanItemView(findViewById<LinearLayout>(R.id.llPintuanContainer), group)
                )
            }
            findViewById<TextView>(R.id.tvViewMore).setOnClickListener {
                showPintuanGroupsDialog(pintuanInfo)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.clPintuanInfo).visibility = View.GONE
        }
    }

    /**
     * Choosing a group in the list reuses the same join flow as the per-item join button.
     */
    private fun showPintuanGroupsDialog(pintuanInfo: PintuanInfoBean) {
        PintuanListDialog(this, pintuanInfo.groups).apply {
            listener = { pintuanGroupInfo ->
                showJoinPintuanDialog(pintuanGroupInfo)
            }
        }.show()

    }

    private fun showImagePreview(index: Int, uris: List<Uri>) {
        imageWatcherHelper.show(uris, index)
    }

    /**
     * A new ConvenientBanner is built on every bind, and any older banner in the container is
     * removed first. The banner is a square as wide as the screen and auto-turns every 3000 ms. A
     * tapped page opens a preview of all photos at that position.
     */
    private fun bindBanner(photos: List<PhotoInfoBean>) {
        val banner = ConvenientBanner<PhotoInfoBean>(this).apply {
            setPages(object : CBViewHolderCreator {
                override fun createHolder(itemView: View?): BannerPhotoHolder =
                    BannerPhotoHolder(itemView, this@PintuanGoodsDetailsActivity)

                override fun getLayoutId(): Int = R.layout.mall_item_image_layout
            }, photos)
            setCanLoop(true)
        }
        val screenWidth = resources.displayMetrics.widthPixels
        val bannerContainer = findViewById<FrameLayout>(R.id.flBannerContainer)
        // The loop walks the children from last to first so each removal does not shift the
        // indices still to be visited.
        for (i in bannerContainer.childCount - 1 downTo 0) {
            (bannerContainer.getChildAt(i) as? ConvenientBanner<*>)?.let { old ->
                bannerContainer.removeView(old)
            }
        }
        findViewById<FrameLayout>(R.id.flBannerContainer).addView(
            banner,
            screenWidth,
            screenWidth
        )
        banner.startTurning(3000)
        findViewById<TextView>(R.id.tvBannerIndicator).text = "1/${photos.size}"
        banner.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageSelected(index: Int) {
                findViewById<TextView>(R.id.tvBannerIndicator).text =
                    "${index + 1}/${photos.size}"
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            }
        })
        banner.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                showImagePreview(position, photos.map { Uri.parse(it.photo) })
            }
        })
    }

    /**
     * Confirming in the coupon dialog reloads the whole detail so the page reflects the claimed
     * coupons.
     */
    private fun showCouponDialog(bean: GoodsDetailsBean) {
        CouponsDialog(this, bean.coupons).apply {
            onConfirm = {
                viewModel.loadDetail(productId!!)
            }
        }.show()

    }

    /**
     * Joining needs login. The chosen group's group_id goes into the sixth order argument, which
     * every other purchase path leaves null.
     */
    private fun showJoinPintuanDialog(info: PintuanInfoBean.PintuanGroupInfo) {
        PintuanTipDialog(this, info).apply {
            listener = { pintuanGroupInfo ->
                if (TextUtils.isEmpty(AppConfig.token)) {
                    startActivity(AppUtils.getLoginIntent(this@PintuanGoodsDetailsActivity))
                } else {
                    showSpecDialog { context, number, amount ->
                        startActivityForResult(
                            OrderSubmitActivity.createIntent(
                                context,
                                productId!!,
                                selectedStock?.attr_stock_id,
                                number,
                                null,
                                pintuanGroupInfo.group_id,
                                shareId, amount
                            ),
                            1
                        )
                    }
                }
            }
        }.show()

    }

    /**
     * The customer service button opens a call dialog for the shop's phone. The shop name and shop
     * button share one listener that opens MallShopHomeActivity with a "shopId" extra.
     */
    private fun bindShopInfo(shopInfo: ShopInfoBean) {
        AppUtils.loadAvatar(
            this,
            shopInfo.logo,
            findViewById<CircleImage>(R.id.ivShopLogo)
        )
        findViewById<TextView>(R.id.tvShopName).text = shopInfo.title
        findViewById<TextView>(R.id.tvAttention).text =
            getString(R.string.mall_关注度format, shopInfo.collects)
        findViewById<TextView>(R.id.tvGoodsCount).text =
            getString(R.string.mall_商品数量format, shopInfo.products)
        findViewById<TextView>(R.id.tvCustomerService).setOnClickListener {
            CommonUtils.createCallDialog(this, shopInfo.phone).show()
        }
        val shopClickListener: (View?) -> Unit = {
            startActivity(Intent(this, MallShopHomeActivity::class.java).apply {
                putExtra("shopId", shopInfo.shop_id)
            })
        }
        findViewById<TextView>(R.id.tvIntoShop).setOnClickListener(shopClickListener)
        findViewById<TextView>(R.id.tvShop).setOnClickListener(shopClickListener)
    }

    /**
     * A grey 12 sp label with a 12 dp service icon on its left.
     */
    private fun createServiceTag(service: String): TextView = TextView(this).apply {
        setTextColor(ContextCompat.getColor(context, R.color.mall_color_999999))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val boundsDp = dipToPx(12, this@PintuanGoodsDetailsActivity).toInt()
        val serviceDrawableBounds = Rect(0, 0, boundsDp, boundsDp)
        val serviceDrawable = getDrawable(R.mipmap.mall_icon_service)
        serviceDrawable?.apply {
            bounds = serviceDrawableBounds
        }
        setCompoundDrawables(serviceDrawable, null, null, null)
        text = service
    }

    /**
     * A null label_list is treated as empty. The container is cleared so reloads do not duplicate
     * tags, and each tag gets a 10 dp end margin.
     */
    private fun bindTipTags(bean: GoodsDetailsBean) {
        val serviceList = bean.label_list ?: arrayListOf()
        findViewById<LinearLayout>(R.id.llTipTagContainer).removeAllViews()
        for (tag in serviceList) {
            findViewById<LinearLayout>(R.id.llTipTagContainer).addView(
                this.createServiceTag(
                    tag
                ), ViewGroup.MarginLayoutParams(-2, -2).apply {
                    marginEnd = dipToPx(10, this@PintuanGoodsDetailsActivity).toInt()
                })
        }
    }

    /**
     * The card shows only when commission converts to a value above 0. A null or non-positive
     * commission returns before any text or listener is set. The highlight spans start at the
     * commission's index in taskShareTip plus the length of the first line, and they cover
     * commission.length + 1 characters. Example: a 3-character first line and a commission of
     * length 3 found at index 4 give spans from 7 to 11. If the commission text is not found, the
     * tip has no highlight.
     */
    private fun bindCommission(bean: GoodsDetailsBean) {
        findViewById<CardView>(R.id.cvShare).visibility =
            if (CommonUtils.toDoubleValue(bean.commission) > 0) View.VISIBLE else View.GONE
        val commission = bean.commission ?: return
        if (CommonUtils.toDoubleValue(commission) <= 0) {
            return
        }
        val spannableBuilder = SpannableStringBuilder()
        val tipLine2 = getString(R.string.mall_share_tip2) + "\n"
        spannableBuilder.append(tipLine2)
        val taskShareTip = getString(R.string.mall_share_tip_format, commission)
        val index = taskShareTip.indexOf(commission)
        if (index >= 0) {
            val start = index + tipLine2.length
            val previousColor = ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.mall_color_F54343
                )
            )
            // The second argument marks the size as device-independent pixels, so the highlighted
            // amount is 17 dip.
            val previousSize = AbsoluteSizeSpan(17, true)
            spannableBuilder.append(
                taskShareTip,
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.mall_color_333333)),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.setSpan(
                previousColor,
                start,
                start + commission.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.setSpan(
                previousSize,
                start,
                start + commission.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        findViewById<TextView>(R.id.tvShareTip).text = spannableBuilder
        findViewById<CardView>(R.id.cvShare).setOnClickListener {
            if (TextUtils.isEmpty(AppConfig.token)) {
                // Guests only see a toast here. The typed share is requested after login.
                Toast.makeText(this, R.string.mall_login_tip, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showShareDialogForType(null)
        }
    }


    /**
     * Follows three steps. It reshows a cached dialog, or with no data it asks the view model for
     * share info, or it builds and shows the dialog. The share button passes null, and the
     * shareInfo observer calls back in with the loaded bean to reach the last step.
     */
    private fun showShareDialog(shareBean: GoodsDetailShareBean?) {
        if (shareDialog != null) {
            shareDialog?.show()
            return
        }
        if (shareBean == null) {
            viewModel.loadShare(this, productId!!)
            return
        }
        val factory = this.createShareViewFactory(shareBean)
        shareDialog = ShareDialog2(this, factory, shareBean.items.share_info).apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Works the same way as showShareDialog but requests share type "1". The result comes back
     * through typedShareInfo and is cached in bottomDialog.
     */
    private fun showShareDialogForType(shareBean: GoodsDetailShareBean?) {
        if (bottomDialog != null) {
            bottomDialog?.show()
            return
        }
        if (shareBean == null) {
            viewModel.loadShare(this, productId!!, "1")
            return
        }
        val factory = this.createShareViewFactory(shareBean)
        bottomDialog = ShareDialog2(this, factory, shareBean.items.share_info).apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Tab titles come from a string array. Without a comment (or with an empty comment_id), entry
     * 1 is removed before the tabs are set, which shifts the meaning of positions in onTabSelect
     * and updateTabSelection.
     */
    private fun bindComment(bean: GoodsDetailsBean) {
        val sections = resources.getStringArray(R.array.mall_goods_detail)
        val tabData = ArrayList<CustomTabEntity>(sections.size)
        sections.forEach { title ->
            tabData.add(TabEntity(title))
        }
        val comment = bean.comment
        if (comment == null || TextUtils.isEmpty(comment.comment_id)) {
            findViewById<View>(R.id.clEvaluation).visibility = View.GONE
            tabData.removeAt(1)
            findViewById<CommonTabLayout>(R.id.ctlTab).setTabData(tabData)
            return
        }

        findViewById<CommonTabLayout>(R.id.ctlTab).setTabData(tabData)
        findViewById<View>(R.id.clEvaluation).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvEvaluationCount).text =
            getString(R.string.mall_评价format, bean.comments)
        findViewById<TextView>(R.id.tvUserName).text = comment.nickname
        findViewById<TextView>(R.id.tvEvaluationTime).text =
            AppUtils.formatTime(comment.dateline, "yyyy-MM-dd HH:mm:ss")
        findViewById<TextView>(R.id.tvEvaluationContent).apply {
            text = comment.content
            // text now holds the comment content, so empty content hides the view.
            if (text.isEmpty()) {
                visibility = View.GONE
            }
        }
        comment.face?.takeIf { it.isNotEmpty() }?.let { faceUrl ->
            AppUtils.loadAvatar(this, faceUrl, findViewById<CircleImage>(R.id.ivUserIcon))
        }
        bean.commenturl?.let { url ->
            findViewById<TextView>(R.id.tvAllEvaluation).setOnClickListener(
                OpenWebClickListener(url, this)
            )
        }
        findViewById<RatingBar>(R.id.rbRating).rating = CommonUtils.toFloatValue(comment.score)
        if (TextUtils.isEmpty(comment.stock_name)) {
            findViewById<TextView>(R.id.tvSpecName).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvSpecName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSpecName).text = comment.stock_name
        }
        // Photos are laid out in a 4-column grid, and tapping one opens the preview through
        // ImagePreviewCallback. With no photos, the grid is hidden.
        comment.photos?.takeIf { it.isNotEmpty() }?.let { photos ->
            findViewById<RecyclerView>(R.id.rvPhotos).layoutManager = GridLayoutManager(this, 4)
            val adapter = EvaluationPhotoAdapter(this, 4, 8)
            adapter.addItems(photos)
            findViewById<RecyclerView>(R.id.rvPhotos).adapter = adapter
            findViewById<RecyclerView>(R.id.rvPhotos).visibility = View.VISIBLE
            adapter.setClickListener(ImagePreviewCallback(photos, this))
        } ?: run {
            findViewById<RecyclerView>(R.id.rvPhotos).visibility = View.GONE
        }
    }

}

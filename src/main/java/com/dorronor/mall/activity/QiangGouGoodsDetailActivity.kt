/*
 * Shows one product's detail page and drives its buy, reminder, favourite, coupon and share
 * actions. onCreate reads the product and sharer ids from the intent, wires the scroll and tab
 * listeners, then asks GoodsDetailViewModel to load the detail. Each LiveData result comes back
 * through the observers, and the detail observer hands the bean to bindGoodsDetail, which fans out
 * to the bind* methods. That bind stores state later clicks read (goodsDetail, hasSpecs,
 * isQiangActivity, huodongType), so buying and sharing depend on a bound detail. Share calls
 * without data only request it, and the observed result calls the same method again with data to
 * build the dialog.
 */
package com.dorronor.mall.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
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
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexedResultCallback
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.ToastUtils
import app.dialog.CouponsDialog
import app.dialog.ShareDialog2
import app.dialog.SpecificationDialog
import app.banner.BannerPhotoHolder
import app.home.ui.DrawableLoader
import app.cutprice.GoodsDetailViewModel
import app.cutprice.PageState
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dorronor.mall.adapter.EvaluationPhotoAdapter
import com.dorronor.mall.model.GoodsDetailShareBean
import com.dorronor.mall.model.GoodsDetailsBean
import com.dorronor.mall.model.PhotoInfoBean
import com.dorronor.mall.model.ShopCouponsBean
import com.dorronor.mall.model.ShopInfoBean
import com.dorronor.mall.model.StockInfoBean
import com.dorronor.mall.model.TabEntity
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import kotlinx.android.synthetic.main.activity_qiang_gou_goods_detail.*

class QiangGouGoodsDetailActivity : AppCompatActivity(), View.OnClickListener {

    // Several click paths dereference it with !!, so the page must be started with
    // EXTRA_PRODUCT_ID; without it no detail is requested either.
    private var productId: String? = null // 商品id
    // Forwarded to OrderSubmitActivity by the default buy action; null when the intent carries
    // none.
    private var shareId: String? = null // 分享人
    var shareDialog: ShareDialog2? = null
    var posterDialog: ShareDialog2? = null
    // Set in bindPriceAndActions and read by showSpecDialog, which is only reachable through views
    // wired up during that bind.
    private lateinit var huodongType: String
    // Created at the end of onCreate; previewImages uses it for both the banner photos and the
    // review photos.
    private lateinit var iwHelper: byc.imagewatcher.ImageWatcherHelper
    // True only in the running flash-sale branch of bindPriceAndActions; it selects the activity
    // price on the share poster and enables the purchase cap in showSpecDialog.
    private var isQiangActivity: Boolean = false
    // Built the first time a product with specs is bought and then reused for the rest of the
    // page's life.
    var stockDialog: SpecificationDialog? = null
    // Set in bindCouponsAndSpecs when attrgroups is non-empty; false makes showSpecDialog skip the
    // dialog and buy one unit directly.
    private var hasSpecs = false
    // Assigned first in bindGoodsDetail so that every path into showSpecDialog sees it.
    private lateinit var goodsDetail: GoodsDetailsBean
    // The stock chosen in the spec dialog; its attr_stock_id goes into the order intent, and stays
    // null when nothing was chosen or the product has no specs.
    private var selectedStock: StockInfoBean? = null
    private lateinit var viewModel: GoodsDetailViewModel
    val TAG: String? = QiangGouGoodsDetailActivity::class.java.canonicalName
    // Count last reported by the spec dialog's selection listener; the buy callback receives its
    // own count argument.
    private var quantity: Int = 1

    // requestCode is not checked, so any activity started for a result here that returns RESULT_OK
    // also closes this page.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> finish()     // 提交订单页返回成功时关闭此页面
        }
    }

    // setupListeners touches the synthetic view properties, so it has to follow setContentView;
    // the observers are registered before the first loadDetail request.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qiang_gou_goods_detail)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent status bar lets the page content and the fading title bar draw
            // beneath it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        shareId = intent.getStringExtra(EXTRA_SHARE_ID)
        productId = intent.getStringExtra(EXTRA_PRODUCT_ID)
        setupListeners()
        viewModel = ViewModelProviders.of(this).get(GoodsDetailViewModel::class.java)
        setupObservers()
        // With no product id nothing is requested and the state view stays as the layout defines
        // it.
        productId?.let {
            viewModel.loadDetail(it)
        }
        iwHelper = byc.imagewatcher.ImageWatcherHelper.with(this, DrawableLoader())
    }

    private fun setupObservers() {
        // Any state other than empty, error or content is shown as an error.
        viewModel.state.observe(this, Observer<PageState> { state ->
            when (state) {
                PageState.STATE_EMPTY -> msvMultiple.showEmpty()
                PageState.STATE_ERROR -> msvMultiple.showError()
                PageState.STATE_CONTENT -> msvMultiple.showContent()
                else -> msvMultiple.showError()
            }
        })
        viewModel.errorMessage.observe(this, Observer<String?> {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        // Null detail values are ignored, so the previous binding stays on screen.
        viewModel.detail.observe(this, Observer<GoodsDetailsBean> {
            it?.let { bindGoodsDetail(it) }
        })
        // The two share streams feed different dialogs: typedShareInfo the commission dialog,
        // shareInfo the poster dialog. Each non-null value re-enters the method that requested it,
        // which then takes its build branch.
        viewModel.typedShareInfo.observe(this, Observer<GoodsDetailShareBean> {
            it?.let { openShareDialog(it) }
        })
        viewModel.shareInfo.observe(this, Observer<GoodsDetailShareBean> {
            it?.let { showPosterDialog(it) }
        })
    }

    // Dispatch is by view tag, not id: the action buttons built in bindPriceAndActions carry
    // TAG_TIP or TAG_BUY. Views without a tag are ignored, and a tag that is not a String throws
    // on the cast.
    override fun onClick(v: View?) {
        v?.tag?.let {
            when (it as String) {
                // The reminder needs a login; without a token the login screen opens and nothing
                // is sent.
                TAG_TIP -> {
                    if (TextUtils.isEmpty(AppConfig.token)) {
                        startActivity(AppUtils.getLoginIntent(this))
                        return
                    }
                    viewModel.checkCutWarning(this, productId!!)
                }
                // Buy goes through showSpecDialog with its default action, which opens the order
                // page.
                TAG_BUY -> showSpecDialog()
            }
        }
    }

    // Fades the title bar in over one screen width of scrolling: alpha = scrollY / widthPixels,
    // clamped to [0, 1]. On a 1080 px screen at scrollY 540, alpha is 0.5 and the background alpha
    // becomes 127.
    private fun updateTitleAlpha(scrollY: NestedScrollView?) {
        scrollY?.let {
            val scrollY = it.scrollY
            var alpha = (scrollY * 1.0f / resources.displayMetrics.widthPixels)
            if (alpha > 1) {
                alpha = 1f
            } else if (alpha < 0) {
                alpha = 0f
            }
            // mutate keeps the alpha change on this drawable rather than on state shared with
            // other users of the same resource.
            llTitle.background.mutate().alpha = (255 * alpha).toInt()
            ctlTab.alpha = alpha
        }
    }

    // Picks the tab for the lowest section whose top has passed under the title bar, checking the
    // detail section first. Indices depend on bindEvaluation: with reviews the detail tab is 2,
    // without them it is 1. Example: title height 150, wvDetail.top 2000 and scrollY 1900 give
    // selectDetail -50, so the detail tab is selected.
    private fun updateTabSelection(nsvList: NestedScrollView?) {
        nsvList?.let {
            val scrollY = nsvList.scrollY
            val top = clEvaluation.top
            val top3 = wvDetail.top
            val selectEvaluation = top - llTitle.height - scrollY
            val selectDetail = top3 - llTitle.height - scrollY
            val isShowEvaluation = clEvaluation.visibility == View.VISIBLE
            if (selectDetail <= 0) {
                ctlTab.setCurrentTab(if (isShowEvaluation) 2 else 1)
            } else if (selectEvaluation <= 0 && isShowEvaluation) {
                ctlTab.setCurrentTab(1)
            } else {
                ctlTab.setCurrentTab(0)
            }
        }
    }

    private fun setupListeners() {
        llTitle.background.mutate().alpha = 0
        ctlTab.alpha = 0f
        // Both updates run on every scroll change, including the scrollTo calls made by tab
        // selection.
        nsvList.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            updateTitleAlpha(v)
            updateTabSelection(v)
        }
        ctlTab.setOnTabSelectListener(object : OnTabSelectListener {

            // Scrolls so the chosen section's top sits just below the title bar, using the same
            // offsets as updateTabSelection, so the scroll keeps the tapped tab selected.
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> {
                        nsvList.scrollTo(nsvList.scrollX, 0)
                    }
                    1 -> {
                        // More than two tabs means the review tab exists at index 1; otherwise
                        // index 1 is already the detail tab.
                        if (ctlTab.tabCount > 2) {
                            nsvList.scrollTo(nsvList.scrollX, clEvaluation.top - llTitle.height)
                        } else {
                            nsvList.scrollTo(nsvList.scrollX, wvDetail.top - llTitle.height)
                        }
                    }
                    2 -> {
                        nsvList.scrollTo(nsvList.scrollX, wvDetail.top - llTitle.height)
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        })

        ivShare.setOnClickListener {
            showPosterDialog(null)
        }

        ivBack.setOnClickListener {
            finish()
        }

        // setCompoundDrawables uses each drawable's existing bounds, so every icon gets an
        // explicit 18dp square.
        val drawableSize by lazy { dipToPx(18, this).toInt() }
        val bounds by lazy { Rect(0, 0, drawableSize, drawableSize) }

        val customerServiceDrawable = getDrawable(R.mipmap.mall_icon_customer_service)
        customerServiceDrawable?.bounds = bounds
        val shopDrawable = getDrawable(R.mipmap.mall_icon_shop)
        shopDrawable?.bounds = bounds
        val collectionDrawable = getDrawable(R.mipmap.mall_icon_collection)
        collectionDrawable?.bounds = bounds

        // tvCollection's icon is replaced later with a 20dp one that reflects the favourite state
        // once the detail binds.
        tvCustomerService.setCompoundDrawables(null, customerServiceDrawable, null, null)
        tvShop.setCompoundDrawables(null, shopDrawable, null, null)
        tvCollection.setCompoundDrawables(null, collectionDrawable, null, null)
    }

    /**
     * 绑定分享信息
     */
    private fun bindShareCard(goodsDetail: GoodsDetailsBean) {
        // The card is shown only when the commission parses above zero, and the same check guards
        // the text and click wiring below.
        cvShare.visibility = if (CommonUtils.toDoubleValue(goodsDetail.commission) > 0) View.VISIBLE else View.GONE

        goodsDetail.commission?.takeIf { CommonUtils.toDoubleValue(it) > 0 }?.let {
            val ssb = SpannableStringBuilder()
            val shareTip2 = getString(R.string.mall_share_tip2) + "\n"
            ssb.append(shareTip2)
            val tipStr = getString(R.string.mall_share_tip_format, it)
            // 找不到佣金文字时只显示第一行
            tipStr.indexOf(it).takeIf { index -> index >= 0 }?.let { index ->
                val icomeStart = index + shareTip2.length
                // The commission position is taken inside the formatted second line and shifted by
                // the first line's length, since ssb already holds that line. With a 10-character
                // first line including its newline and the commission at index 3 of tipStr, the
                // red 17dp span starts at 13.
                ssb.append(tipStr, ForegroundColorSpan(ContextCompat.getColor(this, R.color.mall_color_333333)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val icomeSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.mall_color_F54343))
                ssb.setSpan(icomeSpan, icomeStart, icomeStart + it.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The true flag makes 17 a dip size rather than pixels.
                val icomeSizeSpan = AbsoluteSizeSpan(17, true)
                ssb.setSpan(icomeSizeSpan, icomeStart, icomeStart + it.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            tvShareTip.text = ssb

            // Without a token this only shows a toast, whereas the other login-gated actions open
            // the login screen.
            cvShare.setOnClickListener {
                if (TextUtils.isEmpty(AppConfig.token)) {
                    Toast.makeText(this, R.string.mall_login_tip, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                openShareDialog(null)
            }
        }
    }

    /**
     * 绑定店铺信息
     */
    private fun bindShop(shopInfo: ShopInfoBean) {
        // The customer service button dials the shop phone through a call dialog. tvIntoShop and
        // tvShop share one listener that opens the shop home with shop_id under "shopId".
        AppUtils.loadImage(this, shopInfo.logo, ivShopLogo)
        tvShopName.text = shopInfo.title
        tvAttention.text = getString(R.string.mall_关注度format, shopInfo.collects)
        tvGoodsCount.text = getString(R.string.mall_商品数量format, shopInfo.products)
        // 客服
        tvCustomerService.setOnClickListener {
            CommonUtils.createCallDialog(this, shopInfo.phone).show()
        }
        val intoShop = View.OnClickListener {
            val intent = Intent(this, MallShopHomeActivity::class.java)
            intent.putExtra("shopId", shopInfo.shop_id)
            startActivity(intent)
        }
        tvIntoShop.setOnClickListener(intoShop)
        tvShop.setOnClickListener(intoShop)
    }

    /**
     * 生成分享海报的视图
     */
    private fun createShareView(shareData: GoodsDetailShareBean): (ViewGroup) -> View {
        // Returns a factory rather than a view so ShareDialog2 can inflate the poster into its own
        // parent; isQiangActivity and the login token are read when the lambda runs, not when it
        // is created.
        return { parentView ->
            val items = shareData.items
            val inflateView = LayoutInflater.from(this).inflate(R.layout.mall_goods_dtail_share_layout, parentView, false)
            AppUtils.loadImage(this, items.photo, inflateView.findViewById<ImageView>(R.id.ivGoodsPic))
            inflateView.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(shareData.items.qrBitmap)
            inflateView.findViewById<TextView>(R.id.tv_goods_name).text = items.title
            inflateView.findViewById<TextView>(R.id.tv_shop_name).text = items.shop_title
            val tvPrice = inflateView.findViewById<TextView>(R.id.tv_goods_price)
            // During a flash sale the poster shows huodong_price with max_price struck through;
            // otherwise it shows min_price and hides the struck price.
            tvPrice.text = CommonUtils.moneyFormat(if (isQiangActivity) items.huodong_price else items.min_price)
            inflateView.findViewById<TextView>(R.id.tv_original_price).text = SpannableStringBuilder().apply {
                append(CommonUtils.moneyFormat(items.max_price), StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (!isQiangActivity) {
                inflateView.findViewById<TextView>(R.id.tv_original_price).visibility = View.GONE
            }
            // huodong_type "1", "2" and "3" each add an activity label chip to the title flow; any
            // other value adds none.
            val activityTag = when (items.huodong_type) {
                "1" -> getString(R.string.mall_抢购活动)
                "2" -> getString(R.string.mall_砍价活动)
                "3" -> getString(R.string.mall_拼团活动)
                else -> null
            }
            val flTitle = inflateView.findViewById<FlowLayout>(R.id.fl_title)
            if (activityTag != null) {
                val tagView = TextView(this)
                tagView.text = activityTag
                tagView.setTextColor(Color.WHITE)
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                tagView.setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
                flTitle.addView(tagView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // 已登录时显示分享人信息
            if (!TextUtils.isEmpty(AppConfig.token)) {
                AppUtils.loadImage(this, items.userinfo.face, inflateView.findViewById<ImageView>(R.id.ivCustomerPic))
                inflateView.findViewById<TextView>(R.id.tv_customer_name).text = items.userinfo.nickname
            }
            inflateView
        }
    }

    /**
     * 绑定评论信息
     */
    private fun bindEvaluation(goodsDetail: GoodsDetailsBean) {
        // Rebuilds the tab bar on every bind. Index 1 of mall_goods_detail is the review tab:
        // without a comment (null or empty comment_id) it is removed, the review block is hidden
        // and nothing else is bound, which leaves the two-tab layout that updateTabSelection and
        // onTabSelect expect.
        val tabTitles = resources.getStringArray(R.array.mall_goods_detail)
        val tabEntities = tabTitles.mapTo(ArrayList<CustomTabEntity>(tabTitles.size)) { TabEntity(it) }
        val commentBean = goodsDetail.comment
        if (commentBean == null || TextUtils.isEmpty(commentBean.comment_id)) {
            clEvaluation.visibility = View.GONE
            tabEntities.removeAt(1)
            ctlTab.setTabData(tabEntities)
            return
        }
        ctlTab.setTabData(tabEntities)
        clEvaluation.visibility = View.VISIBLE
        tvEvaluationCount.text = getString(R.string.mall_评价format, goodsDetail.comments)
        tvUserName.text = commentBean.nickname
        tvEvaluationTime.text = AppUtils.formatTime(commentBean.dateline, "yyyy-MM-dd HH:mm:ss")
        tvEvaluationContent.text = commentBean.content
        if (tvEvaluationContent.text.isEmpty()) {
            tvEvaluationContent.visibility = View.GONE
        }
        // The avatar loads only for a non-empty face URL; otherwise the view keeps its current
        // image.
        commentBean.face.takeIf { it.isNotEmpty() }?.let {
            AppUtils.loadImage(this, it, ivUserIcon)
        }
        goodsDetail.commenturl?.let {
            tvAllEvaluation.setOnClickListener(CommentUrlClickListener(it, this))
        }
        // The score string is converted to a float for the rating bar.
        rbRating.rating = CommonUtils.toFloatValue(commentBean.score)

        if (TextUtils.isEmpty(commentBean.stock_name)) {
            tvSpecName.visibility = View.GONE
        } else {
            tvSpecName.visibility = View.VISIBLE
            tvSpecName.text = commentBean.stock_name
        }

        // Review photos appear in a 4-column grid; tapping one opens the viewer over all of this
        // review's photos at that index. With no photos the grid is hidden.
        commentBean.photos?.takeIf { it.isNotEmpty() }?.let {
            rvPhotos.layoutManager = GridLayoutManager(this, 4)
            val evaluationPhotoAdapter = EvaluationPhotoAdapter(this, 4, 8)
            evaluationPhotoAdapter.addItems(it)
            evaluationPhotoAdapter.setClickListener(PhotoPreviewListener(it, this))
            rvPhotos.adapter = evaluationPhotoAdapter
            rvPhotos.visibility = View.VISIBLE
        } ?: run {
            rvPhotos.visibility = View.GONE
        }
    }

    /**
     * 绑定商品轮播图
     */
    private fun setupBanner(photos: List<PhotoInfoBean>) {
        // Each call builds a new banner and first removes any ConvenientBanner already in the
        // container, walking backwards so removals don't shift the indices still to visit. The
        // banner is a looping square of screen width that turns every 3000 ms. The indicator reads
        // position + 1 over the count, e.g. "3/5" on the third of five photos.
        val banner = ConvenientBanner<PhotoInfoBean>(this)
        banner.setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View?): BannerPhotoHolder {
                return BannerPhotoHolder(itemView, this@QiangGouGoodsDetailActivity)
            }

            override fun getLayoutId(): Int {
                return R.layout.mall_item_image_layout
            }
        }, photos)
        banner.setCanLoop(true)
        val widthPixels = resources.displayMetrics.widthPixels
        for (i in flBannerContainer.childCount - 1 downTo 0) {
            if (flBannerContainer.getChildAt(i) is ConvenientBanner<*>) {
                flBannerContainer.removeViewAt(i)
            }
        }
        flBannerContainer.addView(banner, widthPixels, widthPixels)
        banner.startTurning(3000)
        tvBannerIndicator.text = "1/${photos.size}"
        banner.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            }

            override fun onPageSelected(position: Int) {
                tvBannerIndicator.text = "${position + 1}/${photos.size}"
            }
        })

        // Tapping a photo opens the viewer over all banner photos, starting at the tapped index.
        banner.setOnItemClickListener { index ->
            val uris = photos.map { Uri.parse(it.photo) }
            previewImages(index, uris)
        }
    }

    /**
     * 绑定商品服务标签
     */
    private fun bindServiceTags(goodsDetail: GoodsDetailsBean) {
        // The container is cleared first so a reload doesn't duplicate tags; a null label_list
        // yields no tags, and each tag gets a 10dp end margin.
        val tags = goodsDetail.label_list ?: mutableListOf()
        llTipTagContainer.removeAllViews()
        tags.forEach {
            val serviceTag = createServiceTag(it)
            val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.marginEnd = dipToPx(10, this).toInt()
            llTipTagContainer.addView(serviceTag, lp)
        }
    }

    /**
     * 绑定商品的价格、划线价、倒计时等
     */
    private fun bindPriceAndActions(goodsDetail: GoodsDetailsBean) {
        // Picks one of three layouts. huodong_type "0" with an empty huodong is a plain product:
        // min_price and one buy button. huodong_type "0" with a huodong is a sale not yet started:
        // start time, a reminder button and a buy button. Any other huodong_type is a running
        // flash sale: activity price, struck max_price, stock, countdown and a grab button.
        // Buttons carry TAG_* tags for onClick.
        goodsDetail.rules?.takeIf { it.isNotEmpty() }?.let {
            tvRule.text = it
        }
        clRule.visibility = if (goodsDetail.rules.isNotEmpty()) View.VISIBLE else View.GONE
        llActionContainer.removeAllViews()
        tvGoodsDesc.text = goodsDetail.title
        huodongType = goodsDetail.huodong_type
        if ("0" == goodsDetail.huodong_type) {
            isQiangActivity = false
            if (TextUtils.isEmpty(goodsDetail.huodong)) {
                tvPrice.text = CommonUtils.moneyFormat(goodsDetail.min_price)
                clActivityInfo.setBackgroundColor(Color.WHITE)
                groupNoActivity.visibility = View.GONE
                groupBeforeActivity.visibility = View.GONE
                val buy = LayoutInflater.from(this).inflate(R.layout.mall_item_text_layout, llActionContainer, false) as TextView
                buy.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
                buy.tag = TAG_BUY
                buy.setOnClickListener(this)
                buy.setText(R.string.mall_立即购买)
                llActionContainer.addView(buy)
                tvPrice.setTextColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
            } else {
                tvPrice.text = CommonUtils.moneyFormat(goodsDetail.min_price)
                groupBeforeActivity.visibility = View.GONE
                // 活动开始时间提示、提醒按钮和立即购买按钮
                val style = SpannableStringBuilder()
                val timeStr = AppUtils.formatTime(AppUtils.parseLong(goodsDetail.huodong_stime), getString(R.string.mall_time_format))
                style.append(timeStr)
                style.append("\n")
                style.append(getString(R.string.mall_start))
                val qiang = getString(R.string.mall_抢购)
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.mall_color_F54343))
                style.append(qiang, colorSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBeforeActivityTip.text = style

                val tip = LayoutInflater.from(this).inflate(R.layout.mall_item_text_layout, llActionContainer, false) as TextView
                val isWarn = "1" == goodsDetail.is_warn //1是已提醒
                tip.setBackgroundColor(ContextCompat.getColor(this, if (isWarn) R.color.mall_color_999999 else R.color.mall_color_FFC055))
                tip.setText(if (isWarn) R.string.mall_tip else R.string.mall_活动提醒)
                // An existing reminder is shown grey with no tag or listener, so it can't be sent
                // again.
                if (!isWarn) {
                    tip.tag = TAG_TIP
                    tip.setOnClickListener(this)
                }
                llActionContainer.addView(tip)

                val buy = LayoutInflater.from(this).inflate(R.layout.mall_item_text_layout, llActionContainer, false) as TextView
                buy.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
                buy.tag = TAG_BUY
                buy.setText(R.string.mall_立即购买)
                buy.setOnClickListener(this)
                llActionContainer.addView(buy)
            }
        } else {
            isQiangActivity = true
            tvPrice.text = CommonUtils.moneyFormat(goodsDetail.huodong_price)
            tvOriginalPrice.text = SpannableString(CommonUtils.moneyFormat(goodsDetail.max_price)).apply {
                setSpan(StrikethroughSpan(), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvStock.text = getString(R.string.mall_stock_format, goodsDetail.stock)
            tvBeforeActivityTip.visibility = View.GONE
            val buy = LayoutInflater.from(this).inflate(R.layout.mall_item_text_layout, llActionContainer, false) as TextView
            // qiang.ltime is multiplied by 1000 before reaching the countdown, e.g. "3600" becomes
            // 3600000.
            cvCountdown.setDeadline(CommonUtils.toLongValue(goodsDetail.qiang.ltime) * 1000)
            buy.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
            buy.text = getString(R.string.mall_立即抢购)
            buy.tag = TAG_BUY
            buy.setOnClickListener(this)
            llActionContainer.addView(buy)
        }
    }

    /**
     * 绑定优惠券和规格选择
     */
    private fun bindCouponsAndSpecs(goodsDetail: GoodsDetailsBean) {
        // A null coupon list counts as empty, as does a null attrgroups below.
        val hasCoupons = goodsDetail.coupons?.isNotEmpty() ?: false
        val coupons = goodsDetail.coupons
        clCoupons.visibility = if (hasCoupons) View.VISIBLE else View.GONE
        hasSpecs = goodsDetail.attrgroups?.isNotEmpty() ?: false
        clSpecifications.visibility = if (hasSpecs) View.VISIBLE else View.GONE
        if (hasSpecs) {
            // 选择规格
            tvSpecifications.setOnClickListener {
                showSpecDialog()
            }
        }
        if (hasCoupons) {
            // 领券
            tvGetCoupons.setOnClickListener {
                showCoupons(goodsDetail)
            }
            // Sorting is in place on goodsDetail.coupons, so the coupon dialog later receives the
            // same ascending order.
            if (coupons.size > 1) {
                coupons.sortWith(CouponComparator())
            }

            llCoupons.removeAllViews()
            // Only the first four coupons after sorting get a tag here; the dialog gets the full
            // list.
            for (i in 0 until Math.min(coupons.size, 4)) {
                val item = coupons[i]
                val couponTag = createCouponTag(item)
                val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.marginEnd = dipToPx(8, this).toInt()
                llCoupons.addView(couponTag, lp)
            }
        }
        // The hint is the prompt followed by the group titles joined by commas, with the final
        // comma dropped: titles "Color" and "Size" give the prompt then "Color,Size".
        goodsDetail.attrgroups?.takeIf { it.isNotEmpty() }?.let {
            val sb = StringBuilder(getString(R.string.mall_请选择))
            it.forEach {
                sb.append(it.title)
                sb.append(",")
            }
            val substring = sb.substring(0, sb.length - 1)
            tvSpecifications.hint = substring
        }
    }

    /**
     * 绑定商品详情
     */
    private fun bindGoodsDetail(goodsDetail: GoodsDetailsBean) {
        // Runs on every detail emission, including the reload after claiming a coupon, so the bind
        // steps clear containers before refilling them. bindPriceAndActions sets isQiangActivity,
        // which the share poster reads later.
        this.goodsDetail = goodsDetail
        wvDetail.webChromeClient = WebChromeClient()
        wvDetail.webViewClient = WebViewClient()
        // The intro is loaded as HTML with no base URL; a null or empty intro leaves the web view
        // as it was.
        goodsDetail.intro?.takeIf { it.isNotEmpty() }?.let {
            wvDetail.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
        goodsDetail.photos?.takeIf { it.isNotEmpty() }?.let {
            setupBanner(it)
        }
        goodsDetail.shopinfo?.let {
            bindShop(it)
        }
        bindEvaluation(goodsDetail)
        bindPriceAndActions(goodsDetail)
        bindCouponsAndSpecs(goodsDetail)
        bindServiceTags(goodsDetail)
        bindShareCard(goodsDetail)
        // An end_time that parses to zero or less hides the deadline row.
        if (CommonUtils.toLongValue(goodsDetail.end_time) <= 0L) {
            llDeadline.visibility = View.GONE
        } else {
            llDeadline.visibility = View.VISIBLE
            tvDeadline.text = AppUtils.formatTime(CommonUtils.toLongValue(goodsDetail.end_time), "yyyy-MM-dd")
        }
        // is_collect "1" marks a favourite; the 20dp icon chosen from it replaces the one set in
        // setupListeners.
        tvCollection.isSelected = "1" == goodsDetail.is_collect

        val drawableSize = dipToPx(20, this).toInt()
        val bounds = Rect(0, 0, drawableSize, drawableSize)

        val drawable = getDrawable(if (tvCollection.isSelected) R.mipmap.mall_icon_shoucang else R.mipmap.mall_icon_collection)
        drawable?.bounds = bounds
        tvCollection.setCompoundDrawables(null, drawable, null, null)
        tvCollection.setOnClickListener {
            if (TextUtils.isEmpty(AppConfig.token)) {
                startActivity(AppUtils.getLoginIntent(this))
                return@setOnClickListener
            }
            // Sends 0 to remove a current favourite and 1 to add one, going by the view's selected
            // state.
            viewModel.toggleCollect(this, productId!!, if (it.isSelected) 0 else 1)
        }
    }

    // Builds a grey 12sp label with a 12dp service icon on its left.
    private fun createServiceTag(tagStr: String): TextView {
        val tagView = TextView(this)
        tagView.setTextColor(ContextCompat.getColor(tagView.context, R.color.mall_color_999999))
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val drawableSize = dipToPx(12, this).toInt()
        val bounds = Rect(0, 0, drawableSize, drawableSize)
        val drawable = getDrawable(R.mipmap.mall_icon_service)
        drawable?.bounds = bounds
        tagView.setCompoundDrawables(drawable, null, null, null)
        tagView.text = tagStr
        return tagView
    }

    // Without a spend threshold (order_amount zero or less) the tag shows only the coupon amount;
    // otherwise the format receives the threshold and then the amount.
    private fun createCouponTag(coupon: ShopCouponsBean.ItemsBean): TextView {
        val tagView = TextView(this)
        tagView.setTextColor(ContextCompat.getColor(tagView.context, R.color.mall_color_F54343))
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        tagView.setBackgroundResource(R.mipmap.mall_coupons_bg)
        tagView.gravity = Gravity.CENTER
        if (CommonUtils.toIntValue(coupon.order_amount) <= 0) {
            tagView.text = getString(R.string.mall_coupons_tag_format, coupon.coupon_amount)
        } else {
            tagView.text = getString(R.string.mall_coupons_tag_format2, coupon.order_amount, coupon.coupon_amount)
        }
        dipToPx(5, this).toInt().let {
            tagView.setPadding(it, 0, it, 0)
        }

        return tagView
    }

    /**
     * 显示优惠券弹窗
     */
    private fun showCoupons(goodsDetail: GoodsDetailsBean) {
        // The reload after confirming goes back through the detail observer and rebinds the whole
        // page.
        val couponsDialog = CouponsDialog(this, goodsDetail.coupons)
        // 领券后刷新商品详情
        couponsDialog.onConfirm = {
            viewModel.loadDetail(productId!!)
        }
        couponsDialog.show()
    }

    private fun previewImages(position: Int, uris: List<Uri>) {
        // position is the index in uris where the viewer opens.
        iwHelper.show(uris, position)
    }

    /**
     * 显示分享弹窗，没有分享数据时先请求
     */
    private fun showPosterDialog(shareData: GoodsDetailShareBean?) {
        // The poster entry keeps its own shareDialog (the commission entry uses posterDialog). Once it
        // exists, later calls show it as it was first built, and any new shareData is ignored.
        if (shareDialog != null) {
            shareDialog!!.show()
        } else if (shareData == null) {
            // This branch only requests data; the shareInfo observer calls back here with the
            // result, which then takes the last branch.
            viewModel.loadShare(this, productId!!)
        } else {
            shareDialog = ShareDialog2(this, createShareView(shareData), shareData.items.share_info)
            shareDialog!!.setCanceledOnTouchOutside(false)
            shareDialog!!.show()
        }
    }

    /**
     * 显示分享赚佣金弹窗，没有分享数据时先请求
     */
    private fun openShareDialog(shareData: GoodsDetailShareBean?) {
        // The commission card's counterpart of showPosterDialog: it caches posterDialog, passes
        // "1" to loadShare, and is re-entered with data through the typedShareInfo observer.
        if (posterDialog != null) {
            posterDialog!!.show()
        } else if (shareData == null) {
            viewModel.loadShare(this, productId!!, "1")
        } else {
            posterDialog = ShareDialog2(this, createShareView(shareData), shareData.items.share_info)
            posterDialog!!.setCanceledOnTouchOutside(false)
            posterDialog!!.show()
        }
    }

    /**
     * 选择规格后购买，默认跳转到提交订单页
     */
    private fun showSpecDialog(onBuy: (Context, Int, Int) -> Unit = { ctx, count, limit ->
        startActivityForResult(
            OrderSubmitActivity.createIntent(
                ctx, productId!!, selectedStock?.attr_stock_id, count,
                shareId = shareId, limitCount = limit
            ), 1
        )
    }) {
        // The cap is set only during a flash sale whose qiang.is_limit is "2": limit_num supplies
        // it (e.g. "3" gives 3), and zero or less stops with a toast. Every other case passes
        // Int.MAX_VALUE. The default action starts the order page with request code 1, so its
        // RESULT_OK closes this page.
        val limitCount: Int
        if (isQiangActivity) {
            if ("2" == goodsDetail.qiang.is_limit) {
                limitCount = CommonUtils.toIntValue(goodsDetail.qiang.limit_num)
                if (limitCount <= 0) {
                    ToastUtils.show(R.string.mall_buy_limit)
                    return
                }
            } else {
                limitCount = Int.MAX_VALUE
            }
        } else {
            limitCount = Int.MAX_VALUE
        }
        // Without specs there is no dialog: after a login check the action runs with a count of 1.
        if (!hasSpecs) {
            if (TextUtils.isEmpty(AppConfig.token)) {
                startActivity(AppUtils.getLoginIntent(this))
                return
            }
            onBuy(this, 1, limitCount)
            return
        }
        // A cached dialog only receives the current onBuy before reappearing; setData ran once
        // when it was built, so a reloaded detail doesn't reach it.
        if (stockDialog != null) {
            stockDialog!!.addToCartListener = onBuy
            stockDialog!!.show()
            return
        }
        stockDialog = SpecificationDialog(this)
        // A non-numeric length becomes 0.
        stockDialog!!.setData(
            goodsDetail.length.toIntOrNull() ?: 0,
            goodsDetail.stock_items,
            goodsDetail.attrgroups,
            goodsDetail.max_price,
            goodsDetail.min_price,
            limitCount,
            goodsDetail.photo
        )
        // Stores the chosen stock and count and shows the stock's name in the specs row.
        stockDialog!!.stockSelectListener = { stockInfo, count ->
            selectedStock = stockInfo
            quantity = count
            tvSpecifications.text = stockInfo.stock_real_name
        }
        // Products with huodong_type "0" switch off the dialog's activity mode.
        if ("0" == huodongType) {
            stockDialog!!.setHuodongEnabled(false)
        }
        stockDialog!!.addToCartListener = onBuy
        stockDialog!!.show()
    }

    private class CouponComparator : Comparator<ShopCouponsBean.ItemsBean> {
        /**
         * Orders coupons by spend threshold parsed as a number, lowest first, so "50" comes before
         * "100" where a string compare would put "100" first.
         */
        override fun compare(left: ShopCouponsBean.ItemsBean, right: ShopCouponsBean.ItemsBean): Int {
            return compareValues(CommonUtils.toIntValue(left.order_amount), CommonUtils.toIntValue(right.order_amount))
        }
    }

    private class CommentUrlClickListener(private val url: String, private val activity: QiangGouGoodsDetailActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Opens the full review list URL in WebActivity.
            activity.startActivity(WebActivity.createIntent(activity, url))
        }
    }

    private class PhotoPreviewListener(private val datas: List<String>, private val activity: QiangGouGoodsDetailActivity) : IndexedResultCallback<String> {
        /**
         * Ignores the clicked item's value and opens the viewer over all review photos at the
         * clicked index.
         */
        override fun onResult(index: Int, result: String?) {
            val uris = datas.map { Uri.parse(it) }
            activity.previewImages(index, uris)
        }
    }

    companion object LAUNCHER {
        /**
         * Extra keys shared by createIntent and onCreate, followed by the view tags that onClick
         * dispatches on.
         */
        const val EXTRA_PRODUCT_ID = "productId"
        const val EXTRA_SHARE_ID = "shareId"
        const val TAG_BUY = "buy"
        const val TAG_TIP = "tip"

        @JvmStatic
        fun createIntent(context: Context, productId: String, shareId: String? = null): Intent {
            val intent = Intent(context, QiangGouGoodsDetailActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            intent.putExtra(EXTRA_SHARE_ID, shareId)
            return intent
        }
    }

}

/*
 * Shows a goods detail page that works either as a plain purchase or as a bargain entry. onCreate
 * reads productId and shareId from the intent, subscribes to GoodsDetailViewModel and asks it to
 * load the detail. bindGoodsDetail stores the detail in goodsDetail and hands it to the banner,
 * shop, evaluation, price-and-action, coupon/spec and tag binders. Action buttons carry BUY_TAG,
 * TIP_TAG or CUT_TAG and meet in onClick, which goes through showSpecDialog to OrderSubmitActivity
 * or to viewModel.openCut, sometimes after an address pick; a cutPrice result with a url opens
 * WebActivity and closes this page. isActivityStyle2, hasSpecifications, stockInfo and
 * selectedQuantity are set by the binders and dialogs and read later by those click paths.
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
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.Log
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
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.classic.common.MultipleStatusView
import com.flyco.tablayout.CommonTabLayout
import com.dorronor.common.model.AddressBean
import com.dorronor.mall.adapter.EvaluationPhotoAdapter
import com.dorronor.mall.model.CommentBean
import com.dorronor.mall.model.GoodsDetailShareBean
import com.dorronor.mall.model.GoodsDetailsBean
import com.dorronor.mall.model.PhotoInfoBean
import com.dorronor.mall.model.ShopCouponsBean
import com.dorronor.mall.model.ShopInfoBean
import com.dorronor.mall.model.StockInfoBean
import com.dorronor.mall.model.TabEntity
import com.dorronor.mall.widget.CircleImage
import com.dorronor.mall.widget.CountdownView
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.activity.ConsigneeAddressActivity
import com.zhy.view.flowlayout.FlowLayout
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.dialog.AddressSelectDialog
import app.dialog.CouponsDialog
import app.dialog.ShareDialog2
import app.dialog.SpecificationDialog
import app.banner.BannerPhotoHolder
import app.home.ui.DrawableLoader
import app.cutprice.GoodsDetailViewModel
import app.cutprice.PageState
import byc.imagewatcher.ImageWatcherHelper as ImagePreviewer
import com.shahuniao.waimai.R
import java.util.ArrayList

class BargainGoodsDetailsActivity : AppCompatActivity(), View.OnClickListener {

    val TAG = BargainGoodsDetailsActivity::class.java.simpleName
    /**
     * Null when the intent lacks PRODUCT_ID_KEY, and then no detail is loaded. The click paths
     * that use productId!! depend on it being set.
     */
    private var productId: String? = null
    /**
     * Passed unchanged to OrderSubmitActivity when buying.
     */
    private var shareId: String? = null
    /**
     * Built on the first share request with data and reused afterwards; see showShareDialog.
     */
    var shareDialog: ShareDialog2? = null
    /**
     * The poster variant of the share dialog, cached the same way by showPosterDialog. Only this
     * class can replace it.
     */
    var bargainDialog: ShareDialog2? = null
        private set
    /**
     * Created at the end of onCreate. showImagePreview uses it for both banner photos and
     * evaluation photos.
     */
    private lateinit var iwHelper: ImagePreviewer
    /**
     * The latest list from the addresses LiveData, handed to AddressSelectDialog.
     */
    private var addressList: List<AddressBean>? = null
    /**
     * Set by bindPriceAndActions: false for huodong_type "0", true for any other value. It makes
     * the default spec callback choose openCut over OrderSubmitActivity, and makes the share view
     * show huodong_price and the struck-through original price.
     */
    private var isActivityStyle2 = false// true when the goods takes part in an activity
    /**
     * Created once with the data of the first bound detail. Later calls only swap its
     * addToCartListener.
     */
    var specDialog: SpecificationDialog? = null
    /**
     * The quantity remembered while addresses load, so that the addresses observer can pass it
     * through showAddressDialog to openCut.
     */
    private var selectedQuantity: Int = 0
    /**
     * Set in bindCouponsAndSpecs. When false, showSpecDialog skips the dialog and calls its
     * callback with quantity 1 and type 1.
     */
    private var hasSpecifications = false

    private lateinit var viewModel: GoodsDetailViewModel

    private fun observeViewModel(){
        // Any state other than empty, error or content, including null, shows the error view.
        viewModel.state.observe(this, Observer {
            when (it) {
                PageState.STATE_EMPTY ->findViewById<MultipleStatusView>(R.id.msvMultiple).showEmpty()
                PageState.STATE_ERROR ->findViewById<MultipleStatusView>(R.id.msvMultiple).showError()
                PageState.STATE_CONTENT ->findViewById<MultipleStatusView>(R.id.msvMultiple).showContent()
                else ->findViewById<MultipleStatusView>(R.id.msvMultiple).showError()
            }
        })

        viewModel.errorMessage.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

        // Each non-null detail, including one reloaded after a coupon confirm, rebinds the whole
        // page.
        viewModel.detail.observe(this, Observer {
            it?.let {
                bindGoodsDetail(it)
            }
        })

        // A result without a url does nothing. With a url, the bargain page opens in WebActivity
        // and this activity finishes.
        viewModel.cutPrice.observe(this, Observer {
            it?.let {
                Log.e(TAG, "url=" + it.url)
                if (it.url != null) {
                    startActivity(WebActivity.createIntent(this, it.url!!))
                    finish()
                }
            }
        })

        // Only a non-null bean builds the share dialog; showShareDialog(null) would request
        // loading again instead.
        viewModel.shareInfo.observe(this, Observer { shareDialog: GoodsDetailShareBean? ->
            shareDialog?.let { showShareDialog(it) }
        })

        viewModel.typedShareInfo.observe(this, Observer { detail: GoodsDetailShareBean? ->
            showPosterDialog(detail)
        })

        // Every emission stores the list and opens a new AddressSelectDialog, using the quantity
        // saved before loadAddresses was called.
        viewModel.addresses.observe(this, Observer { addressList: List<AddressBean>? ->
            this.addressList = addressList
            this.showAddressDialog(selectedQuantity)
        })
    }

    private fun initViews(){
        // The background is mutated before its alpha is changed, so the fade does not alter other
        // users of the same drawable. The title bar and tabs start fully transparent until
        // updateTitleAlpha fades them in on scroll.
        findViewById<LinearLayout>(R.id.llTitle).apply {
            val background = background.mutate()
            background.alpha = 0
        }

        findViewById<CommonTabLayout>(R.id.ctlTab).alpha = 0F

        // Every scroll change updates both the header fade and the tab that matches the visible
        // section.
        findViewById<NestedScrollView>(R.id.nsvList).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateTitleAlpha(v)
            updateTabSelection(v)
        })

        findViewById<CommonTabLayout>(R.id.ctlTab).setOnTabSelectListener(object : com.flyco.tablayout.listener.OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Each target is a section top minus the title bar height, so the section stops
                // just below the bar. With three tabs, position 1 is the evaluation block and
                // position 2 the WebView. When bindEvaluation has removed the evaluation tab, only
                // two remain and position 1 means the WebView.
                when (position) {
                    0 ->findViewById<NestedScrollView>(R.id.nsvList).scrollTo(findViewById<NestedScrollView>(R.id.nsvList).scrollX, 0)
                    1 -> {
                        if (findViewById<CommonTabLayout>(R.id.ctlTab).tabCount > 2) {
                            findViewById<NestedScrollView>(R.id.nsvList).scrollTo(findViewById<NestedScrollView>(R.id.nsvList).scrollX,
                                    findViewById<View>(R.id.clEvaluation).top - findViewById<LinearLayout>(R.id.llTitle).height)
                        } else {
                            findViewById<NestedScrollView>(R.id.nsvList).scrollTo(findViewById<NestedScrollView>(R.id.nsvList).scrollX,
                                    findViewById<WebView>(R.id.wvDetail).top - findViewById<LinearLayout>(R.id.llTitle).height)
                        }
                    }
                    2 ->findViewById<NestedScrollView>(R.id.nsvList).scrollTo(findViewById<NestedScrollView>(R.id.nsvList).scrollX,
                            findViewById<WebView>(R.id.wvDetail).top - findViewById<LinearLayout>(R.id.llTitle).height)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })

        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            showShareDialog(null)
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // setCompoundDrawables uses each drawable's own bounds, so every icon gets an explicit 18
        // dp square before it is placed above its label.
        val bounds = Rect(0, 0, dipToPx(18, this).toInt(), dipToPx(18, this).toInt())
        val drawable1 = getDrawable(R.mipmap.mall_icon_customer_service)
        drawable1?.bounds = bounds
        val drawable2 = getDrawable(R.mipmap.mall_icon_shop)
        drawable2?.bounds = bounds
        val drawable3 = getDrawable(R.mipmap.mall_icon_collection)
        drawable3?.bounds = bounds
        findViewById<TextView>(R.id.tvCustomerService).setCompoundDrawables(null, drawable1, null, null)
        findViewById<TextView>(R.id.tvShop).setCompoundDrawables(null, drawable2, null, null)
        findViewById<TextView>(R.id.tvCollection).setCompoundDrawables(null, drawable3, null, null)
    }

    /**
     * Fills the price area and rebuilds the bottom action buttons from huodong_type. Type "0"
     * shows min_price with a buy button; when huodong is non-empty it also adds a reminder button
     * and a start-time tip. Any other type switches to bargain style, with the struck max_price, a
     * countdown, the join count and a single bargain button.
     */
    private fun bindPriceAndActions(bean: GoodsDetailsBean) {
        // An empty rules string is treated like null, so tvRule keeps its previous text. The block
        // itself is hidden whenever rules is empty.
        var rules: String? = bean.rules
        if (rules != null && rules.isEmpty()) {
            rules = null
        }
        if (rules != null) {
            findViewById<TextView>(R.id.tvRule).text = rules
        }
        findViewById<ConstraintLayout>(R.id.clRule).visibility = if (bean.rules.isNotEmpty()) View.VISIBLE else View.GONE
        // Cleared first so that rebinding after a reload does not stack up buttons.
        findViewById<LinearLayout>(R.id.llActionContainer).removeAllViews()
        findViewById<TextView>(R.id.tvGoodsDesc).text = bean.title
        when (bean.huodong_type) {
            "0" -> {
                isActivityStyle2 = false
                if (TextUtils.isEmpty(bean.huodong)) {
                    findViewById<Group>(R.id.groupBeforeActivity).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clActivityInfo)
                            .setBackgroundColor(Color.WHITE)
                    findViewById<Group>(R.id.groupNoActivity).visibility = View.INVISIBLE
                    // This buy button keeps whatever text mall_item_text_layout gives it; only its
                    // colour, tag and listener are set here.
                    val tvBuy = LayoutInflater.from(this)
                            .inflate(R.layout.mall_item_text_layout, findViewById<LinearLayout>(R.id.llActionContainer), false) as TextView
                    tvBuy.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
                    tvBuy.tag = BUY_TAG
                    tvBuy.setOnClickListener(this)
                    findViewById<LinearLayout>(R.id.llActionContainer)
                            .addView(tvBuy)
                    findViewById<TextView>(R.id.tvPrice)
                            .setTextColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
                } else {
                    findViewById<Group>(R.id.groupBeforeActivity).visibility = View.GONE
                    val tvBeforeActivityTip = findViewById<TextView>(R.id.tvBeforeActivityTip)
                    val tipBuilder = SpannableStringBuilder()
                    tipBuilder.append(AppUtils.formatTime(AppUtils.parseLong(bean.huodong_stime), getString(R.string.mall_time_format)))
                    tipBuilder.append("\n")
                    tipBuilder.append(getString(R.string.mall_start))
                    tipBuilder.append(getString(R.string.mall_砍价),
                            ForegroundColorSpan(ContextCompat.getColor(this, R.color.mall_color_F54343)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvBeforeActivityTip.text = tipBuilder
                    val tvTip = LayoutInflater.from(this)
                            .inflate(R.layout.mall_item_text_layout, findViewById<LinearLayout>(R.id.llActionContainer), false) as TextView
                    // When is_warn is "1", the button is grey, shows mall_tip and gets no tag or
                    // listener, so tapping it does nothing. Otherwise it shows mall_活动提醒 and
                    // carries TIP_TAG.
                    val isTip = "1" == bean.is_warn
                    tvTip.setBackgroundColor(ContextCompat.getColor(this,
                            if (isTip) R.color.mall_color_999999 else R.color.mall_color_FFC055))
                    tvTip.setText(if (isTip) R.string.mall_tip else R.string.mall_活动提醒)
                    if (!isTip) {
                        tvTip.tag = TIP_TAG
                        tvTip.setOnClickListener(this)
                    }
                    findViewById<LinearLayout>(R.id.llActionContainer)
                            .addView(tvTip)

                    val tvBuy = LayoutInflater.from(this)
                            .inflate(R.layout.mall_item_text_layout, findViewById<LinearLayout>(R.id.llActionContainer), false) as TextView
                    tvBuy.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
                    tvBuy.tag = BUY_TAG
                    tvBuy.setText(R.string.mall_立即购买)
                    tvBuy.setOnClickListener(this)
                    findViewById<LinearLayout>(R.id.llActionContainer)
                            .addView(tvBuy)
                }
                findViewById<TextView>(R.id.tvPrice).text = CommonUtils.moneyFormat(bean.min_price)
            }
            else -> {
                // Any type other than "0", including an unknown one, takes this bargain branch.
                isActivityStyle2 = true
                findViewById<TextView>(R.id.tvOriginalPrice).text =
                        SpannableString(CommonUtils.moneyFormat(bean.max_price)).apply {
                            setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                val tvBargain = LayoutInflater.from(this)
                        .inflate(R.layout.mall_item_text_layout, findViewById<LinearLayout>(R.id.llActionContainer), false) as TextView
                tvBargain.setBackgroundColor(ContextCompat.getColor(this, R.color.mall_color_F54343))
                tvBargain.text = getString(R.string.mall_我要砍价)
                tvBargain.tag = CUT_TAG
                tvBargain.setOnClickListener(this)
                findViewById<LinearLayout>(R.id.llActionContainer)
                        .addView(tvBargain)

                val cutInfo = bean.cut_info
                // ltime is multiplied by 1000 before it becomes the deadline; for example, "90"
                // becomes 90000.
                findViewById<CountdownView>(R.id.cvCountdown).setDeadline(CommonUtils.toLongValue(cutInfo.ltime) * 1000)
                findViewById<TextView>(R.id.tvJoinLabel).let {
                    it.text = getString(R.string.mall_join_format, cutInfo.number)
                }

                findViewById<TextView>(R.id.tvPrice).setText(R.string.mall_free)
            }
        }
    }

    /**
     * Replaces the photo banner. A new ConvenientBanner is built for the list, older banners in
     * flBannerContainer are removed, and the new one is added as a square of screen width that
     * turns pages every 3000 ms.
     */
    private fun bindBanner(photos: List<PhotoInfoBean>) {
        val banner = ConvenientBanner<PhotoInfoBean>(this)
        banner.setPages(object : com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
            override fun createHolder(view: View?): BannerPhotoHolder {
                return BannerPhotoHolder(view,this@BargainGoodsDetailsActivity)
            }

            override fun getLayoutId(): Int {
                return R.layout.mall_item_image_layout
            }
        }, photos)
        banner.setCanLoop(true)

        val screenWidth = resources.displayMetrics.widthPixels
        val bannerContainer = findViewById<FrameLayout>(R.id.flBannerContainer)
        // Walks the children from last to first, so removing one does not shift the indices still
        // to be visited. Only banner views are removed; other children stay.
        for (i in bannerContainer.childCount - 1 downTo 0) {
            val oldBanner = bannerContainer.getChildAt(i)
            if (oldBanner is ConvenientBanner<*>) {
                bannerContainer.removeViewAt(i)
            }
        }
        bannerContainer.addView(banner, screenWidth, screenWidth)
        banner.startTurning(3000)
        // The indicator is 1-based; for example, the third page of 5 shows 3/5.
        findViewById<TextView>(R.id.tvBannerIndicator).text = "1/" + photos.size
        banner.setOnPageChangeListener(object : com.bigkoo.convenientbanner.listener.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tvBannerIndicator).text = (position + 1).toString() + "/" + photos.size
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {

            }
        })
        banner.setOnItemClickListener(object : com.bigkoo.convenientbanner.listener.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The whole photo list is turned into Uris, so the previewer can page through all
                // photos starting at the tapped one.
                val list = mutableListOf<Uri>()
                for (photo in photos) {
                    list.add(Uri.parse(photo.photo))
                }
                showImagePreview(position, list)
            }
        })
    }

    /**
     * Shows the coupon and specification rows only when their lists are non-empty. The
     * hasSpecifications value set here is what showSpecDialog checks later.
     */
    private fun bindCouponsAndSpecs(bean: GoodsDetailsBean) {
        val coupons = bean.coupons
        val hasCoupons = null != coupons && coupons.isNotEmpty()
        findViewById<ConstraintLayout>(R.id.clCoupons).visibility = if (hasCoupons) View.VISIBLE else View.GONE
        val attrgroups = bean.attrgroups
        hasSpecifications = null != attrgroups && attrgroups.isNotEmpty()
        findViewById<ConstraintLayout>(R.id.clSpecifications).visibility = if (hasSpecifications) View.VISIBLE else View.GONE
        if (hasSpecifications) {
            findViewById<TextView>(R.id.tvSpecifications).setOnClickListener {
                showSpecDialog()
            }
        }
        if (hasCoupons) {
            findViewById<TextView>(R.id.tvGetCoupons).setOnClickListener {
                showCouponDialog(bean)
            }
            // Sorts in place by order_amount, ascending. The same sorted list is what
            // showCouponDialog later passes to CouponsDialog.
            if (coupons.size > 1) {
                coupons.sortWith(java.util.Comparator { o1, o2 ->
                    CommonUtils.toIntValue(o1.order_amount).compareTo(
                            CommonUtils.toIntValue(o2.order_amount))
                })
            }
            findViewById<LinearLayout>(R.id.llCoupons).removeAllViews()
            // At most the first four coupons are shown as tags, each with an 8 dp end margin.
            for (i in 0 until Math.min(coupons.size, 4)) {
                val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                margin.marginEnd = dipToPx(8, this).toInt()
                findViewById<LinearLayout>(R.id.llCoupons).addView(createCouponView(coupons[i]), margin)
            }
        }
        if (null != attrgroups && attrgroups.isNotEmpty()) {
            // The hint is the mall_请选择 text followed by every group title with a comma after each.
            // The final comma is then cut off, so titles Color and Size end as the prefix plus
            // "Color,Size".
            val sb = StringBuilder(getString(R.string.mall_请选择))
            for (group in attrgroups) {
                sb.append(group.title).append(",")
            }
            var text: String = sb.toString()
            text = text.substring(0, text.length - 1)
            findViewById<TextView>(R.id.tvSpecifications).hint = text
        }
    }

    /**
     * Sets the tab titles and fills the single-review block. When the detail has a comment with a
     * comment_id, all titles from mall_goods_detail are used. Otherwise the block is hidden and
     * the entry at index 1 is dropped, which is why onTabSelect checks the tab count and
     * updateTabSelection checks the evaluation block's visibility.
     */
    private fun bindEvaluation(bean: GoodsDetailsBean) {
        val tabTitles = resources.getStringArray(R.array.mall_goods_detail)
        val tabEntities = ArrayList<com.flyco.tablayout.listener.CustomTabEntity>(tabTitles.size)
        tabTitles.forEach {
            tabEntities.add(TabEntity(it))
        }
        val comment: CommentBean? = bean.comment
        if (comment != null && !TextUtils.isEmpty(comment.comment_id)) {
            findViewById<CommonTabLayout>(R.id.ctlTab).setTabData(tabEntities)
            findViewById<View>(R.id.clEvaluation).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEvaluationCount).text = getString(R.string.mall_评价format, bean.comments)
            findViewById<TextView>(R.id.tvUserName).text = comment.nickname
            findViewById<TextView>(R.id.tvEvaluationTime).text = AppUtils.formatTime(comment.dateline, "yyyy-MM-dd HH:mm:ss")
            findViewById<TextView>(R.id.tvEvaluationContent).text = comment.content


            // The content is checked after it is assigned, and an empty review text collapses its
            // view.
            if (findViewById<TextView>(R.id.tvEvaluationContent).text.isEmpty()) {
                findViewById<TextView>(R.id.tvEvaluationContent).visibility = View.GONE
            }
            // An empty face string leaves the avatar view as it is.
            val userIcon = if (comment.face.isEmpty()) null else comment.face
            if (userIcon != null) {
                AppUtils.loadImage(this, userIcon, findViewById<CircleImage>(R.id.ivUserIcon))
            }
            val commentUrl = bean.commenturl
            if (commentUrl != null) {
                findViewById<TextView>(R.id.tvAllEvaluation).setOnClickListener {
                    startActivity(WebActivity.createIntent(this, commentUrl))
                }
            }
            findViewById<RatingBar>(R.id.rbRating).setRating(CommonUtils.toFloatValue(comment.score))

            if (TextUtils.isEmpty(comment.stock_name)) {
                findViewById<TextView>(R.id.tvSpecName).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvSpecName).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSpecName).text = comment.stock_name
            }
            val photos = if (comment.photos.isNullOrEmpty()) null else comment.photos
            if (photos != null) {
                // Photos appear in a four-column grid. Tapping one previews all of this comment's
                // photos, starting at that index.
                findViewById<RecyclerView>(R.id.rvPhotos).layoutManager = GridLayoutManager(this, 4)
                val adapter = EvaluationPhotoAdapter(this, 4, 8)
                adapter.addItems(photos)
                findViewById<RecyclerView>(R.id.rvPhotos).adapter = adapter
                findViewById<RecyclerView>(R.id.rvPhotos).visibility = View.VISIBLE
                adapter.setClickListener { position: Int, _ ->
                    showImagePreview(position, photos.map { Uri.parse(it) })
                }
            } else {
                findViewById<RecyclerView>(R.id.rvPhotos).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.clEvaluation).visibility = View.GONE
            // Relies on the title array having at least two entries; for example, three titles
            // leave two tabs.
            tabEntities.removeAt(1)
            findViewById<CommonTabLayout>(R.id.ctlTab).setTabData(tabEntities)
        }
    }

    private fun bindTipTags(bean: GoodsDetailsBean) {
        // A null label list behaves like an empty one, so the container is simply cleared.
        val labelList = if (null == bean.label_list) ArrayList() else bean.label_list
        findViewById<LinearLayout>(R.id.llTipTagContainer).removeAllViews()
        for (label in labelList) {
            val tagView = buildTagView(label)
            val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            margin.marginEnd = dipToPx(10, this).toInt()
            findViewById<LinearLayout>(R.id.llTipTagContainer).addView(tagView, margin)
        }
    }

    /**
     * Hides the share card on every bind.
     */
    private fun hideShare(bean: GoodsDetailsBean) {
        findViewById<CardView>(R.id.cvShare).visibility = View.GONE
    }

    private fun bindShopInfo(bean: ShopInfoBean) {
        AppUtils.loadImage(this, bean.logo, findViewById<ImageView>(R.id.ivShopLogo))
        findViewById<TextView>(R.id.tvShopName).text = bean.title
        findViewById<TextView>(R.id.tvAttention).text = getString(R.string.mall_关注度format, bean.collects)
        findViewById<TextView>(R.id.tvGoodsCount).text = getString(R.string.mall_商品数量format, bean.products)
        // Customer service opens a call dialog for the shop's phone.
        findViewById<TextView>(R.id.tvCustomerService).setOnClickListener { view ->
            CommonUtils.createCallDialog(this, bean.phone).show()
        }
        // Both shop entries share this listener, which opens MallShopHomeActivity with shop_id
        // under the shopId key.
        val viewClickListener = { view: View? ->
            val intent = Intent(this, MallShopHomeActivity::class.java)
            intent.putExtra("shopId", bean.shop_id)
            startActivity(intent)

        }
        findViewById<TextView>(R.id.tvIntoShop).setOnClickListener(viewClickListener)
        findViewById<TextView>(R.id.tvShop).setOnClickListener(viewClickListener)
    }


    /**
     * Returns a builder instead of a view: the lambda inflates the poster into whatever parent it
     * is given, so ShareDialog2 decides when and where the view is created. isActivityStyle2 is
     * read when the lambda runs, not when this function is called.
     */
    private fun createShareView(c: GoodsDetailShareBean): (ViewGroup) -> View {
        return { parentView: ViewGroup ->
            val items = c.items
            val shareView = LayoutInflater.from(this).inflate(R.layout.mall_goods_dtail_share_layout, parentView, false)
            AppUtils.loadImage(this, items.photo, shareView.findViewById<ImageView>(R.id.ivGoodsPic))

            val ivQrCode = shareView.findViewById<ImageView>(R.id.ivQrCode)
            ivQrCode.setImageBitmap(c.items.qrBitmap)

            shareView.findViewById<TextView>(R.id.tv_goods_name).text = items.title
            shareView.findViewById<TextView>(R.id.tv_shop_name).text = items.shop_title
            shareView.findViewById<TextView>(R.id.tv_goods_price).let {
                // Bargain style shows huodong_price, any other style min_price. huodong_type "2"
                // then overwrites that price with a fixed text.
                it.text = CommonUtils.moneyFormat(if (isActivityStyle2) items.huodong_price else items.min_price)
                when (items.huodong_type) {
                    "2" -> it.text = "\u00a5\uff1f"
                }
            }
            shareView.findViewById<TextView>(R.id.tv_original_price).let {
                it.text = SpannableStringBuilder().apply {
                    append(CommonUtils.moneyFormat(items.max_price), StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            if (!isActivityStyle2) {
                shareView.findViewById<TextView>(R.id.tv_original_price).visibility = View.GONE
            }
            // Types "1", "2" and "3" get a small white-on-shape tag in the title flow; any other
            // type gets no tag.
            val tagTitle = when (items.huodong_type) {
                "1" -> getString(R.string.mall_抢购活动)
                "2" -> getString(R.string.mall_砍价活动)
                "3" -> getString(R.string.mall_拼团活动)
                else -> null
            }
            val llTitle = shareView.findViewById<FlowLayout>(R.id.fl_title)
            if (tagTitle != null) {
                llTitle.addView(TextView(this).apply {
                    text = tagTitle
                    setTextColor(Color.WHITE)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
                }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The user's face and nickname are filled only when a login token exists.
            if (!TextUtils.isEmpty(AppConfig.token)) {
                val userinfo = items.userinfo
                AppUtils.loadImage(this, userinfo.face, shareView.findViewById<ImageView>(R.id.ivCustomerPic))
                shareView.findViewById<TextView>(R.id.tv_customer_name).text = userinfo.nickname
            }



            shareView
        }
    }

    private fun showCouponDialog(bean: GoodsDetailsBean) {
        val coupons = bean.coupons
        val dialog = CouponsDialog(this, coupons)
        // Confirming reloads the whole detail, which rebinds every section through the detail
        // observer.
        dialog.onConfirm = {
            viewModel.loadDetail(productId!!)
        }
        dialog.show()
    }

    /**
     * Any request that finishes with RESULT_OK closes this page. The order submission started from
     * showSpecDialog uses request code 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    fun showImagePreview(index: Int, images: List<Uri>) {
        iwHelper.show(images, index)
    }

    private fun showAddressDialog(buyQuantity:Int) {
        val dialog = AddressSelectDialog(this, addressList)
        dialog.addListener = {
            val intent = Intent(this, ConsigneeAddressActivity::class.java)
            intent.putExtra("type", ConsigneeAddressActivity.TYPE_ADD)
            startActivity(intent)
        }
        // Picking an address starts the bargain with the saved quantity, the chosen stock id if
        // there is one, and the address id. pType is "0" when pei_type is "3" and "1" otherwise.
        dialog.selectListener = { address ->
            val pType = if ("3" == goodsDetail.pei_type) "0" else "1"
            viewModel.openCut(productId!!,buyQuantity,stockInfo?.attr_stock_id,address.addr_id,pType)
        }
        dialog.show()
    }


    override fun onClick(view: View?) {
        // Routes the action buttons by their string tag; a view without a tag is ignored.
        val tag = view?.tag ?: return
        when (tag as String) {
            BUY_TAG ->showSpecDialog()
            TIP_TAG -> {
                // Both the reminder and the bargain path send a user without a token to login
                // first.
                if (TextUtils.isEmpty(AppConfig.token)) {
                    startActivity(AppUtils.getLoginIntent(this))
                    return
                }
                viewModel.checkCutWarning(this,productId!!)
            }
            CUT_TAG -> {
                if (TextUtils.isEmpty(AppConfig.token)) {
                    startActivity(AppUtils.getLoginIntent(this))
                    return
                }
                if (TextUtils.isEmpty(productId))
                    return
                // For bargains the dialog callback ignores the type argument. When pei_type is
                // "3", it saves the quantity and loads addresses, so openCut runs only after an
                // address is picked. Any other pei_type opens the bargain at once, with no
                // address.
                showSpecDialog {
                    _: Context, i1: Int, i2: Int ->
                    run {
                        val pType = if ("3" == goodsDetail.pei_type) "0" else "1"
                        if ("3" == goodsDetail.pei_type) {
                            viewModel.loadAddresses(this)
                            selectedQuantity = i1
                        }else{
                            viewModel.openCut(productId!!,i1,stockInfo?.attr_stock_id,null,pType)
                        }
                    }
                }
            }
        }
    }

    fun showShareDialog(bean: GoodsDetailShareBean?) {
        // The share dialog is built once and reused; its bean is not refreshed.
        if (shareDialog != null) {
            shareDialog!!.show()
            return
        }
        // Without a bean, this asks the view model for share data and returns. The shareInfo
        // observer calls back here with the bean, and that call builds the dialog.
        if (bean == null) {
            viewModel.loadShare(this, productId!!)
            return
        }
        val l1 = createShareView(bean)
        val shareInfo =  bean.items.share_info
        shareDialog = ShareDialog2(this, l1, shareInfo)
        shareDialog!!.setCanceledOnTouchOutside(false)
        shareDialog!!.show()
    }

    /**
     * Uses the same lazy build-and-cache steps as showShareDialog, but for the poster dialog, and
     * loads share data with the extra "1" argument.
     */
    private fun showPosterDialog(bean: GoodsDetailShareBean?) {
        if (bargainDialog != null) {
            bargainDialog!!.show()
            return
        }
        if (bean == null) {
            viewModel.loadShare(this, productId!!, "1")
            return
        }
        val l1 = createShareView(bean)
        val shareInfo =  bean.items.share_info
        bargainDialog = ShareDialog2(this, l1, shareInfo)
        bargainDialog!!.setCanceledOnTouchOutside(false)
        bargainDialog!!.show()
    }

    /**
     * The default callback serves BUY_TAG. In bargain style it takes the same address-or-openCut
     * path as CUT_TAG. Otherwise it opens OrderSubmitActivity for a result with request code 1,
     * passing count as the quantity and the dialog's second value as limitCount.
     */
    private fun showSpecDialog(onSelect: (Context, Int, Int) -> Unit = { ctx, count, type ->
        if (isActivityStyle2) {
            val pType = if ("3" == goodsDetail.pei_type) "0" else "1"
            if ("3" == goodsDetail.pei_type) {
                viewModel.loadAddresses(this)
                selectedQuantity = count
            } else {
                viewModel.openCut(productId!!, count, stockInfo?.attr_stock_id, null, pType)
            }
        } else {
            startActivityForResult(OrderSubmitActivity.createIntent(ctx, productId!!, stockInfo?.attr_stock_id,
                    count, shareId = shareId, limitCount = type), 1)
        }
    }) {
        // Without specifications no dialog is shown. A logged-in user goes straight to the
        // callback with quantity 1 and type 1; other users are sent to login.
        if (!hasSpecifications) {
            if (TextUtils.isEmpty(AppConfig.token)) {
                startActivity(AppUtils.getLoginIntent(this))
                return
            }
            onSelect.invoke(this,1,1)
            return
        }
        // A reused dialog keeps the data from its first setData call. Only the callback is
        // replaced, so the buy and bargain paths can share one dialog.
        if (specDialog != null) {
            specDialog!!.addToCartListener = onSelect
            specDialog!!.show()
            return
        }
        specDialog = SpecificationDialog(this)
        // Reads goodsDetail, so a detail must already be bound. A length that does not parse as an
        // Int becomes 0; for example, "12" gives 12 and "" gives 0.
        val quantity = goodsDetail.length.toIntOrNull()?:0
        val stockList = goodsDetail.stock_items
        val attrGroups = goodsDetail.attrgroups
        val price = goodsDetail.max_price
        val discountPrice = goodsDetail.min_price
        val buyNumber = CommonUtils.toIntValue(goodsDetail.buy_number)
        val photo = goodsDetail.photo
        specDialog?.setData(quantity, stockList, attrGroups, price, discountPrice, buyNumber,photo)
        // The chosen stock is kept so that its attr_stock_id reaches openCut or the order page,
        // and its name replaces the spec label.
        specDialog?.stockSelectListener = { stockInfo, i1->
            this.stockInfo = stockInfo
            buyCount = i1
            findViewById<TextView>(R.id.tvSpecifications).text = stockInfo.stock_real_name
        }
        specDialog?.addToCartListener = onSelect
        specDialog?.show()
    }

    private fun createCouponView(bean: ShopCouponsBean.ItemsBean): TextView {
        val errorView = TextView(this)
        errorView.setTextColor(ContextCompat.getColor(errorView.context, R.color.mall_color_F54343))
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        errorView.setBackgroundResource(R.mipmap.mall_coupons_bg)
        errorView.gravity = Gravity.CENTER
        // An order_amount of zero or less uses the single-amount format with coupon_amount;
        // anything above uses the two-amount format.
        if (CommonUtils.toIntValue(bean.order_amount) <= 0) {
            errorView.text = getString(R.string.mall_coupons_tag_format, bean.coupon_amount)
        } else {
            errorView.text = getString(R.string.mall_coupons_tag_format2, bean.order_amount, bean.coupon_amount)
        }
        val horizontal = dipToPx(5, this).toInt()
        val vertical = 0
        errorView.setPadding(horizontal, vertical, horizontal, vertical)
        return errorView
    }

    private fun buildTagView(text: String): TextView {
        val tagView = TextView(this)
        tagView.setTextColor(ContextCompat.getColor(tagView.context, R.color.mall_color_999999))
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val iconSize = dipToPx(12, this).toInt()
        val bounds = Rect(0, 0, iconSize, iconSize)
        // The 12 dp service icon gets explicit bounds because setCompoundDrawables does not size
        // it.
        val drawable = getDrawable(R.mipmap.mall_icon_service)
        drawable?.bounds = bounds
        tagView.setCompoundDrawables(drawable, null, null, null)
        tagView.text = text
        return tagView
    }

    // Fades the title bar and tabs in over the first screen width of scrolling
    private fun updateTitleAlpha(view: NestedScrollView?) {
        if (view != null) {
            // Example: on a 1080 px wide screen, scrollY 540 gives a ratio of 0.5, so the title
            // background alpha becomes 127 and the tab alpha 0.5. Scrolling 1080 px or more keeps
            // both fully opaque.
            val ratio = view.scrollY * 1.0f / resources.displayMetrics.widthPixels
            val alpha = if (ratio > 1) 1f else if (ratio < 0) 0f else ratio
            findViewById<LinearLayout>(R.id.llTitle).background.mutate().alpha = (255 * alpha).toInt()
            findViewById<CommonTabLayout>(R.id.ctlTab).alpha = alpha
        }
    }

    // Selects the tab of the section that has scrolled under the title bar
    private fun updateTabSelection(view: NestedScrollView?) {
        if (view != null) {
            val scrollY = view.scrollY
            val evaluationOffset = findViewById<View>(R.id.clEvaluation).top - findViewById<LinearLayout>(R.id.llTitle).height - scrollY
            val detailOffset = findViewById<WebView>(R.id.wvDetail).top - findViewById<LinearLayout>(R.id.llTitle).height - scrollY
            val evaluationVisible = findViewById<View>(R.id.clEvaluation).visibility == View.VISIBLE
            // The detail check comes first, so it wins once both sections have passed the bar.
            // Index 2 exists only when the evaluation tab was kept; otherwise the detail tab is
            // index 1. Example: a 150 px title, a WebView top of 2000 and scrollY 1900 give
            // detailOffset -50, so the detail tab is selected.
            if (detailOffset <= 0) {
                findViewById<CommonTabLayout>(R.id.ctlTab).currentTab = if (evaluationVisible) 2 else 1
            } else if (evaluationOffset <= 0 && evaluationVisible) {
                findViewById<CommonTabLayout>(R.id.ctlTab).currentTab = 1
            } else {
                findViewById<CommonTabLayout>(R.id.ctlTab).currentTab = 0
            }
        }
    }

    /**
     * Assigned at the start of bindGoodsDetail. The spec, address and bargain handlers read it,
     * and as a lateinit it throws if read before the first detail arrives.
     */
    private lateinit var goodsDetail: GoodsDetailsBean
    /**
     * The stock picked in the spec dialog. It stays null until a pick, and then a null
     * attr_stock_id is passed on.
     */
    private var stockInfo: StockInfoBean? = null
    /**
     * The quantity last reported by the spec dialog's stock listener.
     */
    private var buyCount = 1;

    /**
     * The entry point for each loaded detail. goodsDetail is stored before anything else, so later
     * click handlers see the newest data. The sections are then bound, the banner and the shop
     * only when their data is present.
     */
    private fun bindGoodsDetail(detail: GoodsDetailsBean) {
        goodsDetail = detail
        findViewById<WebView>(R.id.wvDetail).webChromeClient = WebChromeClient()
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        findViewById<WebView>(R.id.wvDetail).webViewClient = WebViewClient()
        val intro = if (detail.intro.isNullOrEmpty()) null else detail.intro
        if (intro != null) {
            // The intro HTML is loaded directly with no base URL. An empty intro leaves the
            // WebView unchanged.
            findViewById<WebView>(R.id.wvDetail).loadDataWithBaseURL(null, intro, "text/html", "UTF-8", null)
        }

        val photos = detail.photos
        val photoList = if (photos.isNullOrEmpty()) null else photos
        photoList?.let {
            bindBanner(it)
        }

        detail.shopinfo?.let {
            bindShopInfo(it)
        }

        bindEvaluation(detail)

        bindPriceAndActions(detail)

        bindCouponsAndSpecs(detail)

        bindTipTags(detail)

        hideShare(detail)

        val endTime = detail.end_time
        // An end_time of zero or less hides the deadline row; otherwise the date is shown as
        // yyyy-MM-dd.
        if (CommonUtils.toLongValue(endTime) <= 0) {
            findViewById<LinearLayout>(R.id.llDeadline).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llDeadline).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDeadline).text = AppUtils.formatTime(CommonUtils.toLongValue(detail.end_time),"yyyy-MM-dd")
        }

        findViewById<TextView>(R.id.tvCollection).apply {
            // The collection state comes from is_collect being "1". After a login check, a tap
            // requests the opposite state: 1 to collect when not selected, 0 otherwise.
            isSelected = "1" == detail.is_collect
            val collectRes = if (isSelected) R.mipmap.mall_icon_shoucang else R.mipmap.mall_icon_collection
            val iconSize = dipToPx(20, this@BargainGoodsDetailsActivity).toInt()
            val bounds = Rect(0, 0, iconSize, iconSize)
            val drawable = getDrawable(collectRes)
            drawable?.bounds = bounds
            setCompoundDrawables(null, drawable, null, null)
            setOnClickListener {
                if (TextUtils.isEmpty(AppConfig.token)) {
                    startActivity(AppUtils.getLoginIntent(this@BargainGoodsDetailsActivity))
                    return@setOnClickListener
                }
                viewModel.toggleCollect(this@BargainGoodsDetailsActivity, productId!!, if (!it.isSelected) 1 else 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bargain_goods_details)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the status bar translucent on Lollipop and later, so the page draws beneath
            // it, behind the initially transparent title bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        //view init
        initViews()

        // The observers are registered before loadDetail, so the first results reach
        // bindGoodsDetail.
        viewModel = ViewModelProviders.of(this).get(GoodsDetailViewModel::class.java)
        observeViewModel()

        val intent = intent
        shareId = intent.getStringExtra(SHARE_ID_KEY)
        productId = intent.getStringExtra(PRODUCT_ID_KEY)

        // Without a product id no detail is requested, and the page keeps its initial state.
        productId?.let { viewModel.loadDetail(it) }

        iwHelper = ImagePreviewer.with(this, DrawableLoader())
    }

    /**
     * The tag constants link the buttons built in bindPriceAndActions to the branches of onClick.
     */
    companion object {
        const val SHARE_ID_KEY = "shareId"
        const val PRODUCT_ID_KEY = "productId"
        const val BUY_TAG = "buy"
        const val TIP_TAG = "tip"
        const val CUT_TAG = "cut"

        /**
         * shareId may be null. It is stored under SHARE_ID_KEY either way and read back as null in
         * onCreate.
         */
        @JvmStatic
        fun createIntent(context: Context, productId: String, shareId: String? = null): Intent {
            val intent = Intent(context, BargainGoodsDetailsActivity::class.java)
            intent.putExtra(PRODUCT_ID_KEY, productId)
            intent.putExtra(SHARE_ID_KEY, shareId)
            return intent
        }
    }

}

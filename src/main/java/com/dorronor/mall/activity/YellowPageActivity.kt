/*
 * Shows one shop's detail page and lets the user act on it. On create it wires the clicks, fades
 * the toolbar and status bar as the app bar collapses, and posts the intent's "shopId" extra to
 * fetch the page. The parsed bean fills the header, contact rows, tags, rating and HTML detail
 * through bindPageBean, and its config map becomes section views through renderModules. Only
 * bindPageBean sets phone, applyUrl, the coordinates and shopId, so taps before the first load
 * read their empty or zero defaults. Collecting posts a toggle and then reloads the whole page,
 * and sharing fetches share info once and caches the built dialog.
 */
package com.dorronor.mall.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.internal.LinkedTreeMap
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BaseItems2
import com.dorronor.mall.model.YellowPageBean
import com.dorronor.mall.model.YpBargainBean
import com.dorronor.mall.model.YpCommentBean
import com.dorronor.mall.model.YpCouponBean
import com.dorronor.mall.model.YpGroupBuyBean
import com.dorronor.mall.model.YpRecommendBean
import com.dorronor.mall.model.YpRushBuyBean
import com.dorronor.mall.model.YpShareInfoBean
import com.dorronor.mall.widget.QrCodeDialog
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.activity.ShopMapActivity
import com.dorronor.waimai.sample.ResponseParser
import com.dorronor.waimai.widget.MaxLineTagFlowLayout
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import com.shahuniao.waimai.R

import com.bumptech.glide.Glide
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.HttpClient
import app.dialog.ShareDialog2
import app.net.ApiErrorObserver
import app.home.ui.MallSectionFactory
import app.home.ui.YellowPageParser
import app.kit.mall.ui.loadBackground
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_mall_yellow_page.*

import org.json.JSONObject

import kotlin.math.abs

class YellowPageActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Created in onCreate before any click listener can fire, and its QR content is replaced on
     * every bindPageBean call.
     */
    private lateinit var qrCodeDialog: QrCodeDialog
    /**
     * Taken from the response's shop, unlike yellowPageShopId, which comes from the intent; the
     * takeaway, same-city and comment clicks use this one.
     */
    private var shopId = ""
    private var phone = ""
    private var applyUrl = ""
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Stays null until share info has loaded once, and later share taps reuse the cached dialog
     * without refetching.
     */
    private var shareDialog: Dialog? = null

    /**
     * Read from the intent on every access; a missing extra gives an empty string, which is then
     * posted as the shop id.
     */
    private val yellowPageShopId: String
        get() {
            val shopId = intent.getStringExtra("shopId")
            return shopId ?: ""
        }

    /**
     * Builds one red, bordered tag for the share card's flow layout, with 8dp bottom and end
     * margins set through MarginLayoutParams so neighbouring tags are spaced apart.
     */
    private fun createTagView(tag: String): TextView {
        val tagView = TextView(this)
        tagView.text = tag
        val tagPadding = dipToPx(3, this).toInt()

        //创建背景
        tagView.setTextColor(Color.RED)
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        val textViewBg = GradientDrawable()
        textViewBg.setColor(Color.parseColor("#22F01870"))
        textViewBg.cornerRadius = dipToPx(2, this)
        textViewBg.setPadding(tagPadding, tagPadding, tagPadding, tagPadding)
        textViewBg.setStroke(dipToPx(1, this).toInt(), Color.RED)
        tagView.background = (textViewBg)

        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = dipToPx(8, this).toInt()
        params.marginEnd = dipToPx(8, this).toInt()
        tagView.layoutParams = params
        return tagView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_yellow_page)

        ivBack.setOnClickListener(this)
        rlPhone.setOnClickListener(this)
        rlAddress.setOnClickListener(this)
        rlBusinessInfo.setOnClickListener(this)
        rlTakeaway.setOnClickListener(this)
        rlComment.setOnClickListener(this)
        tvQrCode.setOnClickListener(this)
        rlSameCity.setOnClickListener(this)
        tvCall.setOnClickListener(this)
        rlEntry.setOnClickListener(this)
        qrCodeDialog = QrCodeDialog(this)
        // verticalOffset runs from 0 when expanded to -totalScrollRange when fully collapsed, so
        // the ratio maps to alpha 0..255; e.g. range 300 and offset -150 give (150 / 300 *
        // 255).toInt() = 127, a half-opaque white bar with half-opaque black title.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            //改变toolbar状态栏和标题文字颜色
            val alpha = abs(verticalOffset * 1f)
            val alphaInt = (alpha / appBar.totalScrollRange * 255).toInt()
            window.statusBarColor = Color.argb(alphaInt, 255, 255, 255)
            tvTitle.setTextColor(Color.argb(alphaInt, 0, 0, 0))
            toolBar.setBackgroundColor(Color.argb(alphaInt, 255, 255, 255))
        })
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wvProductDetails.webViewClient = WebViewClient()
        wvProductDetails.webChromeClient = WebChromeClient()
        // The request is asynchronous and its result is delivered later on the main thread, so the
        // share and collect listeners below are set before any bind happens.
        loadPageData()
        ivShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //未登录则先跳转登录页
                if (TextUtils.isEmpty(AppConfig.token)) {
                    startActivity(AppUtils.getLoginIntent(this@YellowPageActivity))
                    return
                }

                // Passing null makes showShareDialog either reuse the cached dialog or fetch share
                // info first and come back with it.
                showShareDialog(null)
            }
        })
        ivCollect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //未登录则先跳转登录页
                if (TextUtils.isEmpty(AppConfig.token)) {
                    startActivity(AppUtils.getLoginIntent(this@YellowPageActivity))
                    return
                }
                toggleCollect()

            }
        })
    }

    /**
     * Posts the intent's shop id as JSON; PageResponseMapper parses the reply on the io scheduler,
     * and binding and rendering run on the main thread. Errors are only logged, so the page keeps
     * whatever it last showed. Also called again from the coupon section callback and after a
     * successful collect toggle, which rebuilds the whole page.
     */
    @SuppressLint("CheckResult")
    private fun loadPageData() {
        val params = JSONObject()
        params.put("shop_id", yellowPageShopId)
        HttpClient.post("mall/shop/yellow", params.toString())
            .map(PageResponseMapper())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bean ->
                bindPageBean(bean)
                val modules = bean.config
                renderModules(modules)
            }, PageErrorLogger)
    }

    /**
     * Clears llModule, then adds one section per recognised key in the map's iteration order,
     * which for a LinkedTreeMap is the order the keys were inserted when parsed. A module whose
     * items list is null or empty is skipped via continue, and an unknown key is only logged, so
     * neither leaves a view behind.
     */
    private fun renderModules(modules: LinkedTreeMap<String, JsonElement>) {
        val gson = Gson()
        llModule.removeAllViews()
        for (module in modules) {
            when (module.key) {
                "coupon" -> {
                    val couponBean = gson.fromJson(module.value, YpCouponBean::class.java)
                    val items = couponBean.items ?: continue
                    if (items.isEmpty()) continue

                    // The callback handed to the coupon section reloads the page, which runs this
                    // method again and rebuilds every section from fresh data.
                    val view = MallSectionFactory.createCouponSection(llModule, couponBean) {
                        loadPageData()
                    }
                    llModule.addView(view)
                }
                "tuijian" -> {
                    val recommendModuleBean =
                        gson.fromJson(module.value, YpRecommendBean::class.java)
                    val items = recommendModuleBean.items ?: continue
                    if (items.isEmpty()) continue

                    val view =
                        MallSectionFactory.createRecommendSection(llModule, recommendModuleBean)
                    llModule.addView(view)
                }
                "pintuan" -> {
                    val groupBuyBean = gson.fromJson(module.value, YpGroupBuyBean::class.java)
                    val items = groupBuyBean.items ?: continue
                    if (items.isEmpty()) continue

                    val view = MallSectionFactory.createGroupBuySection(llModule, groupBuyBean)
                    llModule.addView(view)
                }
                "cut" -> {
                    val bargainBean = gson.fromJson(module.value, YpBargainBean::class.java)
                    // Same null-or-empty skip as the other modules, written against the bean's
                    // property instead of a local.
                    bargainBean.items ?: continue
                    if (bargainBean.items!!.isEmpty()) continue

                    val view = MallSectionFactory.createBargainSection(llModule, bargainBean)
                    llModule.addView(view)
                }
                "qiang" -> {
                    val rushBuyModuleBean = gson.fromJson(module.value, YpRushBuyBean::class.java)
                    val items = rushBuyModuleBean.items ?: continue
                    if (items.isEmpty()) continue

                    val view = MallSectionFactory.createRushBuySection(llModule, rushBuyModuleBean)
                    llModule.addView(view)
                }
                "comment" -> {
                    val evaluateBean = gson.fromJson(module.value, YpCommentBean::class.java)
                    val items = evaluateBean.items ?: continue
                    if (items.isEmpty()) continue
                    // Unlike the other sections, the comment section also receives the activity
                    // itself.
                    val view = MallSectionFactory.createCommentSection(this, llModule, evaluateBean)
                    llModule.addView(view)
                }
                else -> Log.e("module", "not'support module type.")
            }
        }
    }

    /**
     * Removes previous tag views and hides the rlTags container when the list is empty; the
     * padding and margins here are raw pixels, not dp.
     */
    private fun renderTags(tags: List<String>) {
        llTags.removeAllViews()
        rlTags.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        for (tag in tags) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.marginStart = 8
            params.marginEnd = 8
            params.topMargin = 4
            val tagView = TextView(this)
            tagView.text = tag
            tagView.gravity = Gravity.CENTER
            tagView.setPadding(8, 4, 8, 4)
            tagView.background = getDrawable(R.drawable.mall_bg_tags)
            tagView.setTextColor(Color.parseColor("#F75656"))
            tagView.textSize = 10f
            tagView.layoutParams = params
            llTags.addView(tagView)
        }
    }

    override fun onClick(v: View) {
        // One Intent is built per click; only the dial, takeaway and same-city branches use it.
        val intent = Intent()
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.rlPhone, R.id.tvCall -> {
                intent.action = Intent.ACTION_DIAL
                // ACTION_DIAL opens the dialer pre-filled without placing the call; before the
                // first load the number is empty.
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            }
            R.id.rlAddress -> {
                // The coordinates come from bindPageBean and are 0.0 until the page has loaded.
                val rlAddressIntent = ShopMapActivity.createShopIntent(
                    this,
                    latitude,
                    longitude,
                    ""
                )
                startActivity(rlAddressIntent)
            }
            R.id.rlBusinessInfo -> {
                // Scrolls to the combined measured height of the three blocks above the business
                // info, then collapses the app bar without animation; before layout these heights
                // are 0 and the scroll goes to the top.
                nsvMain.scrollTo(
                    0,
                    llBusinessItem.measuredHeight +
                            llSupportType.measuredHeight + llModule.measuredHeight
                )
                appBar.setExpanded(false, false)
            }
            R.id.rlTakeaway -> {
                intent.setClass(this, ShopActivity::class.java)
                intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shopId)
                startActivity(intent)
            }
            R.id.rlSameCity -> {
                intent.setClass(this, MallShopHomeActivity::class.java)
                intent.putExtra("shopId", shopId)
                startActivity(intent)
            }
            R.id.rlComment -> {
                val evaluationIntent =
                    WebActivity.createIntent(this, AppConfig.baseUrl + "willing/evaluate?shop_id=" + shopId)
                startActivity(evaluationIntent)
            }
            R.id.tvQrCode -> {
                qrCodeDialog.show()
            }
            R.id.rlEntry -> {
                // Ignored until a non-empty apply_url has been loaded, since applyUrl starts empty
                // and a null apply_url is stored as empty.
                if (applyUrl.isNotEmpty()) {
                    val applyIntent = WebActivity.createIntent(this, applyUrl)
                    startActivity(applyIntent)
                }
            }
        }
    }

    /**
     * Writes the fields the click handlers read and switches the mall-only views: have_mall equal
     * to "1" shows them, and any other value, null included, hides them. The takeaway row follows
     * have_waimai the same way.
     */
    private fun bindPageBean(bean: YellowPageBean) {
        val shopInfo = bean.shop
        val waiMai = bean.waiMai
        ///设置基本信息
        shopId = shopInfo.shop_id
        tvTitle.text = shopInfo.title
        Glide.with(this)
            .asBitmap()
            .load(shopInfo.logo)
            .into(ivShopLogo)
        loadBackground(rlSHopBanner, shopInfo.banner)
        tvShopTitle.text = shopInfo.title

        //设置黄页
        if ("1" == shopInfo.have_mall) {
            tvViews.text = shopInfo.views.toString() + "人气"
            tvCollect.text = shopInfo.collects.toString() + "收藏"
            tvNotice.text = "商家公告:" + shopInfo.info
            tvBusinessHour.text = "营业时间：" + shopInfo.yy_time
            tvQrCode.visibility = View.VISIBLE
            rlSameCity.visibility = View.VISIBLE
            rlBusinessHours.visibility = View.VISIBLE
            ivShare.visibility = View.VISIBLE

            clCllection.visibility = View.VISIBLE
            rlComment.visibility = View.VISIBLE
            wvProductDetails.visibility = View.VISIBLE
            llModule.visibility = View.VISIBLE

        } else {
            tvQrCode.visibility = View.GONE
            rlSameCity.visibility = View.GONE
            rlBusinessHours.visibility = View.GONE
            iv_share_gone@ run { ivShare.visibility = View.GONE }
            clCllection.visibility = View.GONE
            rlComment.visibility = View.GONE
            wvProductDetails.visibility = View.GONE
            llModule.visibility = View.GONE
        }
        //设置外卖显示
        rlTakeaway.visibility = if (("1" == shopInfo.have_waimai)) View.VISIBLE else View.GONE

        tvPhone.text = shopInfo.phone
        tvAddress.text = shopInfo.addr

        //设置同城标签
        val tags = shopInfo.tags
        // With null or empty tags, renderTags is not called, so tag views and rlTags visibility
        // from an earlier bind stay as they were.
        if (tags != null && tags.isNotEmpty()) {
            renderTags(tags)
        }

        // Rating is score divided by comment count, e.g. score "45" and comments "10" give 4.5
        // stars. Both must be non-empty; text that toFloat cannot parse throws inside the
        // subscriber, and RxJava routes that to PageErrorLogger.
        if (!TextUtils.isEmpty(shopInfo.score) && !TextUtils.isEmpty(shopInfo.comments)) {
            rbRating.rating = shopInfo.score
                .toFloat() / shopInfo.comments.toFloat()
        }

        tvTakeawayInfo.text = waiMai?.mj_title
        tvSameCityInfo.text = shopInfo.cates_title

        //设置数据
        wvProductDetails.loadData(shopInfo.detail, "text/html", "utf-8")
        qrCodeDialog.setQrContent(shopInfo.weixin)
        phone = shopInfo.phone
        applyUrl = shopInfo.apply_url ?: ""
        longitude = shopInfo.lng.toDouble()
        latitude = shopInfo.lat.toDouble()


        // is_collect "1" selects the collected icon, and the Boolean stored in the tag is what
        // toggleCollect reads to choose the next status.
        if ("1" == bean.shop.is_collect) {
            ivCollect.setImageResource(R.mipmap.mall_like) //显示收藏
        } else {
            ivCollect.setImageResource(R.mipmap.ic_mall_yp_like)
        }
        ivCollect.tag = bean.shop.is_collect == "1"
    }

    @SuppressLint("CheckResult")
    private fun toggleCollect() {
        val params = JSONObject()
        params.put("can_id", yellowPageShopId)
        params.put("type", "waimai")
        var status = 1
        // The tag is set only in bindPageBean, so a tap before the first page load finishes finds
        // no Boolean here and the tap is ignored.
        val isCollect: Boolean = ivCollect.tag as? Boolean ?: return
        if (isCollect) {
            status = 0
        }
        params.put("status", status)
        HttpClient.post("mall/collect/collect", params.toString())
            .map(CollectCallback())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(this, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Any>>() {
                override fun onFailure(e: Throwable?, msg: String?) {
                    // On failure only the stack trace is printed, and the icon and tag keep their
                    // current state.
                    e?.printStackTrace()
                }

                override fun onSuccess(response: BaseResponse<Any>?) {
                    // loadPageData only subscribes here and its result arrives in a later
                    // main-thread message, so the tag read below still holds the pre-toggle value:
                    // a tag of true means the shop was just un-collected, which is why true shows
                    // "取消收藏".
                    loadPageData()
                    if (ivCollect.tag as Boolean) {
                        Toast.makeText(this@YellowPageActivity, "取消收藏", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@YellowPageActivity, "收藏成功", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun loadShareInfo() {
        val params = JSONObject()
        params.put("shop_id", yellowPageShopId)
        HttpClient.post("mall/shop/share", params.toString())
            .map(ShareInfoCallback())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(this, true))
            .subscribe(Consumer { response ->
                response!!.data!!.items?.let { showShareDialog(it) }
            }, ShareErrorLogger)
    }

    /**
     * Returns a lambda that ShareDialog2 can call with a parent to get the share card. Each call
     * inflates a new view with attachToRoot false, leaving the caller to add it.
     */
    private fun createShareViewFactory(shareInfo: YpShareInfoBean): (ViewGroup) -> View {
        return ShareViewFactory@{ root ->
            val itemView = LayoutInflater.from(this)
                .inflate(R.layout.item_yp_share_layout, root, false)
            AppUtils.loadImage(
                this,
                shareInfo.banner,
                itemView.findViewById<ImageView>(R.id.iv_shop_head)
            )
            AppUtils.loadImage(
                this,
                shareInfo.shop_logo,
                itemView.findViewById<ImageView>(R.id.iv_shop_logo)
            )
            itemView.findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(shareInfo.qrBitmap)
            itemView.findViewById<TextView>(R.id.tv_shop_name).text = shareInfo.shop_title
            itemView.findViewById<TextView>(R.id.tv_business_time).text = shareInfo.shop_yy_time
            val tagLayout =
                itemView.findViewById<MaxLineTagFlowLayout>(R.id.mtf_tags)
            val tags = shareInfo.shop_tags
            // When the share info has no tags, no adapter is set and the flow layout stays empty.
            if (tags != null && !tags.isEmpty()) {
                tagLayout.adapter = object : TagAdapter<String>(tags) {
                    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                        // Every tag string is expected to be non-null; a null entry throws here.
                        return createTagView(t!!)
                    }
                }
            }
            itemView.findViewById<TextView>(R.id.tv_address).text = shareInfo.shop_addr
            itemView
        }
    }

    /**
     * Three cases, in order: a cached dialog is shown again, no share info triggers a fetch that
     * calls back here, and fresh share info builds the dialog, disables dismissal on outside
     * touch, caches it and shows it.
     */
    private fun showShareDialog(shareInfo: YpShareInfoBean?) {
        if (shareDialog != null) {
            shareDialog!!.show()
        } else if (shareInfo == null) {
            loadShareInfo()
        } else {
            shareDialog = ShareDialog2(this, createShareViewFactory(shareInfo), shareInfo.share_info)
            shareDialog!!.setCanceledOnTouchOutside(false)
            shareDialog!!.show()
        }
    }

    /**
     * Adds nothing to YellowPageParser; it is the mapper loadPageData applies to the raw response
     * to get a YellowPageBean.
     */
    private class PageResponseMapper : YellowPageParser()

    /**
     * Prints the stack trace and logs the message; a throwable without a message is logged as
     * "null".
     */
    private object PageErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
            Log.e("error", throwable.message.toString())
        }
    }

    /**
     * Parser for the collect response, used only by toggleCollect.
     */
    private class CollectCallback : ResponseParser<BaseResponse<Any>?>()

    /**
     * Parser for the share response, whose data wraps the YpShareInfoBean items that loadShareInfo
     * reads.
     */
    private class ShareInfoCallback : ResponseParser<BaseResponse<BaseItems2<YpShareInfoBean>?>?>()

    /**
     * Unlike PageErrorLogger, this one logs only the message, with no stack trace.
     */
    private object ShareErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Log.e("error", throwable.message.toString())
        }
    }
}

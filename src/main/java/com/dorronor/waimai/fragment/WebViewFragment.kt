/*
 * Hosts one WebView that shows an H5 page and acts as the native side of its JavaScript bridge.
 * The page calls the WebInterface methods here through BasicJSInterface, registered as "JHAPP",
 * and the fragment answers by opening native screens, shares, dialogs, location fixes or new page
 * loads. Setup runs from onActivityCreated, which gets both view models before initViews and
 * observeViewModels, because both of those read them. Navigation goes through handleUrlLoading and
 * applyBridge, so the bridge stays attached only while the page's host matches AppConfig.startUrl.
 * Results from the login, payment and file-picking screens come back through onActivityResult,
 * keyed by the request codes in the companion object.
 */
package com.dorronor.waimai.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorronor.common.model.ShareTypeBean
import com.dorronor.common.model.WebPaymentJson
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.activity.MallPayActivity
import com.dorronor.mall.activity.MallShopHomeActivity
import com.dorronor.mall.activity.OrderSubmitActivity
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.activity.YellowPageActivity
import com.dorronor.mall.adapter.TextListAdapter
import com.dorronor.mall.model.CutShareInfo
import com.dorronor.mall.model.HpCategoryBean
import com.dorronor.mall.model.PintuanDetailInfoBean
import com.dorronor.mall.model.WebMenuJsonBean
import com.dorronor.mall.web.BasicJSInterface
import com.dorronor.mall.web.CookieUtils
import com.dorronor.mall.web.WebInterface
import com.dorronor.mall.web.pojo.GoodsInfoBean
import com.dorronor.mall.web.pojo.NativOrderMethodBean
import com.dorronor.mall.web.pojo.PaymentInfoBean
import com.dorronor.mall.web.pojo.RightButtonConfigBean
import com.dorronor.mall.web.pojo.ShopInfoBean
import com.dorronor.mall.web.pojo.WebShareInfoBean
import com.dorronor.mall.widget.MenuPopupWindow
import com.dorronor.waimai.activity.MainActivity
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.activity.ToPayNewActivity
import com.dorronor.waimai.adapter.HomeCategoryAdapter
import com.dorronor.waimai.dialog.ShareDialog
import com.dorronor.waimai.model.ShareItem
import com.dorronor.waimai.sample.StatusBarUtils
import com.dorronor.waimai.widget.WebViewMenuTitle
import com.shahuniao.waimai.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.zhy.view.flowlayout.FlowLayout
import app.callback.IndexedResultCallback
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.shop.common.utils.SaveImageTarget as BitmapTarget
import app.cart.data.CommonUtils
import app.cart.data.PictureSelectHelper
import app.cart.data.ToastUtils
import app.cart.data.UrlRouter
import app.dialog.PickCodeDialog
import app.dialog.PickCodeInfo
import app.dialog.ShareDialog2
import app.home.ui.DrawableLoader
import byc.imagewatcher.ImageWatcherHelper
import app.cutprice.OrderActionViewModel
import app.cutprice.PaymentViewModel
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

/**
 * Implements WebInterface so that BasicJSInterface can forward page calls here, and
 * AMapLocationListener so that location fixes arrive in onLocationChanged.
 */
class WebViewFragment : Fragment(), WebInterface, AMapLocationListener {

    /**
     * Used only as the log tag for long-press image results; WebView tracing uses logDebug
     * instead.
     */
    private val TAG = WebViewFragment::class.java.canonicalName
    /**
     * Holds the page address from the arguments, after initViews has resolved a relative value
     * against AppConfig.startUrl. updateBackButton compares against it, and a successful login
     * reloads it.
     */
    private var url: String? = null
    /**
     * Updated by handleUrlLoading with each address it loads into the view itself.
     */
    private var currentUrl: String? = null
    /** 处理H5页面需要调用的本地接口 */
    private var jsInterface: BasicJSInterface? = null
    /** 处理订单操作请求 */
    private lateinit var orderOperatorViewModel: OrderActionViewModel
    /** 处理订单付款请求 */
    private lateinit var webPayViewModel: PaymentViewModel
    /**
     * Pending file-chooser callback, set in onShowFileChooser. onActivityResult answers it once
     * for REQUEST_FILE_CHOOSER and then clears it.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var adapter: HomeCategoryAdapter? = null
    private var inflater: LayoutInflater? = null
    /**
     * Rebuilt by showRightMenu each time the page configures more than one right-hand button.
     */
    private var rightMenuAdapter : TextListAdapter<RightButtonConfigBean>?= null

    /**
     * Built by showRightMenu and displayed by showMorePopup. It stays null until a config with
     * several buttons arrives, so the more icon does nothing before that.
     */
    private var popupWindow: MenuPopupWindow? = null
    /**
     * Created lazily on the first location request and reused after that.
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * Checked by showMenuTitle before it shows the page's custom header menu.
     */
    private var menuEnabled = true//菜单是否可打开

    /**
     * Page key that decides back-button visibility. It starts as the resolved url and is replaced
     * by the page field of each web menu config.
     */
    private var currentPage = ""

    companion object {
        private const val ARG_URL = "url"

        /**
         * Request codes that tell onActivityResult which launched screen is returning. Each value
         * must differ from the others.
         */
        private const val REQUEST_PAY = 18
        private const val REQUEST_TO_PAY = 20
        private const val REQUEST_LOGIN = 19
        private const val REQUEST_FILE_CHOOSER = 21


        /**
         * All WebView tracing goes to the web_debug tag, so it can be filtered separately from
         * TAG.
         */
        fun logDebug(msg: String) {
            Log.d("web_debug", msg)
        }

        @JvmStatic
        fun newInstance(url: String): Fragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString(ARG_URL, url)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Receives the outcome of shares started by appNativeShareWithType. Success shows a toast for
     * every platform except WEIXIN and then closes the host activity unless it is MainActivity.
     * Errors and cancels only show a toast and keep the page open.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(media: SHARE_MEDIA?) {
        }

        override fun onResult(media: SHARE_MEDIA?) {
            // Each callback reads context again because the fragment may be detached by the time
            // the share target returns.
            val context = context
            if (context != null) {
                if (media != SHARE_MEDIA.WEIXIN) {
                    Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT)
                            .show()
                }
            }
            // Runs even without a context; finishActivity checks for an Activity itself and does
            // nothing otherwise.
            finishActivity()
        }

        override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
            throwable?.printStackTrace()
            val context = context
            if (context != null) {
                Toast.makeText(context, R.string.share_fail, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onCancel(media: SHARE_MEDIA?) {
            val context = context
            if (context != null) {
                Toast.makeText(context, R.string.取消, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Accepts only values that start with tel: and are longer than four characters. It strips that
     * prefix and shows a call dialog, so tel:12345 offers 12345, while a bare tel: returns false
     * and handleUrlLoading continues. The return value says whether the URL was consumed.
     */
    private fun callPhoneNumber(number: String?): Boolean {
        val canCallPhone = !TextUtils.isEmpty(number) && number!!.startsWith("tel:") && number.length > 4
        if (canCallPhone) {
            val phoneNumber = number!!.substring(4)
            CommonUtils.createCallDialog(requireContext(), phoneNumber).show()
        }
        return canCallPhone
    }

    private fun hideMenuTitle() {
        // Looks the menu view up each time instead of caching it, so it always acts on the current
        // view.
        val mallHomeMenuTitle = requireView().findViewById<WebViewMenuTitle>(R.id.v_menuview)
        mallHomeMenuTitle.visibility = View.GONE
    }

    /**
     * Activity 返回上一级
     */
    private fun finishActivity() {
        // Closes the host only when it is an Activity other than MainActivity, so a page embedded
        // in the main screen is never torn down. With no context, or a context that is not an
        // Activity, nothing happens.
        val context = context
        val hostActivity = context as? Activity
        if (hostActivity !is MainActivity) {
            hostActivity?.finish()
        }
    }

    /**
     * 砍价
     */
    private fun createCutShareView(cutShareInfo: CutShareInfo): (container: ViewGroup) -> View = {
        val inflater = LayoutInflater.from(requireContext())
        val shareView = inflater.inflate(R.layout.mall_goods_dtail_share_layout, it, false)
        AppUtils.loadImage(requireContext(), cutShareInfo.photo, shareView.findViewById(R.id.ivGoodsPic))
        shareView.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(cutShareInfo.qrBitmap)
        shareView.findViewById<TextView>(R.id.tv_goods_name).text = cutShareInfo.title
        shareView.findViewById<TextView>(R.id.tv_shop_name).visibility = View.GONE
        shareView.findViewById<TextView>(R.id.tv_goods_price).text = "¥?"
        val originalPriceView = shareView.findViewById<TextView>(R.id.tv_original_price)
        val spannable = SpannableStringBuilder()
        spannable.append(CommonUtils.moneyFormat(cutShareInfo.price), StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        originalPriceView.text = spannable

        val tagName = getString(R.string.mall_砍价活动)
        val flowLayout = shareView.findViewById<FlowLayout>(R.id.fl_title)
        val tagView = TextView(requireContext())
        tagView.text = tagName
        tagView.setTextColor(Color.WHITE)
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        tagView.setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
        flowLayout.addView(tagView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) //添加自定义标签

        val userInfoBean = cutShareInfo.userinfo
        if (userInfoBean != null) {
            // The avatar and the highlighted helper line are filled only when the share info
            // carries user data; otherwise those views keep their layout defaults.
            AppUtils.loadAvatar(requireContext(), userInfoBean.face, shareView.findViewById(R.id.ivCustomerPic))
            val customerName = shareView.findViewById<TextView>(R.id.tv_customer_name)
            val sp = SpannableStringBuilder()
            val formatText = getString(R.string.mall_cut_info_foramt, userInfoBean.nickname, userInfoBean.cut_price)
            val spanColor = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mall_color_F54343))
            // Finds where the cut amount sits in the formatted sentence so that only that
            // substring is colored. For example, if cut_price is 3.50 and it appears at index 10,
            // the span covers 10 to 14. A null cut_price, or one that is not found, gives -1 and
            // no span.
            val spanStart = userInfoBean.cut_price?.let { formatText.indexOf(it) } ?: -1
            sp.append(formatText)
            if (spanStart >= 0) {
                sp.setSpan(spanColor, spanStart, spanStart + userInfoBean.cut_price!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            customerName.text = sp
        }
        shareView
    }

    /**
     * 拼团
     */
    private fun createPintuanShareView(bean: PintuanDetailInfoBean): (container: ViewGroup) -> View = {
        val items = bean.items
        val inflater = LayoutInflater.from(requireContext())
        val shareView = inflater.inflate(R.layout.mall_goods_dtail_share_layout, it, false)
        AppUtils.loadImage(requireContext(), items.photo, shareView.findViewById(R.id.ivGoodsPic))
        shareView.findViewById<TextView>(R.id.tv_goods_name).text = items.title
        shareView.findViewById<TextView>(R.id.tv_shop_name).visibility = View.GONE
        shareView.findViewById<TextView>(R.id.tv_goods_price).text = CommonUtils.moneyFormat(items.huodong_price)
        val originalPriceView = shareView.findViewById<TextView>(R.id.tv_original_price)
        val spannable = SpannableStringBuilder()
        spannable.append(CommonUtils.moneyFormat(items.max_price), StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        originalPriceView.text = spannable

        items.share_link?.let { shareLink ->
            var linkText = shareLink
            // Relative share links are made absolute the same way initViews resolves url. A
            // trailing slash on startUrl and a leading slash on the link collapse into one, so
            // base "x/" plus "/p/1" gives "x/p/1"; every other case is plain concatenation.
            if (!linkText.startsWith("http")) {
                val startUrl = AppConfig.startUrl
                if (startUrl.endsWith("/") && linkText.startsWith("/")) {
                    val removeEndSlashUrl = startUrl.substring(0, startUrl.length - 1)
                    linkText = removeEndSlashUrl + linkText
                } else {
                    linkText = startUrl + linkText
                }
            }
            // Encodes the resolved link into a 400 by 400 QR bitmap for the share card. Without a
            // share_link, the QR view keeps its layout default.
            val qrBitmap = CodeUtils.createImage(linkText, 400, 400, null)
            shareView.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(qrBitmap)
        }

        val tagName = getString(R.string.mall_拼团活动)
        val flowLayout = shareView.findViewById<FlowLayout>(R.id.fl_title)
        val tagView = TextView(requireContext())
        tagView.text = tagName
        tagView.setTextColor(Color.WHITE)
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        tagView.setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
        flowLayout.addView(tagView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) //添加自定义标签

        val userInfoBean = items.userinfo
        if (userInfoBean != null) {
            // The avatar and nickname appear only when the group item carries user data.
            AppUtils.loadAvatar(requireContext(), userInfoBean.face, shareView.findViewById(R.id.ivCustomerPic))
            shareView.findViewById<TextView>(R.id.tv_customer_name).text = userInfoBean.nickname
        }
        shareView
    }

    /**
     * Sets up a single high-accuracy fix without address lookup and listens with this fragment, so
     * results land in onLocationChanged. That method stops the client after each callback.
     */
    private fun initLocationClient() {
        locationClient = AMapLocationClient(context)
        val locationOption = AMapLocationClientOption()
        //设置定位监听
        locationClient?.setLocationListener(this)
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置单次定位
        locationOption.isOnceLocationLatest = true
        locationOption.isNeedAddress = false
        //设置定位参数
        locationClient?.setLocationOption(locationOption)
    }

    /**
     * 观察ViewModel中各事件流
     */
    private fun observeViewModels() {
        // 操作异常提示
        orderOperatorViewModel.actionError.observe(viewLifecycleOwner, Observer { ToastUtils.show(it!!) })
        // 分享砍价信息
        orderOperatorViewModel.shareInfo.observe(viewLifecycleOwner, Observer {
            // Observers are tied to viewLifecycleOwner, so these share dialogs open only while
            // this fragment's view exists. The !! assumes the view model never posts null.
            showCutShareDialog(it!!)
        })
        // 分享拼团信息
        orderOperatorViewModel.pintuanDetail.observe(viewLifecycleOwner, Observer {
            showPintuanShareDialog(it!!)
        })
        // 付款异常提示
        webPayViewModel.errorMessage.observe(viewLifecycleOwner, Observer { ToastUtils.show(it!!) })
        // 返回付款链接
        webPayViewModel.payResult.observe(viewLifecycleOwner, Observer {
            // The payment result is a URL that is loaded directly rather than through
            // handleUrlLoading. Its bridge access is therefore settled by applyBridge in
            // onPageStarted.
            if (it != null) {
                requireView().findViewById<WebView>(R.id.wvWeb).loadUrl(it)
            }
        })
    }

    /**
     * 调用[bean]中指定的方法
     */
    private fun invokeButtonFunction(bean: RightButtonConfigBean) {
        // Asks the bridge for the parameter type the named method expects and decodes the button's
        // params JSON into that type with Gson. A method without a parameter type receives null.
        val paramClass = jsInterface?.getMethodParamType(bean.function_name)
        var param: Any? = null
        if (paramClass != null) {
            param = Gson().fromJson(bean.params, paramClass)
        }
        // Failures from the reflective call are logged and shown as one generic toast instead of
        // crashing the page: an unknown method name, an exception thrown inside the method, or
        // denied access.
        try {
            jsInterface?.invokeMethod(bean.function_name, param)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            ToastUtils.show(R.string.调用本地方法出错)
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            ToastUtils.show(R.string.调用本地方法出错)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            ToastUtils.show(R.string.调用本地方法出错)
        }
    }

    /**
     * 展示按钮右侧菜单
     */
    private fun showRightMenu(list: List<RightButtonConfigBean>) {
        // Builds a fresh popup from the given list on every call and replaces any earlier
        // popupWindow. It is displayed only later, when showMorePopup runs.
        val contentView = LayoutInflater.from(context).inflate(R.layout.mall_popup_item_layout, null)
        val rvList = contentView.findViewById<RecyclerView>(R.id.rv_list)
        rightMenuAdapter = TextListAdapter<RightButtonConfigBean>(requireContext()).apply {
            setClickListener(object: IndexedResultCallback<RightButtonConfigBean> {
                // Tapping a row runs that button's bridge function and then closes the popup.
                override fun onResult(position: Int, item: RightButtonConfigBean) {
                    invokeButtonFunction(item)
                    popupWindow?.dismiss()
                }
            })
        }
        rvList.layoutManager = LinearLayoutManager(requireContext())
        rvList.adapter = rightMenuAdapter
        rightMenuAdapter?.addItems(list)

        // Sized to wrap its list, so the popup width and height follow the number and length of
        // the entries.
        popupWindow = MenuPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.apply {
            // Outside touches are allowed and the window takes no focus, so the WebView below
            // keeps input focus while the menu is open.
            isTouchable = true
            isOutsideTouchable = true
            isFocusable = false
            setBackgroundDrawable(ColorDrawable())
        }
    }

    private fun initViews() {
        // Pads the title bar by the status bar height so the header sits below it.
        StatusBarUtils.applyStatusBarHeight(context, requireView().findViewById<ConstraintLayout>(R.id.cl_title))
        // Resolves a relative url against AppConfig.startUrl. With base "x/", "/a" drops the
        // doubled slash and gives "x/a", and "a" also gives "x/a". An address that starts with
        // http is left as it is, and a null or empty url stays unchanged.
        url = arguments?.getString(ARG_URL)
        if (!TextUtils.isEmpty(url)) {
            if (!url!!.startsWith("http")) {
                val startUrl = AppConfig.startUrl
                url = if (startUrl.endsWith("/") && url!!.startsWith("/")) {
                    val urlEelete = startUrl.substring(0, startUrl.length - 1)
                    urlEelete + url
                } else {
                    startUrl + url
                }
            }
        }

        // Settings and jsInterface are prepared before the first load, and
        // CookieUtils.synchronizedCookie runs for the resolved url before that url is requested.
        initWebSettings()
        CookieUtils.synchronizedCookie(url, null)

        // currentPage starts equal to url, so updateBackButton hides the back arrow on the first
        // page. A null url turns both values into the string "null", and the arrow is still
        // hidden.
        currentPage = url.toString()
        requireView().findViewById<WebView>(R.id.wvWeb).loadUrl(url ?: "")


        requireView().findViewById<ImageView>(R.id.ivJnClose).setOnClickListener {
            finishActivity()
        }

        requireView().findViewById<ImageView>(R.id.ivJnMore).setOnClickListener {
            showMenuTitle(requireView().findViewById<ConstraintLayout>(R.id.cl_title))
        }

        requireView().findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            showMorePopup()
        }

        // Back steps through WebView history via the bridge while history exists. On the first
        // page it shows the home fragment when the host is MainActivity, and closes the host
        // activity otherwise.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            if (requireView().findViewById<WebView>(R.id.wvWeb).canGoBack()) {
                jsInterface?.jsGobackBeforePage(requireView().findViewById<WebView>(R.id.wvWeb))
            } else {
                if(context is MainActivity){
                    (context as MainActivity).showHomeFragment()
                } else{
                    finishActivity()
                }

            }
        }
        updateBackButton(currentPage)

    }

    /**
     * Prepares the WebView before any load. It adds app markers to the user agent and enables
     * JavaScript, DOM storage, databases, geolocation and app cache using app-private directories.
     * It registers jsInterface as JHAPP and installs clients that block images while loading,
     * filter navigation and bridge access, and handle titles, geolocation prompts and file
     * choosers.
     */
    @SuppressLint("JavascriptInterface")
    private fun initWebSettings() {
        val webSettings = requireView().findViewById<WebView>(R.id.wvWeb).settings
        // 设置UA
        webSettings.userAgentString = webSettings.userAgentString + "ijh.mall.android;com.dorronor.android;ijh.waimai.android"
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        //设置定位的数据库路径
        val dir = requireContext().applicationContext.getDir("database", Context.MODE_PRIVATE).path
        webSettings.setGeolocationDatabasePath(dir)
        //启用地理定位
        webSettings.setGeolocationEnabled(true)
        // 支持JS
        webSettings.javaScriptEnabled = true
        // 使用默认缓存策略
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // 允许访问文件
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        // 缓存路径
        val cacheDirPath = requireContext().applicationContext.getDir("cache", Context.MODE_PRIVATE).path
        webSettings.setAppCachePath(cacheDirPath)
        webSettings.setAppCacheEnabled(true)
        // 允许https页面加载http混合内容，防止图片无法显示
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // 设置本地接口用于调用
        jsInterface = BasicJSInterface(this@WebViewFragment)
        // Registered here so that the object exists before any page starts. Injected objects reach
        // JavaScript only from the next page load onward, which is why applyBridge runs again in
        // onPageStarted and before every manual load.
        requireView().findViewById<WebView>(R.id.wvWeb).addJavascriptInterface(jsInterface!!, "JHAPP")
        requireView().findViewById<WebView>(R.id.wvWeb).webViewClient = object : WebViewClient() {

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Network images are blocked from onPageStarted until the page finishes, so the
                // document loads before its images are fetched.
                webSettings.blockNetworkImage = false
                logDebug("onPageFinished $url")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webSettings.blockNetworkImage = true
                // Reloads, history moves and direct loadUrl calls from bridge methods don't pass
                // through shouldOverrideUrlLoading, so this is where those pages get the bridge
                // set or removed.
                if (view != null) applyBridge(view, url)
                logDebug("onPageStarted $url")
            }

            // Every navigation the page starts is passed to handleUrlLoading. That method returns
            // true in every path, so the WebView never loads a link on its own.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val requestUrl = request.url
                logDebug("shouldOverrideUrlLoading $requestUrl")
                return handleUrlLoading(view, requestUrl.toString())
            }
        }
        requireView().findViewById<WebView>(R.id.wvWeb).webChromeClient = object : WebChromeClient() {

            // Grants geolocation only to origins whose host matches AppConfig.startUrl. The false
            // argument means the answer is not retained, so each later request asks again.
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                //设置定位权限和保存权限
                callback.invoke(origin, isTrustedUrl(origin), false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }


            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Uses the fragment's nullable view, because a title can arrive after the view is
                // gone; in that case the update is skipped.
                val titleTextView = this@WebViewFragment.view?.findViewById<TextView>(R.id.tvTitle)
                titleTextView?.text = title
                logDebug("获取到的网页标题 == $title")
            }

            // Android 5.0 以后 (5.0, 5.1, 6.0 ...)
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                // Holds the callback until the picker returns. Returning true tells the WebView
                // that this fragment will deliver the result through onActivityResult.
                fileCallback = filePathCallback
                // 打开相册选图片或上传文件
                PictureSelectHelper.selectPhotoFromFragment(this@WebViewFragment, REQUEST_FILE_CHOOSER, 9, 60)
                return true
            }
        }
        // A long press on an image, or on a linked image, with an http or https address hands that
        // address to loadImage. The listener always returns true, so every long press in the page
        // is consumed.
        requireView().findViewById<WebView>(R.id.wvWeb).setOnLongClickListener {
            val webView = requireView().findViewById<WebView>(R.id.wvWeb)
            val result = webView.hitTestResult
            val type = result.type
            if (WebView.HitTestResult.IMAGE_TYPE == type || WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == type) {
                // 加载长按的网络图片
                val imageUrl = result.extra
                if (imageUrl != null && imageUrl.startsWith("http")) {
                    loadImage(imageUrl)
                }
                Log.e(TAG, "result:" + imageUrl)
            }
            true
        }
    }

    /**
     * 根据[pageName]更新back button
     */
    private fun updateBackButton(pageName: String) {
        val backButton = requireView().findViewById<ImageView>(R.id.ivBack)
        // Hidden when pageName equals the resolved url or is empty. initViews passes currentPage
        // equal to url, so the first screen has no back arrow, while a menu config with page
        // "detail" shows it.
        val hide = url.toString() == pageName || pageName == ""
        backButton.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * 处理webview加载URL
     */
    private fun handleUrlLoading(view: WebView, url: String): Boolean {
        // Order matters: tel: values go to the call dialog first, then the listed schemes go to
        // other apps through ACTION_VIEW, then UrlRouter takes app-native URLs. Only what is left
        // loads in this WebView.
        if (callPhoneNumber(url)) {
            return true
        }

        // Any exception here consumes the URL without a load, for example the
        // ActivityNotFoundException thrown when no installed app handles a scheme.
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://") // 微信和支付宝支付
                    || url.startsWith("mailto://")
                    || url.startsWith("tel://")
                    || url.startsWith("baiduboxapp://")
                    || url.startsWith("baiduboxlite://")
                    || url.startsWith("dianping://")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }

            if (UrlRouter.isNativeUrl(url)) {
                UrlRouter.route(url)
                return true
            }
        } catch (e: Exception) {
            return true
        }

        // The bridge is set or removed for the target host before the load request, and then the
        // URL is loaded by hand. Returning true keeps the WebView from starting a second load of
        // the same address.
        applyBridge(view, url)
        view.loadUrl(url)
        currentUrl = url
        return true
    }

    /** Only pages of the app's own host, however they are reached (link, back, first load), get the bridge. */
    private fun applyBridge(view: WebView, url: String?) {
        // jsInterface must already exist, so this may run only after initWebSettings has created
        // it.
        if (isTrustedUrl(url)) {
            view.addJavascriptInterface(jsInterface!!, "JHAPP")
        } else {
            view.removeJavascriptInterface("JHAPP")
        }
    }

    private fun isTrustedUrl(url: String?): Boolean {
        // Compares hosts only, ignoring case, scheme, port and path. With startUrl on host A, any
        // page on "a" matches, while "m.a", a null url or a URL without a host gives false.
        val host = Uri.parse(url ?: return false).host ?: return false
        return host.equals(Uri.parse(AppConfig.startUrl).host, ignoreCase = true)
    }

    private fun loadImage(imageUrl: String) {
        // Glide decodes the address as a bitmap asynchronously and delivers it to BitmapTarget
        // when it is ready.
        Glide.with(requireContext())
                .asBitmap().load(imageUrl)
                .into(BitmapTarget(requireContext()))
    }

    /**
     * 砍价分享弹窗
     */
    private fun showCutShareDialog(info: CutShareInfo) {
        // The card view is built lazily from the cut share data when the dialog asks for it.
        // Touching outside does not dismiss the dialog.
        val dlg = ShareDialog2(context as Activity, createCutShareView(info), info.share_info)
        dlg.setCanceledOnTouchOutside(false)
        dlg.show()
    }

    /**
     * 展示网页头部定制菜单
     */
    private fun showMenuTitle(view: View) {
        // Listeners are reset each time the menu opens. Close hides the menu again without
        // touching the page.
        if (menuEnabled) {
            logDebug("展示网页定制菜单 == ")
            val mallHomeMenuTitle = requireView().findViewById<WebViewMenuTitle>(R.id.v_menuview)
            mallHomeMenuTitle.visibility = View.VISIBLE
            mallHomeMenuTitle.setOnCloseClickListener {
                val mallHomeMenuTitle = requireView().findViewById<WebViewMenuTitle>(R.id.v_menuview)
                mallHomeMenuTitle.visibility = View.GONE
            }
            mallHomeMenuTitle.setOnItemClickListener(object : WebViewMenuTitle.ItemClickListener {
                override fun onItemClick(position: Int, bean: HpCategoryBean.ContentBean, title: String) {
                    // Every item click hides the menu. An item titled "back" does only that; any
                    // other item runs its function_name through NativeInvokeMethod with its raw
                    // params string.
                    if (title == "back") {
                        this@WebViewFragment.hideMenuTitle()
                        return
                    } else {
                        this@WebViewFragment.hideMenuTitle()
                    }
                    val functionName = bean.function_name
                    val params = bean.params
                    logDebug("掉了这个方法 == $functionName")
                    jsInterface?.NativeInvokeMethod(functionName, params)
                }
            })
        }
    }

    /**
     * 展示提货码
     */
    private fun showOrderCodeDialog(pickCodeInfo: PickCodeInfo) {
        // Shows the pickup code details that mallOrderOperation built from the page's params.
        val dlg = PickCodeDialog(requireContext(), pickCodeInfo)
        dlg.show()
    }

    /**
     * 拼团分享弹窗
     */
    private fun showPintuanShareDialog(bean: PintuanDetailInfoBean) {
        // Same dialog as the cut share, with a card built from the group detail and its
        // share_info.
        val dlg = ShareDialog2(context as Activity, createPintuanShareView(bean), bean.items.share_info)
        dlg.setCanceledOnTouchOutside(false)
        dlg.show()
    }

    /**
     * 展示Title按钮弹出菜单
     */
    private fun showMorePopup() {
        // Only shows a popup that showRightMenu has already built and that is not already showing,
        // anchored under the more icon.
        val popWindow = popupWindow
        if (popWindow != null && !popWindow.isShowing) {
            popWindow.showAsDropDown(requireView().findViewById<ImageView>(R.id.ivMore), 0, 0)
        }
    }

    /**
     * Creates the client on first use. Each call asks for one fix, because onLocationChanged stops
     * the client after its callback.
     */
    private fun startLocation() {
        if (locationClient == null) {
            initLocationClient()
        }
        locationClient?.startLocation()
    }

    /**
     * The position goes back to the page later, through onLocationChanged, not as a return value.
     */
    override fun appNativeGetLocation() {
        startLocation()
    }

    /**
     * 设置网页头部定制菜单
     */
    override fun appNativeGetWebTopMenuInfo(webMenuInfo: WebMenuJsonBean?) {
        // Always hides the menu first, so a null config leaves it hidden with its earlier data
        // still set. With a config, the page key updates currentPage and the back button before
        // the items are copied.
        hideMenuTitle()
        if (webMenuInfo != null) {
            val menuTitle = requireView().findViewById<WebViewMenuTitle>(R.id.v_menuview)
            menuTitle.setTitle(webMenuInfo.title)
            menuTitle.setIvIcon(webMenuInfo.icon)
            val items = webMenuInfo.items
            val page = webMenuInfo.page
            currentPage = page
            updateBackButton(page)
            val menuList = ArrayList<HpCategoryBean.ContentBean>()
            // Each web menu item is copied into a ContentBean, with its icon stored as banner.
            // showMenuTitle later reads function_name and params back from these beans.
            for (menuInfo in items) {
                val contentBean = HpCategoryBean.ContentBean()
                contentBean.banner = menuInfo.icon
                contentBean.title = menuInfo.title
                contentBean.function_name = menuInfo.function_name
                contentBean.params = menuInfo.params
                menuList.add(contentBean)
            }
            menuTitle.setMenuData(menuList)
        }
    }

    /**
     * CLEAR_TOP brings an existing MainActivity forward and clears the activities above it. The
     * host is then closed unless it is MainActivity itself.
     */
    override fun appNativeGoBackToHomePage() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = "com.android.app.home"
        startActivity(intent)
        finishActivity()
    }

    override fun appNativeGoBackToNativePage() {
        finishActivity()
    }

    override fun appNativeLoadLinkUrl(url: String) {
        // Loaded directly, so bridge access for the new page is decided in onPageStarted.
        requireView().findViewById<WebView>(R.id.wvWeb).loadUrl(url)
    }

    override fun appNativeLoginApp() {
        // The login screen returns as REQUEST_LOGIN. Success syncs cookies and reloads url; any
        // other result closes the host activity.
        val it = AppUtils.getLoginIntent(context)
        startActivityForResult(it, REQUEST_LOGIN)
    }

    override fun appNativePayByCode(webPaymentJson: WebPaymentJson) {
        // The resulting payment URL arrives later through payResult, which observeViewModels loads
        // into the WebView.
        webPayViewModel.startPayment(webPaymentJson, requireContext())
    }

    override fun appNativePayOrderWithInfo(paymentInfoBean: PaymentInfoBean) {
        val intent = Intent(context, ToPayNewActivity::class.java)
        intent.putExtra(ToPayNewActivity.EXTRA_MONEY, CommonUtils.toDoubleValue(paymentInfoBean.amount))
        intent.putExtra(ToPayNewActivity.EXTRA_ORDER_ID, paymentInfoBean.order_id)
        intent.putExtra(ToPayNewActivity.EXTRA_BACK_URL, paymentInfoBean.rebackurl)
        intent.putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WEBVIEW)
        startActivityForResult(intent, REQUEST_TO_PAY)
    }


    override fun appNativePushToProductDetail(goodsInfoBean: GoodsInfoBean?) {
        if (goodsInfoBean == null) {
            return
        }
        val context = context ?: return
        // A true_type of "0" or "1" opens the same detail screen, while "2" and "3" each open
        // their own. Any other value does nothing.
        when (goodsInfoBean.true_type) {
            "0",
            "1" -> {
                context.startActivity(QiangGouGoodsDetailActivity.LAUNCHER.createIntent(context, goodsInfoBean.product_id))
            }
            "2" -> {
                context.startActivity(BargainGoodsDetailsActivity.createIntent(context, goodsInfoBean.product_id))
            }
            "3" -> {
                context.startActivity(PintuanGoodsDetailsActivity.createIntent(context, goodsInfoBean.product_id))
            }
        }
    }

    /**
     * H5内部调用跳到外卖店铺详情
     */
    override fun appNativePushToShopDetail(bean: ShopInfoBean?) {
        if (bean != null) {
            // CLEAR_TOP reuses an existing shop screen and removes whatever was above it in the
            // task.
            val intent = ShopActivity.createIntent(context, bean.shop_id, bean.product_id)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    /**
     * H5跳到店铺主页
     */
    override fun appNativePushToShopHomePage(bean: ShopInfoBean?) {
        val intent = Intent(context, MallShopHomeActivity::class.java)
        intent.putExtra("shopId", bean!!.shop_id)
        startActivity(intent)
    }

    /**
     * H5中跳到黄页
     */
    override fun appNativePushToShopYellowPage(bean: ShopInfoBean?) {
        val intent = Intent(context, YellowPageActivity::class.java)
        intent.putExtra("shopId", bean!!.shop_id)
        startActivity(intent)
    }

    override fun appNativeReloadWebViewCurrentPage() {
        // A reload starts the page again, so onPageStarted re-evaluates bridge access for the
        // current host.
        requireView().findViewById<WebView>(R.id.wvWeb).reload()
    }

    /**
     * 调用[title]设置标题
     */
    override fun appNativeSetTitle(title: String?) {
        val titleTextView = requireView().findViewById<TextView>(R.id.tvTitle)
        titleTextView.text = title
    }

    override fun appNativeShareInfo(webShareInfoBean: WebShareInfoBean) {
        // Falls back to the launcher icon when there is no image and to the app name when there is
        // no title. An empty link only shows a toast, and no dialog opens.
        val item = ShareItem()
        if (webShareInfoBean.imgUrl.isNullOrEmpty()) {
            item.setREImageRocs(R.mipmap.ic_launcher)
        } else {
            item.setLogo(webShareInfoBean.imgUrl)
        }
        item.setTitle(if (webShareInfoBean.title.isNullOrEmpty()) getString(R.string.app_name) else webShareInfoBean.title)
        item.setDescription(webShareInfoBean.desc)
        item.setUrl(webShareInfoBean.link)
        if (webShareInfoBean.link.isNullOrEmpty()) {
            ToastUtils.show("分享链接为空")
            return
        }
        val dialog = ShareDialog(context as Activity)
        dialog.setShareItem(item)
        dialog.show()
    }

    override fun appNativeShareWithType(shareTypeBean: ShareTypeBean) {
        // Type "qq" shares to QQ, "pyq" to WEIXIN_CIRCLE, and anything else, including null, to
        // WEIXIN. The outcome reaches shareListener, whose success path may close the host
        // activity.
        val web = UMWeb(shareTypeBean.link)
        web.setTitle(shareTypeBean.title)
        val thumb: UMImage
        if (!TextUtils.isEmpty(shareTypeBean.imgUrl)) {
            thumb = UMImage(context, shareTypeBean.imgUrl)
        } else {
            thumb = UMImage(context, R.mipmap.ic_launcher)
        }
        val media: SHARE_MEDIA
        when (shareTypeBean.type) {
            "qq" -> media = SHARE_MEDIA.QQ
            "pyq" -> media = SHARE_MEDIA.WEIXIN_CIRCLE
            else -> media = SHARE_MEDIA.WEIXIN
        }
        web.thumb = thumb  //缩略图
        web.description = shareTypeBean.desc //描述
        ShareAction(context as Activity)
                .withMedia(web)
                .setPlatform(media) //传入平台
                .setCallback(shareListener) //回调监听器
                .share()
    }

    override fun appNativePreviewImages(images: List<String>) {
        // Opens the full-screen viewer on the list, starting at the first image.
        ImageWatcherHelper.with(requireActivity(), DrawableLoader()).show(images.map { Uri.parse(it) }, 0)
    }

    override fun configRightButton(rightButtonConfigBeans: List<RightButtonConfigBean>) {
        // An empty list hides both right-hand controls. One entry becomes a text button, and two
        // or more hide the text and show the more icon, whose popup lists them all.
        if (rightButtonConfigBeans.isEmpty()) {//隐藏所有按钮，保留网页定制菜单
            requireView().findViewById<TextView>(R.id.tvRightText).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivMore).visibility = View.GONE
            return
        }

        val hasMore = rightButtonConfigBeans.size > 1
        requireView().findViewById<TextView>(R.id.tvRightText).visibility = if(hasMore) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivMore).visibility = if(hasMore) View.VISIBLE else View.GONE

        if (hasMore) {
            showRightMenu(rightButtonConfigBeans)
        } else { // 只显示一个
            // The click closure captures this bean, so a later single-button config replaces the
            // listener with its own bean.
            rightButtonConfigBeans[0].let {
                // 给文本按钮设置对应的事件
                val tvRight = requireView().findViewById<TextView>(R.id.tvRightText)
                tvRight.text = it.title
                tvRight.setOnClickListener { _ ->
                    invokeButtonFunction(it)
                }
            }
        }

    }

    /**
     * 处理H5发起的订单操作
     */
    override fun mallOrderOperation(nativOrderMethodBean: NativOrderMethodBean) {
        // Empty function names are ignored. For "share", a from value of "cut" loads cut share
        // info by log_id, and anything else loads group detail by order_id. Both results open
        // their dialogs through observeViewModels.
        if (TextUtils.isEmpty(nativOrderMethodBean.order_function)) return
        val params = nativOrderMethodBean.params
        val functionName = nativOrderMethodBean.order_function
        when (functionName) {
            "share" -> {
                if ("cut" == params.from) {
                    // 调用分享接口，弹出分享弹窗
                    orderOperatorViewModel.loadCutShare(requireContext(), params.log_id)
                } else {
                    // 拼团详情（分享）
                    orderOperatorViewModel.loadPintuanDetail(requireContext(), params.order_id)
                }
            }
            "show_code" -> { // 显示提货码弹窗
                if (params != null) {
                    // An order_status of "8" marks the code as used. pick_end_time is scaled by
                    // 1000 before it goes into PickCodeInfo.
                    val isUsed = "8" == params.order_status
                    val showCodeInfo = PickCodeInfo(params.shop_title, CommonUtils.toIntValue(params.number), params.stock_name, CommonUtils.toLongValue(params.pick_end_time) * 1000, params.pick_code, isUsed)
                    showOrderCodeDialog(showCodeInfo)
                }
            }
            "pay" -> { // 订单支付
                // The deadline is creation time plus order_end_time, scaled by 1000. For example,
                // creation 100 with end 900 gives 1000 × 1000 = 1000000. A successful payment
                // returns as REQUEST_PAY and reloads the page.
                val orderEndTime = (AppUtils.parseLong(params.order_end_time) + AppUtils.parseLong(params.order_create_time)) * 1000
                val nextIntent = MallPayActivity.newIntent(requireContext(), params.order_id, AppUtils.parseDouble(params.order_amount), orderEndTime)
                startActivityForResult(nextIntent, REQUEST_PAY)
            }
            "confirm" -> {
                if (params != null) {
                    // Without a token, only the login screen opens, and not for a result, so the
                    // purchase does not resume by itself. With a token, the submit screen opens
                    // with no purchase limit and the host closes.
                    if (TextUtils.isEmpty(AppConfig.token)) { // 未登录
                        startActivity(AppUtils.getLoginIntent(context))
                    } else {
                        startActivity(OrderSubmitActivity.createIntent(requireContext(), params.product_id, params.stock_id,
                                CommonUtils.toIntValue(params.number), params.solebuy, limitCount = Int.MAX_VALUE))
                        finishActivity()

                    }

                }
            }
            else -> {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both view models must be assigned before initViews and observeViewModels run. The view
        // already exists at this point, which the requireView calls in initViews depend on.
        orderOperatorViewModel = ViewModelProviders.of(this).get(OrderActionViewModel::class.java)
        webPayViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        inflater = LayoutInflater.from(context)
        initViews()
        observeViewModels()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK, a payment reloads the page, and a login syncs cookies again and reloads
        // the original url. Any result other than OK for login closes the host.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_PAY -> {//订单支付成功后刷新页面
                    requireView().findViewById<WebView>(R.id.wvWeb).reload()
                }
                REQUEST_LOGIN -> {//登录成功后
                    CookieUtils.synchronizedCookie(url, "")
                    requireView().findViewById<WebView>(R.id.wvWeb).loadUrl(url?:"")
                }
            }
        } else { // 取消的操作
            when (requestCode) {
                REQUEST_LOGIN ->  { // 取消登录，回退
                    finishActivity()
                }
            }
        }
        // 从支付页面返回，跳转链接
        if (REQUEST_TO_PAY == requestCode) {
            // Runs whatever the result code, so a back URL is loaded even when the payment screen
            // is cancelled, as long as it sent one.
            if (data != null) {
                val extraBackUrl = data.getStringExtra(ToPayNewActivity.EXTRA_BACK_URL)
                if (extraBackUrl != null) {
                    requireView().findViewById<WebView>(R.id.wvWeb).loadUrl(extraBackUrl)
                }
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER) {
            // Without a pending chooser callback there is nothing to answer.
            fileCallback ?: return
            // Each selected path becomes a content URI through the FileProvider authority so that
            // the page can read the file. When nothing is selected or the picker is cancelled, the
            // callback gets null, which cancels the chooser request.
            val path = PictureSelectHelper.obtainSelectedPaths(data, resultCode)

            if (path != null && path.isNotEmpty()) {
                val uris = arrayListOf<Uri>()
                path.forEach {
                    val file = File(it)
                    uris.add(FileProvider.getUriForFile(requireContext(), "com.shahuniao.waimai.fileprovider", file))
                }
                fileCallback?.onReceiveValue(uris.toTypedArray())
            } else {
                fileCallback?.onReceiveValue(null)
            }
            // Cleared so that a late or repeated result cannot answer the same callback twice.
            fileCallback = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must contain every view id this fragment looks up, such as wvWeb, cl_title,
        // ivBack, ivMore and v_menuview.
        return inflater.inflate(R.layout.new_web_view, container, false)
    }


    override fun onLocationChanged(location: AMapLocation?) {
        // Stops the client after any callback, so each startLocation gives one fix. Fixes with
        // errorCode 0 go to the page as latitude and longitude strings. A fix with a nonzero error
        // code sends nothing, and only a null location shows the failure toast.
        locationClient?.stopLocation()
        if (location != null) {
            if (location.errorCode == 0) {
                jsInterface?.appSetJSLocation(requireView().findViewById<WebView>(R.id.wvWeb), location.latitude.toString(), location.longitude.toString())
            }
        } else {
            ToastUtils.show(R.string.mall_定位失败)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}

/*
 * Hosts a web page inside a fragment and connects it to native screens through a JavaScript bridge
 * registered as "JHAPP", which calls back into the WebInterface methods here. The start URL comes
 * from the fragment arguments and is resolved against AppConfig.startUrl. Every navigation goes
 * through handleUrlOverride, which sends phone links to a call dialog, hands external schemes to
 * the system, routes native URLs and otherwise loads the page itself. applyBridge adds the bridge
 * only while the page host matches the configured start host. Results from login, payment, reload
 * and the file picker come back through onActivityResult, which reloads the page or answers the
 * pending file callback.
 */
package app.mall.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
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
import android.view.ViewGroup.LayoutParams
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
import com.dorronor.mall.widget.MenuPopupWindow as CustomPopupWindow
import com.dorronor.waimai.activity.MainActivity
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.activity.ToPayNewActivity
import com.dorronor.waimai.dialog.ShareDialog
import com.dorronor.waimai.model.OrderingPersonBean
import com.dorronor.waimai.model.ShareItem
import com.dorronor.waimai.sample.StatusBarUtils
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
import app.cart.data.CommonUtils
import app.cart.data.AppUtils
import app.cart.data.PictureSelectHelper
import app.shop.common.utils.SaveImageTarget
import app.cart.data.UrlRouter
import app.cart.data.ToastUtils
import app.dialog.PickCodeDialog
import app.dialog.PickCodeInfo
import app.dialog.ShareDialog2
import app.cutprice.OrderActionViewModel
import app.cutprice.PaymentViewModel

import kotlinx.android.synthetic.main.mall_fragment_web.*

import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Implements the bridge callbacks (WebInterface) and receives one-shot location fixes
 * (AMapLocationListener); the view models must be created in onActivityCreated before initView
 * loads any page, because bridge calls such as appNativePayByCode use them.
 */
class WebViewFragment : Fragment(), WebInterface, AMapLocationListener {

    /**
     * Resolved start URL; login results reload it, so it must stay the absolute form built in
     * initView.
     */
    private var url: String? = null
    /**
     * Last URL loaded through handleUrlOverride.
     */
    private var loadedUrl: String? = null
    /**
     * Created once in initWebView; every bridge reflection call and applyBridge goes through it,
     * so it is null until the view is initialised.
     */
    private var jsInterface: BasicJSInterface? = null

    private lateinit var orderOperatorViewModel: OrderActionViewModel
    private lateinit var webPayViewModel: PaymentViewModel

    /**
     * Pending WebView file-chooser callback, held between onShowFileChooser and the
     * REQUEST_FILE_CHOOSER result, then cleared.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var rightButtonAdapter: TextListAdapter<RightButtonConfigBean>? = null

    /**
     * Built by buildRightButtonPopup only when the page configures more than one right button;
     * showPopupDropDown does nothing while it is null.
     */
    private var popupWindow: CustomPopupWindow? = null

    private val TAG = WebViewFragment::class.java.canonicalName

    /**
     * Created lazily by startLocation and reused for later location requests.
     */
    private var locationClient: AMapLocationClient? = null

    override fun appNativeLoadLinkUrl(url: String) {
        wvWeb.loadUrl(url)
    }

    /**
     * Bridge callback left empty, so image-preview requests from the page have no effect.
     */
    override fun appNativePreviewImages(images: MutableList<String>) {

    }

    /**
     * The fix arrives asynchronously in onLocationChanged, which pushes it back to the page.
     */
    override fun appNativeGetLocation() {
        startLocation()
    }

    /**
     * Uses REQUEST_LOGIN so that onActivityResult re-syncs cookies and reloads the start URL after
     * a successful login.
     */
    override fun appNativeLoginApp() {
        startActivityForResult(AppUtils.getLoginIntent(context), REQUEST_LOGIN)
    }

    override fun appNativeSetTitle(title: String?) {
        tvTitle.text = title
    }

    /**
     * Falls back to the launcher icon when the page sends no image and to the app name when it
     * sends no title; description and link pass through unchanged.
     */
    override fun appNativeShareInfo(info: WebShareInfoBean) {
        val shareItem = ShareItem()
        if (info.imgUrl != null) {
            shareItem.logo = info.imgUrl
        } else {
            shareItem.setREImageRocs(R.mipmap.ic_launcher)
        }

        if (info.title != null) {
            shareItem.title = info.title
        } else {
            shareItem.title = getString(R.string.app_name)
        }
        shareItem.description = info.desc
        shareItem.url = info.link
        val shareDialog = ShareDialog(context as Activity)
        shareDialog.setShareItem(shareItem)
        shareDialog.show()
    }

    /**
     * Bridge callback left empty; top-menu info from the page is ignored.
     */
    override fun appNativeGetWebTopMenuInfo(info: WebMenuJsonBean?) {

    }

    /**
     * An empty list hides both controls. One button is shown as text that invokes its bridge
     * function directly. Two or more buttons show the "more" icon, which opens a popup list. For
     * example, a list of size 3 builds the popup, and a list of size 1 sets tvRightText.
     */
    override fun configRightButton(rightButtons: List<RightButtonConfigBean>) {
        if (rightButtons.isEmpty()) {
            tvRightText.visibility = View.GONE
            ivMore.visibility = View.GONE
            return
        }

        val multiButton = rightButtons.size > 1

        tvRightText.visibility = if (multiButton) View.GONE else View.VISIBLE
        ivMore.visibility = if (multiButton) View.VISIBLE else View.GONE

        if (multiButton) {
            buildRightButtonPopup(rightButtons)
        } else {
            val button = rightButtons[0]
            tvRightText.text = button.title
            tvRightText.setOnClickListener {
                // Looks up the parameter type of the named bridge method so that the button's
                // params JSON can be decoded into that exact type; when no type is found, the
                // method is invoked with null.
                val paramClass = jsInterface?.getMethodParamType(button.function_name)
                var params: Any? = null
                if (paramClass != null) {
                    params = Gson().fromJson<Any>(button.params, paramClass)
                }
                // The reflective call can fail when the method is missing, inaccessible or throws;
                // each failure is logged and shown as the same error toast.
                try {
                    jsInterface?.invokeMethod(button.function_name, params)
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
        }
    }

    /**
     * Maps the page's type string to a share platform: "qq" goes to QQ, "pyq" goes to
     * WEIXIN_CIRCLE, and anything else, including null, goes to WEIXIN. The thumbnail is the page
     * image when it is non-empty, otherwise the launcher icon.
     */
    override fun appNativeShareWithType(info: ShareTypeBean) {
        val web = UMWeb(info.link)
        web.setTitle(info.title)
        var image: UMImage? = null
        image = if (!TextUtils.isEmpty(info.imgUrl)) {
            UMImage(context, info.imgUrl)
        } else {
            UMImage(context, R.mipmap.ic_launcher)
        }

        var shareType: SHARE_MEDIA = SHARE_MEDIA.WEIXIN
        when (info.type) {
            "qq" -> shareType = SHARE_MEDIA.QQ
            "pyq" -> shareType = SHARE_MEDIA.WEIXIN_CIRCLE
            else -> shareType = SHARE_MEDIA.WEIXIN
        }

        web.setThumb(image)
        web.description = info.desc
        // Results go to shareListener, which may finish the host activity on success.
        ShareAction(context as Activity)
            .withMedia(web)
            .setPlatform(shareType)
            .setCallback(shareListener)
            .share()
    }

    override fun appNativeReloadWebViewCurrentPage() {
        wvWeb.reload()
    }

    override fun appNativeGoBackToNativePage() {
        closePage()
    }

    /**
     * CLEAR_TOP brings an existing MainActivity to the front; the custom action string is passed
     * along to it, and then this page closes unless it is itself hosted in MainActivity.
     */
    override fun appNativeGoBackToHomePage() {
        startActivity(Intent(context!!, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            action = "com.android.app.home"
        })
        closePage()
    }

    /**
     * The outcome comes back through webPayViewModel.payResult, which loads the returned URL in
     * observeViewModels.
     */
    override fun appNativePayByCode(info: WebPaymentJson) {
        webPayViewModel.startPayment(info, context!!)
    }

    /**
     * The amount string is converted to a double for the payment screen; the back URL also returns
     * in the result data and is loaded on REQUEST_TO_PAY.
     */
    override fun appNativePayOrderWithInfo(info: PaymentInfoBean) {
        val intent = Intent(context, ToPayNewActivity::class.java)
        intent.putExtra(ToPayNewActivity.EXTRA_MONEY, CommonUtils.toDoubleValue(info.amount))
        intent.putExtra(ToPayNewActivity.EXTRA_ORDER_ID, info.order_id)
        intent.putExtra(ToPayNewActivity.EXTRA_BACK_URL, info.rebackurl)
        intent.putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WEBVIEW)
        startActivityForResult(intent, REQUEST_TO_PAY)
    }

    /**
     * Chooses the detail screen from true_type: "0" and "1" open the flash-sale screen, "2" the
     * bargain screen, "3" the group-buy screen. Any other value, a null info or a detached
     * fragment does nothing.
     */
    override fun appNativePushToProductDetail(info: GoodsInfoBean?) {
        info ?: return
        val mContext = context
        if (mContext != null) {
            when (info.true_type) {
                "0", "1" -> mContext.startActivity(QiangGouGoodsDetailActivity.createIntent(mContext, info.product_id))
                "2" -> mContext.startActivity(BargainGoodsDetailsActivity.createIntent(mContext, info.product_id))
                "3" -> mContext.startActivity(PintuanGoodsDetailsActivity.createIntent(mContext, info.product_id))
            }
        }
    }

    /**
     * CLEAR_TOP reuses an existing shop screen in the task; the ordering person starts empty.
     */
    override fun appNativePushToShopDetail(shop: ShopInfoBean?) {
        shop?.let {
            val intent = ShopActivity.createOrderingIntent(context, it.shop_id, OrderingPersonBean())
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

        }
    }

    override fun appNativePushToShopHomePage(shop: ShopInfoBean?) {
        startActivity(Intent(context, MallShopHomeActivity::class.java).apply {
            putExtra("shopId", shop!!.shop_id)
        })
    }

    override fun appNativePushToShopYellowPage(shop: ShopInfoBean?) {
        startActivity(Intent(context, YellowPageActivity::class.java).apply {
            putExtra("shopId", shop!!.shop_id)
        })
    }

    /**
     * Dispatches on order_function. "confirm" asks for login when the token is empty, otherwise
     * opens order submission and closes this page. "pay" opens payment for a reload result.
     * "share" loads share data whose result arrives through the view-model observers. "show_code"
     * shows the pickup-code dialog. Unknown or empty functions are ignored.
     */
    override fun mallOrderOperation(orderInfo: NativOrderMethodBean) {
        if (TextUtils.isEmpty(orderInfo.order_function)) return
        val info = orderInfo.params
        when (orderInfo.order_function) {
            "confirm" -> {
                if (info != null) {
                    if (TextUtils.isEmpty(AppConfig.token)) {
                        val intent = AppUtils.getLoginIntent(context)
                        startActivity(intent)
                    } else {
                        val intent = OrderSubmitActivity.createIntent(
                                context!!,
                                info.product_id,
                                info.stock_id,
                                CommonUtils.toIntValue(info.number),
                                info.solebuy,
                                null,
                                null,
                                Int.MAX_VALUE
                        )
                        startActivity(intent)
                        closePage()
                    }
                }
            }
            "pay" -> {
                // The deadline is the sum of the two second-valued fields converted to
                // milliseconds; for example, create time 1000 and end time 900 give 1,900,000 ms.
                val deadLine = (AppUtils.parseLong(info.order_end_time) + AppUtils.parseLong(info.order_create_time)) * 1000
                val intent = MallPayActivity.newIntent(context!!, info.order_id, AppUtils.parseDouble(info.order_amount), deadLine)
                startActivityForResult(intent, REQUEST_RELOAD)
            }
            "share" -> {
                // A "cut" source loads bargain share info by log_id, which leads to
                // showCutShareDialog; any other source loads group-buy detail by order_id, which
                // leads to showPintuanShareDialog.
                if ("cut" == info.from) {
                    orderOperatorViewModel.loadCutShare(context!!, info.log_id)
                } else {
                    orderOperatorViewModel.loadPintuanDetail(context!!, info.order_id)
                }
            }
            "show_code" -> {
                if (info != null) {
                    // pick_end_time is in seconds and is multiplied by 1000 for milliseconds; the
                    // last argument is true only when order_status is "8".
                    showOrderCodeDialog(PickCodeInfo(info.shop_title, CommonUtils.toIntValue(info.number), info.stock_name,
                            CommonUtils.toLongValue(info.pick_end_time) * 1000, info.pick_code, "8" == info.order_status))
                }
            }
        }
    }

    /**
     * Stopping first makes each startLocation call yield a single fix. Only errorCode 0 is
     * forwarded to the page as latitude and longitude strings; a non-zero code is dropped
     * silently, and only a null location shows the failure toast.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        locationClient?.stopLocation()
        if (location != null) {
            if (location.errorCode == 0) {
                jsInterface?.appSetJSLocation(
                        wvWeb, location.latitude.toString(), location.longitude.toString())
            }
        } else {
            ToastUtils.show(R.string.mall_定位失败)
        }
    }

    /**
     * This listener is registered before the options are applied; the client asks for the latest
     * single fix in high-accuracy mode without address lookup.
     */
    private fun initLocationClient() {
        locationClient = AMapLocationClient(context)
        val option = AMapLocationClientOption()
        locationClient?.setLocationListener(this)
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy////设置为高精度定位模式
        option.isOnceLocationLatest = true
        option.isNeedAddress = false
        locationClient?.setLocationOption(option)
    }

    companion object {
        /**
         * Argument key read back in initView.
         */
        private val ARG_URL = "url"
        /**
         * Request codes must be distinct, because onActivityResult dispatches on them.
         */
        private val REQUEST_RELOAD = 18
        private val REQUEST_LOGIN = 19
        private val REQUEST_TO_PAY = 20
        private val REQUEST_FILE_CHOOSER = 21

        @JvmStatic
        fun newInstance(url: String): Fragment {
            val args = Bundle()
            args.putString(ARG_URL, url)
            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A URL needs more than the four-character "tel:" prefix to count. For example, "tel:123"
     * opens a call dialog for "123" and returns true, while a bare "tel:" returns false and
     * continues normal handling.
     */
    private fun handleTelUrl(url: String): Boolean {
        val isTelUrl = !TextUtils.isEmpty(url) && url.startsWith("tel:") && url.length > 4
        if (isTelUrl) {
            val phone = url.substring(4)
            CommonUtils.createCallDialog(context!!, phone).show()
        }
        return isTelUrl
    }

    /**
     * Finishes the host activity only when it is not MainActivity, so a copy embedded in the main
     * screen is never closed by the page.
     */
    private fun closePage() {
        val context = context
        if (context is Activity && context !is MainActivity) {
            context.finish()
        }
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop when the view is destroyed; the share observers
     * force-unwrap their values, so they expect non-null emissions.
     */
    private fun observeViewModels() {
        orderOperatorViewModel.actionError.observe(viewLifecycleOwner, OrderMessageObserver)
        orderOperatorViewModel.shareInfo.observe(viewLifecycleOwner, Observer { cutInfo -> showCutShareDialog(cutInfo!!) })
        orderOperatorViewModel.pintuanDetail.observe(viewLifecycleOwner, Observer { pintuanInfo -> showPintuanShareDialog(pintuanInfo!!) })

        webPayViewModel.errorMessage.observe(viewLifecycleOwner, PayMessageObserver)
        webPayViewModel.payResult.observe(viewLifecycleOwner, Observer { url ->
            if (url != null) {
                wvWeb.loadUrl(url)
            }
        })
    }

    /**
     * Returns a factory rather than a view, so that the share dialog can inflate the card into its
     * own container.
     */
    private fun createCutShareView(cutInfo: CutShareInfo): ((ViewGroup) -> View) {
        return { container ->
            val view = LayoutInflater.from(context!!).inflate(R.layout.mall_goods_dtail_share_layout, container, false)

            AppUtils.loadImage(context!!, cutInfo.photo, view.findViewById(R.id.ivGoodsPic))
            view.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(cutInfo.qrBitmap)

            view.findViewById<TextView>(R.id.tv_goods_name).text = cutInfo.title
            view.findViewById<TextView>(R.id.tv_shop_name).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_goods_price).text = "¥?"

            val tvOriginPrice = view.findViewById<TextView>(R.id.tv_original_price)
            val priceBuilder = SpannableStringBuilder()
            // The strikethrough span covers only the appended price text.
            priceBuilder.append(CommonUtils.moneyFormat(cutInfo.price), StrikethroughSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvOriginPrice.text = priceBuilder

            val activityLabel = getString(R.string.mall_砍价活动)
            val tagFlow = view.findViewById<FlowLayout>(R.id.fl_title)
            val tvActivity = TextView(context!!)
            tvActivity.text = activityLabel
            tvActivity.setTextColor(Color.WHITE)
            tvActivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            tvActivity.setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
            tagFlow.addView(tvActivity, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            // The customer row is filled only when userinfo is present; otherwise the layout's
            // defaults remain.
            cutInfo.userinfo?.apply {
                AppUtils.loadAvatar(context!!, face, view.findViewById(R.id.ivCustomerPic))

                val nameTv = view.findViewById<TextView>(R.id.tv_customer_name)
                val nameBuilder = SpannableStringBuilder()
                // Formats nickname and cut amount into one string, then finds the amount inside it
                // so that only that substring is coloured. If the amount is null or not found, the
                // position stays -1 and no span is set.
                val cutText = getString(R.string.mall_cut_info_foramt, nickname, cut_price)
                val highColor = ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.mall_color_F54343))
                var cutStartPosition = -1
                if (cut_price != null) {
                    cutStartPosition = cutText.indexOf(cut_price, startIndex = 0, ignoreCase = false)
                }
                nameBuilder.append(cutText)
                // 高亮显示砍掉的金额
                cutStartPosition.takeIf { it >= 0 }?.also {
                    nameBuilder.setSpan(highColor, it, it + cut_price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                nameTv.text = nameBuilder
            }
            view
        }
    }

    /**
     * Same card layout as the bargain view, but the QR code is generated here from share_link
     * instead of being supplied.
     */
    private fun createPintuanShareView(pintuanInfo: PintuanDetailInfoBean): ((ViewGroup) -> View) {
        return { container ->
            val goodsInfo = pintuanInfo.items
            val view = LayoutInflater.from(context!!).inflate(R.layout.mall_goods_dtail_share_layout, container, false)

            AppUtils.loadImage(context!!, goodsInfo.photo, view.findViewById(R.id.ivGoodsPic))

            val goodsName = view.findViewById<TextView>(R.id.tv_goods_name)
            goodsName.text = goodsInfo.title

            view.findViewById<TextView>(R.id.tv_shop_name).visibility = View.GONE

            val tvPrice = view.findViewById<TextView>(R.id.tv_goods_price)
            tvPrice.text = CommonUtils.moneyFormat(goodsInfo.huodong_price)

            val tvOriginPrice = view.findViewById<TextView>(R.id.tv_original_price)
            val priceBuilder = SpannableStringBuilder()
            priceBuilder.append(CommonUtils.moneyFormat(goodsInfo.max_price), StrikethroughSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvOriginPrice.text = priceBuilder

            // A relative share_link is joined to AppConfig.startUrl the same way as in initView; a
            // null link leaves the QR image empty.
            var url = goodsInfo.share_link
            if (url != null) {
                if (!url!!.startsWith("http")) {
                    var prefix = AppConfig.startUrl
                    if (prefix.endsWith("/")) {
                        if (url!!.startsWith("/")) {
                            prefix = prefix.substring(0, prefix.length - 1)
                        }
                    }
                    url = prefix + url
                }
                // Encodes the absolute link into a 400×400 QR bitmap with no logo.
                val qrBitmap = CodeUtils.createImage(url, 400, 400, null)
                view.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(qrBitmap)
            }

            val activityLabel = getString(R.string.mall_拼团活动)
            val tagFlow = view.findViewById<FlowLayout>(R.id.fl_title)
            val tvActivity = TextView(context!!)
            tvActivity.text = activityLabel
            tvActivity.setTextColor(Color.WHITE)
            tvActivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            tvActivity.setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
            tagFlow.addView(tvActivity, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            goodsInfo.userinfo?.apply {
                AppUtils.loadAvatar(context!!, face, view.findViewById(R.id.ivCustomerPic))

                val nameTv = view.findViewById<TextView>(R.id.tv_customer_name)
                nameTv.text = nickname
            }
            view
        }
    }

    /**
     * Relies on the synthetic view references, so it must run after onCreateView has inflated the
     * layout.
     */
    private fun initView() {
        StatusBarUtils.applyStatusBarHeight(context, cl_title)

        url = arguments?.getString(ARG_URL)
        // A relative path is prefixed with the start URL, and a trailing slash on the prefix is
        // dropped when the path starts with "/", so the join has exactly one slash. For example,
        // prefix ".../" plus "/goods" becomes ".../goods". Absolute http(s) URLs and empty values
        // are left as they are.
        if (!TextUtils.isEmpty(url) && !url!!.startsWith("http")) {
            var prefix = AppConfig.startUrl
            if (prefix.endsWith("/")) {
                if (url!!.startsWith("/")) {
                    prefix = prefix.substring(0, prefix.length - 1)
                }
            }
            url = prefix + url
        }

        // The WebView and bridge must be configured, and cookies synced, before the first load so
        // that the first page starts with both.
        initWebView()
        CookieUtils.synchronizedCookie(url, null)
        wvWeb.loadUrl(url ?: "")

        ivClose.setOnClickListener { closePage() }
        ivMore.setOnClickListener { showPopupDropDown() }
        // With history, back navigation is delegated to the page through the bridge. Without
        // history, the main screen switches to its home tab, and any other host is closed.
        ivBack.setOnClickListener {
            if (wvWeb.canGoBack()) {
                jsInterface?.jsGobackBeforePage(wvWeb)
            } else {
                val context = context
                if (context is MainActivity) {
                    context.showHomeFragment()
                } else {
                    closePage()
                }
            }
        }
        // Inside MainActivity there is no page to close, so the close button is hidden.
        if (context is MainActivity) {
            ivClose.visibility = View.GONE
        }
    }

    /**
     * Rebuilt from scratch on each configuration, replacing the previous adapter and popup.
     * Selecting an item decodes and invokes its bridge function the same way as the single-button
     * path, then dismisses the popup.
     */
    private fun buildRightButtonPopup(options: List<RightButtonConfigBean>) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.mall_popup_item_layout, null)
        val rvContent = contentView.findViewById<RecyclerView>(R.id.rv_list)
        rightButtonAdapter = TextListAdapter(context!!)
        rightButtonAdapter?.setClickListener(object : IndexedResultCallback<RightButtonConfigBean> {
            override fun onResult(index: Int, data: RightButtonConfigBean) {
                val paramClass = jsInterface?.getMethodParamType(data.function_name)
                var params: Any? = null
                if (paramClass != null) {
                    params = Gson().fromJson<Any>(data.params, paramClass)
                }
                try {
                    jsInterface?.invokeMethod(data.function_name, params)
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
                popupWindow?.dismiss()
            }
        })
        rvContent.setLayoutManager(LinearLayoutManager(context!!))
        rvContent.adapter = rightButtonAdapter
        rightButtonAdapter?.addItems(options)
        popupWindow = CustomPopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The popup is not focusable and can be dismissed by an outside touch; a plain
        // ColorDrawable is set as its background.
        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = false
        popupWindow?.setBackgroundDrawable(ColorDrawable())
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        wvWeb.apply {
            settings.apply {
                // Appends fixed tokens to the WebView's default user agent.
                userAgentString = "${userAgentString}ijh.mall.android;com.dorronor.android;ijh.waimai.android"
                domStorageEnabled = true
                databaseEnabled = true
                // Geolocation data and the app cache are kept in separate private directories of
                // the application context.
                val storagePath: String = this@WebViewFragment.context!!.applicationContext.getDir("database", Context.MODE_PRIVATE).path
                setGeolocationDatabasePath(storagePath)
                setGeolocationEnabled(true)
                javaScriptEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
                allowFileAccess = true
                domStorageEnabled = true
                val appCacheDir = this@WebViewFragment.context!!.applicationContext.getDir("cache", Context.MODE_PRIVATE).path
                setAppCachePath(appCacheDir)
                setAppCacheEnabled(true)
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // The bridge is attached here for the first load; applyBridge then adds or removes it
            // on every page start and on every override.
            jsInterface = BasicJSInterface(this@WebViewFragment)
            addJavascriptInterface(jsInterface!!, "JHAPP")
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Network images are blocked while a page loads and released when it finishes,
                    // so the page text renders first.
                    settings.blockNetworkImage = false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    settings.blockNetworkImage = true
                    // This runs for back/forward and initial loads that never reach
                    // shouldOverrideUrlLoading.
                    if (view != null) applyBridge(view, url)
                }

                // Always returns true, because handleUrlOverride either consumes the URL or loads
                // it itself after applying the bridge.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    return handleUrlOverride(view, request.url.toString())
                }
            }
            webChromeClient = object : WebChromeClient() {
                // Asks the user with a dialog showing the requesting origin; the permission is
                // never retained (third argument false), and a detached fragment denies at once.
                override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                    val ctx = this@WebViewFragment.context
                    if (ctx == null) {
                        callback.invoke(origin, false, false)
                        return
                    }
                    AlertDialog.Builder(ctx)
                            .setMessage(origin)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                            .show()
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    tvTitle?.text = title
                }

                // Keeps the callback until onActivityResult answers it, and returns true to say
                // that the chooser was handled.
                override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                    this@WebViewFragment.filePathCallback = filePathCallback
                    PictureSelectHelper.selectPhotoFromFragment(this@WebViewFragment, REQUEST_FILE_CHOOSER, 9, 60)
                    return true
                }
            }
            // Returns true to consume every long press. Only image hits with an http(s) source are
            // saved.
            setOnLongClickListener {
                // 解析 hitTestResult, 以选择操作
                val result = wvWeb.hitTestResult
                val type = result.type
                if (WebView.HitTestResult.IMAGE_TYPE == type || WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == type) {
                    // 这是图片,
                    val imagePath = result.extra
                    if (imagePath != null && imagePath.startsWith("http")) {
                        downloadImage(imagePath!!)
                    }
                    Log.e(TAG, "result:$imagePath")
                }
                true
            }
        }
    }

    /**
     * Order matters: phone links are checked first, then external schemes, then native routes.
     * Only when none apply is the bridge set for the target host and the URL loaded here.
     */
    private fun handleUrlOverride(view: WebView, url: String): Boolean {
        if (handleTelUrl(url)) return true
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") ||
                    url.startsWith("tel://") || url.startsWith("baiduboxapp://") || url.startsWith("baiduboxlite://") ||
                    url.startsWith("dianping://")) {
                //外部协议的链接交给系统打开
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }

            if (UrlRouter.isNativeUrl(url)) {
                UrlRouter.route(url)
                return true
            }
        } catch (e: Exception) {
            //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
            return true
        }
        applyBridge(view, url)
        view.loadUrl(url)
        loadedUrl = url
        return true
    }

    /** Only pages of the app's own host, however they are reached (link, back, first load), get the bridge. */
    private fun applyBridge(view: WebView, url: String?) {
        if (isTrustedUrl(url)) {
            view.addJavascriptInterface(jsInterface!!, "JHAPP")
        } else {
            view.removeJavascriptInterface("JHAPP")
        }
    }

    /**
     * False for a null URL or one without a host, such as a bare path; otherwise the host is
     * compared case-insensitively with the host of AppConfig.startUrl.
     */
    private fun isTrustedUrl(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        return host.equals(Uri.parse(AppConfig.startUrl).host, ignoreCase = true)
    }

    /**
     * Glide decodes the image as a bitmap and hands it to SaveImageTarget for saving.
     */
    private fun downloadImage(imgUrl: String) {
        Glide.with(context!!)
                .asBitmap()
                .load(imgUrl)
                .into(SaveImageTarget(context!!))
    }

    /**
     * A stateless singleton shared by every fragment instance; each error message is shown as a
     * toast.
     */
    private object OrderMessageObserver : Observer<String> {
        override fun onChanged(value: String?) {
            ToastUtils.show(value!!)
        }
    }

    private object PayMessageObserver : Observer<String> {
        override fun onChanged(value: String?) {
            ToastUtils.show(value!!)
        }
    }

    /**
     * Reload and login are handled only on RESULT_OK, but the payment and file-chooser branches
     * run for any result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_RELOAD -> wvWeb.reload()
                REQUEST_LOGIN -> {
                    // Cookies are re-synced after login before reloading the start URL, so the
                    // page receives the new session.
                    CookieUtils.synchronizedCookie(url, "")
                    wvWeb.loadUrl(url ?: "")
                }
            }
        }

        // Loads the back URL returned by the payment screen when present, whether payment
        // succeeded or not.
        if (REQUEST_TO_PAY == requestCode) {
            if (data != null) {
                val targetUrl = data.getStringExtra(ToPayNewActivity.EXTRA_BACK_URL)
                if (targetUrl != null) {
                    wvWeb.loadUrl(targetUrl)
                }
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER) {
            // A result with no pending callback is ignored.
            val callback = filePathCallback ?: return

            val photos = PictureSelectHelper.obtainSelectedPaths(data, resultCode)
            // An empty or cancelled selection still answers the callback with null, so the page's
            // file input is not left waiting.
            if (photos.isNullOrEmpty()) {
                callback.onReceiveValue(null)
            } else {
                val photoUris = photos.map {
                    // Files are exposed to the WebView as content URIs through FileProvider rather
                    // than as raw file paths.
                    FileProvider.getUriForFile(context!!, "com.shahuniao.waimai.fileprovider", File(it))
                }.toTypedArray()
                callback.onReceiveValue(photoUris)
            }

            // Cleared so a later chooser gets a fresh callback and this one is never answered
            // twice.
            filePathCallback = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_fragment_web, container, false)
    }

    /**
     * View models are scoped to this fragment. They are created before initView because the first
     * page load can already trigger bridge calls that use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orderOperatorViewModel = ViewModelProviders.of(this).get(OrderActionViewModel::class.java)
        webPayViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        initView()
        observeViewModels()
    }

    /**
     * Does nothing when no popup was built or when it is already showing; otherwise the popup
     * drops below the "more" icon with no offset.
     */
    private fun showPopupDropDown() {
        if (popupWindow != null && !popupWindow!!.isShowing) {
            popupWindow!!.showAsDropDown(ivMore, 0, 0)
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; the card is inflated through the
     * factory from createPintuanShareView.
     */
    private fun showPintuanShareDialog(info: PintuanDetailInfoBean) {
        val shareDialog = ShareDialog2(context as Activity, createPintuanShareView(info), info.items.share_info)
        shareDialog.setCanceledOnTouchOutside(false)
        shareDialog.show()
    }

    private fun showOrderCodeDialog(info: PickCodeInfo) {
        val dialog = PickCodeDialog(context!!, info)
        dialog.show()
    }

    /**
     * Creates the client on first use; later calls reuse it, and onLocationChanged stops it after
     * each fix.
     */
    private fun startLocation() {
        if (locationClient == null) {
            initLocationClient()
        }
        locationClient?.startLocation()
    }

    private fun showCutShareDialog(info: CutShareInfo) {
        val shareDialog = ShareDialog2(context as Activity, createCutShareView(info), info.share_info)
        shareDialog.setCanceledOnTouchOutside(false)
        shareDialog.show()
    }

    /**
     * Success shows a toast except for WEIXIN, then finishes the host activity unless it is
     * MainActivity. Cancel and error only show toasts and keep the page open.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA?) {
            context?.apply {
                if (share_media != SHARE_MEDIA.WEIXIN) {
                    Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show()
                }
            }
            activity?.apply {
                if (this !is MainActivity) finish()
            }
        }

        override fun onCancel(share_media: SHARE_MEDIA?) {
            context?.apply {
                Toast.makeText(this, R.string.取消, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onStart(share_media: SHARE_MEDIA?) {
        }

        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
            throwable?.printStackTrace()
            context?.apply {
                Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

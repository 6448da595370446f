/*
 * Shows one pindan's details from OrderActionViewModel and lets the user share or save an image of
 * the detail card. The pintuanDetail LiveData feeds bindPintuanInfo, which fills the bound views,
 * and actionError messages become toasts. Share buttons build a Umeng ShareAction around a bitmap
 * of cvCard. Some buttons also write that bitmap once to the media store, with savedImagePath as
 * the shared state that stops repeat saves. ButterKnife.bind must run before any observer touches
 * the lateinit views.
 */
package com.dorronor.mall.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.classic.common.MultipleStatusView
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.dorronor.mall.model.PintuanDetailInfoBean
import com.dorronor.mall.widget.CountdownView
import com.shahuniao.waimai.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.ToastUtils
import app.cutprice.OrderActionViewModel

class PindanDetailActivity : AppCompatActivity(), UMShareListener {
    @BindView(R.id.back_iv)
    lateinit var backIv: ImageView
    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView
    @BindView(R.id.msv_multiple)
    lateinit var msvMultiple: MultipleStatusView
    @BindView(R.id.nsv_list)
    lateinit var nsvList: NestedScrollView
    @BindView(R.id.iv_application_icon)
    lateinit var ivApplicationIcon: ImageView
    @BindView(R.id.iv_goods_pic)
    lateinit var ivGoodsPic: ImageView
    @BindView(R.id.iv_customer_pic)
    lateinit var ivCustomerPic: ImageView
    @BindView(R.id.cl_share_container)
    lateinit var clShareContainer: ConstraintLayout
    @BindView(R.id.tv_go_home)
    lateinit var tvGoHome: TextView
    @BindView(R.id.ll_head_images)
    lateinit var llHeadImages: LinearLayout
    @BindView(R.id.tv_customer_name)
    lateinit var tvCustomerName: TextView
    @BindView(R.id.tv_goods_name)
    lateinit var tvGoodsName: TextView
    @BindView(R.id.tv_shop_name)
    lateinit var tvShopName: TextView
    @BindView(R.id.tv_goods_price)
    lateinit var tvGoodsPrice: TextView
    @BindView(R.id.iv_qr_code)
    lateinit var ivQrCode: ImageView
    @BindView(R.id.tv_wx)
    lateinit var tvWx: TextView
    @BindView(R.id.tv_circle_friends)
    lateinit var tvCircleFriends: TextView
    @BindView(R.id.tv_qq)
    lateinit var tvQq: TextView
    @BindView(R.id.tv_qq_zone)
    lateinit var tvQqZone: TextView
    @BindView(R.id.tv_save)
    lateinit var tvSave: TextView
    @BindView(R.id.tv_original_price)
    lateinit var tvOriginalPrice: TextView
    @BindView(R.id.tv_pindan_status)
    lateinit var tvPindanStatus: TextView
    @BindView(R.id.cvCountdown)
    lateinit var cvCountdown: CountdownView
    @BindView(R.id.cv_card)
    lateinit var cvCard: CardView
    @BindView(R.id.cl_pindan_info)
    lateinit var clPindanInfo: ConstraintLayout
    private lateinit var viewModel: OrderActionViewModel
    /**
     * Used as the Log tag when a saved image's URI is logged.
     */
    val tag = PindanDetailActivity::class.java.simpleName
    /**
     * Rendered on first access from a share or save, then reused for every later share and save,
     * so it shows the card as it looked at that first access.
     */
    private val cardBitmap: Bitmap by lazy {
        AppUtils.viewToBitmap(cvCard)
    }
    // When set, the share image counts as already saved
    var savedImagePath: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pindan_detail)
        // Fills the @BindView lateinit fields; bindPintuanInfo writes to them, so this must come
        // before the observers are registered.
        ButterKnife.bind(this)
        viewModel = ViewModelProviders.of(this).get(OrderActionViewModel::class.java)
        observeViewModel()
        titleTv.setText(R.string.mall_拼团详情)
        backIv.setOnClickListener { finish() }
    }

    private fun observeViewModel() {
        viewModel.actionError.observe(this, MessageObserver)
        // If null is posted to pintuanDetail, the !! throws.
        viewModel.pintuanDetail.observe(this, Observer<PintuanDetailInfoBean> {
            bindPintuanInfo(it!!)
        })
    }

    /**
     * Loads the images, sets the text fields, shows the original price struck through, draws a QR
     * code when share_link is present, and switches the status views on status.
     */
    private fun bindPintuanInfo(bean: PintuanDetailInfoBean) {
        val detailInfo = bean.items
        AppUtils.loadImage(this,detailInfo.photo,ivGoodsPic)
        // With no userinfo, the customer face and name keep whatever the layout or an earlier bind
        // left there.
        detailInfo.userinfo?.let {
            AppUtils.loadImage(this,it.face,ivCustomerPic)
            tvCustomerName.text = it.nickname
        }
        tvGoodsName.text = detailInfo.title
        tvShopName.text = detailInfo.shop_title
        tvGoodsPrice.text = CommonUtils.moneyFormat(detailInfo.huodong_price)
        val originText = CommonUtils.moneyFormat(detailInfo.price)
        val spanText = SpannableString(originText)
        val strikeThrough = StrikethroughSpan()
        // The span runs from 0 to the end of the formatted price, so the whole amount is struck
        // through.
        spanText.setSpan(strikeThrough, 0, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvOriginalPrice.text = spanText
        detailInfo.share_link?.let {
            // Any link starting with "http", including "https", is used as it is; a relative one
            // such as "/p/5" becomes AppConfig.baseUrl followed by "/p/5".
            val text = if (it.startsWith("http"))
                it
            else {
                "${AppConfig.baseUrl}$it"
            }
            // Encodes the resolved link as a 400 by 400 pixel image.
            val bitmap = CodeUtils.createImage(text, 400, 400, null)
            ivQrCode.setImageBitmap(bitmap)
        }
        // Only "1" and "2" are handled; any other value, or null, leaves the status text,
        // countdown and go-home views unchanged.
        detailInfo.status?.let {
            when (it) {
                "1" -> {
                    // detailInfo.diff fills the placeholder in the format string.
                    tvPindanStatus.text = getString(R.string.mall_拼团format, detailInfo.diff)
                    tvGoHome.visibility = View.GONE
                    cvCountdown.visibility = View.VISIBLE
                    // end_time is converted with CommonUtils.toLongValue and used as the countdown
                    // deadline.
                    cvCountdown.setDeadline(CommonUtils.toLongValue(detailInfo.end_time))
                }
                "2" -> {
                    tvPindanStatus.text = getString(R.string.mall_拼单成功)
                    tvGoHome.visibility = View.VISIBLE
                    cvCountdown.visibility = View.GONE
                }
            }
        }
    }

    /**
     * These listener callbacks are empty, so a share's start, result, cancel or error gives no
     * feedback.
     */
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA?) {
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
    }

    /**
     * A single shared instance for the activity; a null message makes the !! throw.
     */
    private object MessageObserver : Observer<String> {
        override fun onChanged(s: String?) {
            ToastUtils.show(s!!)
        }
    }

    override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
    }

    @OnClick(
        R.id.tv_wx,
        R.id.tv_circle_friends,
        R.id.tv_qq,
        R.id.tv_qq_zone,
        R.id.tv_save
    )
    /**
     * First decides whether to share at all (the save button gets no ShareAction), then sets the
     * platform or saves, and finally shares if an action exists.
     */
    fun onClick(view: View?) {
        val umShareAction = when (view!!.id) {
            R.id.tv_save -> {
                null
            }
            else -> {
                ShareAction(this)
            }
        }
        when (view.id) {
            R.id.tv_circle_friends -> {
                // The WeChat circle and QZone buttons save the image before sharing; the WeChat
                // and QQ buttons only share.
                saveShareImage()
                umShareAction?.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            R.id.tv_qq_zone -> {
                saveShareImage()
                umShareAction?.setPlatform(SHARE_MEDIA.QZONE)
            }
            R.id.tv_save -> {
                // Read before saveShareImage runs, because that call sets savedImagePath on a
                // first successful save.
                val previousPath = savedImagePath
                saveShareImage()
                // Shows this second toast only when a path was already recorded, which is also
                // exactly when saveShareImage returned early.
                previousPath?.let {
                    Toast.makeText(this, R.string.mall_save_success, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.tv_qq -> {
                umShareAction?.setPlatform(SHARE_MEDIA.QQ)
            }
            R.id.tv_wx -> {
                umShareAction?.setPlatform(SHARE_MEDIA.WEIXIN)
            }
        }

        // Attaches cardBitmap as the shared image and routes the outcome to this activity's empty
        // callbacks.
        umShareAction?.let {
            it.withMedia(UMImage(this, cardBitmap))
                .setCallback(this)
            umShareAction.share()
        }
    }

    private fun saveShareImage() {
        // While a path is recorded, later calls do nothing, so the card is inserted into the media
        // store at most once.
        if (null != savedImagePath) {
            return
        }
        // insertImage returns the new image's URI string, or null if the insert fails; "shareImg"
        // is used as both the title and the description.
        val srcPic = MediaStore.Images.Media.insertImage(contentResolver, cardBitmap, "shareImg", "shareImg")
        // On a null or empty result nothing is recorded and no toast is shown, so the next call
        // tries the insert again.
        if (!TextUtils.isEmpty(srcPic)) {
            // Broadcasts the new picture's URI so that other apps can pick up the saved image.
            val intent = Intent("com.android.camera.NEW_PICTURE", Uri.parse(srcPic))
            sendBroadcast(intent)
            savedImagePath = srcPic
            ToastUtils.show(R.string.保存成功)
            Log.e(tag, srcPic)
        }
    }
}

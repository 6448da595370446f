/*
 * Builds a full-screen bottom-sheet share card for a shop, then shares it through Umeng
 * ShareAction or saves it to the device gallery. onCreate sets the layout and stretches the
 * window. It then fills the views with populateViews and wires the buttons with
 * bindClickListeners. onStart opens the sheet that populateViews found. Text values come from
 * ShopShareModel's string map, while links, mini-program data and thumbnails come from its
 * ShareItem. The card snapshot in shareBitmap is rendered on first use, so it captures the card as
 * it looks at that moment.
 */
package com.dorronor.waimai.dialog

import android.app.Activity
import android.content.Context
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
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorronor.common.model.ShopDetail
import com.dorronor.waimai.model.ShareItem
import com.dorronor.waimai.widget.CircleImageView
import com.dorronor.waimai.widget.MaxLineTagFlowLayout
import com.shahuniao.waimai.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import app.cart.data.AppUtils
import app.cart.data.NumberFormats
import app.cart.data.ToastUtils

/**
 * The constructor context is kept as shareContext, and onClick shares only when that context is an
 * Activity.
 */
class ShopShareDialog(mContext: Context, val shopShareModel: ShopShareModel) : BottomSheetDialog(mContext, R.style.Dialog), View.OnClickListener {
  val shareContext: Context = mContext

  /**
   * Rendered once from cvShareCard on first access and reused afterwards, so later changes to the
   * card never reach later shares or saves; it needs setContentView to have run, since it looks
   * the view up.
   */
  private val shareBitmap: Bitmap by lazy {
    AppUtils.viewToBitmap(findViewById<CardView>(R.id.cvShareCard))
  }

  /**
   * Returns null when the model has no activities list. Example: titles "A" and "B" under word
   * R.string.减, "C" under another word, and isZiti "1" give ["A | B", "C", the 支持自提 string].
   */
  private fun getActivityTags(): ArrayList<String>? {
    return shopShareModel.getActivities()?.let { list ->
      val jianTag = shareContext.getString(R.string.减)
      // groupBy keeps the order in which each word first appears, so the other tags follow that
      // order.
      val activities = list.groupBy { it.word }
      // Each title gets a trailing " | " that is then trimmed, so "A | B | " becomes "A | B".
      val huodonTags = activities[jianTag]?.joinToString("") { it.title + " | " }?.let {
        if (it.endsWith(" | ")) {
          it.substring(0, it.length - 3)
        } else {
          it
        }
      }
      val tags = arrayListOf<String>()
      // With no R.string.减 group, huodonTags is null and no merged tag is added.
      if (!TextUtils.isEmpty(huodonTags)) {
        tags.add(huodonTags!!)
      }
      activities.forEach {
        if (shareContext.getString(R.string.减) != it.key)
          it.value.forEach { huodong ->
            tags.add(huodong.title)
          }
      }
      // The flags must equal exactly "1"; null or any other value leaves the tag out.
      if ("1" == shopShareModel.isZiti) {
        tags.add(shareContext.getString(R.string.支持自提))
      }
      if ("1" == shopShareModel.isRefund) {
        tags.add(shareContext.getString(R.string.极速退款))
      }
      tags
    }
  }

  class ShopShareModel(
      private val valueMap: HashMap<String, String?>,
      private val activities: List<ShopDetail.HuodongEntity>?,
      private val shareItem: ShareItem) {

    // Values are looked up in valueMap by property name.
    val deliveryPrice: String? by valueMap

    /**
     * Reading any of these properties throws NoSuchElementException if its key is absent from
     * valueMap, while a key mapped to null reads as null.
     */
    val qiSong: String? by valueMap

    val reduceDeliveryPrice: String? by valueMap

    val shopLogoUrl: String? by valueMap

    val shopName: String? by valueMap

    val timeLabel: String? by valueMap

    val isReducePei: String? by valueMap

    val isRefund: String? by valueMap

    val isZiti: String? by valueMap

    fun getActivities(): List<ShopDetail.HuodongEntity>? = activities

    fun createImage(context: Context, bitmap: Bitmap): UMImage {
      return UMImage(context, bitmap)
    }

    /**
     * Returns a mini program only when getHave_wx_app() is "1", otherwise null, and onClick then
     * falls back to web media. The thumbnail is the logo when present; otherwise getREImageRocs()
     * is used, and a null there throws.
     */
    fun createWxMiniProgram(context: Context): UMMin? {
      if ("1" == shareItem.getHave_wx_app()) {
        val image = if (shareItem.getLogo() == null) {
          val intValue = shareItem.getREImageRocs()
          UMImage(context, intValue!!)
        } else {
          UMImage(context, shareItem.getLogo())
        }

        val umWeb = UMMin(shareItem.getUrl())

        umWeb.setThumb(image)
        umWeb.title = shareItem.getTitle()
        umWeb.description = shareItem.getDescription()
        umWeb.setPath(shareItem.getWx_app_url())
        umWeb.setUserName(shareItem.getWx_app_id())
        return umWeb
      }
      return null
    }

    fun getUrl(): String? {
      return shareItem.getUrl()
    }

    /**
     * Picks the thumbnail by the same rule as createWxMiniProgram.
     */
    fun createWebMedia(context: Context): UMWeb {
      val umWeb = UMWeb(shareItem.getUrl())
      val image = if (shareItem.getLogo() == null) {
        val intValue = shareItem.getREImageRocs()
        UMImage(context, intValue!!)
      } else {
        UMImage(context, shareItem.getLogo())
      }
      umWeb.title = shareItem.getTitle()
      umWeb.description = shareItem.getDescription()
      umWeb.setThumb(image)
      return umWeb
    }
  }

  private var shareListener: UMShareListener? = null

  val logTag = ShopShareDialog::class.java.canonicalName

  private fun populateViews() {
    // Stores the sheet's behavior so onStart can configure it; it stays null if
    // design_bottom_sheet is not found.
    findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
      behavior = BottomSheetBehavior.from(it)
    }

    findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener { dismiss() }

    findViewById<TextView>(R.id.tvShopName)!!
        .setText(shopShareModel.shopName)

    // Raw strings are parsed to doubles and formatted as yuan before being placed into the
    // time_format template together with timeLabel.
    val qiSong = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(shopShareModel.qiSong))
    val timeLabel = context.getString(R.string.time_format, qiSong, shopShareModel.timeLabel)
    findViewById<TextView>(R.id.tvTimeLabel)!!.text = timeLabel

    val deliveryLabel = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(shopShareModel.deliveryPrice))
    val reduceDeliveryLabel = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(shopShareModel.reduceDeliveryPrice))
    // When isReducePei is "1", the normal price appears struck through in tvDeliveryLabel2 and the
    // reduced price in tvDeliveryLabel; otherwise the second label is hidden and the normal price
    // is shown.
    if ("1" == shopShareModel.isReducePei) {
      with(findViewById<TextView>(R.id.tvDeliveryLabel2)!!) {
        visibility = View.VISIBLE
        val spannableString = SpannableString(deliveryLabel)
        spannableString.setSpan(StrikethroughSpan(), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = spannableString
      }
      findViewById<TextView>(R.id.tvDeliveryLabel)!!.apply {
        text = context.getString(R.string.delivery_price_format2, reduceDeliveryLabel)
      }
    } else {
      with(findViewById<TextView>(R.id.tvDeliveryLabel2)!!) {
        visibility = View.GONE
      }
      findViewById<TextView>(R.id.tvDeliveryLabel)!!.apply {
        text = context.getString(R.string.delivery_price_format2, deliveryLabel)
      }
    }

    shopShareModel.shopLogoUrl?.let {
      AppUtils.loadImage(context, it
          , findViewById<CircleImageView>(R.id.ivShopLogo)!!)
    }

    shopShareModel.getUrl()?.let {
      // A 400x400 QR code encoding the share URL; with no URL, the image view keeps its layout
      // content.
      findViewById<ImageView>(R.id.ivQrCode)!!.setImageBitmap(CodeUtils.createImage(it, 400, 400, null))
    }

    findViewById<MaxLineTagFlowLayout>(R.id.tflActivityTag)!!
      .setMaxLine(2)

    // A null tag list becomes an empty one.
    findViewById<MaxLineTagFlowLayout>(R.id.tflActivityTag)!!.adapter = object : TagAdapter<String>(getActivityTags() ?: arrayListOf<String>()) {
      override fun getView(parent: FlowLayout?, position: Int, data: String?): View {
        val tagView = layoutInflater.inflate(R.layout.item_tag_activity_layout
            , parent, false) as TextView
        tagView.text = data
        // Tags are styled by matching their text: the 支持自提 and 极速退款 strings get the dark style and
        // every other tag gets the light one, so an activity title equal to either string also
        // turns dark.
        if (context.getString(R.string.支持自提) != data &&
            context.getString(R.string.极速退款) != data) {
          tagView.setTextColor(ContextCompat.getColor(context, R.color.color_FF4D5B))
          tagView.setBackgroundResource(R.drawable.bg_activity_tag_light_shape)
        } else {
          tagView.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
          tagView.setBackgroundResource(R.drawable.bg_activity_tag_dark_shape)
        }
        return tagView
      }
    }


  }

  override fun onClick(view: View?) {
    // Without an Activity context the click does nothing, and the dialog stays open.
    val activity = shareContext as? Activity ?: return
    val shareAction = ShareAction(activity)
    shareListener?.let { shareAction.setCallback(it) }
    when (view!!.id) {
      // WeChat prefers the mini program and uses web media otherwise. QQ shares web media, while
      // QZone and Moments share the card snapshot.
      R.id.tvWechat -> {
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
        val miniProgram = shopShareModel.createWxMiniProgram(context)
        if (miniProgram == null) {
          shareAction.withMedia(shopShareModel.createWebMedia(context))
        } else {
          shareAction.withMedia(miniProgram)
        }
      }
      R.id.tvQQ -> {
        shareAction.setPlatform(SHARE_MEDIA.QQ)
        shareAction.withMedia(shopShareModel.createWebMedia(context))
      }
      R.id.tvQQZone -> {
        shareAction.setPlatform(SHARE_MEDIA.QZONE)
        shareAction.withMedia(shopShareModel.createImage(context, shareBitmap))
      }
      R.id.tvCircleFriends -> {
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        shareAction.withMedia(shopShareModel.createImage(context, shareBitmap))
      }
      else -> {
      }
    }
    // The dialog is dismissed right after the share is started, whatever the outcome.
    shareAction.share()
    dismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.dialog_shop_share_layout)

    // Both dimensions fill the screen. window!! throws if the dialog has no window.
    val attributes = window?.attributes?.apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.MATCH_PARENT
    }
    window!!.attributes = attributes

    populateViews()

    bindClickListeners()
  }

  /**
   * Stays null until populateViews finds the sheet container; onStart skips configuring it in that
   * case.
   */
  @get:JvmName("getSheetBehavior") @set:JvmName("setSheetBehavior") var behavior: BottomSheetBehavior<FrameLayout>? = null

  /**
   * Read when a share button is clicked, so it must be set before the click to receive callbacks.
   */
  fun setShareListener(umShareListener: UMShareListener) {
    shareListener = umShareListener
  }

  private fun bindClickListeners() {
    // Saves the snapshot to MediaStore with the title and description "shareImg". On a non-empty
    // URI it broadcasts that URI, shows a toast and logs it; a null or empty URI gives no
    // feedback.
    findViewById<TextView>(R.id.tvSave)!!.setOnClickListener {
      val uri = MediaStore.Images.Media.insertImage(context.contentResolver
          , shareBitmap, "shareImg", "shareImg")
      if (!TextUtils.isEmpty(uri)) {
        context.sendBroadcast(Intent("com.android.camera.NEW_PICTURE", Uri.parse(uri)))
        ToastUtils.show(R.string.保存成功)
        Log.e(logTag, uri)
      }
    }
    findViewById<TextView>(R.id.tvWechat)!!.setOnClickListener(this)
    findViewById<TextView>(R.id.tvQQ)!!.setOnClickListener(this)
    findViewById<TextView>(R.id.tvQQZone)!!.setOnClickListener(this)
    findViewById<TextView>(R.id.tvCircleFriends)!!.setOnClickListener(this)
  }

  override fun onStart() {
    super.onStart()
    behavior?.apply {
      // Skipping the collapsed state means dragging the sheet down from open hides it instead of
      // stopping halfway.
      setSkipCollapsed(true)
      setState(3)
    }
  }

}

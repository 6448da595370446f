/*
 * Shows a shop's promotions sheet. It reads a ShopDetail from the launching intent and fills the
 * coupon, member red packet, activity tag, delivery and announcement sections, hiding any section
 * whose data is empty. onCreate sizes the sheet, wires the close button and calls initShopView,
 * which sets the shared context and then runs the show methods in order. Tapping the red packet
 * button, once logged in, fetches packet data and opens one of two dialogs; from one of them a
 * packet can be claimed. Coupon results arrive from the adapter and go back to the caller as
 * "isGetCouponSuccess" when the close button is tapped.
 */
package com.dorronor.waimai.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dorronor.common.model.ShopDetail
import com.dorronor.mall.activity.WebActivity
import com.dorronor.waimai.adapter.CouponAdapter2
import com.dorronor.waimai.dialog.PacketListDialog
import com.dorronor.waimai.dialog.VipRedPacketDialog
import com.dorronor.waimai.model.ShopCardRedPackBean
import com.dorronor.waimai.model.VipRedPacketBean
import com.shahuniao.waimai.R

import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.HttpClient
import app.cart.data.LoginUtils
import app.cart.data.RequestCallback
import app.cart.data.ToastUtils

import java.text.NumberFormat
import app.cart.data.NumberFormats

import org.json.JSONException
import org.json.JSONObject

class ShopActivityCardActivity : Activity() {
    private var shopId: String? = null
    private var unusedCounterG = 0
    /**
     * Starts false and is overwritten on each adapter callback, so the last report wins. It is
     * only returned to the caller through the close button's setResult.
     */
    private var couponGetSuccess = false
    private val gson = Gson()
    /**
     * Replaced by the data of each successful red packet fetch and read right away by the dialog
     * branch in the same callback.
     */
    private var redPacket: VipRedPacketBean? = null
    /**
     * Assigned at the start of initShopView, and the show methods and HTTP callbacks read it, so
     * nothing that uses it may run before initShopView.
     */
    private lateinit var context: Context
    private var unusedCounterH = 0
    /**
     * True only when the last showActivityTags call got a non-null, non-empty list.
     */
    var isHasActivities = false
    /**
     * Set in onCreate before initShopView runs, because showDeliveryInfo formats every amount with
     * it.
     */
    private lateinit var numberFormat: NumberFormat
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_card)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // 获取屏幕高度，设置ll_out占据屏幕75%
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // The outer panel takes three quarters of the screen height, truncated; a 2400 px screen
        // gives 1800 px.
        val targetHeight = (screenHeight * 0.75).toInt()

        // 设置ll_out的高度
        val llOut = findViewById<LinearLayout>(R.id.ll_out)
        val layoutParams = llOut.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = targetHeight
        llOut.layoutParams = layoutParams
        // This must stay before initShopView, or showDeliveryInfo would read the lateinit field
        // before it is set.
        numberFormat = NumberFormats.getDecimalFormat()
        findViewById<ImageView>(R.id.mIvclose).setOnClickListener {
            val intent = Intent()
            // The caller reads the coupon outcome under this key; RESULT_OK is sent whether or not
            // a coupon was taken.
            intent.putExtra("isGetCouponSuccess", couponGetSuccess)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        initShopView()
    }

    private fun initShopView() {
        context = this
        // Anything other than a ShopDetail under "shop_detail", including a missing extra,
        // finishes the activity at once without filling any view.
        val serializableExtra = intent.getSerializableExtra("shop_detail")

        if (serializableExtra is ShopDetail) {
            val shopDetail = serializableExtra
            shopId = shopDetail.shop_id
            val shopNameTextView = findViewById<TextView>(R.id.mTvshopName)
            shopNameTextView.text = shopDetail.title
            // Each show method sets its own section's visibility, so they do not depend on one
            // another's order, only on context and numberFormat being set.
            showCoupons(shopDetail)
            showActivityTags(shopDetail.huodong)
            showDeliveryInfo(shopDetail)
            showAnnouncement(shopDetail)
        } else {
            finish()
        }
    }

    private fun showCoupons(shopDetail: ShopDetail) {
        val couponData = shopDetail.shop_coupon
        // The coupon list is shown only when shop_coupon is non-null and has a non-empty title;
        // otherwise the whole coupon block is hidden.
        if (couponData != null && !TextUtils.isEmpty(couponData.title)) {
            findViewById<LinearLayout>(R.id.mllQuan).visibility = View.VISIBLE
            val recyclerView = findViewById<RecyclerView>(R.id.rv_quan)
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val adapter = CouponAdapter2(context, shopDetail)
            adapter.setCouponListener(object : CouponAdapter2.OnCouponGetListener {
                override fun onCouponGet(s: Boolean) {
                    couponGetSuccess = s
                }
            })
            adapter.addItems(shopDetail.shop_coupon.items)
            val recyclerView2 = findViewById<RecyclerView>(R.id.rv_quan)
            recyclerView2.adapter = adapter
        } else {
            findViewById<LinearLayout>(R.id.mllQuan).visibility = View.GONE
        }
        val cardData = shopDetail.member_hongbao
        // The member red packet block follows the same rule: a non-null member_hongbao with a
        // non-empty title.
        if (cardData != null && !TextUtils.isEmpty(cardData.title)) {
            findViewById<LinearLayout>(R.id.mllRedpackage).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTvRedPackTitle).text = cardData.title
            findViewById<TextView>(R.id.tv_redpack_content).text = cardData.desc
            findViewById<TextView>(R.id.mTvRedPackPrice).text = "" + AppUtils.parseDouble(cardData.hongbao_amount)
            findViewById<TextView>(R.id.mTvRedPackGet).setOnClickListener {
                // With no token the login screen opens. The fetch is not repeated after login; the
                // user has to tap again.
                if (TextUtils.isEmpty(AppConfig.token)) {
                    startActivity(AppUtils.getLoginIntent(this@ShopActivityCardActivity))
                } else {
                    onRedPacketClicked()
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.mllRedpackage).visibility = View.GONE
        }
        // This check runs even when the block is hidden. A status of "1" marks the packet as
        // taken: the button shows the taken label, is selected and is disabled. Any other status,
        // or a null cardData, shows the get label and leaves the enabled state as it is.
        if ("1" == cardData?.status) {
            findViewById<TextView>(R.id.mTvRedPackGet).text = getString(R.string.已领)
            findViewById<TextView>(R.id.mTvRedPackGet).isSelected = true
            findViewById<TextView>(R.id.mTvRedPackGet).isEnabled = false
        } else {
            findViewById<TextView>(R.id.mTvRedPackGet).text = getString(R.string.领取)
            findViewById<TextView>(R.id.mTvRedPackGet).isSelected = false
        }
    }

    private fun onRedPacketClicked() {
        fetchRedPacketInfo()
    }

    /**
     * Returns silently when not logged in. Otherwise it posts {"shop_id": shopId} and picks a
     * dialog from the parsed response.
     */
    private fun fetchRedPacketInfo() {
        if (!LoginUtils.isLoggedIn()) return
        val requestBody: JSONObject = JSONObject()
        try {
            requestBody.put("shop_id", shopId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpClient.request(context, "client/member/hongbaopackage/getShopHongbao", requestBody.toString(), false, object : RequestCallback {
            override fun onErrorAnimate() {
                Log.d("jyw", "获取红包信息失败1")
            }

            override fun onSuccess(s: String?, s1: String?) {
                Log.d("jyw", "获取红包信息成功1 == $s1")
                // An empty body shows the generic error toast, and no dialog opens.
                if (TextUtils.isEmpty(s1)) {
                    ToastUtils.show(getString(R.string.程序异常))
                    return
                }
                val redPacketBean: ShopCardRedPackBean =
                    gson.fromJson(s1, ShopCardRedPackBean::class.java)
                redPacket = redPacketBean.data

                //已购买时显示红包列表弹窗，否则显示礼品包弹窗
                if ("1" == redPacket?.is_bought) {
                    val dialog: VipRedPacketDialog =
                        VipRedPacketDialog(context, redPacket?.hongbao)
                    // The dialog is passed along so that claimRedPacket can dismiss it once the
                    // request finishes. A null item throws at the !! call.
                    dialog.onItemClickListener = { bean: VipRedPacketBean.RedPacketBean? ->
                        val hongbao_id = bean?.hongbao_id ?: ""
                        Log.d("jyw", hongbao_id)
                        //领取红包
                        claimRedPacket(bean!!, dialog)
                    }
                    dialog.show()
                } else {
                    val dialog = PacketListDialog(context, redPacket?.packageX)
                    // Login is checked again at confirm time, because the session may have changed
                    // while the dialog was open. The chosen package's link then opens in
                    // WebActivity.
                    dialog.onConfirm = onConfirm@{ bean ->
                        if (!LoginUtils.isLoggedIn()) {
                            AppUtils.toLogin(context)
                            return@onConfirm
                        }
                        //打开礼品包的链接
                        startActivity(
                            WebActivity.createIntent(
                                context,
                                bean!!.link
                            )
                        )
                    }
                    dialog.show()
                }
            }

            override fun onBeforeAnimate() {}
        })
    }

    /**
     * Posts shop_id and hongbao_id. A non-empty success body shows a success toast and closes the
     * dialog. An empty body shows the error toast and leaves the dialog open. A request error
     * shows a failure toast and closes it. This flow does not touch the status button on the card.
     */
    private fun claimRedPacket(bean: VipRedPacketBean.RedPacketBean, dialog: VipRedPacketDialog) {
        if (!LoginUtils.isLoggedIn()) {
            return
        }
        val requestBody: JSONObject = JSONObject()
        try {
            requestBody.put("shop_id", shopId)
            requestBody.put("hongbao_id", bean.hongbao_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpClient.request(
            context,
            "client/member/hongbaopackage/upgradeHb",
            requestBody.toString(),
            false,
            object : RequestCallback {
                override fun onSuccess(s: String?, s1: String?) {
                    Log.d("jyw", "提取红包成功 == $s1")
                    if (TextUtils.isEmpty(s1)) {
                        ToastUtils.show(getString(R.string.程序异常))
                        return
                    }
                    ToastUtils.show(getString(R.string.领取成功))
                    dialog.dismiss()
                }

                override fun onBeforeAnimate() {}
                override fun onErrorAnimate() {
                    Log.d("jyw", "提取红包失败1")
                    ToastUtils.show(getString(com.shahuniao.waimai.R.string.领取失败))
                    dialog.dismiss()
                }
            })
    }

    /**
     * Builds one row per huodong entry under a header that shows the entry count. A null or empty
     * list hides the whole block and clears isHasActivities.
     */
    private fun showActivityTags(huodong: List<ShopDetail.HuodongEntity?>?) {
        if (huodong != null && !huodong.isEmpty()) {
            this.isHasActivities = true
            findViewById<View>(R.id.cl_youhui).visibility = View.VISIBLE

            // 设置活动个数显示
            val activityCount = huodong.size
            val formattedText = String.format(
                this.getString(R.string.活动个数),
                activityCount
            )
            findViewById<TextView>(R.id.tv_activity_count2).text = formattedText

            // 清除之前的标签视图
            findViewById<LinearLayout>(R.id.ll_activity_tag_container)
                .removeAllViews()

            // 遍历活动信息，为每个活动创建UI项
            for (i in huodong.indices) {
                // A null entry in the list throws a NullPointerException here.
                val huodongEntity: ShopDetail.HuodongEntity = huodong[i]!!

                // 创建新的活动项视图
                val activityView = LayoutInflater.from(this)
                    .inflate(R.layout.item_activity_layout,
                        findViewById<View>(R.id.ll_activity_tag_container) as LinearLayout?,
                        false
                    )

                // 设置活动标签
                val tagView = activityView.findViewById<TextView>(R.id.tv_activity_tag)
                tagView.text = huodongEntity.word

                // 设置标签背景
                val tagColor = huodongEntity.color
                // Each tag gets a rounded background filled with the entry's own color string.
                tagView.background = createTagBackground(tagColor)

                // 设置活动信息文字
                val infoView = activityView.findViewById<View>(R.id.tv_activity_info) as TextView
                infoView.text = huodongEntity.title

                // 将活动项添加到容器中
                findViewById<LinearLayout>(R.id.ll_activity_tag_container)
                    .addView(activityView)
            }
        } else {
            this.isHasActivities = false
            findViewById<View>(R.id.cl_youhui).visibility = View.GONE
        }
    }

    /**
     * 创建标签背景
     */
    private fun createTagBackground(colorStr: String): Drawable {
        // The fill comes from AppUtils.parseColor. The 4 dp corner radius is converted to pixels
        // for this screen; at a density of 3 it is 12 px.
        val drawable = GradientDrawable()
        drawable.setColor(AppUtils.parseColor(colorStr))
        drawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f, this.resources.displayMetrics
        )
        return drawable
    }


    private fun showDeliveryInfo(shopDetail: ShopDetail) {
        // Only the exact string "0" or an empty freight counts as free delivery. A value such as
        // "0.0" takes the priced branch.
        if (!TextUtils.isEmpty(shopDetail.freight) && shopDetail.freight != "0") {
            val isReduceFreight = "1" == shopDetail.is_reduce_pei
            val deliveryPriceText: String

            // A reduced fee puts reduceEd_freight into the template; otherwise the full freight is
            // used. Both show min_amount and pei_time.
            if (isReduceFreight) {
                deliveryPriceText = getString(
                    R.string.起送_送达_配送, numberFormat.format(
                        AppUtils.parseDouble(
                            shopDetail.min_amount
                        ).toDouble()
                    ), shopDetail.pei_time, numberFormat.format(
                            AppUtils.parseDouble(
                                shopDetail.reduceEd_freight
                            ).toDouble()
                        )
                )
            } else {
                deliveryPriceText = getString(
                    R.string.起送_送达_配送2,
                    numberFormat.format(
                        AppUtils.parseDouble(shopDetail.min_amount).toDouble()
                    ),
                    shopDetail.pei_time,
                    numberFormat.format(AppUtils.parseDouble(shopDetail.freight).toDouble())
                )
            }

            // The first builder keeps the "/" separators. The second replaces each one with two
            // spaces and is the one assigned to the TextView.
            val spannableString: SpannableStringBuilder =
                SpannableStringBuilder(deliveryPriceText)
            //将分隔符“/”替换为空格
            val preferential = deliveryPriceText.replace("/", "  ")
            val spannableString2: SpannableStringBuilder =
                SpannableStringBuilder(preferential)
            //减免配送费时，在后面追加划线的原配送费
            if (isReduceFreight) {
                spannableString.append(" ")
                spannableString.append(
                    numberFormat.format(
                        AppUtils.parseDouble(shopDetail.freight).toDouble()
                    )
                )
                // The span starts after the added space. If the text is 20 characters long and the
                // fee formats as "5", then start is 21 and end is 22, so only the appended
                // original fee is styled.
                val start = deliveryPriceText.length + 1
                val end = spannableString.length

                // The original fee is drawn gray, struck through and at 10 dp, because the second
                // argument of AbsoluteSizeSpan makes the size device-independent.
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#999999")),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StrikethroughSpan(),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    AbsoluteSizeSpan(10, true),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                spannableString2.append(" ")
                spannableString2.append(numberFormat.format(AppUtils.parseDouble(shopDetail.freight)))
                // The offset is taken from preferential, not deliveryPriceText, because each "/"
                // grew to two characters. "a/b" becomes "a  b" (length 4), so start2 is 5.
                val start2 = preferential.length + 1
                val end2 = spannableString2.length

                spannableString2.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor("#999999")
                    ),
                    start2,
                    end2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString2.setSpan(
                    StrikethroughSpan(),
                    start2,
                    end2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString2.setSpan(
                    AbsoluteSizeSpan(10, true),
                    start2,
                    end2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            findViewById<TextView>(R.id.tv_delivery_price).text =
                spannableString2
        } else {
            // In the free delivery case only min_amount and pei_time fill the template, and
            // separators are widened the same way as in the priced text.
            val freeDeliveryText = String.format(
                getString(R.string.起送_送达_免配送),
                numberFormat.format(AppUtils.parseDouble(shopDetail.min_amount).toDouble()),
                shopDetail.pei_time
            )
            findViewById<TextView>(R.id.tv_delivery_price).text = freeDeliveryText.replace("/", "  ")
        }

        //配送时间
        run {
            // Each ps_time entry is joined as "stime-ltime" followed by a tab. Two entries give
            // "09:00-14:00\t17:00-21:00\t", and an empty list puts an empty string into the
            // format.
            val timeSegments = StringBuilder()
            for (i in 0 until shopDetail.ps_time.size) {
                val period = shopDetail.ps_time[i].stime + "-" + shopDetail.ps_time[i].ltime
                timeSegments.append(period + "\t")
            }
            val deliveryTimeStr: String =
                timeSegments.toString()
            findViewById<TextView>(R.id.tv_delivery_time).text =
                getString(
                    R.string.delivery_time_format_m,
                    deliveryTimeStr
                )
        }
    }

    private fun showAnnouncement(shopDetail: ShopDetail) {
        // The announcement block is shown only when delcare is non-empty, with the text shown as
        // is.
        if (!TextUtils.isEmpty(shopDetail.delcare)) {
            findViewById<TextView>(R.id.tv_announcement_detail).text =
                shopDetail.delcare
            findViewById<View>(R.id.cl_announcement).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.cl_announcement).visibility = View.GONE
        }
    }
}

/*
 * Binds shop coupon rows and claims a coupon when a row is tapped. bindItem gives each row either
 * a claimable look or a received look, based on receive_status. It then fills in the amount,
 * title, minimum-order text and expiry date. onItemClick opens the login screen when no token is
 * stored. Otherwise it posts the coupon_id to mall/coupon/get_coupon on an IO thread, parses the
 * reply with CouponGetSubscriber and shows the server message on the main thread, then fires
 * completeCallback once the stream completes.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.HttpClient
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.ShopCouponsBean
import com.shahuniao.waimai.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 优惠券列表
 */
class CouponAdapter3 : BaseItemAdapter<ShopCouponsBean.ItemsBean>(R.layout.mall_rv_item_coupon) {

    /**
     * Set by the owner to react after a claim finishes; it is called from onComplete only, so a
     * failed request never triggers it.
     */
    var completeCallback: (() -> Unit)? = null

    override fun bindItem(holder: ItemViewHolder, item: ShopCouponsBean.ItemsBean) {
        val itemView = holder.itemView
        // Only a receive_status of exactly "0" counts as claimable; null or any other value
        // disables the row and draws it as already received.
        itemView.isEnabled = item.receive_status != null && item.receive_status == "0"
        // Both branches set every colour, the icon visibility and the background, so a recycled
        // row never keeps the other state's look.
        if (itemView.isEnabled) {
            itemView.findViewById<TextView>(R.id.tvRmbTag).setTextColor(Color.parseColor("#FF725C"))
            itemView.findViewById<TextView>(R.id.tvAmount).setTextColor(Color.parseColor("#FF725C"))
            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#FF725C"))
            itemView.findViewById<TextView>(R.id.tvScale).setTextColor(Color.parseColor("#FF725C"))
            itemView.findViewById<TextView>(R.id.tvDate).setTextColor(Color.parseColor("#FF725C"))
            itemView.findViewById<TextView>(R.id.tvBargain).setTextColor(Color.parseColor("#FF725C"))

            itemView.findViewById<ImageView>(R.id.ivHasGet).visibility = View.GONE
            itemView.setBackgroundResource(R.mipmap.ic_unuse_coupon)
        } else {
            itemView.findViewById<TextView>(R.id.tvRmbTag).setTextColor(Color.parseColor("#666666"))
            itemView.findViewById<TextView>(R.id.tvAmount).setTextColor(Color.parseColor("#666666"))
            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#666666"))
            itemView.findViewById<TextView>(R.id.tvScale).setTextColor(Color.parseColor("#666666"))
            itemView.findViewById<TextView>(R.id.tvDate).setTextColor(Color.parseColor("#666666"))
            itemView.findViewById<TextView>(R.id.tvBargain).setTextColor(Color.parseColor("#666666"))

            itemView.findViewById<ImageView>(R.id.ivHasGet).visibility = View.VISIBLE
            itemView.setBackgroundResource(R.mipmap.mall_bg_coupons_yiling)
        }
        itemView.findViewById<TextView>(R.id.tvAmount).text = item.coupon_amount
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvScale).text =
                String.format(itemView.context.getString(R.string.mall_满用店铺优惠券), item.order_amount)

        // The pattern comes from a string resource, so the wording around the expiry date is kept
        // in resources.
        val sdf = SimpleDateFormat(itemView.context.getString(R.string.有效期至), Locale.CHINESE)
        val lTime = item.ltime

        // ltime is in seconds and Date takes milliseconds, so for example "60" becomes 60 * 1000 =
        // 60000 ms.
        val dateStr = sdf.format(Date(lTime.toInt() * 1000L))
        itemView.findViewById<TextView>(R.id.tvDate).text = dateStr
    }

    override fun onItemClick(itemView: View, position: Int, item: ShopCouponsBean.ItemsBean) {
        // Without a token no request is made; the user is sent to login and must tap the coupon
        // again afterwards.
        if (TextUtils.isEmpty(AppConfig.token)) {
            itemView.context.startActivity(AppUtils.getLoginIntent(itemView.context))
            return
        }
        val params = JSONObject()
        params.put("coupon_id", item.coupon_id)
        HttpClient.post("mall/coupon/get_coupon", params.toString())
                .map(CouponGetSubscriber())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<BaseResponse<Any>> {
                    override fun onSubscribe(s: Subscription) {
                        // A Reactive Streams publisher emits nothing until demand is requested;
                        // Long.MAX_VALUE asks for every item without limit.
                        s.request(Long.MAX_VALUE)
                    }

                    override fun onNext(t: BaseResponse<Any>) {
                        Toast.makeText(itemView.context, t.message, Toast.LENGTH_SHORT).show()
                    }

                    // Failures are only printed: no toast is shown and completeCallback is not
                    // invoked.
                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                    }

                    override fun onComplete() {
                        Log.e("getCoupons", "onSuccessful")
                        completeCallback?.invoke()
                    }
                })
    }
}

/*
 * Shows each store coupon as a card whose colours, stamp and background show whether it can still
 * be claimed, and claims it on tap. bindItem derives the enabled state from receive_status and
 * restyles the card through a local helper, then fills in the amount, threshold and expiry.
 * onItemClick either sends the user to log in or posts a claim request. On success it toasts the
 * server message, runs the optional callback and greys the card in place.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.cart.data.HttpClient
import app.cart.data.LoginUtils
import app.cart.data.AppUtils
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.YpCouponBean
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class MallCouponAdapter : BaseItemAdapter<YpCouponBean.ItemsBean>(R.layout.mall_rv_item_coupon) {

    override fun bindItem(holder: ItemViewHolder, item: YpCouponBean.ItemsBean) {
        holder.itemView.apply {
            // Only a receive_status of exactly "0" marks the coupon as claimable. Null or any
            // other value shows it as already taken.
            isEnabled = item.receive_status != null && item.receive_status == "0"

            // Both branches set every styled view, the stamp and the background, so a recycled
            // view never keeps the previous coupon's look.
            fun updateTextColor(isEnabled: Boolean) {
                val color: Int
                if (isEnabled) {
                    color = Color.parseColor("#FF725C")
                    findViewById<TextView>(R.id.tvRmbTag).setTextColor(color)
                    findViewById<TextView>(R.id.tvAmount).setTextColor(color)
                    findViewById<TextView>(R.id.tvTitle).setTextColor(color)
                    findViewById<TextView>(R.id.tvScale).setTextColor(color)
                    findViewById<TextView>(R.id.tvDate).setTextColor(color)
                    findViewById<TextView>(R.id.tvBargain).setTextColor(color)
                    findViewById<ImageView>(R.id.ivHasGet).visibility = View.GONE
                    setBackgroundResource(R.mipmap.ic_unuse_coupon)
                } else {
                    color = Color.parseColor("#666666")
                    findViewById<TextView>(R.id.tvRmbTag).setTextColor(color)
                    findViewById<TextView>(R.id.tvAmount).setTextColor(color)
                    findViewById<TextView>(R.id.tvTitle).setTextColor(color)
                    findViewById<TextView>(R.id.tvScale).setTextColor(color)
                    findViewById<TextView>(R.id.tvDate).setTextColor(color)
                    findViewById<TextView>(R.id.tvBargain).setTextColor(color)
                    findViewById<ImageView>(R.id.ivHasGet).visibility = View.VISIBLE
                    setBackgroundResource(R.mipmap.mall_bg_coupons_yiling)
                }
            }

            updateTextColor(isEnabled)
            findViewById<TextView>(R.id.tvAmount).text = item.coupon_amount
            findViewById<TextView>(R.id.tvTitle).text = item.title
            findViewById<TextView>(R.id.tvScale).text =
                String.format(context.getString(R.string.mall_满用店铺优惠券), item.order_amount)
            // ltime holds seconds
            val seconds = item.ltime.toInt()

            // 1000L forces a Long multiplication. With Int arithmetic, any seconds value above
            // 2,147,483 would overflow when converted to milliseconds.
            val date = Date(1000L * seconds)
            // The date pattern itself comes from a string resource and is formatted with Chinese
            // locale symbols.
            findViewById<TextView>(R.id.tvDate).text =
                SimpleDateFormat(context.getString(R.string.有效期至), Locale.CHINESE).format(date)
        }
    }

    override fun onItemClick(itemView: View, position: Int, item: YpCouponBean.ItemsBean) {
        // Signed-out users are sent to the login screen, and no request is made.
        if (LoginUtils.isLoggedIn()) {
            val jsonObject = JSONObject()
            jsonObject.put("coupon_id", item.coupon_id)
            // Claim the coupon, then grey out the item once the request completes
            HttpClient.post("mall/coupon/get_coupon", jsonObject.toString())
                .map(CouponReceiveSubscriber())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<BaseResponse<Any>> {

                    override fun onNext(response: BaseResponse<Any>) {
                        Toast.makeText(itemView.context, response.message, Toast.LENGTH_SHORT)
                            .show()

                        // callback fires on each successful response, before onComplete restyles
                        // the card. When it is null, only the toast happens here.
                        callback?.invoke()
                    }

                    override fun onSubscribe(subscription: Subscription) {
                        // Requesting Long.MAX_VALUE gives unbounded demand. Without a request, the
                        // publisher delivers no onNext at all.
                        subscription.request(Long.MAX_VALUE)
                    }

                    override fun onComplete() {
                        // Applies the same grey text, visible stamp and background as the disabled
                        // branch of updateTextColor, but only to the view that was tapped.
                        itemView.apply {
                            findViewById<TextView>(R.id.tvRmbTag).setTextColor(Color.parseColor("#666666"))
                            findViewById<TextView>(R.id.tvAmount).setTextColor(Color.parseColor("#666666"))
                            findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#666666"))
                            findViewById<TextView>(R.id.tvScale).setTextColor(Color.parseColor("#666666"))
                            findViewById<TextView>(R.id.tvDate).setTextColor(Color.parseColor("#666666"))
                            findViewById<TextView>(R.id.tvBargain).setTextColor(Color.parseColor("#666666"))
                            findViewById<ImageView>(R.id.ivHasGet).visibility =
                                View.VISIBLE
                            setBackgroundResource(R.mipmap.mall_bg_coupons_yiling)
                        }
                    }

                    override fun onError(t: Throwable) {
                        // A failed claim is only logged. The card keeps its claimable style and no
                        // message is shown.
                        t.printStackTrace()
                    }
                })
        } else {
            itemView.context.startActivity(
                AppUtils.getLoginIntent(
                    itemView.context
                )
            )
        }
    }

    /**
     * Passed to map to turn the claim response into BaseResponse<Any>. It adds nothing of its own
     * to ResponseParser.
     */
    class CouponReceiveSubscriber : ResponseParser<BaseResponse<Any>>() {
    }

    /**
     * Optional hook invoked from onNext after a claim response. If it is left null, a claim only
     * toasts and restyles the card.
     */
    var callback: (() -> Unit)? = null
}

/*
 * Lists a shop's coupons. onCreate takes the shop id from the "shopId" extra and loadCoupons posts
 * it as JSON to "mall/coupon/items" through HttpClient. The response is mapped by a ResponseParser
 * subclass into BaseResponse<ShopCouponsBean>. The request runs on the io scheduler and the result
 * is handled on the main thread, where the response items are appended to the adapter's list.
 */
package com.dorronor.mall.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.HttpClient
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.CouponAdapter3
import com.dorronor.mall.model.ShopCouponsBean
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscription
import org.reactivestreams.Subscriber
import io.reactivex.android.schedulers.AndroidSchedulers

class ShopCouponsActivity : AppCompatActivity() {
    private lateinit var mCouponsAdapter: CouponAdapter3
    /**
     * The body is a JSON object with a single shop_id field. onSubscribe requests Long.MAX_VALUE,
     * which is unbounded demand, and errors are only printed.
     */
    private fun loadCoupons(shopId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("shop_id", shopId)
        val text = jsonObject.toString()
        HttpClient.post("mall/coupon/items", text)
                .map(CouponsTypeToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<BaseResponse<ShopCouponsBean>> {
                    override fun onNext(response: BaseResponse<ShopCouponsBean>) {
                        mCouponsAdapter.items.addAll(response.data.items)
                    }

                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                    }

                    override fun onComplete() {
                        Log.e("getCoupons", "onSuccessful")
                    }

                    override fun onSubscribe(subscription: Subscription) {
                        subscription.request(Long.MAX_VALUE)
                    }
                })
    }

    /**
     * Returns "0" when the extra is absent. When the extra is present, it returns getStringExtra's
     * result, which is null for a non-String value, and onCreate turns that null into "".
     */
    private fun getShopId(): String? {
        var shopId: String? = "0"
        if (intent.hasExtra("shopId")) {
            shopId = intent.getStringExtra("shopId")
        }
        return shopId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_shop_coupons)
        findViewById<TextView>(R.id.tvTitle).text = "店铺优惠券"
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // Called before mCouponsAdapter is assigned. This works because onNext is delivered
        // through the main-thread scheduler, so it runs only after onCreate has returned and the
        // adapter is set.
        loadCoupons(getShopId() ?: "")
        mCouponsAdapter = CouponAdapter3()
        findViewById<RecyclerView>(R.id.rvShopCoupons).adapter = mCouponsAdapter
        findViewById<RecyclerView>(R.id.rvShopCoupons).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Used as the map function that turns the raw response into BaseResponse<ShopCouponsBean>.
     */
    private class CouponsTypeToken : ResponseParser<BaseResponse<ShopCouponsBean>>()
}

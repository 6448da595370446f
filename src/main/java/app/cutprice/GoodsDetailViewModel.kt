package app.cutprice

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.x
import app.cart.data.HttpUtils
import app.net.ApiErrorObserver
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.AddressBean
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.model.CutPriceBean
import com.dorronor.mall.model.GoodsDetailShareBean
import com.dorronor.mall.model.GoodsDetailsBean
import com.dorronor.waimai.sample.ResponseParser
import org.json.JSONObject

class GoodsDetailViewModel(application: Application) : BaseViewModel(application) {
    val state = x<PageState>().apply {
        q(PageState.STATE_LOADING)
    }
    val detail = x<GoodsDetailsBean>()
    val errorMessage = x<String?>()
    val cutPrice = x<CutPriceBean>()
    val shareInfo = x<GoodsDetailShareBean>()
    val typedShareInfo = x<GoodsDetailShareBean>()
    val addresses = x<List<AddressBean>>()

    /**
     * On success the detail is reloaded, and the server message is shown only after the reload
     * succeeds.
     */
    fun toggleCollect(context: Context, productId: String, status: Int) {
        val body = JSONObject()
        try {
            body.put("can_id", productId)
            body.put("status", status)
            body.put("type", "mall_product")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        val disposable =
            HttpUtils.postWithObservable("mall/collect/collect", body.toString())
                .K3(CollectObserver())
                .l6(g.a.e1.b_2.d())
                .l4(g.a.s0.d.a_2.c())
                .x0(DialogLoadingTransformer(context, true))
                .n6(object : ApiErrorObserver<BaseResponse<Any>>() {
                    override fun onFailure(t: Throwable?, msg: String?) {
                        t?.printStackTrace()
                        if (!TextUtils.isEmpty(msg)) {
                            errorMessage.q(msg)
                        } else if (t != null && !TextUtils.isEmpty(t.message)) {
                            errorMessage.q(t.message)
                        }
                    }

                    override fun onSuccess(date: BaseResponse<Any>?) {
                        // The message is passed on instead of posted here, so it appears after the
                        // refreshed detail.
                        loadDetail(productId, date?.message)
                    }

                })
        addDisposable(disposable)
    }


    class CollectObserver : ResponseParser<BaseResponse<Any>>()

    fun loadAddresses(context: Context) {
        /**
         * Only the first page of addresses is requested.
         */
        val param = JSONObject().put("page", 1).toString()
        val disposable = HttpUtils.postWithObservable("client/member/addr/index", param)
            .K3(AddressObserver())
            .l6(g.a.e1.b_2.d())
            .l4(g.a.s0.d.a_2.c())
            .x0(DialogLoadingTransformer(context, true))
            .n6(object : ApiErrorObserver<BaseResponse<BaseItems<AddressBean>>>() {
                override fun onFailure(t: Throwable?, msg: String?) {
                    t?.printStackTrace()
                    if (!TextUtils.isEmpty(msg)) {
                        errorMessage.q(msg)
                    } else if (t != null && !TextUtils.isEmpty(t.message)) {
                        errorMessage.q(t.message)
                    }
                }

                override fun onSuccess(d: BaseResponse<BaseItems<AddressBean>>?) {
                    // A missing data body posts null, so observers must accept an empty value.
                    addresses.q(d?.data?.items)
                }
            })
        addDisposable(disposable)
    }


    class AddressObserver : ResponseParser<BaseResponse<BaseItems<AddressBean>>>()

    /**
     * 开启拼单
     */
    fun openCut(productId: String, number: Int, attrId: String?, addrId: String?, isZiti: String) {
        val param = JSONObject()
        try {
            param.put("product_id", productId)
            param.put("number", number)
            param.put("is_ziti", isZiti)
            // The address is sent only when given; an empty attrId is left out, but an empty
            // addrId is still sent.
            addrId?.let { param.put("addr_id", it) }
            if (!TextUtils.isEmpty(attrId)) {
                param.put("attr_stock_id", attrId)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        /**
         * No loading dialog is attached here, unlike the other calls.
         */
        val disposable = HttpUtils.postWithObservable(
            "mall/huodong/cut/open_huohong", param.toString()
        ).K3(OpenCutObserver())
            .l6(g.a.e1.b_2.d())
            .l4(g.a.s0.d.a_2.c())
            .n6(object : ApiErrorObserver<BaseResponse<CutPriceBean>>() {
                override fun onFailure(t: Throwable?, msg: String?) {
                    t?.printStackTrace()
                    if (!TextUtils.isEmpty(msg)) {
                        errorMessage.q(msg)
                    } else if (t != null && !TextUtils.isEmpty(t.message)) {
                        errorMessage.q(t.message)
                    }
                }

                override fun onSuccess(d: BaseResponse<CutPriceBean>?) {
                    // A missing data body posts nothing, so observers get no signal that the open
                    // step returned nothing.
                    d?.data?.let { cutPrice.q(it) }
                }
            })
        addDisposable(disposable)
    }

    class OpenCutObserver : ResponseParser<BaseResponse<CutPriceBean>>()


    /**
     * msg is shown only when the reload succeeds; a failed reload shows the failure text instead.
     */
    fun loadDetail(productId: String, msg: String? = null) {
        val body = JSONObject()
        try {
            body.put("product_id", productId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        val disposable =
            HttpUtils.postWithObservable("mall/product/detail", body.toString())
                .K3(GoodsDetailObserver())
                .l6(g.a.e1.b_2.d())
                .l4(g.a.s0.d.a_2.c())
                .n6(object : ApiErrorObserver<BaseResponse<GoodsDetailsBean>>() {
                    override fun onSuccess(data: BaseResponse<GoodsDetailsBean>?) {
                        data?.data?.let {
                            detail.q(it)
                            // Content is set only when data is present; a success with no data
                            // leaves the state as it was.
                            state.q(PageState.STATE_CONTENT)
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            errorMessage.q(msg)
                        }
                    }

                    override fun onFailure(t: Throwable?, s: String?) {
                        t?.printStackTrace()
                        if (!TextUtils.isEmpty(s)) {
                            errorMessage.q(s)
                        } else if (t != null && !TextUtils.isEmpty(t.message)) {
                            errorMessage.q(t.message)
                        }
                        // Any failure, including a reload after collect or the warning check,
                        // switches the whole page to error.
                        state.q(PageState.STATE_ERROR)
                    }

                })
        addDisposable(disposable)
    }

    class GoodsDetailObserver : ResponseParser<BaseResponse<GoodsDetailsBean>>()

    fun checkCutWarning(context: Context, productId: String) {
        val body = JSONObject()
        try {
            body.put("product_id", productId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        val disposable =
            HttpUtils.postWithObservable("mall/product/huodong_warn", body.toString())
                .K3(WarnObserver())
                .l6(g.a.e1.b_2.d())
                .l4(g.a.s0.d.a_2.c())
                .x0(DialogLoadingTransformer(context, true))
                .n6(object : ApiErrorObserver<BaseResponse<Any>?>() {
                    override fun onFailure(t: Throwable?, s: String?) {
                        t?.printStackTrace()
                        if (!TextUtils.isEmpty(s)) {
                            errorMessage.q(s)
                        } else if (t != null && !TextUtils.isEmpty(t.message)) {
                            errorMessage.q(t.message)
                        }
                    }

                    override fun onSuccess(d: BaseResponse<Any>?) {
                        // The warning message is shown through the reload, as with collect.
                        loadDetail(productId, d?.message)
                    }
                })
        addDisposable(disposable)
    }

    class WarnObserver : ResponseParser<BaseResponse<Any>>()

    fun loadShare(context: Context, productId: String, type: String? = null) {
        val body = JSONObject()
        try {
            body.put("product_id", productId)
            // A null or empty type is left out of the body, and either way the result goes to
            // shareInfo.
            type?.let {
                if (it.isNotEmpty()) {
                    body.put("type", it)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        val disposable =
            HttpUtils.postWithObservable("mall/product/share", body.toString())
                .K3(ShareObserver())
                .l6(g.a.e1.b_2.d())
                .l4(g.a.s0.d.a_2.c())
                .x0(DialogLoadingTransformer(context, true))
                .n6(object : ApiErrorObserver<BaseResponse<GoodsDetailShareBean>?>() {
                    override fun onFailure(t: Throwable?, s: String?) {
                        t?.printStackTrace()
                        if (!TextUtils.isEmpty(s)) {
                            errorMessage.q(s)
                        } else if (t != null && !TextUtils.isEmpty(t.message)) {
                            errorMessage.q(t.message)
                        }
                    }

                    override fun onSuccess(d: BaseResponse<GoodsDetailShareBean>?) {
                        // The result is routed by type so the plain and typed shares do not
                        // overwrite each other.
                        if (TextUtils.isEmpty(type)) {
                            shareInfo.q(d?.data)
                        } else {
                            typedShareInfo.q(d?.data)
                        }
                    }
                })
        addDisposable(disposable)
    }

    class ShareObserver : ResponseParser<BaseResponse<GoodsDetailShareBean>>()
}

/*
 * Drives order submission in two server calls: loadPreinfo fetches a pre-order summary from
 * mall/order/preinfo, and createOrder posts the final order to mall/order/create. Both build a
 * JSON body from the product, quantity and optional ids, post it off the main thread and handle
 * the typed response on the main thread. Successes land in preinfo or createdOrder and move state
 * to STATE_CONTENT. Failures post to errorMessage, and only a failed preinfo also sets
 * preinfoFailed. The two calls share state and errorMessage, so an observer cannot tell from those
 * two alone which call produced a value.
 */
package app.cutprice

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.cart.data.HttpClient
import app.net.ApiErrorObserver
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.OrderCreateBean
import com.dorronor.mall.model.OrderPreinfoBean
import com.dorronor.waimai.sample.ResponseParser
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class OrderSubmitViewModel(app: Application) : BaseViewModel(app) {

    class OrderPreinfoType : ResponseParser<BaseResponse<OrderPreinfoBean>>()

    class OrderCreateType : ResponseParser<BaseResponse<OrderCreateBean>>()

    /**
     * Starts at STATE_LOADING. Only a success with non-null data moves it, and no path in this
     * class sets STATE_ERROR.
     */
    private val _state = MutableLiveData<PageState>().apply { value = PageState.STATE_LOADING }
    val state: MutableLiveData<PageState> get() = _state

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: MutableLiveData<String> get() = _errorMessage

    private val _preinfo = MutableLiveData<OrderPreinfoBean>()
    val preinfo: MutableLiveData<OrderPreinfoBean> get() = _preinfo

    private val _createdOrder = MutableLiveData<OrderCreateBean>()
    val createdOrder: MutableLiveData<OrderCreateBean> get() = _createdOrder

    /** 预下单失败时置true */
    private val _preinfoFailed = MutableLiveData<Boolean>()
    val preinfoFailed: MutableLiveData<Boolean> get() = _preinfoFailed

    /** mall/order/preinfo：预下单 */
    fun loadPreinfo(
        context: Context,
        productId: String,
        stockId: String?,
        number: Int,
        addrId: String?,
        orderPeiType: Int,
        soleBuy: String?,
        couponId: String?,
        hongbaoId: String?
    ) {
        val params = JSONObject()
        try {
            params.put("product_id", productId)
            params.put("number", number)
            // order_pei_type is sent only when positive: a value of 0 leaves the key out here,
            // whereas createOrder always sends it.
            if (orderPeiType > 0) params.put("order_pei_type", orderPeiType)
            // Each optional id is sent only when non-null and non-empty; null and "" both leave
            // the key out of the body.
            if (!stockId.isNullOrEmpty()) params.put("stock_id", stockId)
            if (!addrId.isNullOrEmpty()) params.put("addr_id", addrId)
            if (!soleBuy.isNullOrEmpty()) params.put("solebuy", soleBuy)
            if (!couponId.isNullOrEmpty()) params.put("coupon_id", couponId)
            if (!hongbaoId.isNullOrEmpty()) params.put("hongbao_id", hongbaoId)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure while building the body is printed and the call returns without sending,
            // leaving every LiveData unchanged.
            return
        }

        val disposable = HttpClient.post("mall/order/preinfo", params.toString())
            .map(OrderPreinfoType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<OrderPreinfoBean>>() {
                override fun onSuccess(response: BaseResponse<OrderPreinfoBean>?) {
                    // A response with null data changes nothing: state stays as it was, and
                    // neither preinfoFailed nor an error message is posted.
                    response?.data?.let {
                        _preinfo.value = it
                        _state.value = PageState.STATE_CONTENT
                    }
                }

                override fun onFailure(throwable: Throwable?, msg: String?) {
                    throwable?.printStackTrace()
                    when {
                        // A non-empty msg wins over the throwable's own message; if both are
                        // empty, errorMessage keeps its previous value but preinfoFailed is still
                        // set.
                        !TextUtils.isEmpty(msg) -> _errorMessage.value = msg
                        throwable != null && !TextUtils.isEmpty(throwable.message) -> _errorMessage.value = throwable.message
                    }
                    _preinfoFailed.value = true
                }
            })
        addDisposable(disposable)
    }

    /** mall/order/create：提交订单 */
    fun createOrder(
        context: Context,
        productId: String,
        stockId: String?,
        number: Int,
        addrId: String?,
        orderPeiType: Int,
        soleBuy: String?,
        couponId: String?,
        hongbaoId: String?,
        groupId: String?,
        shareUid: String?,
        remark: String?
    ) {
        val params = JSONObject()
        try {
            params.put("product_id", productId)
            params.put("number", number)
            // Unlike loadPreinfo, the delivery type is put unconditionally, so 0 and negative
            // values reach the server.
            params.put("order_pei_type", orderPeiType)
            if (!stockId.isNullOrEmpty()) params.put("stock_id", stockId)
            if (!addrId.isNullOrEmpty()) params.put("addr_id", addrId)
            if (!soleBuy.isNullOrEmpty()) params.put("solebuy", soleBuy)
            if (!couponId.isNullOrEmpty()) params.put("coupon_id", couponId)
            if (!hongbaoId.isNullOrEmpty()) params.put("hongbao_id", hongbaoId)
            if (!groupId.isNullOrEmpty()) params.put("group_id", groupId)
            if (!shareUid.isNullOrEmpty()) params.put("share_uid", shareUid)
            if (!remark.isNullOrEmpty()) params.put("remark", remark)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val disposable = HttpClient.post("mall/order/create", params.toString())
            .map(OrderCreateType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<OrderCreateBean>>() {
                override fun onSuccess(response: BaseResponse<OrderCreateBean>?) {
                    response?.data?.let {
                        _createdOrder.value = it
                        _state.value = PageState.STATE_CONTENT
                    }
                }

                // A failed create only posts the message; state and preinfoFailed stay as they
                // were.
                override fun onFailure(throwable: Throwable?, msg: String?) {
                    throwable?.printStackTrace()
                    when {
                        !TextUtils.isEmpty(msg) -> _errorMessage.value = msg
                        throwable != null && !TextUtils.isEmpty(throwable.message) -> _errorMessage.value = throwable.message
                    }
                }
            })
        addDisposable(disposable)
    }
}

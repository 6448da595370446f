/*
 * Runs a payment in two stages. startPayment posts the payment parameters to the API named in a
 * WebPaymentJson, and when the server returns order data, a PayManager carries out the payment
 * with the chosen code. The redirect URL kept from the request is published through payResult once
 * the payment counts as done. That happens on PayManager's success callback, on a matching
 * EventBus message, or when the server returns no order data. The ViewModel registers with
 * EventBus when created and unregisters in onCleared.
 */
package app.cutprice

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.cart.data.HttpClient
import app.cart.data.PayManager
import app.net.ApiErrorObserver
import app.cart.data.ToastUtils
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.Data_WaiMai_PayOrder
import com.dorronor.common.model.RefreshEvent
import com.dorronor.common.model.WebPaymentJson
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PaymentViewModel(app: Application) : BaseViewModel(app), PayManager.PayFinishCallback {

    class PaymentOrderType : ResponseParser<BaseResponse<Data_WaiMai_PayOrder>>()

    private val _payResult = MutableLiveData<String>()
    val payResult: MutableLiveData<String> get() = _payResult

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: MutableLiveData<String> get() = _errorMessage

    private var paymentHelper: PayManager? = null
    /**
     * Holds rebackurl from the latest startPayment; a later call overwrites it, so every success
     * path publishes the newest value, which may be null.
     */
    private var redirectUrl: String? = null

    init {
        EventBus.getDefault().register(this)
    }

    private fun requestPayment(json: WebPaymentJson): Flowable<BaseResponse<Data_WaiMai_PayOrder>> {
        // The whole params map becomes the body before the code check. Setting json.code is a side
        // effect that onSuccess later reads when calling pay. A missing "code" throws here and is
        // caught in startPayment.
        val body = JSONObject(json.params as Map<*, *>).toString()
        val code = json.params["code"]
        if (code == null) {
            throw IllegalArgumentException("缺少支付类型")
        }
        json.code = code
        return HttpClient.post(json.api, body)
            .map(PaymentOrderType())
    }

    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // Only this exact message counts as a finished payment; any other RefreshEvent is ignored.
        if (event.getmMsg() == "weixin_pay_success") {
            _payResult.value = redirectUrl
        }
    }

    fun startPayment(webPaymentJson: WebPaymentJson, context: Context) {
        // A PayManager is made for each payment with the Context that starts it, so a screen made
        // anew pays with its own.
        paymentHelper = PayManager(context, this)

        this.redirectUrl = webPaymentJson.rebackurl
        // The operators below attach to the value of the whole try expression. On bad parameters
        // the catch shows a toast and returns from startPayment, so nothing is subscribed.
        val disposable = try {
            requestPayment(webPaymentJson)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show(R.string.payment_params_error)
            return
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Data_WaiMai_PayOrder>>() {
                override fun onSuccess(response: BaseResponse<Data_WaiMai_PayOrder>?) {
                    // A response without an error code is dropped; only error 0 goes on, and any
                    // other code publishes nothing.
                    val error = response?.error ?: return
                    val orderInfo = response.data
                    val message = response.message
                    if (error == 0) {
                        if (orderInfo != null) {
                            paymentHelper?.pay(webPaymentJson.code, orderInfo)
                        } else {
                            // 无支付数据，直接通知支付结果
                            _payResult.value = redirectUrl
                        }
                    }
                }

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

    override fun onFinish(success: Boolean) {
        if (success) {
            _payResult.value = redirectUrl
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}

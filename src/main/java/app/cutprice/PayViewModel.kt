/*
 * Pays an order and loads member info, publishing the results through LiveData. payWithBalance
 * builds the request body and hands it to submitPayOrder. submitPayOrder posts the body, maps the
 * reply with a typed ResponseParser, works on the io scheduler and sets the LiveData on the main
 * thread. The pay code is sent inside the body and is also copied onto the returned order object.
 */
package app.cutprice

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.cart.data.HttpUtils
import app.net.ApiErrorObserver
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.Data_Mine
import com.dorronor.common.model.Data_WaiMai_PayOrder
import com.dorronor.waimai.sample.ResponseParser
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class PayViewModel(application: Application) : BaseViewModel(application) {

    val userInfo = MutableLiveData<Data_Mine>()

    val payOrder = MutableLiveData<Data_WaiMai_PayOrder>()

    val errorMessage = MutableLiveData<String>()

    val paySuccess = MutableLiveData<Boolean>()

    /**
     * 构建支付参数并提交订单
     */
    fun payWithBalance(context: Context, orderId: String, code: String, useMoney: Int = 0) {
        // The return inside the inline apply exits payWithBalance, so a put that throws sends
        // nothing. For orderId "A1", code "c" and the default useMoney, the body holds order_id
        // "A1", code "c" and use_money 0.
        val param = JSONObject().apply {
            try {
                put("order_id", orderId)
                put("code", code)
                put("use_money", useMoney)
            } catch (e: Exception) {
                return
            }
        }.toString()
        submitPayOrder(context, param, code)
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo(context: Context) {
        // The body is null, so this request carries no parameters.
        val disposable = HttpUtils
            .postWithObservable("client/member/info", null)
            .map(UserInfoToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Data_Mine>>() {
                override fun onSuccess(response: BaseResponse<Data_Mine>?) {
                    // A reply without data leaves userInfo unchanged and reports no error.
                    response?.let {
                        val data = it.data
                        if (data != null) {
                            userInfo.setValue(data)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        errorMessage.setValue(e.message)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 提交支付订单
     */
    fun submitPayOrder(context: Context, param: String, code: String) {
        // param is posted unchanged. code is used only to stamp the reply below.
        val disposable = HttpUtils
            .postWithObservable("client/payment/order", param)
            .map(PayOrderToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Data_WaiMai_PayOrder>>() {
                override fun onSuccess(response: BaseResponse<Data_WaiMai_PayOrder>?) {
                    response?.let {
                        val data = it.data
                        if (data != null) {
                            // The code is copied onto the returned order, so an observer of
                            // payOrder can read which code the order was issued for.
                            data.payCode = code
                            payOrder.setValue(data)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        errorMessage.setValue(e.message)
                    }
                    // paySuccess is set only here and only to false. A successful payment is
                    // signalled through payOrder instead.
                    paySuccess.setValue(false)
                }
            })
        addDisposable(disposable)
    }

    /**
     * Each empty subclass fixes the generic type of the ResponseParser passed to map: this one for
     * the member info reply, the next one for the payment order reply.
     */
    private class UserInfoToken : ResponseParser<BaseResponse<Data_Mine>>()

    private class PayOrderToken : ResponseParser<BaseResponse<Data_WaiMai_PayOrder>>()
}

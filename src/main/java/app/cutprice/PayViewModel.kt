package app.cutprice

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.x
import app.cart.data.HttpUtils
import app.net.ApiErrorObserver
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.Data_Mine
import com.dorronor.common.model.Data_WaiMai_PayOrder
import com.dorronor.waimai.sample.ResponseParser
import g.a.e1.b_2
import g.a.s0.d.a_2
import org.json.JSONObject

/**
 * Runs the user-info and payment-order requests. Payment results come through payOrder, and
 * paySuccess is only ever posted false here, on failure.
 */
class PayViewModel(application: Application) : BaseViewModel(application) {

    val userInfo = x<Data_Mine>()

    val payOrder = x<Data_WaiMai_PayOrder>()

    val errorMessage = x<String>()

    val paySuccess = x<Boolean>()

    /**
     * 构建支付参数并提交订单
     */
    fun payWithBalance(context: Context, orderId: String, code: String, useMoney: Int = 0) {
        val param = JSONObject().apply {
            try {
                put("order_id", orderId)
                put("code", code)
                put("use_money", useMoney)
            } catch (e: Exception) {
                // This return leaves only the apply block, so the JSON is still turned into a
                // string and submitted with whatever fields were set before the failure.
                return
            }
        }.toString()
        submitPayOrder(context, param, code)
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo(context: Context) {
        val disposable = HttpUtils
            .postWithObserver("client/member/info", null)
            .K3(UserInfoToken())
            .l6(b_2.d())
            .l4(a_2.c())
            .x0(DialogLoadingTransformer(context, true))
            .n6(object : ApiErrorObserver<BaseResponse<Data_Mine>>() {
                override fun onSuccess(response: BaseResponse<Data_Mine>?) {
                    response?.let {
                        val data = it.data
                        // A response without data posts nothing, so userInfo keeps its last value.
                        if (data != null) {
                            userInfo.q(data)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage.q(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        errorMessage.q(e.message)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 提交支付订单
     */
    fun submitPayOrder(context: Context, param: String, code: String) {
        val disposable = HttpUtils
            .postWithObserver("client/payment/order", param)
            .K3(PayOrderToken())
            .l6(b_2.d())
            .l4(a_2.c())
            .x0(DialogLoadingTransformer(context, true))
            .n6(object : ApiErrorObserver<BaseResponse<Data_WaiMai_PayOrder>>() {
                override fun onSuccess(response: BaseResponse<Data_WaiMai_PayOrder>?) {
                    response?.let {
                        val data = it.data
                        if (data != null) {
                            // The code given to payWithBalance is written onto the returned order
                            // so observers of payOrder can read which payment method it was made
                            // for.
                            data.payCode = code
                            payOrder.q(data)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage.q(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        errorMessage.q(e.message)
                    }
                    // Only failure posts to paySuccess. Success goes through payOrder, so
                    // observers need both to see the outcome.
                    paySuccess.q(false)
                }
            })
        addDisposable(disposable)
    }

    private class UserInfoToken : ResponseParser<BaseResponse<Data_Mine>>()

    private class PayOrderToken : ResponseParser<BaseResponse<Data_WaiMai_PayOrder>>()
}

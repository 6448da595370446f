package app.account.login

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.x
import app.cart.data.CommonUtils
import app.cart.data.HttpClient
import app.net.ApiErrorObserver
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.ValidateCodeBean
import com.dorronor.common.model.WeChatLoginBean
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import g.a.b0
import g.a.x0.g_2
import g.a.x0.o
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class SmsCodeViewModel(application: Application) : BaseViewModel(application) {
    /* 短信接口返回的 sms_code 是否为 "1" */
    val smsCodeValid = x<Boolean>()

    /* 60秒倒计时 */
    val countdownSeconds = x<Long>()

    /* 区号 */
    val areaCode = x<String>().apply { q("86") }

    /* 手机号 */
    val phoneNumber = x<String>()

    /* 短信发送 */
    val smsSent = x<Boolean>()

    /* 获取验证码按钮状态 */
    val buttonEnabled = x<Boolean>()

    /* 错误消息提示 */
    val errorMessage = x<String>()

    /* 微信登录时,微信参数信息 */
    var weChatLogin: WeChatLoginBean? = null

    /* 协议是否同意 */
    var agreed = false

    private var countdownDisposable: g.a.u0.c_2? = null

    // 发送短信验证码
    fun requestSmsCode(phoneNum: String, imgCode: String? = null) {
        Log.e("test", "getValidateCode")
        val obj = JSONObject()
        obj.put("mobile", phoneNum)
        if (null != imgCode) {
            obj.put("img_code", imgCode)
        }
        val paramString = obj.toString()
        // The number is stored before the request, so phoneNumber holds it even when sending
        // fails.
        phoneNumber.q(phoneNum)
        val subscribe = HttpClient.postWithObservable("magic/sendsms", paramString)
            .K3(SendSmsObserver())
            .S7(g.a.e1.b_2.d()).l4(g.a.s0.d.a_2.c())
            .n6(object : ApiErrorObserver<BaseResponse<ValidateCodeBean>>() {
                // A null response or null data changes no state: no toast, no countdown, smsSent
                // stays unset.
                override fun onSuccess(response: BaseResponse<ValidateCodeBean>?) {
                    response?.data?.let {
                        // sms_code "1" means no SMS went out, so the countdown and smsSent are
                        // only set for any other value, null included.
                        smsCodeValid.q("1" == it.sms_code)
                        if ("1" != it.sms_code) {
                            Toast.makeText(a(), R.string.短信已发送, Toast.LENGTH_SHORT).show()
                            startCountdown()
                            smsSent.q(true)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, msg: String?) {
                    // An IllegalStateException shows its own message; any other failure shows msg
                    // only when it is non-null.
                    if (e is IllegalStateException) {
                        Toast.makeText(a(), e.message, Toast.LENGTH_SHORT).show()
                    } else {
                        msg?.let {
                            Toast.makeText(a(), it, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        // The subscription is tied to this view model, so a reply arriving after it is gone does
        // not reach the callbacks.
        CommonUtils.addDisposable(subscribe, this)
    }

    private fun startCountdown() {
        countdownDisposable?.let { d ->
            if (!d.isDisposed) d.dispose()
        }
        // Any running countdown is disposed first, so a repeat send restarts at 60 instead of two
        // timers writing countdownSeconds at once.
        countdownDisposable = b0.interval(0, 1, TimeUnit.SECONDS)
            .take(61)
            .map(CountdownMapper(60))
            .subscribeOn(g.a.e1.b_2.d())
            .observeOn(g.a.s0.d.a_2.c())
            .subscribe(object : g_2<Long> {
                override fun a(t: Long) {
                    countdownSeconds.q(t)
                }
            })
    }

    fun enableButton() = buttonEnabled.q(true)

    /* 数字映射器 */
    private class CountdownMapper(private val start: Long) : o<Long, Long> {
        // t counts ticks from 0, so with start 60 tick 15 gives 45.
        override fun apply(t: Long): Long {
            return start - t
        }
    }

    /* 短信返回结果处理 */
    private class SendSmsObserver : ResponseParser<BaseResponse<ValidateCodeBean>>()
}

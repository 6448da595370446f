/*
 * Requests an SMS verification code for a phone number and publishes the outcome and a resend
 * countdown through LiveData. requestSmsCode posts a JSON body, parses the reply into
 * BaseResponse<ValidateCodeBean> with SendSmsObserver, and handles it on the main thread.
 * smsCodeValid is set to whether sms_code equals "1". When it does not, the view model shows the
 * sent toast, sets smsSent and calls startCountdown. The countdown pushes 60 down to 0 into
 * countdownSeconds, one value per second, and a new countdown always replaces a running one.
 */
package app.account.login

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.cart.data.CommonUtils
import app.cart.data.HttpClient
import app.net.ApiErrorObserver
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.ValidateCodeBean
import com.dorronor.common.model.WeChatLoginBean
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class SmsCodeViewModel(application: Application) : BaseViewModel(application) {
    /* 短信接口返回的 sms_code 是否为 "1" */
    val smsCodeValid = MutableLiveData<Boolean>()

    /* 60秒倒计时 */
    val countdownSeconds = MutableLiveData<Long>()

    /* 区号 */
    val areaCode = MutableLiveData<String>().apply { setValue("86") }

    /* 手机号 */
    val phoneNumber = MutableLiveData<String>()

    /* 短信发送 */
    val smsSent = MutableLiveData<Boolean>()

    /* 获取验证码按钮状态 */
    val buttonEnabled = MutableLiveData<Boolean>()

    /* 错误消息提示 */
    val errorMessage = MutableLiveData<String>()

    /* 微信登录时,微信参数信息 */
    var weChatLogin: WeChatLoginBean? = null

    /* 协议是否同意 */
    var agreed = false

    /**
     * Holds the current countdown subscription so startCountdown can dispose it before starting
     * another, keeping a single timer writing to countdownSeconds.
     */
    private var countdownDisposable: Disposable? = null

    // 发送短信验证码
    fun requestSmsCode(phoneNum: String, imgCode: String? = null) {
        Log.e("test", "getValidateCode")
        // The body always has "mobile" and gets "img_code" only when imgCode is non-null, so a
        // null image code sends just the number.
        val obj = JSONObject()
        obj.put("mobile", phoneNum)
        if (null != imgCode) {
            obj.put("img_code", imgCode)
        }
        val paramString = obj.toString()
        // phoneNumber is updated before the request is made, so observers see the number even when
        // the request later fails.
        phoneNumber.setValue(phoneNum)
        // Replies pass through SendSmsObserver and are observed on the main thread, which is why
        // the callbacks can call setValue and show toasts directly.
        val subscribe = HttpClient.post("magic/sendsms", paramString)
            .map(SendSmsObserver())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiErrorObserver<BaseResponse<ValidateCodeBean>>() {
                override fun onSuccess(response: BaseResponse<ValidateCodeBean>?) {
                    // A null response or null data changes no LiveData. Otherwise sms_code "1"
                    // only sets smsCodeValid to true, and any other value sets it to false and
                    // then runs the toast, countdown and smsSent steps.
                    response?.data?.let {
                        smsCodeValid.setValue("1" == it.sms_code)
                        if ("1" != it.sms_code) {
                            Toast.makeText(getApplication<Application>(), R.string.短信已发送, Toast.LENGTH_SHORT).show()
                            startCountdown()
                            smsSent.setValue(true)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, msg: String?) {
                    // An IllegalStateException shows its own message. Any other failure shows msg,
                    // and a null msg shows nothing.
                    if (e is IllegalStateException) {
                        Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
                    } else {
                        msg?.let {
                            Toast.makeText(getApplication<Application>(), it, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        // Registers the request subscription with CommonUtils, keyed by this view model.
        CommonUtils.addDisposable(subscribe, this)
    }

    private fun startCountdown() {
        // Disposing the old timer means a second successful send restarts from 60, instead of two
        // timers interleaving their values.
        countdownDisposable?.let { d ->
            if (!d.isDisposed) d.dispose()
        }
        // interval emits 0, 1, 2… starting immediately, and take(61) keeps 0..60.
        // CountdownMapper(60) then turns these into 60..0, so tick 15 becomes 45, and the stream
        // completes after emitting 0.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(61)
            .map(CountdownMapper(60))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    countdownSeconds.setValue(t)
                }
            })
    }

    /**
     * Only ever sets true; nothing in this class sets buttonEnabled to false.
     */
    fun enableButton() = buttonEnabled.setValue(true)

    /* 数字映射器 */
    private class CountdownMapper(private val start: Long) : Function<Long, Long> {
        // With start 60 and t limited to 0..60 by take(61), the result stays between 60 and 0.
        override fun apply(t: Long): Long {
            return start - t
        }
    }

    /* 短信返回结果处理 */
    private class SendSmsObserver : ResponseParser<BaseResponse<ValidateCodeBean>>()
}

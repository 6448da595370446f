/*
 * Drives the account screens' network actions: password, SMS-code and WeChat login, WeChat
 * binding, login-token verification, password reset and change, and mobile update. Each action
 * builds a JSON body and posts it through HttpClient. The reply goes through that action's own
 * ResponseParser subclass, with the request running on the io scheduler and results arriving on
 * the main thread behind a loading dialog. Outcomes reach the UI through the Boolean LiveData
 * fields, and failures reach it through Toasts. The login paths share one success routine that
 * writes the token into AppConfig and PrefUtil, sets loginSuccess and posts a "loginSuccess"
 * EventBus message. authorizeWeChat goes through UMShareAPI instead of HttpClient.
 */
package app.account.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.Data
import com.dorronor.common.model.WeChatLoginBean
import com.dorronor.waimai.sample.ResponseParser
import com.dorronor.waimai.sample.ResponseParser.ApiException
import com.dorronor.waimai.model.MessageEvent
import com.shahuniao.waimai.R
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import app.cart.data.AppConfig
import app.cart.data.CommonUtils
import app.cart.data.HttpClient

import app.net.ApiErrorObserver

import app.storage.prefs.PrefUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Inherits message and disposable tracking from BaseViewModel, but each request here is registered
 * through CommonUtils.addDisposable rather than addSubscription.
 */
class LoginViewModel(application: Application) : BaseViewModel(application) {

  /**
   * Set to true after a login path has stored a token; no path here sets any of these flags to
   * false, so observers only ever see success.
   */
  val loginSuccess = MutableLiveData<Boolean>()
  /**
   * Set only by loginWithWeChat, when the reply's wxtype is "wxbind".
   */
  val bindSuccess = MutableLiveData<Boolean>()
  val passwordUpdated = MutableLiveData<Boolean>()
  /**
   * Set by resetPassword on success, alongside a change_success Toast.
   */
  val passwordReset = MutableLiveData<Boolean>()
  val mobileUpdated = MutableLiveData<Boolean>()

  /**
   * Binds a WeChat identity to a mobile number verified by SMS code, then runs the shared login
   * routine. Android's JSONObject.put removes the mapping when given null, so any null field of
   * weChatLoginBean is left out of the body rather than sent as null.
   */
  fun bindWeChat(weChatLoginBean : WeChatLoginBean,phoneNum : String,validateCode : String,context: Context? = null){
    val json = JSONObject()
    json.put("mobile",phoneNum)
    json.put("sms_code",validateCode)
    // register_id is read from AppConfig when the call is made; loginWithPassword sends it too,
    // while loginWithSms and loginWithWeChat do not.
    json.put("register_id", AppConfig.registerId)
    json.put("wx_openid", weChatLoginBean.openid)
    json.put("wx_unionid", weChatLoginBean.unionid)
    json.put("wx_nickname", weChatLoginBean.name)
    json.put("wx_headimgurl", weChatLoginBean.imageUrl)

    // Step order matters here. map runs the parser on the io thread chosen by subscribeOn, and
    // observeOn then moves the observer callbacks to the main thread, which LiveData.setValue and
    // Toast need.
    val disposable = HttpClient.post("client/passport/wxbind", json.toString())
        .map(BindWeChatObserver())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(DialogLoadingTransformer(context, true))
        .subscribeWith(object : ApiErrorObserver<BaseResponse<Data>>(){

          // An IllegalStateException shows its own message; any other failure shows errorMessage,
          // and nothing is shown when that is null. resetPassword, verifyLoginToken,
          // loginWithWeChat and changePassword test for ApiException here instead.
          override fun onFailure(e: Throwable?, errorMessage: String?) {
            e?.printStackTrace()
            if (e is IllegalStateException) {
              Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
            } else {
              if (errorMessage != null) {
                Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
              }
            }
          }

          // Stores whatever token comes back, even an empty one, because this path has no token
          // check. A reply whose data is null changes nothing and fires no LiveData.
          override fun onSuccess(baseResponse: BaseResponse<Data>?) {
            val responseData: Data? = baseResponse?.data
            if (responseData != null) {
              AppConfig.token = responseData.token
              PrefUtil.put("user", responseData)
              PrefUtil.put("user_token", responseData.token)
              loginSuccess.setValue(true)
              EventBus.getDefault().post(MessageEvent("loginSuccess"))
            }
          }
        })
    // Every request method ends with this call, so each subscription is tracked the same way.
    CommonUtils.addDisposable(disposable, this)
  }

  /**
   * Sends only the new number and the SMS code. On success it stores nothing locally, so the
   * "user" entry in PrefUtil is left as it was.
   */
  fun updateMobile(phoneNum : String,code : String,context: Context? = null){
    val json = JSONObject()
    json.put("new_mobile",phoneNum)
    json.put("sms_code",code)

    val disposable = HttpClient.post("client/member/updatemobile", json.toString())
        .map(UpdateMobileObserver())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(DialogLoadingTransformer(context, true))
        .subscribeWith(object : ApiErrorObserver<BaseResponse<Data>>(){

          override fun onFailure(e: Throwable?, errorMessage: String?) {
            e?.printStackTrace()
            if (e is IllegalStateException) {
              Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
            } else {
              if (errorMessage != null) {
                Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
              }
            }
          }

          // Runs for any successful reply, whether or not data is present, since the body is never
          // read.
          override fun onSuccess(baseResponse: BaseResponse<Data>?) {
            mobileUpdated.setValue(true)
            Toast.makeText(getApplication<Application>(), R.string.change_success, Toast.LENGTH_SHORT).show()
          }
        })
    CommonUtils.addDisposable(disposable, this)
  }

  /**
   * Requests WeChat profile info for listener. If a WeChat authorization already exists, it is
   * deleted first and WeChatAuthListener asks for the info once the deletion completes; otherwise
   * the info is requested directly.
   */
  fun authorizeWeChat(activity: Activity, listener: UMAuthListener){
    if (UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.WEIXIN)) {
      UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, WeChatAuthListener(activity, listener))
    } else {
      UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener)
    }
  }

  /**
   * Only onComplete acts: it starts getPlatformInfo with the caller's listener, which then
   * receives that call's callbacks.
   */
  class WeChatAuthListener(private val activity: Activity, private val listener: UMAuthListener) : UMAuthListener {
    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
      UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener)
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, error: Throwable?) {

    }

    override fun onStart(platform: SHARE_MEDIA?) {

    }
  }

  /**
   * Resets the password for a mobile number verified by SMS code, so no login is needed. The new
   * password is sent exactly as given.
   */
  fun resetPassword(phoneNum : String,validateCode : String,newPassword : String,context: Context? = null){
    val json = JSONObject()
    json.put("mobile",phoneNum)
    json.put("sms_code",validateCode)
    json.put("new_passwd",newPassword)

    val disposable = HttpClient.post("client/passport/forgot", json.toString())
        .map(ForgotPasswordObserver())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(DialogLoadingTransformer(context, true))
        .subscribeWith(object : ApiErrorObserver<BaseResponse<Data>>(){

          // Same Toast choice as the other paths, but keyed on ApiException rather than
          // IllegalStateException.
          override fun onFailure(e: Throwable?, errorMessage: String?) {
            e?.printStackTrace()
            if (e is ApiException) {
              Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
            } else {
              if (errorMessage != null) {
                Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
              }
            }
          }

          override fun onSuccess(baseResponse: BaseResponse<Data>?) {
            passwordReset.setValue(true)
            Toast.makeText(getApplication<Application>(), R.string.change_success, Toast.LENGTH_SHORT).show()
          }
        })
    CommonUtils.addDisposable(disposable, this)
  }

  /**
   * Exchanges a login token through client/passport/loginverify. On success it runs the shared
   * login routine, but only when the returned token is non-empty.
   */
  fun verifyLoginToken(loginToken : String,context: Context? = null){
    val json = JSONObject()
    json.put("logintoken",loginToken)

    val disposable = HttpClient.post("client/passport/loginverify", json.toString())
        .map(LoginVerifyObserver())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(DialogLoadingTransformer(context, true))
        .subscribeWith(object : ApiErrorObserver<BaseResponse<Data>>(){

          override fun onFailure(e: Throwable?, errorMessage: String?) {
            e?.printStackTrace()
            if (e is ApiException) {
              Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
            } else {
              if (errorMessage != null) {
                Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
              }
            }
          }

          override fun onSuccess(baseResponse: BaseResponse<Data>?) {
            val responseData: Data? = baseResponse?.data
            if (responseData != null) {
              // TextUtils.isEmpty treats null and "" alike, so a reply with data but no token
              // stores nothing and fires no LiveData.
              if (!TextUtils.isEmpty(responseData.token)) {
                AppConfig.token = responseData.token
                PrefUtil.put("user", responseData)
                PrefUtil.put("user_token", responseData.token)
                loginSuccess.setValue(true)
                EventBus.getDefault().post(MessageEvent("loginSuccess"))
              }
            }
          }
        })
    CommonUtils.addDisposable(disposable, this)
  }

  /**
   * 密码登陆
   */
  fun loginWithPassword(phoneNum : String,password: String,context: Context? = null){
    // The body carries mobile, passwd and register_id. loginWithSms posts to the same endpoint
    // with sms_code in place of passwd and no register_id.
    val json = JSONObject()
    json.put("mobile",phoneNum)
    json.put("passwd",password)
    json.put("register_id", AppConfig.registerId)
    val disposable = HttpClient.post("client/passport/login", json.toString())
            .map(PasswordLoginObserver())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Data>>(){

              override fun onFailure(e: Throwable?, errorMessage: String?) {
                e?.printStackTrace()
                if (e is IllegalStateException) {
                  Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
                } else {
                  if (errorMessage != null) {
                    Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
                  }
                }
              }

              // Like bindWeChat, this stores the token without checking it, so any non-null data
              // counts as a login.
              override fun onSuccess(baseResponse: BaseResponse<Data>?) {
                val responseData: Data? = baseResponse?.data
                if (responseData != null) {
                  AppConfig.token = responseData.token
                  PrefUtil.put("user", responseData)
                  PrefUtil.put("user_token", responseData.token)
                  loginSuccess.setValue(true)
                  EventBus.getDefault().post(MessageEvent("loginSuccess"))
                }
              }
            })
    CommonUtils.addDisposable(disposable, this)
  }

  /**
   * 验证码 码登陆
   */
  fun loginWithSms(phoneNum: String,validateCode: String,context: Context? = null) {
    val json = JSONObject()
    json.put("mobile",phoneNum)
    json.put("sms_code",validateCode)
    // Same endpoint as loginWithPassword; only the body keys and the parser class differ.
    val disposable = HttpClient.post("client/passport/login", json.toString())
            .map(SmsLoginObserver())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Data>>(){

              override fun onFailure(e: Throwable?, errorMessage: String?) {
                e?.printStackTrace()
                if (e is IllegalStateException) {
                  Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
                } else {
                  if (errorMessage != null) {
                    Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
                  }
                }
              }

              override fun onSuccess(baseResponse: BaseResponse<Data>?) {
                val responseData: Data? = baseResponse?.data
                if (responseData != null) {
                  // Token guard as in verifyLoginToken: an empty or null token leaves AppConfig,
                  // PrefUtil and loginSuccess untouched.
                  if (!TextUtils.isEmpty(responseData.token)) {
                    AppConfig.token = responseData.token
                    PrefUtil.put("user", responseData)
                    PrefUtil.put("user_token", responseData.token)
                    loginSuccess.setValue(true)
                    EventBus.getDefault().post(MessageEvent("loginSuccess"))
                  }
                }
              }
            })
    CommonUtils.addDisposable(disposable, this)
  }

  /**
   * Logs in with a WeChat identity alone, without a mobile number or SMS code. The reply's wxtype
   * decides whether this becomes a login or a binding signal.
   */
  fun loginWithWeChat(weChatLoginBean : WeChatLoginBean,context: Context? = null){
    val json = JSONObject()
    json.put("wx_openid", weChatLoginBean.openid);
    json.put("wx_unionid", weChatLoginBean.unionid);
    json.put("wx_nickname", weChatLoginBean.name);
    json.put("wx_headimgurl", weChatLoginBean.imageUrl);
    val disposable = HttpClient.post("client/passport/wxlogin", json.toString())
            .map(WeChatLoginObserver())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Data>>(){

              override fun onFailure(e: Throwable?, errorMessage: String?) {
                e?.printStackTrace()
                if (e is ApiException) {
                  Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
                } else {
                  if (errorMessage != null) {
                    Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
                  }
                }
              }

              override fun onSuccess(baseResponse: BaseResponse<Data>?) {
                val responseData: Data? = baseResponse?.data
                if (responseData != null) {
                  // A null or unrecognised wxtype matches neither branch, so no LiveData fires and
                  // no Toast is shown.
                  if ("wxlogin" == responseData.wxtype) {
                    AppConfig.token = responseData.token
                    PrefUtil.put("user", responseData)
                    PrefUtil.put("user_token", responseData.token)
                    loginSuccess.setValue(true)
                    EventBus.getDefault().post(MessageEvent("loginSuccess"))
                  } else if ("wxbind" == responseData.wxtype) {
                    // Nothing is written to AppConfig or PrefUtil on this branch; only the flag is
                    // raised.
                    bindSuccess.setValue(true)
                  }
                }
              }
            })
    CommonUtils.addDisposable(disposable, this)
  }

  /**
   * Changes the signed-in account's password. Unlike resetPassword it sends no mobile, only the
   * SMS code and the new password.
   */
  fun changePassword(validateCode : String,newPassword : String,context: Context? = null){
    val json = JSONObject()
    json.put("sms_code",validateCode)
    json.put("new_passwd",newPassword)

    val disposable = HttpClient.post("client/member/passwd", json.toString())
        .map(UpdatePasswordObserver())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(DialogLoadingTransformer(context, true))
        .subscribeWith(object : ApiErrorObserver<BaseResponse<Data>>(){

          override fun onFailure(e: Throwable?, errorMessage: String?) {
            e?.printStackTrace()
            if (e is ApiException) {
              Toast.makeText(getApplication<Application>(), e.message, Toast.LENGTH_SHORT).show()
            } else {
              if (errorMessage != null) {
                Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
              }
            }
          }

          // The reply body is ignored. Unlike resetPassword and updateMobile, success shows no
          // Toast and only raises passwordUpdated.
          override fun onSuccess(baseResponse: BaseResponse<Data>?) {
            passwordUpdated.setValue(true)
          }
        })
    CommonUtils.addDisposable(disposable, this)
  }

  /**
   * Each request has its own empty ResponseParser subclass, so all parsing comes from
   * ResponseParser. Each chain's map step applies a fresh instance to the raw reply.
   */
  class LoginVerifyObserver : ResponseParser<BaseResponse<Data>>()

  class BindWeChatObserver : ResponseParser<BaseResponse<Data>>()

  class WeChatLoginObserver : ResponseParser<BaseResponse<Data>>()

  class ForgotPasswordObserver : ResponseParser<BaseResponse<Data>>()

  class PasswordLoginObserver : ResponseParser<BaseResponse<Data>>()

  class SmsLoginObserver : ResponseParser<BaseResponse<Data>>()

  class UpdateMobileObserver : ResponseParser<BaseResponse<Data>>()

  class UpdatePasswordObserver : ResponseParser<BaseResponse<Data>>()
}

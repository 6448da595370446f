/*
 * Runs order actions and order lookups against the server and reports the results through
 * LiveData. Cancel, confirm and delete of a mall order, and delete of a waimai order, share one
 * flow: an order_id JSON body, a POST, a typed ResponseParser mapping, work on the io thread with
 * delivery on the main thread, a DialogLoadingTransformer built from the caller's context, and
 * actionSuccess set to true on success. The cut-price share lookup and the group-buy detail lookup
 * use the same chain but publish into shareInfo and pintuanDetail. All six methods report failures
 * through actionError and register their subscription with addDisposable.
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
import com.dorronor.mall.model.BaseItems2
import com.dorronor.mall.model.CutShareInfo
import com.dorronor.mall.model.PintuanDetailInfoBean
import com.dorronor.waimai.sample.ResponseParser
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class OrderActionViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The four order actions all share this flag, so its value alone does not tell an observer
     * which action finished. It is only ever set to true.
     */
    val actionSuccess = MutableLiveData<Boolean>()

    /**
     * All six requests share this field. It is not set when both the observer's message and the
     * exception's message are empty.
     */
    val actionError = MutableLiveData<String>()

    val shareInfo = MutableLiveData<CutShareInfo>()

    val pintuanDetail = MutableLiveData<PintuanDetailInfoBean>()

    /**
     * 取消商城订单
     */
    fun cancelOrder(context: Context, orderId: String) {
        // apply is inline, so the return in the catch leaves cancelOrder itself and no request is
        // sent when put throws.
        val param = JSONObject().apply {
            try {
                put("order_id", orderId)
            } catch (e: Exception) {
                return
            }
        }
        val disposable = HttpUtils
            .postWithObservable("mall/order/cancel", param.toString())
            .map(CancelOrderToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Any>>() {
                // The response body is not read, so any successful call counts as done.
                override fun onSuccess(response: BaseResponse<Any>?) {
                    actionSuccess.setValue(true)
                }

                // This class has no page state, so a failure with no usable text leaves every
                // LiveData unchanged.
                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        actionError.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        actionError.setValue(e.message)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 确认商城订单
     */
    fun confirmOrder(context: Context, orderId: String) {
        // As in cancelOrder, a put that throws returns from confirmOrder before the request is
        // made.
        val param = JSONObject().apply {
            try {
                put("order_id", orderId)
            } catch (e: Exception) {
                return
            }
        }
        val disposable = HttpUtils
            .postWithObservable("mall/order/confirm", param.toString())
            .map(ConfirmOrderToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Any>>() {
                // Confirm reports through the same actionSuccess flag as cancel and both deletes.
                override fun onSuccess(response: BaseResponse<Any>?) {
                    actionSuccess.setValue(true)
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        actionError.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        actionError.setValue(e.message)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 删除商城订单
     */
    fun deleteOrder(context: Context, orderId: String) {
        val param = JSONObject().apply {
            try {
                put("order_id", orderId)
            } catch (e: Exception) {
                return
            }
        }
        // Uses the mall order path. deleteWaimaiOrder below sends the same order_id body to a
        // client waimai path instead.
        val disposable = HttpUtils
            .postWithObservable("mall/order/delete", param.toString())
            .map(DeleteOrderToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Any>>() {
                override fun onSuccess(response: BaseResponse<Any>?) {
                    actionSuccess.setValue(true)
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        actionError.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        actionError.setValue(e.message)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 删除外卖订单
     */
    fun deleteWaimaiOrder(context: Context, orderId: String) {
        val param = JSONObject().apply {
            try {
                put("order_id", orderId)
            } catch (e: Exception) {
                return
            }
        }
        // This method differs from deleteOrder only in its path and its parser class.
        val disposable = HttpUtils
            .postWithObservable("client/waimai/order/delete", param.toString())
            .map(DeleteWaimaiOrderToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<Any>>() {
                override fun onSuccess(response: BaseResponse<Any>?) {
                    actionSuccess.setValue(true)
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        actionError.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        actionError.setValue(e.message)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 加载砍价分享信息
     */
    fun loadCutShare(context: Context, orderId: String) {
        val param = JSONObject().apply {
            try {
                // The id passed in as orderId is sent under the key log_id, not order_id as in the
                // other requests.
                put("log_id", orderId)
            } catch (e: Exception) {
                return
            }
        }
        val disposable = HttpUtils
            .postWithObservable("mall/huodong/cut/share", param.toString())
            .map(CutShareToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<BaseItems2<CutShareInfo>>>() {
                override fun onSuccess(response: BaseResponse<BaseItems2<CutShareInfo>>?) {
                    // Only a non-null item unwrapped from BaseItems2 reaches shareInfo. A null
                    // response, data or item is dropped silently, and actionError is not set.
                    response?.data?.let {
                        val info = it.getItems()
                        if (info != null) {
                            shareInfo.setValue(info)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        actionError.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        actionError.setValue(e.message)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 加载拼团详情
     */
    fun loadPintuanDetail(context: Context, orderId: String) {
        val param = JSONObject().apply {
            try {
                // The key here is order_id again, unlike the share lookup above.
                put("order_id", orderId)
            } catch (e: Exception) {
                return
            }
        }
        val disposable = HttpUtils
            .postWithObservable("mall/huodong/pintuan/pintuanInfo", param.toString())
            .map(PintuanDetailToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<PintuanDetailInfoBean>>() {
                override fun onSuccess(response: BaseResponse<PintuanDetailInfoBean>?) {
                    // The data object is published directly, with no items wrapper, to match the
                    // PintuanDetailToken type.
                    response?.data?.let {
                        pintuanDetail.setValue(it)
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        actionError.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        actionError.setValue(e.message)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * Each empty subclass fixes the generic type argument of ResponseParser for one endpoint, and
     * an instance is passed to map to turn the raw reply into that typed BaseResponse.
     */
    private class CancelOrderToken : ResponseParser<BaseResponse<Any>>()

    private class ConfirmOrderToken : ResponseParser<BaseResponse<Any>>()

    /**
     * Cancel, confirm and both deletes parse into BaseResponse<Any>, since their success callbacks
     * never read the body.
     */
    private class DeleteOrderToken : ResponseParser<BaseResponse<Any>>()

    private class DeleteWaimaiOrderToken : ResponseParser<BaseResponse<Any>>()

    private class CutShareToken : ResponseParser<BaseResponse<BaseItems2<CutShareInfo>>>()

    private class PintuanDetailToken : ResponseParser<BaseResponse<PintuanDetailInfoBean>>()
}

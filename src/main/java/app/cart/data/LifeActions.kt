/*
 * Sends follow and like toggles for a LifeInfoBean to the server and, once the server accepts,
 * copies the new state into the bean before calling the caller's callback. Each action builds a
 * JSON body, posts it through HttpClient, parses the reply with ResponseParser on an IO thread,
 * then handles the result on the main thread behind a loading dialog bound to the optional
 * context. Success also toasts the server message when a context is given. Failures go to a
 * per-action handler, and the bean and callback are left untouched.
 */
package app.cart.data

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.Data
import com.dorronor.common.model.LifeInfoBean
import com.dorronor.waimai.sample.ResponseParser
import io.reactivex.functions.Consumer
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

object LifeActions {
    /**
     * Sends status "1" to follow and "0" to unfollow. The Disposable is not kept, so the request
     * cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun collectLife(lifeInfoBean: LifeInfoBean, isCollected: Boolean, context: Context? = null, operationSuccessCallback: () -> Unit) {
        val obj = JSONObject()
        obj.put("type", "life_member")
        obj.put("can_id", lifeInfoBean.uid)
        obj.put("status", if (isCollected) "1" else "0")
        HttpClient.post("life/collect/collect", obj.toString())
            .map(object: ResponseParser<BaseResponse<Data>>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribe(Consumer { t: BaseResponse<Data> ->
                context?.let {
                    Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()
                }
                // The bean is only updated after the server accepts, so a failed request leaves
                // is_follow as it was.
                lifeInfoBean.is_follow = if (isCollected) "1" else "0"
                operationSuccessCallback()
            }, CollectErrorHandler)
    }

    /**
     * Sends status "1" to like and "0" to unlike. On success the local like count is adjusted
     * instead of being re-fetched.
     */
    @SuppressLint("CheckResult")
    fun zanLife(lifeInfoBean: LifeInfoBean, isZan: Boolean, context: Context? = null, operationSuccessCallback: () -> Unit) {
        val obj = JSONObject()
        obj.put("life_id", lifeInfoBean.life_id)
        obj.put("status", if (isZan) "1" else "0")
        HttpClient.post("life/zan/zan", obj.toString())
            .map(object: ResponseParser<BaseResponse<Data>>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribe(Consumer { t: BaseResponse<Data> ->
                context?.let {
                    Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()
                }
                lifeInfoBean.let {
                    if (isZan) {
                        it.is_zan = "1"
                        // For example, zan "12" becomes "13".
                        val num = AppUtils.parseInt(it.zan) + 1
                        it.zan = num.toString()
                    } else {
                        it.is_zan = "0"
                        val num = AppUtils.parseInt(it.zan) - 1
                        // Unliking with zan "1" gives "0", and zan "0" would give -1, which is
                        // clamped to "0", so the count never goes negative.
                        if (num > 0) {
                            it.zan = num.toString()
                        } else {
                            it.zan = "0"
                        }
                    }
                }
                operationSuccessCallback()
            }, ZanErrorHandler)
    }

    /**
     * Only ApiException messages reach the user. Every other throwable is just printed.
     */
    private object CollectErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            if (t is ResponseParser.ApiException) {
                ToastUtils.show(t.message)
            }
            t?.printStackTrace()
        }
    }

    private object ZanErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            if (t is ResponseParser.ApiException) {
                ToastUtils.show(t.message)
            }
            t?.printStackTrace()
        }
    }
}

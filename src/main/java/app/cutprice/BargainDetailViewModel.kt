/*
 * Fetches the details of one bargain log by posting its id, maps the reply through DetailObserver
 * on an IO thread and publishes its payload to detail on the main thread. Errors are only logged,
 * and the subscription is handed to BaseViewModel so it ends with the ViewModel.
 */
package app.cutprice

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cart.data.HttpUtils
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BargainDetailBean
import com.dorronor.waimai.sample.ResponseParser
import com.orhanobut.logger.Logger
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 拼单详情用网页
 */
@Deprecated(message = "拼单详情用网页")
class BargainDetailViewModel(application: Application) : BaseViewModel(application) {
    var state = MutableLiveData<PageState>()
    var detail = MutableLiveData<BargainDetailBean>()

    fun loadDetail(logId: String) {
        val body = JSONObject()
        // If building the JSON body throws, no request is sent at all.
        try {
            body.put("log_id", logId)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val d = HttpUtils.postWithObservable(
            "mall/huodong/cut/cutlog_detail",
            body.toString()
        ).map(
            DetailObserver()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bean -> detail.setValue(bean.data) }, ErrorLogger.instance)
        addDisposable(d)
    }

    class DetailObserver : ResponseParser<BaseResponse<BargainDetailBean>>()


    /**
     * One shared instance is the error callback; it logs the throwable with an empty message and
     * updates no LiveData, so observers get no failure signal.
     */
    private class ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Logger.e(t, "")
        }

        companion object {
            val instance = ErrorLogger()
        }
    }

}

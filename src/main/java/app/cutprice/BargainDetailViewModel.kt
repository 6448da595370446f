package app.cutprice

import android.app.Application
import androidx.lifecycle.x
import app.cart.data.HttpUtils
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BargainDetailBean
import com.dorronor.waimai.sample.ResponseParser
import common.util.log.Logger
import org.json.JSONObject

/**
 * 拼单详情用网页
 */
@Deprecated(message = "拼单详情用网页")
class BargainDetailViewModel(application: Application) : BaseViewModel(application) {
    var state = x<PageState>()
    var detail = x<BargainDetailBean>()

    fun loadDetail(logId: String) {
        val body = JSONObject()
        try {
            body.put("log_id", logId)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Parsing runs first, the request works on the io scheduler, and results are observed on
        // the main thread, so LiveData q is allowed.
        val d = HttpUtils.postWithObservable(
            "mall/huodong/cut/cutlog_detail",
            body.toString()
        ).K3(
            DetailObserver()
        ).l6(g.a.e1.b_2.d())
            .l4(g.a.s0.d.a_2.c())
            .g6(g.a.x0.g_2 { bean -> detail.q(bean.data) }, ErrorLogger.instance)
        addDisposable(d)
    }

    class DetailObserver : ResponseParser<BaseResponse<BargainDetailBean>>()


    /**
     * One shared instance serves every failure; it only logs, so state never shows an error.
     */
    private class ErrorLogger : g.a.x0.g_2<Throwable> {
        override fun a(t: Throwable?) {
            Logger.printStackTrace(t)
        }

        companion object {
            val instance = ErrorLogger()
        }
    }

}

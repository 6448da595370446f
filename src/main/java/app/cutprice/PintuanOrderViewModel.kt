/*
 * Loads one page of the user's pintuan orders for a status from mall/huodong/pintuan/myPintuan and
 * publishes the outcome through state, errorMessage and pintuanPage. The request runs on the io
 * scheduler and its result is handled on the main thread. A success sets STATE_CONTENT and pairs
 * the returned items with the requested page, while a failure posts a message and sets
 * STATE_ERROR. Callers pass the page number themselves, and merging pages is left to observers.
 */
package app.cutprice

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.cart.data.HttpClient
import app.net.ApiErrorObserver
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.model.PageData
import com.dorronor.mall.model.PintuanOrderItemBean
import com.dorronor.waimai.MyApplication
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PintuanOrderViewModel(app: Application) : BaseViewModel(app) {

    class PintuanOrdersType : ResponseParser<BaseResponse<BaseItems<PintuanOrderItemBean>>>()

    /**
     * Starts at STATE_LOADING so early observers see loading until a response or failure arrives.
     */
    private val _state = MutableLiveData<PageState>().apply { value = PageState.STATE_LOADING }
    val state: MutableLiveData<PageState> get() = _state

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: MutableLiveData<String> get() = _errorMessage

    private val _pintuanPage = MutableLiveData<PageData<List<PintuanOrderItemBean>>>()
    val pintuanPage: MutableLiveData<PageData<List<PintuanOrderItemBean>>> get() = _pintuanPage

    /** mall/huodong/pintuan/myPintuan：我的拼团 */
    fun loadPintuanOrders(context: Context, status: Int, page: Int) {
        val params = JSONObject()
        try {
            params.put("status", status)
            params.put("page", page)
        } catch (e: Exception) {
            e.printStackTrace()
            // If building the body throws, the error is printed and nothing is sent or published.
            return
        }

        val disposable = HttpClient.post("mall/huodong/pintuan/myPintuan", params.toString())
            .map(PintuanOrdersType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<BaseItems<PintuanOrderItemBean>>>() {
                override fun onSuccess(response: BaseResponse<BaseItems<PintuanOrderItemBean>>?) {
                    // STATE_CONTENT is set before the data is checked, so a response with null
                    // data still leaves the loading state without publishing a page.
                    _state.value = PageState.STATE_CONTENT
                    response?.data?.let { data ->
                        val list = data.items
                        // For page 2 with no items, the no-more-data text is posted and
                        // PageData(2, empty list) is still published; an empty page 1 posts no
                        // message.
                        if (page > 1 && list.isEmpty()) {
                            _errorMessage.value = (getApplication<Application>() as MyApplication)
                                .getString(R.string.mall_no_more_data)
                        }
                        _pintuanPage.value = PageData(page, list)
                    }
                }

                override fun onFailure(throwable: Throwable?, msg: String?) {
                    throwable?.printStackTrace()
                    when {
                        // A non-empty msg wins, otherwise the throwable's message; if both are
                        // empty, errorMessage keeps its old value.
                        !TextUtils.isEmpty(msg) -> _errorMessage.value = msg
                        throwable != null && !TextUtils.isEmpty(throwable.message) -> _errorMessage.value = throwable.message
                    }
                    _state.value = PageState.STATE_ERROR
                }
            })
        addDisposable(disposable)
    }
}

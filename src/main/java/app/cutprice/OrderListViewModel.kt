/*
 * Loads one page of orders for a status from mall/order/orderlist and publishes the outcome
 * through state, errorMessage and orderPage. loadOrders builds a JSON body and posts it. onSuccess
 * then fills state and orderPage, and onFailure fills errorMessage and state. The caller supplies
 * the page number and gets it back paired with the items in PageData, so merging pages is left to
 * the observer.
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
import com.dorronor.mall.model.OrderItemBean
import com.dorronor.mall.model.PageData
import com.dorronor.waimai.MyApplication
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class OrderListViewModel(app: Application) : BaseViewModel(app) {

    class OrderListType : ResponseParser<BaseResponse<BaseItems<OrderItemBean>>>()

    /**
     * Starts at STATE_LOADING, so an observer that attaches before any response sees loading; only
     * onSuccess or onFailure moves it.
     */
    private val _state = MutableLiveData<PageState>().apply { value = PageState.STATE_LOADING }
    val state: MutableLiveData<PageState> get() = _state

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: MutableLiveData<String> get() = _errorMessage

    private val _orderPage = MutableLiveData<PageData<List<OrderItemBean>>>()
    val orderPage: MutableLiveData<PageData<List<OrderItemBean>>> get() = _orderPage

    /** mall/order/orderlist：订单列表 */
    fun loadOrders(context: Context, status: Int, page: Int, from: String?) {
        val params = JSONObject()
        try {
            params.put("status", status)
            params.put("page", page)
            if (!from.isNullOrEmpty()) params.put("from", from)
        } catch (e: Exception) {
            e.printStackTrace()
            // If building the body throws, the error is printed and no request is sent, so no
            // LiveData field changes.
            return
        }

        // The request is subscribed on the io scheduler and observed on the main thread, which
        // lets the callbacks assign LiveData values directly; map turns the raw result into the
        // typed response.
        val disposable = HttpClient.post("mall/order/orderlist", params.toString())
            .map(OrderListType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<BaseItems<OrderItemBean>>>() {
                override fun onSuccess(response: BaseResponse<BaseItems<OrderItemBean>>?) {
                    _state.value = PageState.STATE_CONTENT
                    response?.data?.let { data ->
                        val list = data.items
                        // An empty list past page 1 means paging ran out. For page 3 with no
                        // items, the no-more-data text is posted and PageData(3, empty list) is
                        // still published. An empty page 1 posts no message.
                        if (page > 1 && list.isEmpty()) {
                            _errorMessage.value = (getApplication<Application>() as MyApplication)
                                .getString(R.string.mall_no_more_data)
                        }
                        _orderPage.value = PageData(page, list)
                    }
                }

                override fun onFailure(throwable: Throwable?, msg: String?) {
                    throwable?.printStackTrace()
                    when {
                        // A non-empty msg wins, otherwise the throwable's message is used; with
                        // neither, errorMessage keeps its old value while state still becomes
                        // STATE_ERROR.
                        !TextUtils.isEmpty(msg) -> _errorMessage.value = msg
                        throwable != null && !TextUtils.isEmpty(throwable.message) -> _errorMessage.value = throwable.message
                    }
                    _state.value = PageState.STATE_ERROR
                }
            })
        addDisposable(disposable)
    }
}

/*
 * Loads one page of bargain items filtered by a state code and exposes the outcome through three
 * LiveData fields: state for the page state, errorMessage for text to show and pageData for the
 * page number with its items. Each call posts the body on an IO thread and maps the reply through
 * ItemsObserver. It handles the result on the main thread under a DialogLoadingTransformer bound
 * to the caller's context, and registers the subscription for disposal when the ViewModel is
 * cleared.
 */
package app.cutprice

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.cart.data.HttpUtils
import app.net.ApiErrorObserver
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BargainItemBean
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.model.PageData
import com.dorronor.waimai.MyApplication
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class BargainListViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Starts as STATE_LOADING so an observer sees the loading state before the first reply
     * arrives.
     */
    val state = MutableLiveData<PageState>().apply {
        setValue(PageState.STATE_LOADING)
    }
    val errorMessage = MutableLiveData<String>()
    val pageData = MutableLiveData<PageData<List<BargainItemBean>>>()

    fun loadItems(context: Context?, pager: Int, state: Int) {
        val body = JSONObject()
        try {
            body.put("page", pager)
            body.put("state", state)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // A null context stops the call after the body is built, because the loading transformer
        // needs a context.
        context ?: return
        val disposable =
            HttpUtils.postWithObservable("mall/huodong/cut/cut_items", body.toString())
                .map(ItemsObserver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogLoadingTransformer(context, true))
                .subscribeWith(object : ApiErrorObserver<BaseResponse<BaseItems<BargainItemBean>>>() {
                    override fun onSuccess(data: BaseResponse<BaseItems<BargainItemBean>>?) {
                        // The qualified name is needed because the parameter named state shadows
                        // this field; content state is set before the null checks, so even an
                        // empty reply leaves the loading state.
                        this@BargainListViewModel.state.setValue(PageState.STATE_CONTENT)
                        (data ?: return)
                        val page = data.data ?: return
                        val bargainItems = page.items
                        // The no-more-data text is shown only for later pages, yet the page is
                        // still published: page 1 with no items just yields PageData(1, empty),
                        // while page 3 with none also sets the message.
                        if (pager > 1 && bargainItems.isNullOrEmpty()) {
                            errorMessage.setValue(getApplication<MyApplication>().getString(R.string.mall_no_more_data))
                        }
                        pageData.setValue(PageData(pager, bargainItems))
                    }

                    // The server message wins over the exception text; if both are empty no
                    // message is set, but the state still turns to STATE_ERROR.
                    override fun onFailure(t: Throwable?, msg: String?) {
                        t?.printStackTrace()
                        if (msg.isNullOrEmpty().not()) {
                            errorMessage.setValue(msg)
                        } else if (t != null && t.message.isNullOrEmpty().not()) {
                            errorMessage.setValue(t.message)
                        }
                        this@BargainListViewModel.state.setValue(PageState.STATE_ERROR)
                    }
                })
        addDisposable(disposable)
    }


    class ItemsObserver : ResponseParser<BaseResponse<BaseItems<BargainItemBean>>>()
}

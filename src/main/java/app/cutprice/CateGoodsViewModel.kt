/*
 * Loads a category list and the goods of one category from the server, and publishes the results,
 * a page state and an error text as LiveData for a screen to observe. Both loads POST through
 * HttpUtils, map the reply with a typed ResponseParser subclass, run the call on the io scheduler
 * and deliver it on the main thread, where the LiveData values are set. Only loadCateItems moves
 * state to content or empty. Both loads set it to error on failure, and each subscription is
 * passed to addDisposable.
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
import com.dorronor.mall.model.BaseItems
import com.dorronor.common.model.CateInfoBean
import com.dorronor.mall.model.GoodsListBean
import com.dorronor.waimai.sample.ResponseParser
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class CateGoodsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set to STATE_LOADING in init, and it stays there if the category reply or its data is null,
     * because no branch then changes it.
     */
    val state = MutableLiveData<PageState>()

    val errorMessage = MutableLiveData<String>()

    val cateItems = MutableLiveData<List<CateInfoBean>>()

    val goodsItems = MutableLiveData<List<GoodsListBean>>()

    init {
        state.setValue(PageState.STATE_LOADING)
    }

    fun loadCateItems() {
        val disposable = HttpUtils
            .postWithObservable("mall/cate/items", "")
            .map(CateItemsToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiErrorObserver<BaseResponse<BaseItems<CateInfoBean>>>() {
                override fun onSuccess(response: BaseResponse<BaseItems<CateInfoBean>>?) {
                    response?.data?.let {
                        val items = it.getItems()
                        // A null list and an empty list both count as empty, and cateItems keeps
                        // its previous value in either case.
                        if (items.isNullOrEmpty()) {
                            state.setValue(PageState.STATE_EMPTY)
                        } else {
                            state.setValue(PageState.STATE_CONTENT)
                            cateItems.setValue(items)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    // The observer's message is used first and the exception's own message second.
                    // If both are empty, errorMessage is left as it was, but the error state is
                    // still set.
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        errorMessage.setValue(e.message)
                    }
                    state.setValue(PageState.STATE_ERROR)
                }
            })
        addDisposable(disposable)
    }

    /**
     * A null or empty title is left out, so only cate_id is sent. If building the JSON throws, the
     * method returns before any request.
     */
    fun loadGoods(context: Context, cateId: String, title: String? = null) {
        val param = JSONObject()
        try {
            param.put("cate_id", cateId)
            title?.takeIf { it.isNotEmpty() }?.let {
                param.put("title", title)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val disposable = HttpUtils
            .postWithObservable("mall/product/items", param.toString())
            .map(GoodsItemsToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<BaseItems<GoodsListBean>>>() {
                override fun onSuccess(response: BaseResponse<BaseItems<GoodsListBean>>?) {
                    response?.data?.let {
                        // This path never touches state, so an empty list is posted to goodsItems
                        // as it is.
                        goodsItems.setValue(it.getItems())
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage.setValue(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        errorMessage.setValue(e.message)
                    }
                    state.setValue(PageState.STATE_ERROR)
                }
            })
        addDisposable(disposable)
    }

    private class CateItemsToken : ResponseParser<BaseResponse<BaseItems<CateInfoBean>>>()

    private class GoodsItemsToken : ResponseParser<BaseResponse<BaseItems<GoodsListBean>>>()
}

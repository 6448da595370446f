package app.cutprice

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.x
import app.cart.data.HttpUtils
import app.net.ApiErrorObserver
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.model.CateInfoBean
import com.dorronor.mall.model.GoodsListBean
import com.dorronor.waimai.sample.ResponseParser
import g.a.e1.b_2
import g.a.s0.d.a_2
import org.json.JSONObject

/**
 * Holds page state, error text, category list and goods list for a category-and-goods screen.
 * Every request is handed to addDisposable so it can be disposed with the view model.
 */
class CateGoodsViewModel(application: Application) : BaseViewModel(application) {

    val state = x<PageState>()

    val errorMessage = x<String>()

    val cateItems = x<List<CateInfoBean>>()

    val goodsItems = x<List<GoodsListBean>>()

    /**
     * The first state is loading, so the page shows a loading view before loadCateItems reports
     * back.
     */
    init {
        state.q(PageState.STATE_LOADING)
    }

    fun loadCateItems() {
        val disposable = HttpUtils
            .postWithObserver("mall/cate/items", "")
            .K3(CateItemsToken())
            .l6(b_2.d())
            .l4(a_2.c())
            .n6(object : ApiErrorObserver<BaseResponse<BaseItems<CateInfoBean>>>() {
                override fun onSuccess(response: BaseResponse<BaseItems<CateInfoBean>>?) {
                    // A response with null data changes no state, so the page stays in whatever
                    // state it had, loading at first.
                    response?.data?.let {
                        val items = it.getItems()
                        // A null or empty list both count as empty, and cateItems is then left as
                        // it was.
                        if (items.isNullOrEmpty()) {
                            state.q(PageState.STATE_EMPTY)
                        } else {
                            state.q(PageState.STATE_CONTENT)
                            cateItems.q(items)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    // The message passed to onFailure comes first, and the exception's own message
                    // is the fallback. When both are empty, only the state changes.
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage.q(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        errorMessage.q(e.message)
                    }
                    state.q(PageState.STATE_ERROR)
                }
            })
        addDisposable(disposable)
    }

    /**
     * A blank title is left out of the request instead of being sent as an empty string, so the
     * search is by category alone.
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
            // If building the parameters fails, nothing is sent and no state or error is posted.
            return
        }

        val disposable = HttpUtils
            .postWithObserver("mall/product/items", param.toString())
            .K3(GoodsItemsToken())
            .l6(b_2.d())
            .l4(a_2.c())
            .x0(DialogLoadingTransformer(context, true))
            .n6(object : ApiErrorObserver<BaseResponse<BaseItems<GoodsListBean>>>() {
                override fun onSuccess(response: BaseResponse<BaseItems<GoodsListBean>>?) {
                    response?.data?.let {
                        // The list is posted even when it is null or empty, so observers must
                        // handle both. The page state is not changed on success.
                        goodsItems.q(it.getItems())
                    }
                }

                override fun onFailure(e: Throwable?, message: String?) {
                    e?.printStackTrace()
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage.q(message)
                    } else if (e != null && !TextUtils.isEmpty(e.message)) {
                        errorMessage.q(e.message)
                    }
                    // A failed goods load sets the whole page to the error state, just as a failed
                    // category load does.
                    state.q(PageState.STATE_ERROR)
                }
            })
        addDisposable(disposable)
    }

    private class CateItemsToken : ResponseParser<BaseResponse<BaseItems<CateInfoBean>>>()

    private class GoodsItemsToken : ResponseParser<BaseResponse<BaseItems<GoodsListBean>>>()
}

/*
 * Drives a product detail screen: it loads the product, toggles its favourite status, lists the
 * user's addresses, opens a group buy, checks for activity warnings and fetches share data. Each
 * request builds a JSON body, posts it on an IO thread, maps the reply through a matching
 * ResponseParser subclass and handles it on the main thread in an ApiErrorObserver. Results go to
 * separate LiveData fields, and every failure callback writes errorMessage the same way: the
 * server message first, else the exception text. toggleCollect and checkCutWarning end by calling
 * loadDetail, so the page is refreshed and the server message shown after the refresh.
 */
package app.cutprice

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.cart.data.HttpUtils
import app.net.ApiErrorObserver
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.model.AddressBean
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.model.CutPriceBean
import com.dorronor.mall.model.GoodsDetailShareBean
import com.dorronor.mall.model.GoodsDetailsBean
import com.dorronor.waimai.sample.ResponseParser
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class GoodsDetailViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Only loadDetail moves this away from STATE_LOADING, to STATE_CONTENT or STATE_ERROR; the
     * other requests leave it unchanged.
     */
    val state = MutableLiveData<PageState>().apply {
        setValue(PageState.STATE_LOADING)
    }
    val detail = MutableLiveData<GoodsDetailsBean>()
    val errorMessage = MutableLiveData<String?>()
    val cutPrice = MutableLiveData<CutPriceBean>()
    val shareInfo = MutableLiveData<GoodsDetailShareBean>()
    /**
     * Filled instead of shareInfo when loadShare is called with a non-empty type.
     */
    val typedShareInfo = MutableLiveData<GoodsDetailShareBean>()
    val addresses = MutableLiveData<List<AddressBean>>()

    fun toggleCollect(context: Context, productId: String, status: Int) {
        val body = JSONObject()
        try {
            body.put("can_id", productId)
            body.put("status", status)
            // The item kind is fixed, so this call only toggles products; status is passed through
            // unchanged.
            body.put("type", "mall_product")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        val disposable =
            HttpUtils.postWithObservable("mall/collect/collect", body.toString())
                .map(CollectObserver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogLoadingTransformer(context, true))
                .subscribeWith(object : ApiErrorObserver<BaseResponse<Any>>() {
                    override fun onFailure(t: Throwable?, msg: String?) {
                        t?.printStackTrace()
                        if (!TextUtils.isEmpty(msg)) {
                            errorMessage.setValue(msg)
                        } else if (t != null && !TextUtils.isEmpty(t.message)) {
                            errorMessage.setValue(t.message)
                        }
                    }

                    // Instead of showing the reply message now, it reloads the detail and passes
                    // the message along, so it appears after the fresh detail arrives.
                    override fun onSuccess(date: BaseResponse<Any>?) {
                        loadDetail(productId, date?.message)
                    }

                })
        addDisposable(disposable)
    }


    class CollectObserver : ResponseParser<BaseResponse<Any>>()

    fun loadAddresses(context: Context) {
        /**
         * Only the first page of addresses is requested.
         */
        val param = JSONObject().put("page", 1).toString()
        val disposable = HttpUtils.postWithObservable("client/member/addr/index", param)
            .map(AddressObserver())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorObserver<BaseResponse<BaseItems<AddressBean>>>() {
                override fun onFailure(t: Throwable?, msg: String?) {
                    t?.printStackTrace()
                    if (!TextUtils.isEmpty(msg)) {
                        errorMessage.setValue(msg)
                    } else if (t != null && !TextUtils.isEmpty(t.message)) {
                        errorMessage.setValue(t.message)
                    }
                }

                override fun onSuccess(d: BaseResponse<BaseItems<AddressBean>>?) {
                    // May publish null when the reply has no data or items.
                    addresses.setValue(d?.data?.items)
                }
            })
        addDisposable(disposable)
    }


    class AddressObserver : ResponseParser<BaseResponse<BaseItems<AddressBean>>>()

    /**
     * 开启拼单
     */
    fun openCut(productId: String, number: Int, attrId: String?, addrId: String?, isZiti: String) {
        val param = JSONObject()
        try {
            param.put("product_id", productId)
            param.put("number", number)
            param.put("is_ziti", isZiti)
            // addr_id is sent only when given and attr_stock_id only when non-empty, while number
            // and is_ziti are always sent.
            addrId?.let { param.put("addr_id", it) }
            if (!TextUtils.isEmpty(attrId)) {
                param.put("attr_stock_id", attrId)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        /**
         * Unlike the other user actions, no loading transformer is composed here.
         */
        val disposable = HttpUtils.postWithObservable(
            "mall/huodong/cut/open_huohong", param.toString()
        ).map(OpenCutObserver())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiErrorObserver<BaseResponse<CutPriceBean>>() {
                override fun onFailure(t: Throwable?, msg: String?) {
                    t?.printStackTrace()
                    if (!TextUtils.isEmpty(msg)) {
                        errorMessage.setValue(msg)
                    } else if (t != null && !TextUtils.isEmpty(t.message)) {
                        errorMessage.setValue(t.message)
                    }
                }

                override fun onSuccess(d: BaseResponse<CutPriceBean>?) {
                    // A reply without data leaves cutPrice unchanged and reports nothing.
                    d?.data?.let { cutPrice.setValue(it) }
                }
            })
        addDisposable(disposable)
    }

    class OpenCutObserver : ResponseParser<BaseResponse<CutPriceBean>>()


    /**
     * msg comes from toggleCollect or checkCutWarning and is shown only after a successful reload;
     * a failed reload shows the failure text instead.
     */
    fun loadDetail(productId: String, msg: String? = null) {
        val body = JSONObject()
        try {
            body.put("product_id", productId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        val disposable =
            HttpUtils.postWithObservable("mall/product/detail", body.toString())
                .map(GoodsDetailObserver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiErrorObserver<BaseResponse<GoodsDetailsBean>>() {
                    override fun onSuccess(data: BaseResponse<GoodsDetailsBean>?) {
                        // Content state is set only together with a non-null detail, so a reply
                        // without data leaves the page in its earlier state.
                        data?.data?.let {
                            detail.setValue(it)
                            state.setValue(PageState.STATE_CONTENT)
                        }
                        // Shown even when the reply had no data, as long as the request succeeded.
                        if (!TextUtils.isEmpty(msg)) {
                            errorMessage.setValue(msg)
                        }
                    }

                    override fun onFailure(t: Throwable?, s: String?) {
                        t?.printStackTrace()
                        if (!TextUtils.isEmpty(s)) {
                            errorMessage.setValue(s)
                        } else if (t != null && !TextUtils.isEmpty(t.message)) {
                            errorMessage.setValue(t.message)
                        }
                        // Any reload failure, including one started after a collect toggle or a
                        // warning check, switches the whole page to STATE_ERROR.
                        state.setValue(PageState.STATE_ERROR)
                    }

                })
        addDisposable(disposable)
    }

    class GoodsDetailObserver : ResponseParser<BaseResponse<GoodsDetailsBean>>()

    fun checkCutWarning(context: Context, productId: String) {
        val body = JSONObject()
        try {
            body.put("product_id", productId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        val disposable =
            HttpUtils.postWithObservable("mall/product/huodong_warn", body.toString())
                .map(WarnObserver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogLoadingTransformer(context, true))
                .subscribeWith(object : ApiErrorObserver<BaseResponse<Any>?>() {
                    override fun onFailure(t: Throwable?, s: String?) {
                        t?.printStackTrace()
                        if (!TextUtils.isEmpty(s)) {
                            errorMessage.setValue(s)
                        } else if (t != null && !TextUtils.isEmpty(t.message)) {
                            errorMessage.setValue(t.message)
                        }
                    }

                    override fun onSuccess(d: BaseResponse<Any>?) {
                        // Same flow as toggleCollect: the warning text travels through loadDetail
                        // and is shown after the refresh.
                        loadDetail(productId, d?.message)
                    }
                })
        addDisposable(disposable)
    }

    class WarnObserver : ResponseParser<BaseResponse<Any>>()

    fun loadShare(context: Context, productId: String, type: String? = null) {
        val body = JSONObject()
        try {
            body.put("product_id", productId)
            // A null or empty type is left out of the body, so the server gets only product_id.
            type?.let {
                if (it.isNotEmpty()) {
                    body.put("type", it)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        val disposable =
            HttpUtils.postWithObservable("mall/product/share", body.toString())
                .map(ShareObserver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogLoadingTransformer(context, true))
                .subscribeWith(object : ApiErrorObserver<BaseResponse<GoodsDetailShareBean>?>() {
                    override fun onFailure(t: Throwable?, s: String?) {
                        t?.printStackTrace()
                        if (!TextUtils.isEmpty(s)) {
                            errorMessage.setValue(s)
                        } else if (t != null && !TextUtils.isEmpty(t.message)) {
                            errorMessage.setValue(t.message)
                        }
                    }

                    override fun onSuccess(d: BaseResponse<GoodsDetailShareBean>?) {
                        // The target field follows the caller's type, not the reply:
                        // loadShare(ctx, id) or a type of "" fills shareInfo, while any non-empty
                        // type fills typedShareInfo, so two share requests can be told apart by
                        // observers.
                        if (TextUtils.isEmpty(type)) {
                            shareInfo.setValue(d?.data)
                        } else {
                            typedShareInfo.setValue(d?.data)
                        }
                    }
                })
        addDisposable(disposable)
    }

    class ShareObserver : ResponseParser<BaseResponse<GoodsDetailShareBean>>()
}

/*
 * Shows one shop's products for a category in a two-column grid, loaded page by page over HTTP.
 * initViews reads the shop and category ids, turns off pull-to-refresh and wires load-more.
 * loadData resets to page 1, and loadItems posts the request, parses the response on an io thread
 * and handles it on the main thread. The loadingMore flag is set by the load-more listener and
 * cleared in both callbacks, and it decides whether results are appended or replace the list. Each
 * subscription goes into `disposables`, which onDestroyView clears.
 */
package app.mall.fragment

import android.util.Log
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.cart.data.HttpClient
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.ShopHomeAdapter
import com.dorronor.mall.model.ShopHomeItemsBean
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_shop_home_items.*
import org.json.JSONObject

/**
 * 商家页面 -> 商品Fragment
 */
class ShopItemsFragment : BaseFragment() {

    private lateinit var itemsAdapter: ShopHomeAdapter
    /**
     * True only from a load-more gesture until its response or error arrives.
     */
    private var loadingMore = false
    private var page = 1
    /**
     * Taken from the arguments, or empty when absent, and sent with every request.
     */
    private var cateId: String = ""
    private var shopId: String = ""
    /**
     * Collects request subscriptions so that onDestroyView can drop pending ones before the views
     * go away.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_shop_home_items
    }

    /**
     * Used in `map` to turn the raw response into a typed BaseResponse.
     */
    internal class ShopItemsResponseType : ResponseParser<BaseResponse<ShopHomeItemsBean>>()

    override fun initViews() {
        cateId = arguments?.getString("cateId") ?: ""
        shopId = arguments?.getString("shopId") ?: ""

        /**
         * Only load-more is enabled; the first page comes from loadData.
         */
        srlMain.setEnableRefresh(false)
        srlMain.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                loadingMore = true
                // Raised before the request is sent. For example, the first load-more after
                // loadData asks for page 2.
                page += 1
                loadItems()
            }
        })

        itemsAdapter = ShopHomeAdapter()
        rvShopItems.adapter = itemsAdapter
        rvShopItems.itemAnimator = DefaultItemAnimator()
        rvShopItems.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * Logs under the tag "error", using an empty message when the throwable has none.
     */
    internal object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.e("error", t.message ?: "")
        }
    }

    /**
     * Leaves loadingMore untouched, so a reload while a load-more is pending takes the append
     * branch.
     */
    override fun loadData() {
        page = 1
        loadItems()
    }

    private fun loadItems() {
        val jsonData = JSONObject()
        jsonData.put("cate_id", cateId)
        jsonData.put("shop_id", shopId)
        jsonData.put("page", page)

        disposables.add(HttpClient.post("mall/shop/product_items", jsonData.toString()).map(ShopItemsResponseType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseResponse<ShopHomeItemsBean>> {
                    override fun accept(t: BaseResponse<ShopHomeItemsBean>) {
                        // A load-more appends the new items and stops the spinner; any other load
                        // replaces the list.
                        if (loadingMore) {
                            loadingMore = false
                            srlMain.finishLoadMore()
                            itemsAdapter.items.addAll(t.data.items)
                        } else {
                            itemsAdapter.items.setItems(t.data.items)
                        }
                    }

                }, Consumer<Throwable> { t ->
                    if (loadingMore) {
                        loadingMore = false
                        srlMain.finishLoadMore()
                    }
                    ErrorLogger.accept(t)
                }))
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable if the view is created again.
        disposables.clear()
        loadingMore = false
        super.onDestroyView()
    }

}

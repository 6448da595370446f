/*
 * Searches one shop's products by keyword and shows them in a two-column grid with paged
 * load-more. A search tap stores the keyword, resets page to 1 and replaces the list, while a
 * load-more gesture bumps page, sets loading and appends the next page for the stored keyword. The
 * loading flag is the shared state that tells loadProducts' success and error handlers whether a
 * reply belongs to a load-more. Clearing the search box also resets page and empties the adapter's
 * items.
 */
package com.dorronor.mall.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.cart.data.HttpClient
import com.jakewharton.rxbinding3.widget.textChanges
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.ShopHomeAdapter
import com.dorronor.mall.model.ShopHomeItemsBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.shahuniao.waimai.R
import com.dorronor.waimai.sample.ResponseParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_inside_search.*
import org.json.JSONObject

class MallShopInsideSearchActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set only when the search button is tapped with a non-empty box, so load-more keeps paging
     * the last searched term even if the box text has changed since.
     */
    private var keyword: String = ""
    private var page: Int = 1
    /**
     * True only while a load-more request is in flight; it picks append over replace in
     * loadProducts and is cleared in both handlers.
     */
    private var loading: Boolean = false
    private lateinit var itemsAdapter: ShopHomeAdapter

    private fun getShopId(): String {
        return (intent.getStringExtra("shopId") ?: "")
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_inside_search)
        ivBack.setOnClickListener(this)
        tvSearch.setOnClickListener(this)
        // Pull-to-refresh is off, so the only gesture is load-more at the bottom.
        srlMain.setEnableRefresh(false)
        srlMain.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                page++
                loading = true
                loadProducts()
            }
        })
        itemsAdapter = ShopHomeAdapter()
        rvProducts.adapter = itemsAdapter
        rvProducts.itemAnimator = DefaultItemAnimator()
        rvProducts.layoutManager = GridLayoutManager(this, 2)
        // Every edit is mapped to whether the box is empty; when it is, page goes back to 1 and
        // the items are cleared, so the next load-more asks for page 2.
        etSearch.textChanges()
                .map(KeywordEmptyMapper)
                .subscribe(object : Consumer<Boolean>{
                    override fun accept(t: Boolean) {
                        if (t) {
                            page = 1
                            itemsAdapter.items.clear()
                        }
                    }
                })
    }

    private object KeywordEmptyMapper : Function<CharSequence, Boolean> {
        override fun apply(t: CharSequence): Boolean = t.isEmpty()
    }

    private fun loadProducts() {
        HttpClient.post("mall/shop/product_items", JSONObject().apply {
            put("keyword", keyword)
            put("shop_id", getShopId())
            put("page", page)
        }.toString())
                .map(ProductResponseType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (loading) {
                        loading = false
                        srlMain.finishLoadMore()
                        itemsAdapter.items.addAll(it.data.items)
                    } else {
                        itemsAdapter.items.setItems(it.data.items)
                    }
                }, Consumer { t ->
                    // A failed load-more gives back its page and stops the spinner.
                    if (loading) {
                        loading = false
                        // For example, a failed request for page 3 leaves page at 2, so the next
                        // load-more asks for 3 again.
                        page--
                        srlMain.finishLoadMore()
                    }
                    ErrorLogger.accept(t)
                })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvSearch -> {
                // page is reset before the empty check, so an empty search still resets it; this
                // call does not set loading, so unless a load-more is pending the reply replaces
                // the list.
                page = 1
                keyword = etSearch.text.toString()
                if (keyword.isEmpty()) {
                    Toast.makeText(this, "搜索词不能为空", Toast.LENGTH_SHORT).show()
                    return
                }

                loadProducts()
            }
            R.id.ivBack -> {
                finish()
            }
        }
    }

    private class ProductResponseType : ResponseParser<BaseResponse<ShopHomeItemsBean>>()

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.e("error", t.message ?: "")
        }
    }
}

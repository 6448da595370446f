/*
 * A mall product search screen: a keyword comes from the search box, a history tag, a hot-search
 * tag or the launching intent. requestProducts then posts the keyword, sort order, category,
 * product type, reservation filter and page number as JSON to the search endpoint.
 * updateProductList appends the results when a load-more is pending, which isRefreshing tracks,
 * and otherwise replaces the list. The sort and filter popups write into these shared fields and
 * re-request. Search history lives in LitePal through DataSupport and is read on an IO thread into
 * a tag flow layout; mFilterPopWin is assigned only once the category response arrives.
 */
package com.dorronor.mall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.SearchShopAdapter
import com.dorronor.mall.model.MallCateBean
import com.dorronor.mall.model.MallHotSearchBean
import com.dorronor.mall.model.SearchProductBean
import com.dorronor.mall.widget.FilterPopWin2
import com.dorronor.mall.widget.SortPopWin2
import com.dorronor.waimai.litepal.SearchHistory
import com.dorronor.waimai.sample.ResponseParser
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.XPopup
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.activity_mall_search.*
import app.cart.data.HttpClient
import org.json.JSONObject
import org.litepal.crud.DataSupport

class MallSearchActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Wraps searchHistoryList itself, so clearing and refilling that list and then calling
     * notifyDataChanged redraws the history tags.
     */
    lateinit var historyTagAdapter: com.zhy.view.flowlayout.TagAdapter<SearchHistory>
    private lateinit var mProductAdapter: SearchShopAdapter
    private lateinit var mSortPopWin: SortPopWin2
    private lateinit var mFilterPopWin: FilterPopWin2

    // true while a load-more request is pending
    private var isRefreshing = false

    /**
     * Page number sent with each search; starts at 1 and grows by one per load-more.
     */
    private var page = 1

    /**
     * Sent as the search title and also handed to the product adapter on every result.
     */
    private var keyword = ""
    /**
     * Each filter field is sent as an empty string when nothing is chosen, so a fresh screen
     * searches with no sort or filter.
     */
    private var sortOrder = ""
    /**
     * Read only by the llSales branch, which copies it into sortOrder.
     */
    private var sortKey = ""
    private var cateId = ""
    private var productType = ""
    private var needYuyue = ""

    /**
     * Backing list shared with historyTagAdapter; loadSearchHistory replaces its contents in
     * place.
     */
    var searchHistoryList = arrayListOf<SearchHistory>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_search)

        // Only pull-up loading is enabled; there is no pull-down refresh.
        srlMain.setEnableRefresh(false)
        srlMain.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Each load-more request asks for the next page; page returns to 1 in
                // resetFilters and when a new keyword search starts.
                page++
                isRefreshing = true
                requestProducts()
            }
        })

        mProductAdapter = SearchShopAdapter()
        rvProducts.apply {
            adapter = mProductAdapter
            layoutManager = LinearLayoutManager(this@MallSearchActivity)
        }

        RxTextView.textChanges(etSearch)
            .map {
                // Maps each text change to whether the box is now empty.
                it.isEmpty()
            }
            .subscribe {
                // Non-empty text does nothing here; an emptied box drops the product items and
                // shows nsvMain, the history and hot-search area, again.
                if (it) {
                    mProductAdapter.items.clear()
                    nsvMain.visibility = View.VISIBLE
                }
            }

        // requestCategories is asynchronous, so the filter popup only exists after its response
        // has been handled.
        initSortPopup()
        initFilterPopup()
        requestCategories()
        requestHotSearch()

        // Must run before loadSearchHistory, whose callback calls notifyDataChanged on the
        // lateinit historyTagAdapter.
        initHistoryTags()
        loadSearchHistory()

        ivBack.setOnClickListener(this)
        tvSearch.setOnClickListener(this)
        ivClean.setOnClickListener {
            // Deletes every stored row; the reload then sees an empty list and hides
            // rlHistorySearch.
            DataSupport.deleteAll(SearchHistory::class.java)
            loadSearchHistory()
        }

        // Present only when newIntent was given a keyword; the simulated click saves it to history
        // and requests page 1.
        intent.getStringExtra(EXTRA_KEY_WORDS)?.apply {
            etSearch.setText(this)
            tvSearch.performClick()
        }
    }

    private fun initSortPopup() {
        mSortPopWin =
            SortPopWin2(this@MallSearchActivity)
        // Titles and keys are paired by index, so the fifth title maps to "price"; the chosen key
        // becomes sortOrder.
        val titleList = arrayListOf("综合评分", "包邮", "电子券", "实物", "价格从低到高")
        val keyList = arrayListOf("score", "freight", "ticket", "material", "price")
        mSortPopWin.apply {
            setSortTitle(titleList)
            setSortDataList(keyList)
            setListener(object : SortPopWin2.OnSelectListener {
                override fun onSelected(name: String?, value: String?) {
                    XPopup.get(this@MallSearchActivity).dismiss()
                    // Throws if the popup reports a null value.
                    sortOrder = value!!
                    tvCategory.text = name
                    // When opened from llCategory, resetFilters has already set page to 1 and
                    // cleared the other filters before this request.
                    this@MallSearchActivity.requestProducts()
                }
            })
        }
    }

    /**
     * Receives the category items from requestCategories and builds the popup from them.
     */
    private fun initFilterPopup(list: List<MallCateBean.ItemsBean>) {
        mFilterPopWin =
            FilterPopWin2(this@MallSearchActivity)
        val titleList = arrayListOf<String>()
        val valueList = arrayListOf<String>()
        // Category titles and ids go into two lists kept in step, so position i in one matches
        // position i in the other.
        list.forEach {
            titleList.add(it.title)
            valueList.add(it.cate_id)
        }

        // Type and reservation choices each map to the codes "1" and "2" by index.
        val productTypeTitle = arrayListOf("实物", "电子券")
        val productTypeValue = arrayListOf("1", "2")
        val needReservationTitle = arrayListOf("免预约", "需预约")
        val needReservationValue = arrayListOf("1", "2")
        mFilterPopWin.apply {
            setFilterCateTitle(titleList)
            setFilterCateData(valueList)
            setFilterTypeTitle(productTypeTitle)
            setFilterTypeData(productTypeValue)
            setFilterYuyueTitle(needReservationTitle)
            setFilterYuyueData(needReservationValue)
            setListener(object : FilterPopWin2.FilterListener {
                override fun onSelected(cate: String?, type: String?, yuyue: String?) {
                    XPopup.get(this@MallSearchActivity).dismiss()
                    // All three selections are forced non-null and replace the current filter
                    // fields before the new request.
                    cateId = cate!!
                    productType = type!!
                    needYuyue = yuyue!!
                    requestProducts()
                }
            })
        }
    }

    // The filter popup is built once the categories have been loaded
    private fun initFilterPopup() {

    }

    private fun initHistoryTags() {
        val inflater = LayoutInflater.from(this)
        historyTagAdapter = object : com.zhy.view.flowlayout.TagAdapter<SearchHistory>(searchHistoryList) {
            override fun getView(parent: FlowLayout, position: Int, searchHistory: SearchHistory): View {
                // Each tag is the inflated item layout with the entry's searchContent as its text.
                val tv = inflater.inflate(R.layout.item_search_tag_layout, parent, false) as TextView
                tv.text = searchHistory.searchContent
                return tv
            }
        }
        tflHistorySearch.adapter = historyTagAdapter
        tflHistorySearch.setOnTagClickListener { view, position, parent ->
            if (view is TagView) {
                // Reads the label from the TagView's first child, the TextView built in getView.
                val childView = view.getChildAt(0) as TextView
                etSearch.setText(childView.text.toString())
                etSearch.clearFocus()
                // Running the search click saves the entry again only if it is not already stored,
                // then requests page 1.
                tvSearch.performClick()
            }
            // Returning true marks the tag click as handled.
            true
        }
    }

    /**
     * The database read runs on an IO thread; the UI update runs on the main thread.
     */
    private fun loadSearchHistory() {
        createHistoryFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A null or empty result hides the history section and leaves the tag list empty.
                val isEmpty =
                    it == null || it.isEmpty()
                rlHistorySearch.visibility =
                    if (isEmpty) View.GONE else View.VISIBLE
                searchHistoryList.clear()
                if (!isEmpty) {
                    searchHistoryList.addAll(it)
                }
                historyTagAdapter.notifyDataChanged()
            }
    }

    private fun createHistoryFlowable(): Flowable<List<SearchHistory>> {
        return Flowable.create<List<SearchHistory>>({ emitter ->
            emitter.onNext(DataSupport.findAll(SearchHistory::class.java))
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
    }

    private fun saveSearchHistory(content: String) {
        val history = SearchHistory()
        history.searchContent = (content)
        // Exact-match lookup: a term already stored is neither saved again nor followed by a
        // reload.
        val findList =
            DataSupport.where("searchContent=?", content).find(SearchHistory::class.java)
        if (findList != null && findList.isNotEmpty()) {
            return
        }
        history.save()
        // Reloads so the new tag appears right after saving.
        loadSearchHistory()
    }

    @SuppressLint("CheckResult")
    private fun requestHotSearch() {
        // Subscription happens on IO and results arrive on the main thread whatever order the two
        // scheduler calls are in.
        HttpClient
            .post("mall/product/hotSearch", "")
            .map(object :
                ResponseParser<BaseResponse<MallHotSearchBean>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer {
                // The tag adapter is rebuilt from the response's item strings on every successful
                // call.
                tflHotSearch.adapter = object : com.zhy.view.flowlayout.TagAdapter<String>(it.data.items) {
                    override fun getView(
                        parent: FlowLayout,
                        position: Int,
                        text: String
                    ): View {
                        val inflater = LayoutInflater.from(parent.context)
                        val tv = inflater.inflate(
                            R.layout.item_search_tag_layout,
                            parent,
                            false
                        ) as TextView
                        tv.text = text
                        return tv
                    }
                }
                // A hot tag sets keyword and page directly; unlike the search button, it neither
                // saves history nor checks for an empty term, and it keeps the current filters.
                tflHotSearch.setOnTagClickListener { view, position, parent ->
                    if (view is TagView) {
                        val tv = view.getChildAt(0) as TextView
                        keyword = tv.text.toString()
                        etSearch.setText(keyword)
                        page = 1
                        requestProducts()
                    }
                    true
                }
            }, Consumer {
                // Failures are only logged; the hot-search area keeps whatever it showed before.
                Log.e("tag", it.message ?: "")
            })
    }

    @SuppressLint("CheckResult")
    private fun requestCategories() {
        // Successful responses hand the category items to initFilterPopup.
        HttpClient
            .post("mall/cate/items", "")
            .map(object :
                ResponseParser<BaseResponse<MallCateBean>>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                initFilterPopup(response.data.items)
            }, Consumer {
                // On failure the filter popup is never assigned.
                Log.e("tag", it.message ?: "")
            })
    }

    @SuppressLint("CheckResult")
    private fun requestProducts() {
        // Built fresh from the current fields on each call, with page sent as a number.
        val param = JSONObject()
        param.put("title", keyword)
        param.put("order", sortOrder)
        param.put("cate_id", cateId)
        param.put("type", productType)
        param.put("need_yuyue", needYuyue)
        param.put("page", page)
        HttpClient
            .post(
                "mall/product/search", param
                    .toString()
            )
            .map(object :
                ResponseParser<BaseResponse<SearchProductBean>>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                updateProductList(response.data.items)
            }, Consumer {
                // Clears a pending load-more so the loading footer stops and the next response
                // replaces the list.
                if (isRefreshing) {
                    isRefreshing = false
                    srlMain.finishLoadMore()
                }
                it.printStackTrace()
            })
    }

    /**
     * For example, a load-more for page 2 returning 10 items after a first page of 10 leaves 20
     * items, while a new search for page 1 returning nothing replaces the list and shows the empty
     * view.
     */
    private fun updateProductList(itemList: List<SearchProductBean.ItemsBean>) {
        // Any result hides the history and hot-search area in favour of the product list.
        nsvMain.visibility = View.GONE
        mProductAdapter.keyword = (keyword)
        if (isRefreshing) {
            isRefreshing = false
            srlMain.finishLoadMore()
            mProductAdapter.items.addAll(itemList)
            // Appended pages never show the empty view, even when they bring no items.
            empty.visibility = View.GONE
        } else {
            mProductAdapter.items.resetItems(itemList)
            empty.visibility = if (itemList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each sort or filter tab calls this first, so only one criterion is active at a time and
     * paging restarts from 1.
     */
    private fun resetFilters() {
        page = 1
        sortKey = ""
        sortOrder = ""
        cateId = ""
        productType = ""
        needYuyue = ""
        // Returns all three tab labels to the default colour before the tapped tab is highlighted.
        tvCategory.setTextColor(Color.parseColor("#333333"))
        tvSales.setTextColor(Color.parseColor("#333333"))
        tvFilter.setTextColor(Color.parseColor("#333333"))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()

            R.id.llCategory -> {
                resetFilters()
                // Highlights the active tab in the accent colour.
                tvCategory.setTextColor(Color.parseColor("#FF4D5B"))
                // Both popups are anchored below llCommonCategory.
                XPopup.get(this).asCustom(mSortPopWin)
                    .atView(llCommonCategory).show()
            }

            R.id.llFilter -> {
                resetFilters()
                tvFilter.setTextColor(Color.parseColor("#FF4D5B"))
                XPopup.get(this).asCustom(mFilterPopWin)
                    .atView(llCommonCategory).show()
            }

            R.id.llSales -> {
                resetFilters()
                // sortKey is set here and copied into sortOrder, which the request sends.
                sortKey = "sales"
                // Only sales sorting is sent this way; the sort popup sets sortOrder itself.
                sortOrder = sortKey
                tvSales.setTextColor(Color.parseColor("#FF4D5B"))
                requestProducts()
            }

            R.id.tvSearch -> {
                keyword = etSearch.text.toString()
                // An empty term shows a toast and sends no request.
                if (keyword.isEmpty()) {
                    Toast.makeText(this, "搜索词不能为空", Toast.LENGTH_SHORT).show()
                    return
                }
                // History is saved before the request, so it is stored even if the search then
                // fails.
                saveSearchHistory(etSearch.text.toString())
                page = 1
                requestProducts()
            }
        }
    }

    companion object {
        private const val EXTRA_KEY_WORDS = "keyWords"

        @JvmStatic
        fun newIntent(context: Context, keyWords: String? = null): Intent {
            return Intent(context, MallSearchActivity::class.java).apply {
                keyWords?.apply { putExtra(EXTRA_KEY_WORDS, this) }
            }
        }
    }
}

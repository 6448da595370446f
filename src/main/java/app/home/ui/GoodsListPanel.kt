/*
 * Drives a paged goods list under three tabs: sort, filter and sales. Each tab click clears the
 * shared query fields and the page. Sort and filter popups then set new values and call
 * fetchGoods, which posts them to "mall/product/index" and hands the items to renderGoods. The
 * host must call setupRecyclerView before any results can be shown. setRefreshLayout enables
 * load-more by bumping page and setting loadingMore, and both the success and error paths read
 * those fields. setNestedScrollView is optional and only adds scrolling to anchorOffset on each
 * tab click.
 */
package app.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.HttpClient
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.GoodsCardAdapter
import com.dorronor.mall.adapter.GoodsListAdapter2
import com.dorronor.mall.model.GoodsBean
import com.dorronor.mall.model.MallCateBean
import com.dorronor.mall.widget.FilterPopWin2
import com.dorronor.mall.widget.SortPopWin2
import com.dorronor.waimai.sample.ResponseParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.shahuniao.waimai.R
import com.lxj.xpopup.XPopup
import io.reactivex.functions.Consumer
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 商品列表面板
 */
class GoodsListPanel(
    private val context: Context,
    private val view: View,
    private val anchor: View,
    private val anchorOffset: Int,
    private val simpleMode: Boolean = false,
    var bean: GoodsBean?
) {

    /**
     * Built in init, so it exists before the category tab can be clicked.
     */
    private lateinit var sortPopWin: SortPopWin2

    /**
     * Built only when categories arrive, either from bean.cate_items in setupRecyclerView or from
     * fetchCateItems. The filter tab checks isInitialized before showing it.
     */
    private lateinit var filterPopWin: FilterPopWin2

    /**
     * Sent with each request. resetFilterState sets it to 1, onLoadMore raises it, and a failed
     * load-more lowers it again.
     */
    private var page = 1

    /**
     * True only while a load-more request is in flight. It tells renderGoods to append rather than
     * replace, and tells the error path to undo the page step.
     */
    private var loadingMore = false

    private var refreshLayout: SmartRefreshLayout? = null

    private var scrollView: NestedScrollView? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Only "two" and "one" create an adapter. Any other value leaves both adapters null, so
     * renderGoods changes nothing.
     */
    private var layoutType = ""

    private var twoColumnAdapter: GoodsCardAdapter? = null

    private var oneColumnAdapter: GoodsListAdapter2? = null

    /**
     * Sent as "order" in every request. It starts empty and is cleared on each tab click.
     */
    private var orderSort = ""

    private var salesKey = ""

    private var cateId = ""

    private var typeFilter = ""

    private var yuyueFilter = ""

    private val categoryLayout: LinearLayout = view.findViewById(R.id.llCategory)

    private val categoryText: TextView = view.findViewById(R.id.tvCategory)

    private val filterLayout: LinearLayout = view.findViewById(R.id.llFilter)

    private val filterText: TextView = view.findViewById(R.id.tvFilter)

    private val salesLayout: LinearLayout = view.findViewById(R.id.llSales)

    private val salesText: TextView = view.findViewById(R.id.tvSales)

    init {
        setupInit()
    }

    private fun setupInit() {
        initSortPopWin()
        initExtras()
        // Each tab first clears every query field and label colour, so sort, sales and filter
        // choices never combine. It then highlights its own label.
        categoryLayout.setOnClickListener {
            resetFilterState()
            categoryText.setTextColor(Color.parseColor("#FF4D5B"))
            XPopup.get(context).asCustom(sortPopWin).atView(anchor).show()
            // Does nothing until setNestedScrollView has been called. Otherwise it moves the outer
            // scroll to anchorOffset.
            scrollView?.scrollTo(0, anchorOffset)
        }
        filterLayout.setOnClickListener {
            resetFilterState()
            filterText.setTextColor(Color.parseColor("#FF4D5B"))
            // The first click only starts fetchCateItems, which builds the popup without showing
            // it. The popup appears on a later click.
            if (::filterPopWin.isInitialized) {
                XPopup.get(context).asCustom(filterPopWin).atView(anchor).show()
            } else {
                fetchCateItems()
            }
            scrollView?.scrollTo(0, anchorOffset)
        }
        salesLayout.setOnClickListener {
            resetFilterState()
            salesText.setTextColor(Color.parseColor("#FF4D5B"))
            // salesKey is set here and copied into orderSort, which the request sends.
            salesKey = "sales"
            orderSort = salesKey
            scrollView?.scrollTo(0, anchorOffset)
            // Runs just after resetFilterState, so it requests page 1 with only the sales order
            // set.
            fetchGoods()
        }
    }

    /**
     * Titles and ids are filled in the same order, so index i of each list describes the same
     * category. Type and yuyue options use fixed ids "1" and "2".
     */
    private fun initFilterPopWin(list: List<MallCateBean.ItemsBean>) {
        filterPopWin = FilterPopWin2(context)
        val cateTitles = arrayListOf<String>()
        val cateIds = arrayListOf<String>()
        for (item in list) {
            cateTitles.add(item.title)
            cateIds.add(item.cate_id)
        }
        filterPopWin.setFilterCateTitle(cateTitles)
        filterPopWin.setFilterCateData(cateIds)
        val typeTitles = arrayListOf("实物", "电子券")
        val typeIds = arrayListOf("1", "2")
        filterPopWin.setFilterTypeTitle(typeTitles)
        filterPopWin.setFilterTypeData(typeIds)
        val yuyueTitles = arrayListOf("免预约", "需预约")
        val yuyueIds = arrayListOf("1", "2")
        filterPopWin.setFilterYuyueTitle(yuyueTitles)
        filterPopWin.setFilterYuyueData(yuyueIds)


        filterPopWin.setListener(object : FilterPopWin2.FilterListener {
            // The tab click already reset the state, so the chosen filters go out with page 1 and
            // an empty order.
            override fun onSelected(cate: String, type: String, yuyue: String) {
                XPopup.get(context).dismiss()
                cateId = cate
                typeFilter = type
                yuyueFilter = yuyue
                fetchGoods()
            }
        })
    }

    private fun initExtras() {
    }

    private fun initSortPopWin() {
        sortPopWin = SortPopWin2(context)
        // Titles and keys are parallel lists; for example, the third simple-mode entry shows the
        // price title and sends "price".
        sortPopWin.setSortTitle(
            if (simpleMode) {
                arrayListOf("综合评分", "新品优先", "价格从低到高")
            } else {
                arrayListOf("综合评分", "包邮", "电子券", "实物", "价格从低到高")
            }
        )
        sortPopWin.setSortDataList(if (simpleMode) arrayListOf("score", "new", "price") else arrayListOf("score", "freight", "ticket", "material", "price"))
        sortPopWin.setListener(object : SortPopWin2.OnSelectListener {
            override fun onSelected(title: String, sort: String) {
                XPopup.get(context).dismiss()
                // The tab click cleared the filters, so this request carries only the chosen order
                // and page 1.
                orderSort = sort
                categoryText.text = title
                fetchGoods()
            }
        })
    }

    /**
     * 获取分类项
     */
    @SuppressLint("CheckResult")
    private fun fetchCateItems() {
        // Posts an empty body and builds the filter popup from the returned items on the main
        // thread. On failure it only logs, and the popup stays unbuilt until the next click.
        HttpClient.post("mall/cate/items", "")
            .map(CateItemsCallback())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                val items = response.data.items
                initFilterPopWin(items)
            }, ErrorLogConsumer)
    }

    /**
     * 获取商品列表
     */
    @SuppressLint("CheckResult")
    private fun fetchGoods() {
        // Every field is sent even when empty. After a tab click, for example, the body holds
        // empty order, cate_id, type and need_yuyue with page 1.
        val json = JSONObject()
        json.put("order", orderSort)
        json.put("cate_id", cateId)
        json.put("type", typeFilter)
        json.put("need_yuyue", yuyueFilter)
        json.put("page", page)

        HttpClient.post("mall/product/index", json.toString())
            .map(GoodsCallback())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                val items = response.data.items
                renderGoods(items)
            }, Consumer { throwable ->
                if (loadingMore) {
                    loadingMore = false
                    page -= 1
                    refreshLayout?.finishLoadMore()
                }
                ErrorPrintConsumer.accept(throwable)
            })
    }

    /**
     * 重置过滤状态
     */
    private fun resetFilterState() {
        page = 1
        orderSort = ""
        salesKey = ""
        cateId = ""
        typeFilter = ""
        yuyueFilter = ""

        categoryText.setTextColor(Color.parseColor("#333333"))
        salesText.setTextColor(Color.parseColor("#333333"))
        filterText.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * 渲染商品列表
     */
    private fun renderGoods(list: List<GoodsBean.ItemsBean>) {
        // Load-more appends to whichever adapter exists. Any other load replaces the whole list.
        if (loadingMore) {
            loadingMore = false
            refreshLayout?.finishLoadMore()
            twoColumnAdapter?.items?.addAll(list)
            oneColumnAdapter?.items?.addAll(list)
        } else {
            twoColumnAdapter?.items?.setItems(list)
            oneColumnAdapter?.items?.setItems(list)
        }
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        scrollView = nestedScrollView
    }

    fun setupRecyclerView(
        button: String,
        type: String,
        style: String,
        color: String,
        recyclerView: RecyclerView
    ) {
        this.layoutType = type
        this.recyclerView = recyclerView
        // shouldHidden is true only for the exact string "hide", and it is passed to whichever
        // adapter is created.
        val shouldHidden: Boolean = button == "hide"
        when (layoutType) {
            "two" -> {
                twoColumnAdapter = GoodsCardAdapter(shouldHidden, style, color)
                this.recyclerView?.adapter = twoColumnAdapter
                this.recyclerView?.layoutManager =
                    GridLayoutManager(context, 2)
            }

            "one" -> {
                oneColumnAdapter = GoodsListAdapter2(shouldHidden, style, color)
                this.recyclerView?.adapter = oneColumnAdapter
                this.recyclerView?.layoutManager = LinearLayoutManager(context)
            }
        }
        // Preloaded data is used once and must come after the adapter is created: its categories
        // build the filter popup and its items render without a request. Clearing bean stops a
        // second call from rendering them again.
        bean?.let {
            it.cate_items?.let { items ->
                initFilterPopWin(items)
            }
            it.items?.let { items ->
                renderGoods(items)
            }
        }
        bean = null
    }

    fun setRefreshLayout(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        refreshLayout.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                // Must be set before fetchGoods so that renderGoods appends; the first load-more
                // moves page from 1 to 2.
                loadingMore = true
                page += 1
                fetchGoods()
            }
        })
    }

    /**
     * Typed ResponseParser subclasses used by map in the two requests.
     */
    private class CateItemsCallback : ResponseParser<BaseResponse<MallCateBean>>()

    private class GoodsCallback : ResponseParser<BaseResponse<GoodsBean>>()

    /**
     * Logs the message, or an empty string when the message is null.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            Log.e("tag", throwable.message ?: "")
        }
    }

    /**
     * Used by fetchGoods after its own load-more rollback.
     */
    private object ErrorPrintConsumer : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

}

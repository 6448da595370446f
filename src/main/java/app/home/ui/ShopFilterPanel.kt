/*
 * Drives a shop list whose category popup, sort popup, distance tab and quick-filter grid all set
 * request fields that fetchItems posts to mall/shop/items. A response either replaces the
 * adapter's items and the category options, or is appended when a load-more is pending. The host
 * calls setRecyclerView to attach the adapter and bindRefreshLayout, which wires pull-to-refresh
 * and load-more and starts the first fetch at once. All state sits in mutable fields read and
 * written on the main thread, from click callbacks and Rx results.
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
import app.cart.data.AppConfig
import app.cart.data.HttpClient
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.ShopAdapter
import com.dorronor.mall.model.HpShopBean
import com.dorronor.mall.model.ShopListBean
import com.dorronor.mall.widget.MallShopCategoryPopWin2
import com.dorronor.mall.widget.MallShopSortPopWin2
import com.dorronor.waimai.adapter.ThreeMenuAdapter
import com.dorronor.waimai.sample.ResponseParser
import com.dorronor.waimai.widget.LeftOffsetDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shahuniao.waimai.R
import com.lxj.xpopup.XPopup
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class ShopFilterPanel(
    private val ctx : Context,
    private val view : View,
    private val anchor:View,
    private val maginTop:Int,
    mallCateId:String? = null,
    items:ShopListBean?
) {

    /**
     * Quick-filter entries toggled in bindQuickFilters; each adds its key/val pair to every
     * request, and if two share a key the later put wins.
     */
    private val selectedFilters = ArrayList<HpShopBean.QuickFilterBean.ContentBean>()
    /**
     * 1-based page; refresh, quick-filter taps and resetFilters set it to 1, load-more increments
     * it.
     */
    private var page = 1

    /**
     * Sent as mall_cate_id; an empty string means no category is chosen.
     */
    var mallCateId = ""
    /**
     * Sent as groupby; set from the sort popup's chosen id, or to "juli" by the filter tab.
     */
    private var groupBy = ""

    /**
     * Optional; when set, each tab click scrolls it to maginTop first.
     */
    private var nestedScrollView: NestedScrollView? = null

    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        this.nestedScrollView = nestedScrollView
    }

    private var refreshLayout: SmartRefreshLayout? = null

    fun bindRefreshLayout(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        if (this.refreshLayout != null) {
            this.refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // The flag is set before fetching so the success handler appends this page
                    // instead of replacing the list.
                    loadmore = true
                    page += 1
                    fetchItems()
                }
            })
        }
        if (this.refreshLayout != null) {
            this.refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    page = 1
                    fetchItems()
                }
            })
        }
        if (this.refreshLayout != null) {
            // Starts the first fetch through the refresh listener registered just above, so both
            // listeners must be set before this call.
            this.refreshLayout!!.autoRefresh()
        }
    }

    private var recyclerView:RecyclerView? = null

    fun setRecyclerView(recyclerView: RecyclerView) {
        // The adapter is created in init, which finishes before any caller can reach this method,
        // so it is non-null here.
        this.recyclerView = recyclerView
        this.recyclerView?.adapter = adapter
        this.recyclerView?.layoutManager = LinearLayoutManager(ctx)
    }

    /**
     * Property initializers run in declaration order before the init block, so view must contain
     * all six ids at construction.
     */
    private val categoryText:TextView  = view.findViewById(R.id.tvCategory)
    private val categoryLayout:LinearLayout  = view.findViewById(R.id.llCategory)
    private lateinit var categoryPopWin: MallShopCategoryPopWin2

    private val sortText:TextView  = view.findViewById(R.id.tvSort)
    private val sortLayout: LinearLayout  = view.findViewById(R.id.llSort)
    private lateinit var sortPopWin: MallShopSortPopWin2

    private val filterText:TextView  = view.findViewById(R.id.tvFilter)
    private val filterLayout:LinearLayout  = view.findViewById(R.id.llFilter)

    private var adapter: ShopAdapter? = null
        set(value) {
            field = value
        }

    @SuppressLint("CheckResult")
    private fun initCategoryPopWin(){
        categoryPopWin = MallShopCategoryPopWin2(ctx)
        categoryPopWin.setListener(object: MallShopCategoryPopWin2.OnSelectListener{
            // Stores the chosen id (null becomes empty) and refetches without resetting page; the
            // tab click that opened this popup already reset it through resetFilters.
            override fun onSelected(title: String?, id: String?) {
                XPopup.get(ctx).dismiss()
                categoryText.setText(title)
                mallCateId = id?:""
                fetchItems()
            }

        })
    }

     private fun initSortPopWin(){
        sortPopWin = MallShopSortPopWin2(ctx)
        sortPopWin.setListener(object: MallShopSortPopWin2.OnSelectListener {
            override fun onSelected(title: String?, id: String?) {
                XPopup.get(ctx).dismiss()
                sortText.setText(title)
                groupBy = id ?: ""
                fetchItems()
            }
        })
        // Display titles and the groupby values sent to the server, added in matching order.
        var title = ArrayList<String>()
        var data = ArrayList<String>()
        title?.add("按人气")
        title?.add("按星级")
        data?.add("views")
        data?.add("score")
        sortPopWin.setSortTitle(title)
        sortPopWin.setSortDataList(data)
    }

     private fun initEmpty(){
     }

    /**
     * True only between a load-more request and its response; it chooses append or replace in
     * fetchItems.
     */
    private var loadmore :Boolean = false
    @SuppressLint("CheckResult")
    private fun fetchItems(){
        val json = JSONObject()
        json.put("page", page)
        json.put("lng", AppConfig.lng)
        json.put("lat", AppConfig.lat)

        json.put("mall_cate_id", mallCateId)
        json.put("groupby",  groupBy)

        selectedFilters?.forEach {
            json.put(it.key, it.`val`)
        }

        // The request runs on a new thread and results come back on the main thread, where the
        // adapter and views are touched.
        HttpClient.post("mall/shop/items", json.toString())
            .map(ShopItemsResponseType())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ th: BaseResponse<ShopListBean> ->
                if (loadmore) {
                    // Load-more clears the flag, ends the footer animation and appends the page to
                    // the existing items, leaving the category list unchanged.
                    loadmore = false
                    if (refreshLayout != null) {
                        refreshLayout!!.finishLoadMore()
                    }
                    val items = adapter?.items
                    items?.addAll(th.data.items)
                } else {
                    // A refresh or filter change replaces every item and, when present, the
                    // category popup's options.
                    adapter?.items?.setItems(th.data.items)
                    th.data.cate_items?.let { categoryPopWin.setCategoryDataList(it) }
                    if (refreshLayout != null) {
                        refreshLayout!!.finishRefresh()
                    }
                }
            }, { t: Throwable ->
                if (loadmore) {
                    // On failure the matching indicator is still finished so it does not keep
                    // spinning; page keeps any value it was advanced to.
                    loadmore = false
                    refreshLayout?.finishLoadMore()
                } else {
                    refreshLayout?.finishRefresh()
                }
                LogErrorConsumer().accept(t)
            })
    }

    /**
     * Shows quick-filter options in a four-column grid and returns early if either argument is
     * null. Tapping an option toggles it in selectedFilters and refetches from page 1.
     */
    fun bindQuickFilters(shopDetail: HpShopBean?, view : RecyclerView?){
        if ( view == null || shopDetail == null)
            return
        view!!.layoutManager = GridLayoutManager(ctx, 4)
        var menuAdapter = ThreeMenuAdapter(ctx)
        menuAdapter?.setOnMenuSelectListener(object : ThreeMenuAdapter.OnMenuSelectListener {
            override fun onMenuSelect(menu: HpShopBean.QuickFilterBean.ContentBean?) {
                // 如果已经选择了，再次点击取消选择
                if (selectedFilters.contains(menu)) {
                    selectedFilters.remove(menu)
                } else {
                    // menu!! throws if the adapter reports a null menu.
                    selectedFilters.add(menu!!)
                }
                page = 1
                fetchItems()
            }
        })
        val offset = ctx.resources.getDimensionPixelSize(R.dimen.dp_12)
        // Indents the grid by the dp_12 dimension, converted to pixels.
        val itemDecoration = LeftOffsetDecoration(offset, view)

        view.adapter = menuAdapter
        view.addItemDecoration(itemDecoration)
        shopDetail.quick_filter?.content?.let { menuAdapter.setItems(it) }
    }

    init {
        // A null or empty constructor id keeps the default empty string.
        if (!mallCateId.isNullOrEmpty()) {
            this.mallCateId = mallCateId
        }
        // The popups must exist before the click listeners and the initial items below use them.
        initCategoryPopWin()
        initSortPopWin()
        initEmpty()

        categoryLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (nestedScrollView != null) {
                    nestedScrollView!!.scrollTo(0, maginTop)
                }
                // resetFilters clears category and sort and greys all tabs before this one is
                // highlighted, so only one tab is active at a time; quick filters are kept.
                resetFilters()
                categoryText.setTextColor(Color.parseColor("#FF4D5B"))
                XPopup.get(ctx).asCustom(categoryPopWin).atView(anchor).show()
            }
        })

        sortLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (nestedScrollView != null) {
                    nestedScrollView!!.scrollTo(0, maginTop)
                }
                resetFilters()
                sortText.setTextColor(Color.parseColor("#FF4D5B"))
                XPopup.get(ctx).asCustom(sortPopWin).atView(anchor).show()
            }
        })

        filterLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Because the reset runs first, the distance tab also drops any chosen category;
                // it fetches at once instead of opening a popup.
                resetFilters()

                groupBy = "juli"
                if (nestedScrollView != null) {
                    nestedScrollView!!.scrollTo(0, maginTop)
                }
                filterText.setTextColor(Color.parseColor("#FF4D5B"))

                fetchItems()
            }
        })
        adapter = ShopAdapter()
        // Initial items, when given, fill the list and the category options without a network
        // request.
        items?.let { bean ->
            bean.items?.let { adapter?.items?.setItems(it) }
            bean.cate_items?.let { categoryPopWin.setCategoryDataList(it) }
        }
    }

    /**
     * Clears page, category and sort, but not selectedFilters, and greys all three tab labels;
     * each caller then highlights its own tab.
     */
    private fun resetFilters(){
        page = 1
        mallCateId = ""
        groupBy = ""

        categoryText.setTextColor(Color.parseColor("#333333"))
        filterText.setTextColor(Color.parseColor("#333333"))
        sortText.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * Used as the map function in fetchItems to turn the raw HTTP result into
     * BaseResponse<ShopListBean>.
     */
    private class ShopItemsResponseType : ResponseParser<BaseResponse<ShopListBean>>()

    private class LogErrorConsumer : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            // Logs only the message under the tag "error"; a null throwable or message logs the
            // text "null".
            Log.e("error", throwable?.message.toString())
        }
    }
}

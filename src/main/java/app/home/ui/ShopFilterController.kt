/*
 * Drives a shop list's category, sort, filter and tab controls, turning each choice into a new
 * shop-list request and showing the result in a RecyclerView. The constructor wires the three
 * header labels to popups and the tab row to one shared handler. The host then calls
 * bindScrollView, bindRecyclerView, bindRefreshLayout and initQuickFilter to attach the views
 * those handlers use. Every selection writes into the controller's filter fields, sets page to 1
 * and calls loadShopList, which sends those fields plus FilterBean's entries. Load-more instead
 * bumps page and sets loadingMore, so the response handler appends rather than replaces.
 */
package app.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppConfig
import app.cart.data.HttpClient
import app.cart.data.JsonCallback
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.RvNearbyAdapter
import com.dorronor.mall.model.HpShopBean
import com.dorronor.mall.widget.WaiMaiShopCategoryPopWin
import com.dorronor.mall.widget.WaiMaiShopFilterPopWin
import com.dorronor.mall.widget.WaiMaiShopSortPopWin
import com.dorronor.waimai.adapter.ThreeMenuAdapter
import com.dorronor.waimai.model.FilterBean
import com.dorronor.waimai.model.HomeCategory
import com.dorronor.waimai.model.HomeShopItems
import com.dorronor.waimai.sample.ResponseParser
import com.dorronor.waimai.widget.LeftOffsetDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shahuniao.waimai.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * scrollOffset is the y position the scroll view jumps to before any popup or tab reload. tabMode
 * picks how many tabs bindTabClicks wires, and tabInfos supplies their titles and tags.
 */
class ShopFilterController(
    private val context: Context,
    private val view: View,
    private val anchor: View,
    private val source: String,
    private val scrollOffset: Int,
    initialItems: HomeShopItems?,
    private val tabInfos: List<HpShopBean.TabInfoBean>?,
    private val tabMode: String? = ""
) {

    /**
     * Rows shown once by bindRecyclerView, which then sets this to null so a later rebind does not
     * add them again.
     */
    var initialItems = initialItems
    private val categoryLayout: LinearLayout = view.findViewById(R.id.llCategory)
    private val categoryText: TextView = view.findViewById(R.id.tvCategory)
    private val sortLayout: LinearLayout = view.findViewById(R.id.llSort)
    private val sortText: TextView = view.findViewById(R.id.tvSort)
    private val filterLayout: LinearLayout = view.findViewById(R.id.llFilter)
    private val filterText: TextView = view.findViewById(R.id.tvFilter)

    /**
     * One-based page index sent with every request. Selections reset it to 1, and load-more raises
     * it by one.
     */
    private var page = 1
    /**
     * An empty string in these filter fields means the filter is unset. They are all sent as they
     * are on every request.
     */
    private var cateId = ""
    private var sortOrder = ""
    private var deliveryFilter = ""
    private var couponFilter = ""
    private var featureFilter = ""
    /**
     * minPrice and maxPrice together form average_price. With maxPrice empty only minPrice is
     * sent, for example "0". With minPrice "20" and maxPrice "50" the value becomes "20-50".
     */
    private var minPrice = "0"
    private var maxPrice = ""

    private var adapter: RvNearbyAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var scrollView: NestedScrollView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var quickFilterAdapter: ThreeMenuAdapter? = null
    /**
     * Set only by the load-more listener. It tells loadShopList's handlers whether to append rows
     * and roll back the page on failure.
     */
    private var loadingMore = false

    /**
     * These are assigned by the init* calls at the end of init. The click lambdas above read them
     * only when a label is tapped, so they are set by then.
     */
    private lateinit var categoryPopWin: WaiMaiShopCategoryPopWin
    private lateinit var sortPopWin: WaiMaiShopSortPopWin
    private lateinit var filterPopWin: WaiMaiShopFilterPopWin

    init {
        // a new list starts unfiltered, with the filter keys that toggle (as BusinessListActivity starts)
        FilterBean.init()
        categoryLayout.setOnClickListener {
            categoryText.setTextColor(Color.parseColor("#FF4D5B"))
            // Before binding there is no scroll view, so the popup opens without scrolling. After
            // binding, the list scrolls to scrollOffset so the anchor is at the expected place.
            scrollView?.scrollTo(0, scrollOffset)
            com.lxj.xpopup.XPopup.get(context).asCustom(categoryPopWin).atView(anchor).show()
        }

        sortLayout.setOnClickListener {
            sortText.setTextColor(Color.parseColor("#FF4D5B"))
            scrollView?.scrollTo(0, scrollOffset)
            com.lxj.xpopup.XPopup.get(context).asCustom(sortPopWin).atView(anchor).show()
        }

        filterLayout.setOnClickListener {
            filterText.setTextColor(Color.parseColor("#FF4D5B"))
            scrollView?.scrollTo(0, scrollOffset)
            com.lxj.xpopup.XPopup.get(context).asCustom(filterPopWin).atView(anchor).show()
            // Runs after show, so each opening of the filter popup calls reset on it.
            filterPopWin.reset()
        }

        initCategoryPopWin()
        initSortPopWin()
        initFilterPopWin()
        bindTabClicks()
    }

    private fun initCategoryPopWin() {
        categoryPopWin = WaiMaiShopCategoryPopWin(context)
        categoryPopWin.setListener(object : WaiMaiShopCategoryPopWin.OnCategorySelectedListener {
            override fun onItemSelected(category: String, cateId: String) {
                categoryText.text = category
                // Qualified with this@ShopFilterController because the parameter of the same name
                // would otherwise shadow the field.
                this@ShopFilterController.cateId = cateId
                page = 1
                loadShopList()
            }
        })
        // The category list loads asynchronously. Until onData runs, the popup has no primary
        // items to show.
        HttpClient.request(context, "client/waimai/cate/index", "", false, object : JsonCallback<BaseResponse<HomeCategory>>() {
            override fun onData(url: String, data: BaseResponse<HomeCategory>) {
                super.onData(url, data)
                categoryPopWin.setPrimaryDataList(data.data.items)
            }
        })
    }

    private fun initSortPopWin() {
        sortPopWin = WaiMaiShopSortPopWin(context)
        sortPopWin.setListener(object : WaiMaiShopSortPopWin.OnSortSelectedListener {
            override fun onSortSelected(sortName: String, order: String) {
                sortText.text = sortName
                sortOrder = order
                page = 1
                loadShopList()
            }
        })
        // titles and data are parallel lists matched by index. The sort popup passes the key at
        // the chosen title's index as order, so the two lists must keep the same order and length.
        val titles = ArrayList<String>()
        val data = ArrayList<String>()
        titles.add(context.getString(R.string.智能排序))
        titles.add(context.getString(R.string.距离最近))
        titles.add(context.getString(R.string.评分最高))
        titles.add(context.getString(R.string.销量最高))
        titles.add(context.getString(R.string.最早送达))
        titles.add(context.getString(R.string.起送最低价))
        data.add("default")
        data.add("juli")
        data.add("score")
        data.add("sales")
        data.add("ptime")
        data.add("price")
        sortPopWin.setSortTitle(titles)
        sortPopWin.setSortDataList(data)
    }

    private fun initFilterPopWin() {
        filterPopWin = WaiMaiShopFilterPopWin(context)
        filterPopWin.setListener(object : WaiMaiShopFilterPopWin.OnFilterConfirmListener {
            override fun onFilterConfirmed(
                delivery: String,
                coupons: String,
                bizFeature: String,
                startPrice: String,
                endPrice: String
            ) {
                // Copies all five values from the popup, replacing every earlier choice, including
                // empty ones that clear a filter.
                deliveryFilter = delivery
                couponFilter = coupons
                featureFilter = bizFeature
                minPrice = startPrice
                maxPrice = endPrice
                page = 1
                // Redraws the quick-filter grid, if one was created, so it matches the confirmed
                // filters.
                quickFilterAdapter?.notifyDataSetChanged()
                loadShopList()
            }
        })

        // Three title/key pairs of parallel lists, one each for delivery, coupons and business
        // feature. Each key must stay at the same index as its title.
        val titles1 = ArrayList<String>()
        val data1 = ArrayList<String>()
        titles1.add(context.getString(R.string.平台送))
        titles1.add(context.getString(R.string.商家送))
        titles1.add(context.getString(R.string.自提))
        data1.add("roof_pei")
        data1.add("shop_pei")
        data1.add("is_ziti")
        filterPopWin.setFilterDeliveryTitle(titles1)
        filterPopWin.setFilterDelivery(data1)

        val titles2 = ArrayList<String>()
        val data2 = ArrayList<String>()
        titles2.add(context.getString(R.string.满减优惠))
        titles2.add(context.getString(R.string.满返优惠))
        titles2.add(context.getString(R.string.首单优惠))
        titles2.add(context.getString(R.string.进店领券))
        data2.add("manjian")
        data2.add("manfan")
        data2.add("youhui_first")
        data2.add("coupon")
        filterPopWin.setFilterCouponsTitle(titles2)
        filterPopWin.setFilterCoupons(data2)

        val titles3 = ArrayList<String>()
        val data3 = ArrayList<String>()
        titles3.add(context.getString(R.string.新店开业))
        titles3.add(context.getString(R.string.在线支付))
        titles3.add(context.getString(R.string.到店支付))
        titles3.add(context.getString(R.string.免费配送))
        titles3.add(context.getString(R.string.零元起送))
        data3.add("is_new")
        data3.add("online_pay")
        data3.add("is_daofu")
        data3.add("free_pei")
        data3.add("zero_amount")
        filterPopWin.setFilterBizFeatureTitle(titles3)
        filterPopWin.setFilterBizFeature(data3)
    }

    private fun bindTabClicks() {
        // highlights the tapped tab among its siblings and reloads with the tab's category and delivery filter
        val tabClickListener: (View) -> Unit = { v ->
            scrollView?.scrollTo(0, scrollOffset)
            val parent = v.parent as ViewGroup
            val count = parent.childCount
            val index = parent.indexOfChild(v)
            for (i in 0 until count) {
                // Every child of the tapped tab's parent is cast to TextView. A non-TextView
                // sibling would throw ClassCastException here.
                val tv = parent.getChildAt(i) as TextView
                tv.setTextColor(ContextCompat.getColor(context, if (index == i) R.color.color_222222 else R.color.color_999999))
                tv.setTypeface(if (index == i) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                if (index == i) {
                    val drawable = context.resources.getDrawable(R.drawable.tabbtn_bottom_line)
                    // setCompoundDrawables needs explicit bounds. Without setBounds the underline
                    // would not be drawn.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv.setCompoundDrawables(null, null, null, drawable)
                } else {
                    tv.setCompoundDrawables(null, null, null, null)
                }
            }
            val tabBean = v.tag as? HpShopBean.TabInfoBean
            cateId = tabBean?.cate_id ?: ""
            deliveryFilter = tabBean?.pei_filter ?: ""
            page = 1
            loadShopList()
        }

        // Each mode needs at least as many tabInfos as the data-backed tabs it wires. For example,
        // "three" with only one entry falls to the else branch, and that branch clears the
        // listeners on tv_tab, tv_tab_1 and tv_tab_2.
        if (tabMode == "two" && (tabInfos?.size ?: 0) >= 1) {
            // tv_tab gets no tag, so tapping it sets cateId and deliveryFilter to "" and lists
            // shops without those filters.
            view.findViewById<View>(R.id.tv_tab).setOnClickListener(tabClickListener)

            val tabView = view.findViewById<TextView>(R.id.tv_tab_1)
            // The !! cannot fail here, because the size check above has already ruled out a null
            // list.
            tabView.tag = tabInfos!![0]
            tabView.text = tabInfos[0].title
            tabView.setOnClickListener(tabClickListener)

            // In "two" mode only one data tab exists, so tv_tab_2 is left without a handler.
            view.findViewById<View>(R.id.tv_tab_2).setOnClickListener(null)
        } else if (tabMode == "three" && (tabInfos?.size ?: 0) >= 2) {
            view.findViewById<View>(R.id.tv_tab).setOnClickListener(tabClickListener)

            view.findViewById<TextView>(R.id.tv_tab_1).apply {
                tag = tabInfos!![0]
                text = tabInfos[0].title
                setOnClickListener(tabClickListener)
            }

            view.findViewById<TextView>(R.id.tv_tab_2).apply {
                tag = tabInfos!![1]
                text = tabInfos[1].title
                setOnClickListener(tabClickListener)
            }
        } else if (tabMode == "four" && (tabInfos?.size ?: 0) >= 3) {
            view.findViewById<View>(R.id.tv_tab).setOnClickListener(tabClickListener)

            view.findViewById<TextView>(R.id.tv_tab_1).apply {
                tag = tabInfos!![0]
                text = tabInfos[0].title
                setOnClickListener(tabClickListener)
            }

            view.findViewById<TextView>(R.id.tv_tab_2).apply {
                tag = tabInfos!![1]
                text = tabInfos[1].title
                setOnClickListener(tabClickListener)
            }

            view.findViewById<TextView>(R.id.tv_tab_3).apply {
                tag = tabInfos!![2]
                text = tabInfos[2].title
                setOnClickListener(tabClickListener)
            }
        } else {
            view.findViewById<View>(R.id.tv_tab).setOnClickListener(null)
            view.findViewById<View>(R.id.tv_tab_1).setOnClickListener(null)
            view.findViewById<View>(R.id.tv_tab_2).setOnClickListener(null)
        }
    }

    /**
     * Until this is called, the label and tab handlers skip scrolling.
     */
    fun bindScrollView(scrollView: NestedScrollView) {
        this.scrollView = scrollView
    }

    /**
     * The layout manager is always linear. listStyle is passed to RvNearbyAdapter to pick its row
     * style.
     */
    fun bindRecyclerView(listStyle: String, rv: RecyclerView) {
        recyclerView = rv
        adapter = RvNearbyAdapter(context, listStyle)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)
        if (initialItems != null) {
            adapter?.clearItems()
            adapter?.appendItems(initialItems!!.items)
        }
        initialItems = null
    }

    /**
     * A load-more raises page before the request. If the request fails, the error handler lowers
     * page again, so a retry asks for the same page.
     */
    fun bindRefreshLayout(layout: SmartRefreshLayout) {
        refreshLayout = layout
        layout.setOnLoadMoreListener {
            loadingMore = true
            page++
            loadShopList()
        }
    }

    /**
     * Has no effect until initQuickFilter has created the adapter.
     */
    fun updateQuickFilter(items: List<HpShopBean.QuickFilterBean.ContentBean>) {
        quickFilterAdapter?.setItems(items)
    }

    /**
     * Returns early, leaving quickFilterAdapter null, when either argument is null. The filter
     * confirm handler and updateQuickFilter then skip the grid.
     */
    fun initQuickFilter(data: HpShopBean?, rv: RecyclerView?) {
        if (rv == null || data == null) return

        // The grid has four columns. dp_12 spacing is applied through LeftOffsetDecoration.
        rv.layoutManager = GridLayoutManager(context, 4)
        val adapter = ThreeMenuAdapter(context).also { quickFilterAdapter = it }
        adapter.setOnMenuSelectListener(object : ThreeMenuAdapter.OnMenuSelectListener {
            override fun onMenuSelect(content: HpShopBean.QuickFilterBean.ContentBean) {
                // Picking a menu entry always restarts from page 1 and reloads with the current
                // fields and FilterBean data.
                page = 1
                loadShopList()
            }
        })

        val spacing = context.resources.getDimensionPixelSize(R.dimen.dp_12)
        val decoration = LeftOffsetDecoration(spacing, rv)

        rv.adapter = adapter
        rv.addItemDecoration(decoration)

        data.quick_filter.content?.let { adapter.setItems(it) }
    }

    @SuppressLint("CheckResult")
    private fun loadShopList() {
        // The index is always sent as "1". lat and lng come from AppConfig on each call, so they
        // follow any change there.
        val index = "1"
        val lat = AppConfig.lat
        val param = JSONObject()
        param.put("index", index)
        param.put("lng", AppConfig.lng)
        param.put("lat", lat)
        param.put("cate_id", cateId)
        // An empty maxPrice sends only the lower bound, otherwise a "min-max" range.
        param.put("average_price", if (!TextUtils.isEmpty(maxPrice)) "$minPrice-$maxPrice" else minPrice)
        param.put("page", page)
        param.put("order", sortOrder)
        param.put("pei_filter", deliveryFilter)
        param.put("youhui_filter", couponFilter)
        param.put("feature_filter", featureFilter)

        // FilterBean entries are put after the fixed keys, and JSONObject.put overwrites an
        // existing key. An entry named like cate_id therefore replaces the field value.
        val filterData = FilterBean.getData()
        filterData?.forEach {
            param.put(it.key, it.value)
        }

        Log.d("hxt", "筛选参数 == ${param.toString()}")

        // The raw response is parsed by ShopListSubscriber on an io thread, and the results are
        // delivered on the main thread, where the adapter may be touched.
        HttpClient.post("client/waimai/shop/shoplist", param.toString())
            .map(ShopListSubscriber())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<BaseResponse<HomeShopItems>> {
                    // a load-more result is appended, any other result replaces the list
                    if (loadingMore) {
                        // Cleared before appending, so the next non-load-more response replaces
                        // the list.
                        loadingMore = false
                        refreshLayout?.finishLoadMore()
                        adapter?.apply { appendItems(it.data.items) }
                    } else {
                        // Replace path for page-1 loads. finishLoadMore is not called here because
                        // no load-more is pending.
                        adapter?.clearItems()
                        adapter?.appendItems(it.data.items)
                    }
                },
                Consumer<Throwable> {
                    Log.e("error", it.message.toString())
                    if (loadingMore) {
                        loadingMore = false
                        // Undoes the page++ from the load-more listener. Page-1 failures leave the
                        // current page and rows as they are.
                        page--
                    }
                    // Called on every failure so a pending load-more footer always stops.
                    refreshLayout?.finishLoadMore()
                }
            )
    }

    /**
     * Clears the category, sort and filter fields and restores the three labels' color. minPrice
     * and maxPrice are left as they are, and no reload is started.
     */
    private fun resetFilters() {
        page = 1
        cateId = ""
        sortOrder = ""
        deliveryFilter = ""
        couponFilter = ""
        featureFilter = ""
        categoryText.setTextColor(Color.parseColor("#333333"))
        filterText.setTextColor(Color.parseColor("#333333"))
        sortText.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * Fixes ResponseParser's type parameter so the map call in loadShopList yields
     * BaseResponse<HomeShopItems>.
     */
    private class ShopListSubscriber : ResponseParser<BaseResponse<HomeShopItems>>()
}

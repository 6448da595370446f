/*
 * Lists one of three kinds of promotional product (group buy, rush buy or bargain), picked by the
 * "type" intent extra, and requests pages from the endpoint for that kind. The sort popup, the
 * sales tab and the filter popup each clear all filter state and go back to page 1 before they
 * apply their own choice. Categories are requested separately and become the filter popup's
 * category options. Each response goes through an append function that either adds a further page
 * or replaces the list, depending on whether load-more started the request.
 */
package com.dorronor.mall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.data.HttpClient
import butterknife.ButterKnife
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.BargainProductAdapter
import com.dorronor.mall.adapter.GroupBuyAdapter
import com.dorronor.mall.adapter.RushBuyListAdapter2
import com.dorronor.mall.model.BargainProductBean
import com.dorronor.mall.model.GroupBuyProductBean
import com.dorronor.mall.model.MallCateBean
import com.dorronor.mall.model.RushBuyProductBean
import com.dorronor.mall.widget.FilterPopWin2
import com.dorronor.mall.widget.SortPopWin2
import com.dorronor.waimai.sample.ResponseParser
import com.lxj.xpopup.XPopup
import com.shahuniao.waimai.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_mall_common_activity_list.*
import org.json.JSONObject

class CommonActivityListActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Only the type getter assigns mType, and loadProducts reads mType directly, so type must be
     * read before the first load; onCreate does this through getTitleText.
     */
    private lateinit var mType: String

    /**
     * Page number sent with each request, starting at 1; load-more increments it and resetFilters
     * sets it back to 1.
     */
    private var page = 1

    private lateinit var groupBuyAdapter: GroupBuyAdapter
    private lateinit var bargainAdapter: BargainProductAdapter
    private lateinit var rushBuyAdapter: RushBuyListAdapter2
    private lateinit var sortPopWin: SortPopWin2
    private lateinit var filterPopWin: FilterPopWin2

    /**
     * order holds the sort popup's key and sort holds "sales" from the sales tab; resetFilters
     * clears both, and loadProducts sends sort when it is non-empty and order otherwise.
     */
    private var order: String = ""
    private var sort: String = ""
    /**
     * Set by the load-more listener; the append functions read it to choose between appending and
     * replacing, then clear it.
     */
    private var loadMore = false
    private var cateId: String = ""
    private var typeFilter: String = "" // 类型 实物、电子券
    private var yuyueFilter: String = ""

    /**
     * Reads the "type" extra on each access, falls back to "groupBuy" when the extra is absent,
     * and stores the result in mType.
     */
    private val type: String
        get() {
            val stringExtra = intent.getStringExtra("type") ?: "groupBuy"
            this.mType = stringExtra
            return mType
        }

    /**
     * Creates only the adapter that matches type, so only that type's append function may run; an
     * unknown type leaves all three adapters uninitialized.
     */
    private fun initRecyclerView() {
        when (type) {
            "groupBuy" -> {
                groupBuyAdapter = GroupBuyAdapter()
                rvProducts.apply {
                    adapter = groupBuyAdapter
                    layoutManager = LinearLayoutManager(this@CommonActivityListActivity)
                }
            }
            "rushToBuy" -> {
                rushBuyAdapter = RushBuyListAdapter2()
                rvProducts.apply {
                    adapter = rushBuyAdapter
                    layoutManager = LinearLayoutManager(this@CommonActivityListActivity)
                }
            }
            "bargainList" -> {
                bargainAdapter = BargainProductAdapter()
                rvProducts.adapter = bargainAdapter
                rvProducts.layoutManager = LinearLayoutManager(this)
            }
        }
    }

    /**
     * Titles and ids are parallel lists matched by index, as are the fixed type and appointment
     * options, whose data values are "1" and "2".
     */
    private fun setupFilterPopWin(data: List<MallCateBean.ItemsBean>) {

        filterPopWin = FilterPopWin2(this)

        val titleList = mutableListOf<String>()
        val tidList = mutableListOf<String>()

        data.forEach {
            titleList.add(it.title)
            tidList.add(it.cate_id)
        }
        filterPopWin.setFilterCateTitle(titleList)
        filterPopWin.setFilterCateData(tidList)
        // Preselects the category passed in the launch intent and skips a null or empty value.
        intent.getStringExtra("cateId")?.takeIf { it.isNotEmpty() }?.also { cateId ->
            filterPopWin.setSelectedCate(cateId)
        }

        filterPopWin.setFilterTypeTitle(arrayListOf("实物", "电子券"))
        filterPopWin.setFilterTypeData(arrayListOf("1", "2"))

        filterPopWin.setFilterYuyueTitle(arrayListOf("免预约", "需预约"))
        filterPopWin.setFilterYuyueData(arrayListOf("1", "2"))

        filterPopWin.setListener(object : FilterPopWin2.FilterListener {
            override fun onSelected(cate: String, type: String, yuyue: String) {
                this@CommonActivityListActivity.cateId = cate
                typeFilter = type
                yuyueFilter = yuyue
                // resetFilters set page to 1 before the popup opened, so this reload replaces the
                // list.
                loadProducts()
                XPopup.get(this@CommonActivityListActivity).dismiss()
            }
        })
    }

    private fun setupSortPopWin() {
        sortPopWin = SortPopWin2(this)

        sortPopWin.setSortTitle(arrayListOf("综合评分", "实物", "价格从低到高"))
        sortPopWin.setSortDataList(arrayListOf("score", "material", "price"))

        sortPopWin.setListener(object : SortPopWin2.OnSelectListener {
            override fun onSelected(title: String?, data: String?) {
                // data is the key at the same index as the chosen title, for example "价格从低到高"
                // gives "price"; the !! throws if the popup reports null.
                order = data!!
                tvCategory.text = title
                loadProducts()
                XPopup.get(this@CommonActivityListActivity).dismiss()
            }
        })
    }

    /**
     * Returns the toolbar title, which is empty for an unknown type; reading type here also sets
     * mType.
     */
    private fun getTitleText(): String {
        return when (type) {
            "rushToBuy" -> "抢购商品"
            "groupBuy" -> "拼团商品"
            "bargainList" -> "砍价商品"
            else -> ""
        }
    }

    /**
     * Builds one JSON body from the current filter state, posts it to the endpoint for mType, and
     * hands the items to that type's append function on the main thread. Example: tapping Sales
     * sends order "sales", an empty cate_id, type and need_yuyue, and page 1.
     */
    private fun loadProducts() {
        val params = JSONObject().apply {
            put("order", if (sort.isNotEmpty()) sort else order)
            put("cate_id", cateId)
            put("type", typeFilter)
            put("need_yuyue", yuyueFilter)
            put("page", page)
        }

        when (mType) {
            "groupBuy" -> {
                // 拼团商品
                HttpClient.post("mall/huodong/pintuan/index", params.toString())
                    .map(object : ResponseParser<BaseResponse<GroupBuyProductBean>>() {})
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        appendGroupBuyItems(result.data.items)
                    }, GroupBuyErrorHandler)
            }
            "rushToBuy" -> {
                // 抢购商品
                HttpClient.post("mall/huodong/qiang/index", params.toString())
                    .map(object : ResponseParser<BaseResponse<RushBuyProductBean>>() {})
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        appendRushBuyItems(result.data.items)
                    }, RushBuyErrorHandler)
            }
            "bargainList" -> {
                // 砍价商品
                HttpClient.post("mall/huodong/cut/items", params.toString())
                    .map(object : ResponseParser<BaseResponse<BargainProductBean>>() {})
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        appendBargainItems(result.data.items)
                    }, BargainErrorHandler)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadCategories() {
        // Categories load separately; filterPopWin exists only after this succeeds, so tapping
        // Filter before then, or after it fails, does nothing.
        HttpClient.post("mall/cate/items", "")
                .map(object : ResponseParser<BaseResponse<MallCateBean>>() {})
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cate ->
                    setupFilterPopWin(cate.data.items)
                }, CateErrorHandler)
    }

    private fun initPlaceholder() {

    }

    /**
     * Clears every filter, returns to page 1 and turns all three tabs grey; it does not reload, so
     * each caller decides whether to fetch.
     */
    private fun resetFilters() {
        page = 1
        order = ""
        sort = ""
        cateId = ""
        typeFilter = ""
        yuyueFilter = ""
        tvCategory.setTextColor(Color.parseColor("#333333"))
        tvSales.setTextColor(Color.parseColor("#333333"))
        tvFilter.setTextColor(Color.parseColor("#333333"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_common_activity_list)

        ButterKnife.bind(this)
        // Must run before loadProducts because it reads type, which sets mType.
        tvTitle.text = getTitleText()
        srlMain.apply {
            // Refresh is disabled, so the list grows only through load-more.
            setEnableRefresh(false)
            setOnLoadMoreListener {
                // Requests the next page; the loadMore flag makes the append function add these
                // items rather than replace the list.
                page++
                loadMore = true
                loadProducts()
            }
        }
        // The first request uses the category from the intent, but any toolbar tap clears it
        // through resetFilters.
        intent.getStringExtra("cateId")?.takeIf { it.isNotEmpty() }?.also {
            cateId = it
        }

        initRecyclerView()
        setupSortPopWin()
        initPlaceholder()
        loadCategories()
        loadProducts()

        ivBack.setOnClickListener(this)
        llCategory.setOnClickListener(this)
        llSales.setOnClickListener(this)
        llFilter.setOnClickListener(this)
        iv_dd.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Nothing reloads here; the request is sent only when the user picks a sort in the
            // popup.
            R.id.llCategory -> {

                resetFilters()
                tvCategory.setTextColor(Color.parseColor("#FF4D5B"))

                XPopup.get(this@CommonActivityListActivity)
                        .asCustom(sortPopWin)
                        .atView(llCommonCategory)
                        .show()
            }
            R.id.llSales -> {

                resetFilters()
                // loadProducts sends sort as the order, the only active filter.
                sort = "sales"
                tvSales.setTextColor(Color.parseColor("#FF4D5B"))
                loadProducts()
            }

            R.id.llFilter -> {
                // Does nothing until loadCategories has built the popup.
                if (!::filterPopWin.isInitialized) return

                resetFilters()
                tvFilter.setTextColor(Color.parseColor("#FF4D5B"))

                XPopup.get(this@CommonActivityListActivity)
                        .asCustom(filterPopWin)
                        .atView(llCommonCategory)
                        .show()
            }
            R.id.ivBack -> {
                finish()
            }
            // Opens the list of the user's own orders for the current type.
            R.id.iv_dd -> {
                when (type) {
                    "groupBuy" -> {
                        startActivity(Intent(this, MyPintuanActivity::class.java))
                    }
                    "rushToBuy" -> {
                        startActivity(Intent(this, MyQianggouActivity::class.java))
                    }
                    "bargainList" -> {
                        startActivity(Intent(this, MyBargainActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * On load-more, stops the footer indicator and appends the page; otherwise passes the list to
     * setItems as a fresh first page.
     */
    private fun appendGroupBuyItems(items: List<GroupBuyProductBean.ItemsBean>) {
        if (loadMore) {
            loadMore = false
            srlMain.finishLoadMore()
            groupBuyAdapter.items.addAll(items)
        } else {
            groupBuyAdapter.items.setItems(items)
        }
    }

    /**
     * Same flow as appendGroupBuyItems, for rush-buy items.
     */
    private fun appendRushBuyItems(items: List<RushBuyProductBean.ItemsBean>) {
        if (loadMore) {
            loadMore = false
            srlMain.finishLoadMore()
            rushBuyAdapter.items.addAll(items)
        } else {
            rushBuyAdapter.items.setItems(items)
        }
    }

    /**
     * Same flow as appendGroupBuyItems, for bargain items.
     */
    private fun appendBargainItems(items: List<BargainProductBean.ItemsBean>) {
        if (loadMore) {
            loadMore = false
            srlMain.finishLoadMore()
            bargainAdapter.items.addAll(items)
        } else {
            bargainAdapter.items.setItems(items)
        }
    }

    companion object {
        /**
         * cateId is added only when it is non-empty, which matches readers that ignore empty
         * values.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            type: String,
            cateId: String?
        ): Intent {
            return Intent(context, CommonActivityListActivity::class.java).apply {
                putExtra("type", type)
                if (!cateId.isNullOrEmpty()) {
                    putExtra("cateId", cateId)
                }
            }
        }
    }
}

/*
 * Shows one shop's goods in a category layout: a left category list, a paged area (vpvList) whose
 * pages are RecyclerViews of goods for one top-level category each, a sub-category strip with a
 * matching tag layout, a recommend row and an ad banner. updateShopDetail stores a ShopDetail and
 * pushes it into the adapters. Each page change runs selectCategory, which shows goods cached in
 * cateGoodsMap by cate_id or fetches them with loadProducts and caches the result. Goods travel as
 * groups whose first element is a header Goods carrying a CateNodeInfo, and showProducts reads
 * those headers to fill both sub-category widgets. initViews creates the lateinit adapters, so it
 * must run before any view update.
 */
package com.dorronor.waimai.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexedItemCallback
import app.callback.IndexedResultCallback
import app.callback.ItemIndex
import app.cart.data.AppUtils
import app.cart.data.HttpClient
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.Data_WaiMai_ShopDetail
import com.dorronor.common.model.ShopDetail
import com.dorronor.mall.activity.WebActivity
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.activity.GuigeDialogActivity
import com.dorronor.waimai.activity.InStoreSearchActivity
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.activity.ShopAdActivity
import com.dorronor.waimai.activity.ShopDetailActivity
import com.dorronor.waimai.adapter.AdBannerAdapter
import com.dorronor.waimai.adapter.AutoScrollSnapHelper
import com.dorronor.waimai.adapter.CategoryAdapter
import com.dorronor.waimai.adapter.ShopGoodsAdapter
import com.dorronor.waimai.adapter.ShopRecommendAdapter
import com.dorronor.waimai.adapter.SubCategoryAdapter
import com.dorronor.waimai.adapter.SubCategoryTagAdapter
import com.dorronor.waimai.dialog.GuiGeDialog
import com.dorronor.waimai.model.CateNodeInfo
import com.dorronor.waimai.model.Goods
import com.dorronor.waimai.model.MarketProductsInfoBean
import com.dorronor.waimai.model.MessageEvent
import com.dorronor.waimai.model.OrderingPersonBean
import com.dorronor.waimai.sample.ResponseParser
import com.dorronor.waimai.widget.CircleNavigator
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.FlowableSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_super_market.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.reactivestreams.Subscription

/**
 * 超市 <br></br>
 */

class SuperMarketFragment : Fragment() {
    /**
     * 外卖头部店铺信息
     */
    private var shopDetail: ShopDetail? = null
    /**
     * 改变用户订单信息
     */
    private lateinit var orderingPersonBean: OrderingPersonBean
    /**
     * 广告
     */
    private lateinit var adAdapter: AdBannerAdapter

    /**
     * 主页面的分类列表
     */
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * 右侧分类列表
     */
    private lateinit var subCategoryAdapter: SubCategoryAdapter

    /**
     * Feeds tfl_sub_category. Its selection is kept at the same index as subCategoryAdapter's, so
     * both widgets must hold the same node list in the same order.
     */
    private lateinit var subCategoryTagAdapter: SubCategoryTagAdapter

    /**
     * Last rotation animator started for iv_arrow. The arrow click handler ignores taps while it
     * runs.
     */
    private var arrowAnimator: ObjectAnimator? = null

    private val TAG = SuperMarketFragment::class.java.canonicalName

    private lateinit var shopRecommendAdapter: ShopRecommendAdapter

    private lateinit var guigeDialog: GuiGeDialog

    /**
     * Goods cache keyed by cate_id. Each value is a list of groups, each group a header Goods
     * followed by its products. Only loadProducts fills it, so groups built from firstgroup_items
     * in updateShopViews are not stored here.
     */
    private val cateGoodsMap = HashMap<String, ArrayList<ArrayList<Goods>>>()

    /**
     * Holds every subscription made by loadProducts. They are cancelled and cleared only in
     * onDestroyView.
     */
    private val productSubscriptions = ArrayList<Subscription>()

    fun getLogTag(): String {
        return TAG
    }

    /**
     * Reacts only to ShopActivity.REFRESH_GOODS. It rebinds the recommend row, the goods adapter
     * of the page now shown (if that page is a RecyclerView with a ShopGoodsAdapter) and the
     * category list, so they redraw from the current goods data.
     */
    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        if (event.message == ShopActivity.REFRESH_GOODS) {
            shopRecommendAdapter.notifyDataSetChanged()
            val currentView = vpvList.currentContentView
            if (currentView != null) {
                if (currentView is RecyclerView) {
                    val adapter = currentView.adapter
                    if (adapter is ShopGoodsAdapter) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Pushes shopDetail into the views. It uses the adapters created in initViews, so initViews
     * must run first.
     */
    private fun updateShopViews() {
        shopDetail?.tj_items?.let {
            val recommends = buildRecommendGoods(it)
            shopRecommendAdapter.addItems(recommends)
            shopRecommendAdapter.notifyDataSetChanged()
        }
        // Hides the title and the row whenever the recommend adapter holds nothing. Nothing in
        // this method shows them again.
        if (shopRecommendAdapter.itemCount == 0) {
            tvRecommendTitle.visibility = View.GONE
            rvRecommend.visibility = View.GONE
        }

        // ifEmpty turns an empty list into null, so an empty firstgroup_items is handled like a
        // missing one: the page is not filled and the sub-category group is hidden.
        val list = shopDetail?.firstgroup_items?.let { it.ifEmpty { null } }?.let {
            buildGoodsGroups(it)
        }

        if (list != null) {
            val view = vpvList.currentContentView
            if (view is RecyclerView) {
                // Filling the current page through showProducts also rebuilds the sub-category
                // strip and tags from the group headers.
                showProducts(list, view)
            }
        }



        // Shown only for more than one group. For example, one group gives GONE and three give
        // VISIBLE. This runs after showSubCategories, so it has the last word on visibility.
        group_sub_category.visibility = if (list != null && list.size > 1) View.VISIBLE else View.GONE

        shopDetail?.items?.ifEmpty { null }?.let {
            categoryAdapter.clearItems()
            categoryAdapter.addItems(it)
            categoryAdapter.notifyDataSetChanged()

            // Pages run from 0 to size - 1. For example, 5 categories allow positions 0..4.
            vpvList.maxPosition = it.size - 1
        }

        val advs = shopDetail?.advs
        // Banner and indicator are hidden together when advs is null or empty.
        rvAd.visibility = if (advs.isNullOrEmpty()) View.GONE else View.VISIBLE
        miIndicator.visibility = if (advs.isNullOrEmpty()) View.GONE else View.VISIBLE
        adAdapter.addItems(advs)
        adAdapter.notifyDataSetChanged()
    }

    /**
     * 将商品分去组合起来
     *
     * @param subList 每个组的商品列表
     */
    private fun buildGoodsGroups(subList: List<MarketProductsInfoBean>): ArrayList<ArrayList<Goods>> {
        // Each bean becomes one group: a header Goods holding the bean's converted CateNodeInfo,
        // then one Goods per product. For example, beans with 3 and 0 products give groups of
        // sizes 4 and 1.
        var goodsGroups = ArrayList<ArrayList<Goods>>()
        for (item in subList) {

            val items = ArrayList<Goods>()
            val cateHeader = Goods().also {
                it.cateNodeInfo = item.convertCate()
            }
            val list = buildGoodsList(item.products, item.title, item.shop_id)

            // The header's copyData is the same list object whose items follow it in the group.
            cateHeader.cateNodeInfo.copyData = list

            items.add(cateHeader)
            items.addAll(list)
            goodsGroups.add(items)
        }
        return goodsGroups
    }


    /**
     * 将商品进行包装
     *
     * @param entities 商品基本类型
     * @param parentTitle 二级标题 [MarketProductsInfoBean.title]
     * @param shopId 店铺id
     */
    private fun buildGoodsList(entities: List<Data_WaiMai_ShopDetail.DetailEntity>?, parentTitle: String?, shopId: String?): ArrayList<Goods> {
        // A null or empty entity list yields an empty list. A null parentTitle is passed on as an
        // empty string.
        return ArrayList<Goods>().apply {
            if (!entities.isNullOrEmpty()) {
                for (i in 0 until entities.size) {
                    val entity = entities[i]
                    this.add(buildGoods(entity, parentTitle.orEmpty(), shopId))
                }
            }
        }
    }

    /**
     * Wraps each product of the recommend entity, using the entity's title as parent title and the
     * shop's title as the third argument.
     */
    private fun buildRecommendGoods(recommendData: ShopDetail.ItemsEntity): List<Goods> {
        val tjGoods = ArrayList<Goods>()
        for (i in 0 until recommendData.products.size) {
            val detailEntity = recommendData.products[i]

            val goods = buildGoods(detailEntity, recommendData.title, shopDetail?.title)

            tjGoods.add(goods)
        }

        return tjGoods
    }

    private fun initViews() {

        // Reads the bean stored by newInstance under "person". A missing or differently typed
        // value falls back to a new OrderingPersonBean.
        orderingPersonBean = (arguments?.getSerializable("person") as? OrderingPersonBean)
                ?: OrderingPersonBean()
        tvRecommendTitle.text = "店铺招牌"

        guigeDialog = GuiGeDialog(context)


        // The recommend adapter gets its own new OrderingPersonBean. The long-click handler below
        // passes the fragment's orderingPersonBean to GuigeDialogActivity.
        shopRecommendAdapter = ShopRecommendAdapter(context, OrderingPersonBean()).also {
            it.setLongClickListener(object : IndexedItemCallback<Goods> {
                override fun onResult(itemIndex: Int, itemData: Goods, itemEvent: ItemIndex) {
                    // Branches on the event index the adapter reports. Indexes other than 18 and
                    // 19 do nothing.
                    when (itemEvent.index) {
                        18 -> {
                            val intent = GuigeDialogActivity.newIntent(context!!, itemData, orderingPersonBean)
                            startActivity(intent)
                        }
                        19 -> {
                            // Posts three refresh events. The ShopActivity one also reaches this
                            // fragment's onMessageEvent while it is registered.
                            EventBus.getDefault().post(MessageEvent(ShopActivity.REFRESH_GOODS))
                            EventBus.getDefault().post(MessageEvent(ShopDetailActivity.REFRESH_GOODS))
                            EventBus.getDefault().post(MessageEvent(InStoreSearchActivity.REFRESH_GOODS))
                        }
                    }
                }
            })
            it.setClickListener(object : IndexedResultCallback<Goods> {
                override fun onResult(position: Int, entity: Goods) {
                    goShopGoodsDetail(entity)
                }
            })
        }

        rvRecommend.adapter = shopRecommendAdapter
        rvRecommend.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)


        // A category tap moves vpvList to that page and collapses the header so the goods list
        // gets the screen.
        categoryAdapter = CategoryAdapter(context!!).also {
            it.setClickListener(object : IndexedResultCallback<ShopDetail.ItemsEntity> {
                override fun onResult(position: Int, entity: ShopDetail.ItemsEntity) {
                    vpvList.goToPosition(position)
                    collapseContent()
                }
            })
        }

        rvCategory.layoutManager = LinearLayoutManager(context)
        rvCategory.adapter = categoryAdapter

        setupAdBanner()

        // Gives content_view the view that collapseContent scrolls to through
        // scrollToObservableView.
        content_view.observableView = rvCategory


        // Header and footer are the pull prompts for the previous and next category page, 80dp and
        // 160dp tall.
        vpvList.also {
            val headerView = TextView(context!!).apply {
                text = "下拉加载上一个"
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(80, context).toInt())
                setBackgroundColor(Color.WHITE)
                setTextColor(Color.parseColor("#333333"))
            }
            it.headerView = headerView
            val footerView = TextView(context!!).apply {
                text = "上拉加载下一个"
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#333333"))
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(160, context).toInt())
                setBackgroundColor(Color.WHITE)
            }
            it.footerView = footerView

            // Builds the content view for a page: a vertical RecyclerView with a ShopGoodsAdapter
            // wired to the ordering person, the spec dialog and the detail screen.
            it.contentBuilder = {

                RecyclerView(context!!).also { view ->
                    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    view.layoutManager = LinearLayoutManager(view.context)
                    view.adapter = ShopGoodsAdapter(view.context!!)
                    (view.adapter as ShopGoodsAdapter).also { adapter ->

                        adapter.setOrderingPerson(orderingPersonBean)
                        // The adapter's context must be a ShopActivity, or this cast throws.
                        adapter.setShopActivity(view.context as ShopActivity)
                        adapter.onSpecClick = { goods ->
                            guigeDialog.setGoods(goods, orderingPersonBean)
                            guigeDialog.show()
                        }
                        adapter.onItemClick = {
                            goShopGoodsDetail(it)
                        }
                    }
                    // With no item animator, changes rebind with no animation.
                    view.itemAnimator = null
                    // The scroll listener reports a cate_id from the page's scrolling. A match
                    // moves the selection in both sub-category widgets to the same index. A
                    // negative result (no match) leaves the selection alone.
                    val listener = PageScrollListener().also { scrollListener ->
                        scrollListener.callback = { cateId ->
                            val position = subCategoryAdapter.selectByCateId(cateId)
                            if (position >= 0) {
                                subCategoryTagAdapter.setSelectedList(position)
                                subCategoryTagAdapter.notifyDataChanged()
                                tfl_sub_category.interceptClickEvent(position)
                            }

                        }
                    }
                    view.addOnScrollListener(listener)

                }
            }

            // Loads or shows the category for the new page. content_view may consume a pull-down
            // only on the first page (position 0).
            it.onPageChangeListener = { position, nextPage ->
                selectCategory(position, nextPage)
                content_view.disallowConsumePullDown = position > 0
            }
        }

        subCategoryAdapter = SubCategoryAdapter(context!!, rvSubCategory)
        rvSubCategory.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvSubCategory.adapter = subCategoryAdapter

        fl_arrow.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Skipping taps during the 200 ms animation keeps the rotation on a multiple of
                // 180, which the test below depends on.
                if (arrowAnimator?.isRunning == true) {
                    return
                }
                // Each tap adds 180 degrees, so rotation % 360 alternates. At 0 the tap opens the
                // panel (shadow shown, touches on content_view swallowed, header collapsed). At
                // 180 it closes it. At 360 it is back to 0.
                if (iv_arrow.rotation % (360) < 180) {
                    fl_shadow_layer.visibility = View.VISIBLE
                    content_view.setOnTouchListener(TouchConsumer)

                    collapseContent()

                    content_view.disallowConsumePullDown = true

                } else {
                    fl_shadow_layer.visibility = View.GONE
                    content_view.setOnTouchListener(null)
                    // Closing restores nested scrolling on rvCategory and the pull-down rule of
                    // the page now shown.
                    rvCategory.setNestedScrollingEnabled(true)
                    content_view.disallowConsumePullDown = vpvList.postion > 0
                }

                arrowAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", iv_arrow.rotation, iv_arrow.rotation + 180)
                arrowAnimator?.apply {
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    start()
                }
            }
        })

        fl_shadow_layer.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // A tap on the shadow acts as a tap on the arrow, which closes the open panel.
                fl_arrow.performClick()
            }
        })

        // A chip tap selects the same index in the tag layout, collapses the header and scrolls
        // the page to that group's header.
        subCategoryAdapter.setClickListener(object : IndexedResultCallback<CateNodeInfo> {
            override fun onResult(position: Int, entity: CateNodeInfo) {
                subCategoryTagAdapter.setSelectedList(position)
                subCategoryTagAdapter.notifyDataChanged()
                tfl_sub_category.interceptClickEvent(position)

                collapseContent()

                scrollToCateNodeInPage(entity)

            }
        })

        subCategoryTagAdapter = SubCategoryTagAdapter(arrayListOf()).also {
            tfl_sub_category.adapter = it
        }
        // At most one tag can be selected.
        tfl_sub_category.setMaxSelectCount(1)
        tfl_sub_category.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            // Only the first position in the set is handled because of the break. An empty set
            // does nothing. performClick toggles the arrow state just as a tap on it would.
            override fun onSelected(selectPosSet: MutableSet<Int>) {

                for (position: Int in selectPosSet) {
                    subCategoryAdapter.selectPosition(position, true)

                    fl_arrow.performClick()

                    tfl_sub_category.interceptClickEvent(position)

                    val nodeInfo = subCategoryAdapter.getItem(position)

                    scrollToCateNodeInPage(nodeInfo)
                    break
                }
            }
        })
    }

    /**
     * 拦截内容区域的所有触摸事件
     */
    private object TouchConsumer : View.OnTouchListener {
        /**
         * Returning true consumes every event, so content_view gets no touches while this listener
         * is set.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * A position beyond the loaded categories is ignored. view must be the RecyclerView built by
     * contentBuilder, because both branches cast it. A cache miss is logged and fetched, and a hit
     * is shown at once.
     */
    private fun selectCategory(position: Int, view: View?) {
        shopDetail?.let {
            if (it.items.size > position) {
                val cateItem = it.items[position]
                val list = cateGoodsMap[cateItem.cate_id]
                if (list == null) {
                    Log.e(TAG, "position:$position->cateId:${cateItem.cate_id},shopId:${cateItem.shop_id}")
                    loadProducts(shopDetail?.shop_id, cateItem.cate_id, view as RecyclerView)
                } else {
                    showProducts(list, view as RecyclerView)
                }

                // The category list highlight follows the page, whether the goods came from the
                // cache or are still loading.
                categoryAdapter.selectedPosition = position
                categoryAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Replaces both sub-category widgets with the same list and selects index 0 in each. With 0 or
     * 1 nodes the group is hidden.
     */
    private fun showSubCategories(cateNodeList: ArrayList<CateNodeInfo>) {
        subCategoryAdapter.clearItems()
        subCategoryAdapter.addItems(cateNodeList)
        subCategoryAdapter.selectPosition(0, false)
        subCategoryAdapter.notifyDataSetChanged()

        subCategoryTagAdapter.clearItems()
        subCategoryTagAdapter.addItems(cateNodeList)
        subCategoryTagAdapter.setSelectedList(0)
        subCategoryTagAdapter.notifyDataChanged()

        tfl_sub_category.interceptClickEvent(0)

        group_sub_category.visibility = if (cateNodeList.size <= 1) View.GONE else View.VISIBLE
    }

    /**
     * Request body holds shop_id and cate_id. With org.json, putting a null shopId removes the
     * key, so the body then carries only cate_id.
     */
    private fun loadProducts(shopId: String?, cateId: String, view: RecyclerView) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("shop_id", shopId)
            jsonObject.put("cate_id", cateId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Parses the response into BaseResponse of MarketProductsInfoBean items, then builds goods
        // groups. The work runs on the io scheduler and the result arrives on the main thread.
        val mRequest = HttpClient.post("client/waimai/shop/loadproduct", jsonObject.toString()).map(object : ResponseParser<BaseResponse<BaseItems<MarketProductsInfoBean>>>() {})
        mRequest.map(object : Function<BaseResponse<BaseItems<MarketProductsInfoBean>>, ArrayList<ArrayList<Goods>>> {
            override fun apply(t: BaseResponse<BaseItems<MarketProductsInfoBean>>): ArrayList<ArrayList<Goods>> {
                val data = t.data.items

                return buildGoodsGroups(data)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FlowableSubscriber<ArrayList<ArrayList<Goods>>> {

                    // Saves the subscription so onDestroyView can cancel it, then asks for all
                    // items.
                    override fun onSubscribe(s: Subscription) {
                        productSubscriptions.add(s)
                        s.request(Long.MAX_VALUE)
                    }

                    // A failure is only printed. The cache stays empty, so the next visit to this
                    // category requests it again.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(t: ArrayList<ArrayList<Goods>>?) {

                        if (t != null) {
                            // Caches before showing, so later visits to this cate_id skip the
                            // network.
                            cateGoodsMap[cateId] = t
                            showProducts(t, view)
                        }

                    }
                })
    }

    /**
     * Collects the header's CateNodeInfo from each non-empty group. For example,
     * [[H1,g,g],[],[H2]] gives [H1, H2]. It then replaces the page's goods and scrolls back to the
     * top.
     */
    private fun showProducts(groupGoods: ArrayList<ArrayList<Goods>>, view: RecyclerView) {

        val subCategoryList = ArrayList<CateNodeInfo>()
        for (datum in groupGoods) {
            if (datum.isEmpty()) {
                continue
            }
            val cateNodeInfo = datum[0].cateNodeInfo
            if (cateNodeInfo != null) {

                subCategoryList.add(cateNodeInfo)
            }
        }
        showSubCategories(subCategoryList)

        if (view.adapter is ShopGoodsAdapter) {
            val goodsAdapter = view.adapter as ShopGoodsAdapter
            goodsAdapter.clearItems()
            goodsAdapter.addItems(groupGoods)
            goodsAdapter.notifyDataSetChanged()
            view.scrollToPosition(0)
        }
    }

    /**
     * The header is collapsed only when the host is a ShopActivity. content_view then scrolls to
     * rvCategory.
     */
    private fun collapseContent() {
        (context as? ShopActivity)?.collapseHeader()
        content_view.scrollToObservableView()
    }

    /**
     * Does nothing for a null node, or when the current page has no ShopGoodsAdapter, because the
     * position stays null.
     */
    private fun scrollToCateNodeInPage(nodeInfo: CateNodeInfo?) {
        nodeInfo ?: return
        val view = vpvList.currentContentView
        val adapter = (view as? RecyclerView)?.adapter
        val position = (adapter as? ShopGoodsAdapter)?.findCateNodePosition(nodeInfo)

        Log.e(TAG, "scrollToPosition:$position")
        if (position != null) {
            val scroller = TopSmoothScroller(view as RecyclerView)

            scroller.smoothScrollToPosition(position.toInt())

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroyView, so events only reach onMessageEvent
        // while the view exists.
        EventBus.getDefault().register(this)
        // The synthetic view references used by initViews work only after this view is returned.
        return inflater.inflate(R.layout.fragment_super_market, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initViews runs here, after the view exists, because it reaches views through synthetic
        // properties.
        initViews()
        // A view made anew (back from another tab) shows the shop it was handed before.
        shopDetail?.let { updateShopViews() }
    }

    /**
     * Stores the shop and redraws at once. It relies on initViews having created the adapters.
     */
    fun updateShopDetail(shopDetail: ShopDetail) {
        this.shopDetail = shopDetail
        updateShopViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 跳转到商品详情
     */
    private fun goShopGoodsDetail(entity: Goods?) {
        // Ignored on fast repeated taps. The request is started from the activity, so result code
        // 19 is delivered to the activity and not to this fragment.
        if (!AppUtils.isFastClick()) {
            val intent = ShopDetailActivity.createIntent(context, shopDetail, null, entity, orderingPersonBean, (context as ShopActivity).getShopMode())
            activity?.startActivityForResult(intent, 19)
        }
    }

    /**
     * Ads of type "1" open ShopAdActivity with the cart goods and the adv_id, and need a loaded
     * shopDetail. Any other type opens its link in WebActivity, but only when the link is not
     * empty.
     */
    private fun setupAdBanner() {

        adAdapter = AdBannerAdapter(context!!).also {
            it.setClickListener(object : IndexedResultCallback<ShopDetail.AdBean> {
                override fun onResult(position: Int, itemData: ShopDetail.AdBean) {
                    if (AppUtils.isFastClick()) {
                        return
                    }
                    if ("1" == itemData.type) {
                        if (shopDetail == null) {
                            return
                        }

                        val shopActivity = context as ShopActivity
                        shopDetail?.let {
                            val intent = ShopAdActivity.createIntent(context, it, shopActivity.getCartGoods(), orderingPersonBean, shopActivity.getShopMode(), itemData.adv_id)
                            startActivity(intent)
                        }
                    } else {
                        if (!TextUtils.isEmpty(itemData.link)) {
                            startActivity(WebActivity.createIntent(context!!, itemData.link))
                        }
                    }
                }
            })
        }

        rvAd.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvAd.adapter = adAdapter
        // Attaches the snap helper that pages and auto-scrolls the banner.
        AutoScrollSnapHelper().attachToRecyclerView(rvAd)

        val circleNavigator = CircleNavigator(context)
        circleNavigator.setFollowTouch(false)
        circleNavigator.setNormalCircleColor(Color.parseColor("#999999"))
        circleNavigator.setSelectedCircleColor(Color.parseColor("#FF9900"))
        miIndicator.navigator = circleNavigator
        // On each full data change the indicator gets the real ad count and jumps back to dot 0.
        adAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                circleNavigator.setCircleCount(adAdapter.getRealCount())
                circleNavigator.notifyDataSetChanged()
                miIndicator.onPageSelected(0)
            }
        })

        rvAd.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the last visible adapter position is mapped through
                // getRealPosition to the indicator's dot index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (rvAd.adapter is AdBannerAdapter && rvAd.layoutManager is LinearLayoutManager) {
                        val position = (rvAd.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        val index = (rvAd.adapter as AdBannerAdapter).getRealPosition(position)
                        miIndicator.onPageSelected(index)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // After 500 ms, once content_view has been measured, rvCategory and cl_right_view get
        // content_view's height. This repeats on each resume.
        content_view.postDelayed(object : Runnable {

            override fun run() {
                val params = rvCategory.layoutParams
                params.height = content_view.measuredHeight
                rvCategory.layoutParams = params

                val contentParams = cl_right_view.layoutParams
                contentParams.height = content_view.measuredHeight
                cl_right_view.layoutParams = contentParams
            }
        }, 500)
    }

    override fun onDestroyView() {
        // Cancelling pending loads stops onNext from touching views that are gone. Unregistering
        // ends event delivery to onMessageEvent.
        for (s in productSubscriptions) {
            s.cancel()
        }
        productSubscriptions.clear()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the bean under "person", the key initViews reads back.
         */
        fun newInstance(personBean: OrderingPersonBean): SuperMarketFragment {
            val args = Bundle().apply {
                putSerializable("person", personBean)
            }
            val fragment = SuperMarketFragment()
            fragment.arguments = args
            return fragment

        }
    }
}

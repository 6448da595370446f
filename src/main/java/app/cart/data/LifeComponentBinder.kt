/*
 * Binds one life-listing component view: a category tab indicator, a three-column sub-category
 * grid, and a paged list that first shows the component's own items. The lifefrom value picks the
 * mode. In "life" mode the tabs come from a string resource and a tab's index is the status
 * filter. In other modes the tabs and grid hold sub-categories the user picks in a dialog, whose
 * category tree is fetched lazily. The fields page, status and selectedCate are shared by all
 * listeners and become the body of each list request, and a request for page 1 replaces the list
 * instead of appending.
 */
package app.cart.data

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexedResultCallback
import com.dorronor.common.adapter.CategoryTabAdapter
import com.dorronor.common.adapter.LifeInfoAdapter
import com.dorronor.common.adapter.SingleSubCateAdapter
import com.dorronor.common.dialog.DialogLoadingTransformer
import com.dorronor.common.dialog.HpCateSelectDialog
import com.dorronor.mall.model.BaseItems
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.HpCateInfoBean
import com.dorronor.common.model.LifeComponent
import com.dorronor.common.model.LifeInfoBean
import com.dorronor.mall.widget.SuperNestedScrollView
import com.dorronor.waimai.sample.ResponseParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shahuniao.waimai.R
import io.reactivex.functions.Consumer
import net.lucode.hackware.magicindicator.MagicIndicator
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * All views are wired in the constructor, and lifeComponent.items are shown at once without a
 * request.
 */
class LifeComponentBinder(private val context: Context, private val componentView: View, private val nestedScrollView: SuperNestedScrollView, lifeComponent: LifeComponent) {
    private val tag: String = LifeComponentBinder::class.java.canonicalName
    /**
     * The 1-based list page. It is reset to 1 on every filter change, raised by load-more, and
     * rolled back when a later page fails.
     */
    private var page = 1
    /**
     * Stays null until a tab is picked in "life" mode, and is only sent while non-null.
     */
    private var status: Int? = null
    /**
     * Null means no category filter is sent.
     */
    private var selectedCate: HpCateInfoBean.HpSubCateInfoBean? = null
    /**
     * The cached category tree. Null means it is not fetched yet, so showCateDialog fetches it
     * first.
     */
    private var cateList: List<HpCateInfoBean>? = null
    private var lifeFrom: String = lifeComponent.lifefrom
    private var commentType: String = lifeComponent.comment
    private lateinit var indicator: MagicIndicator
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var cateNavAdapter: CategoryTabAdapter
    private lateinit var navigatorHelper: net.lucode.hackware.magicindicator.FragmentContainerHelper
    private lateinit var cateAdapter: SingleSubCateAdapter
    private lateinit var lifeAdapter: LifeInfoAdapter

    init {
        indicator = componentView.findViewById(R.id.mi_indicator)
        val rvCateList = componentView.findViewById<RecyclerView>(R.id.rvCateList)
        val rvList = componentView.findViewById<RecyclerView>(R.id.rvList)
        refreshLayout = componentView.findViewById(R.id.srlMain)
        componentView.findViewById<TextView>(R.id.tv_title).text = lifeComponent.life_title

        // Pull-to-refresh is off, so only load-more drives paging.
        refreshLayout.setEnableRefresh(false)

        val navigator = net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context)
        navigator.setAdjustMode("life" == lifeFrom)
        cateNavAdapter = CategoryTabAdapter()
        navigatorHelper = net.lucode.hackware.magicindicator.FragmentContainerHelper(indicator)
        navigator.adapter = cateNavAdapter
        indicator.navigator = navigator

        rvCateList.layoutManager = GridLayoutManager(context, 3)
        cateAdapter = SingleSubCateAdapter(context)
        rvCateList.adapter = cateAdapter
        // "second" shows the list as a two-column grid, and every other mode shows a single
        // column.
        rvList.layoutManager = if ("second" == lifeFrom) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        lifeAdapter = LifeInfoAdapter(context, commentType)
        lifeAdapter.addItems(lifeComponent.items)
        rvList.adapter = lifeAdapter

        // Tabs built here only have a title set, and their index alone carries the filter.
        if ("life" == lifeFrom) {
            componentView.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            indicator.visibility = View.VISIBLE
            rvCateList.visibility = View.GONE
            cateNavAdapter.simpleMode = false
            val stringArray = context.resources.getStringArray(R.array.life_navigators)
            val items = Array(stringArray.size) {
                HpCateInfoBean.HpSubCateInfoBean().apply { title = stringArray[it] }
            }
            cateNavAdapter.addItems(items.toList())
            cateNavAdapter.notifyDataSetChanged()
        }
        bindListeners()
    }

    private fun bindListeners() {
        cateAdapter.setClickListener(object: IndexedResultCallback<HpCateInfoBean.HpSubCateInfoBean> {
            override fun onResult(index: Int, bean: HpCateInfoBean.HpSubCateInfoBean?) {
                // A null bean opens the category dialog instead of filtering.
                if (bean != null) {
                    selectedCate = bean
                    page = 1
                    // Leaves the indicator's simple mode once a real category is selected.
                    if (cateNavAdapter.simpleMode) {
                        cateNavAdapter.simpleMode = false
                        cateNavAdapter.notifyDataSetChanged()
                    }
                    navigatorHelper.handlePageSelected(index)
                    loadLifeItems(page)
                } else {
                    showCateDialog()
                }
            }
        })
        cateNavAdapter.itemClickListener = { cat: HpCateInfoBean.HpSubCateInfoBean, index: Int ->
            if ("life" != lifeFrom) {
                // Tapping the tab that is already selected does nothing, because tabs are compared
                // by cate_id.
                if (cat.cate_id != selectedCate?.cate_id) {
                    page = 1
                    selectedCate = cat
                    cateAdapter.selectCategory(cat)
                    if (cateNavAdapter.simpleMode) {
                        cateNavAdapter.simpleMode = false
                        cateNavAdapter.notifyDataSetChanged()
                    }
                    navigatorHelper.handlePageSelected(index)
                    loadLifeItems(page)
                }
            } else {
                // In "life" mode the tab index doubles as the status filter
                page = 1
                // For example, tapping the third tab sends status 2.
                status = index
                navigatorHelper.handlePageSelected(index)
                loadLifeItems(page)
            }
        }

        refreshLayout.setOnLoadMoreListener(object: com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                // The page is raised before the request, and the error handler undoes this when
                // the request fails.
                ++page
                loadLifeItems(page)
            }
        })

        // In "life" mode no scroll listener is added, so the indicator keeps the visibility set in
        // init.
        var dependentScrollView = if ("life" == lifeFrom) null else nestedScrollView
        dependentScrollView?.addScrollListener(object: NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Show the indicator once the list has scrolled past its header area
                val unSelectedThreshold = refreshLayout.top - CommonUtils.dpToPx(40, context).toInt() - 10 + componentView.top
                val targetViewVisibility = if (scrollY >= unSelectedThreshold) View.VISIBLE else View.GONE
                // With no sub-categories picked, the indicator stays hidden whatever the scroll
                // position.
                val visibility = if (cateAdapter.isDataEmpty) View.GONE else targetViewVisibility
                // Visibility is only assigned when it changes, not on every scroll event.
                if (visibility != indicator.visibility) {
                    indicator.visibility = visibility
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun loadCates() {
        val obj = JSONObject().put("from", lifeFrom).toString()
        // On success the tree is cached and showCateDialog is called again, which now opens the
        // dialog because cateList is set.
        HttpClient.post("life/cate/items", obj)
            .map(CateItemsCallback())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogLoadingTransformer(context, true))
            .subscribe(Consumer { t: BaseResponse<BaseItems<HpCateInfoBean>> -> cateList = t.data.items; showCateDialog() }, CateErrorHandler)
    }

    @SuppressLint("CheckResult")
    private fun loadLifeItems(pageNumber: Int) {
        val obj = JSONObject()
        // Every caller passes the current page, so page and pageNumber are equal when the request
        // starts.
        obj.put("page", page)
        obj.put("comment_type", commentType)
        obj.put("from", lifeFrom)
        status?.let {
            obj.put("status", status!!)
        }
        if (selectedCate != null) {
            // Sends both the parent category and the sub-category id.
            obj.put("cat_id", selectedCate!!.parent_id)
            obj.put("cate_id", selectedCate!!.cate_id)
        }
        // Unlike the other requests this one has no loading dialog, and only the load-more footer
        // shows progress.
        HttpClient.post("life/life/items", obj.toString())
            .map(LifeItemsCallback())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { t: BaseResponse<BaseItems<LifeInfoBean>> ->
                if (pageNumber == 1) {
                    // Page 1 replaces the list, and later pages append to it.
                    lifeAdapter.clearItems()
                }
                lifeAdapter.addItems(t.data.items)
                lifeAdapter.notifyDataSetChanged()
                // Ends the load-more state.
                refreshLayout.finishLoadMore()
            }, Consumer { t: Throwable ->
                LifeErrorHandler.accept(t)
                refreshLayout.finishLoadMore()
                // The page is only rolled back if no newer request has changed it. For example, a
                // failed page 3 with page still 3 sets page to 2, so the next load-more retries 3.
                // A failed page 1 keeps page at 1.
                if (pageNumber > 1 && page == pageNumber) {
                    page--
                }
            })
    }

    private fun showCateDialog() {
        if (cateList == null) {
            loadCates()
            return
        }
        // The current grid items are passed as the dialog's preselection.
        val selectedCates = cateAdapter.items
        HpCateSelectDialog(context, cateList!!, selectedCates).apply {
            // The confirmed list replaces both the grid and the tabs. If the selected category is
            // no longer among them, the filter is cleared and page 1 is reloaded.
            onConfirm = { selectedSubCateList ->
                cateAdapter.clearItems()
                cateAdapter.addItems(selectedSubCateList)
                cateAdapter.notifyDataSetChanged()
                val selectedIndex = cateAdapter.indexOfSelected()
                cateNavAdapter.clearItems()
                cateNavAdapter.addItems(selectedSubCateList)
                cateNavAdapter.simpleMode = selectedIndex < 0
                cateNavAdapter.notifyDataSetChanged()
                if (selectedIndex >= 0) {
                    // The old selection is still present, so only the indicator position is
                    // restored, without a reload.
                    navigatorHelper.handlePageSelected(selectedIndex)
                } else if (selectedCate != null) {
                    selectedCate = null
                    page = 1
                    loadLifeItems(page)
                }
            }
        }.show()
    }

    /**
     * These subclasses fix the response type that each request is parsed into.
     */
    class CateItemsCallback: ResponseParser<BaseResponse<BaseItems<HpCateInfoBean>>>()

    class LifeItemsCallback: ResponseParser<BaseResponse<BaseItems<LifeInfoBean>>>()

    /**
     * This handler behaves like LifeErrorHandler: it shows only ApiException messages and prints
     * every throwable.
     */
    private object CateErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            if (t is ResponseParser.ApiException) {
                ToastUtils.show(t.message)
            }
            t?.printStackTrace()
        }
    }

    private object LifeErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            if (t is ResponseParser.ApiException) {
                ToastUtils.show(t.message)
            }
            t?.printStackTrace()
        }
    }
}

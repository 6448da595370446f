/*
 * Drives a category-tabbed news list. The constructor fills the list and the tab strip from the
 * given NewsComponent. Tab selections and load-more gestures both call requestNews, which posts
 * cate_id and page to the server and then replaces or appends items on the main thread. page and
 * cateId are mutable state shared by both callbacks and the response handlers, and the handlers
 * use them to tell whether a failed request is still the current one. attachScrollView is
 * optional; once it is set, switching tabs scrolls the container to the stored y.
 */
package app.cart.data

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.adapter.CateTabAdapter
import com.dorronor.common.adapter.NewsAdapter
import com.dorronor.mall.model.BaseItems
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.NewsComponent
import com.dorronor.common.model.NewsInfoBean
import com.dorronor.waimai.sample.ResponseParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.functions.Consumer
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class NewsListHelper(
        private val context: Context,
        indicator: MagicIndicator,
        recyclerView: RecyclerView,
        private val refreshLayout: SmartRefreshLayout,
        newsComponent: NewsComponent,
        private var adapter: NewsAdapter = NewsAdapter(context)
) {

    /**
     * Pages are 1-based; page 1 replaces the list and higher pages append to it.
     */
    private var page: Int = 1
    private var scrollView: NestedScrollView? = null
    /**
     * The initial items are treated as category "0", so selecting a tab whose cate_id is "0" is
     * ignored by the selection listener.
     */
    private var cateId: String = "0"
    private var scrollY = 0

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.addItems(newsComponent.news_items)
        recyclerView.adapter = adapter
        // The page is incremented before the request, and the error path rolls it back if the
        // request fails.
        refreshLayout.setOnLoadMoreListener {
            page += 1
            requestNews(cateId, page)
        }
        val commonNavigator = CommonNavigator(context)
        val cateTabAdapter = CateTabAdapter()
        val viewPagerHelper = FragmentContainerHelper(indicator)

        // Reselecting the current tab does nothing. A new category resets page to 1, so the list
        // is cleared when that response arrives.
        cateTabAdapter.onItemSelectedListener = { cateInfoBean, position ->
            if (cateId != cateInfoBean.cate_id) {
                cateId = cateInfoBean.cate_id
                page = 1
                requestNews(cateId, page)
                viewPagerHelper.handlePageSelected(position)
                scrollView?.scrollTo(0, scrollY)
            }
        }
        cateTabAdapter.setData(newsComponent.cate_items)
        commonNavigator.adapter = cateTabAdapter
        indicator.navigator = commonNavigator
        page = 1
        cateId = "0"
    }

    fun attachScrollView(scrollView: NestedScrollView, y: Int){
        this.scrollView = scrollView
        this.scrollY = y
    }

    @SuppressLint("CheckResult")
    private fun requestNews(cateId: String, page: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("cate_id", cateId)
        jsonObject.put("page", page)
        HttpClient.post("news/news/getNews", jsonObject.toString())
                .map(NewsResponseObserver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ data ->
                    if (page == 1) adapter.clearItems()
                    adapter.addItems(data.data.items)
                    adapter.notifyDataSetChanged()
                    // finishLoadMore runs on success and on failure so the load-more indicator
                    // always stops.
                    refreshLayout.finishLoadMore()
                }, { t ->
                    NewsErrorHandler.accept(t)
                    // Rolls back only if nothing has changed since the request, e.g. a failed load
                    // of page 3 while the field is still 3 sets it to 2, so the next swipe retries
                    // page 3. A tab switch in between leaves the field alone, and page-1 failures
                    // are never rolled back.
                    if (page > 1 && this.page == page && this.cateId == cateId) this.page = page - 1
                    refreshLayout.finishLoadMore()
                })

    }

    class NewsResponseObserver : ResponseParser<BaseResponse<BaseItems<NewsInfoBean>>>()

    /**
     * Only ApiException messages are shown as a toast; every other error is only printed.
     */
    object NewsErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            if (t is ResponseParser.ApiException){
                ToastUtils.show(t.message)
            }
            t?.printStackTrace()
        }
    }
}

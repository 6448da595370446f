/*
 * Builds a configurable home page from a module list the server returns. onViewCreated posts the
 * page id to "client/index/micropage", and renderModules handles the reply on the main thread. It
 * goes through the parsed cells in order: "headerother", "background" and "barrage" cells restyle
 * views that are already on screen, and the other known modules append views made by
 * HomeViewFactory to llModule. Shop recommendation lists are registered in refreshables and run
 * again on resume or when the fragment is shown. A self-restarting 60-second BarrageTimer fetches
 * fresh barrage items until the view is destroyed.
 */
package app.mall.fragment

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.HpLifeRecommendBean
import com.dorronor.common.model.HpNewsRecommend
import com.dorronor.common.model.LifeComponent
import com.dorronor.common.model.NewsComponent
import com.dorronor.mall.activity.MallSearchActivity
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.model.GoodsBean
import com.dorronor.mall.model.HpActivityBean
import com.dorronor.mall.model.HpBackgroundBean
import com.dorronor.mall.model.HpBannerBean
import com.dorronor.mall.model.HpBargainBean
import com.dorronor.mall.model.HpBarrageBean
import com.dorronor.mall.model.HpBarrageItemBean
import com.dorronor.mall.model.HpCategoryBean
import com.dorronor.mall.model.HpGoodsBean
import com.dorronor.mall.model.HpGroupBuyBean
import com.dorronor.mall.model.HpRecommendBean
import com.dorronor.mall.model.HpRecommendProduct
import com.dorronor.mall.model.HpRecommendShop
import com.dorronor.mall.model.HpRushBuyBean
import com.dorronor.mall.model.HpShopBean
import com.dorronor.mall.model.MallSearchConfigBean
import com.dorronor.mall.model.ShopListBean
import com.dorronor.mall.widget.SuperNestedScrollView
import com.dorronor.waimai.activity.MainActivity
import com.dorronor.waimai.activity.NewSearchActivity
import com.dorronor.waimai.dialog.ShareDialog
import com.dorronor.waimai.home.fragment.Action
import com.dorronor.waimai.model.HomeGonggaoBean
import com.dorronor.waimai.model.HomeShopItems
import com.dorronor.waimai.model.ShareItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shahuniao.waimai.R

import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.HttpClient
import app.home.ui.HomeJsonParser
import app.home.ui.HomeViewFactory
import app.cart.data.ToastUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class MallHomeFragment : Fragment() {

    /**
     * Pixel height of the 44dp title bar, which applyHeader sets. It stays 0 until a "headerother"
     * cell has been applied, so shop, news or product cells that come earlier in the list get 0.
     */
    private var titleHeight = 0

    // 页面恢复显示时需要刷新的 action List
    private val refreshables = ArrayList<Action>()

    /**
     * Server colours come without a leading '#', so "ff6600" becomes "#ff6600". A malformed value
     * makes Color.parseColor throw, and the exception leaves renderModules, so no later cells are
     * rendered.
     */
    private fun applyBackground(bean: HpBackgroundBean) {
        if (!TextUtils.isEmpty(bean.background_color)) {
            requireView().findViewById<FrameLayout>(R.id.fmContent).setBackgroundColor(Color.parseColor("#" + bean.background_color))
        }
        if (!TextUtils.isEmpty(bean.background)) {
            // The image is loaded as a Bitmap and wrapped in a BitmapDrawable. When it arrives it
            // replaces any background colour set just above on the same fmContent.
            val target = object : SimpleTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val drawable = BitmapDrawable(resources, resource)
                    val layout = requireView().findViewById<FrameLayout>(R.id.fmContent)
                    layout.background = drawable
                }
            }
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).asBitmap().load(bean!!.background).into(target)
        }
    }

    /**
     * ivLogo is visible only when show_face is exactly "1". Items that came in the page JSON are
     * shown at once. The timer starts either way, so fresh items are fetched through loadBarrage
     * after 60 seconds.
     */
    private fun applyBarrage(bean: HpBarrageBean, list: List<HpBarrageItemBean.ItemsBean>?) {

        requireView().findViewById<ImageView>(R.id.ivLogo).visibility = if (bean.show_face == "1") View.VISIBLE else View.GONE
        // 服务首页JSON中下发了弹幕数据
        list?.let {
            showBarrageItems(it)
        }
        barrageTimer.start()
    }

    private fun applyHeader(bean: MallSearchConfigBean) {
        // Converts 44dp to pixels with the display density. For example, at density 3.0 this gives
        // 132px.
        titleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics).toInt()

        if (!TextUtils.isEmpty(bean.background_color)) {
            requireView().findViewById<FrameLayout>(R.id.fl_title).setBackgroundColor(Color.parseColor("#" + bean!!.background_color))
        }
        // 搜索框
        val search = bean.search
        // The search box replaces the page title only when box is "1". Otherwise its click
        // listener is removed. A click opens NewSearchActivity for type "waimai" and
        // MallSearchActivity for "mall", and does nothing for any other type.
        if ("1" == search.box) {
            requireView().findViewById<RelativeLayout>(R.id.rlSearchBox).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPageTitle).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvTitle).text = search.title
            requireView().findViewById<TextView>(R.id.tvTitle).tag = search.type
            requireView().findViewById<RelativeLayout>(R.id.rlSearchBox).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    when (search.type) {
                        "waimai" -> {
                            val intent = Intent()
                            intent.setClass(v.context, NewSearchActivity::class.java)
                            startActivity(intent)
                        }
                        "mall" -> {
                            val intent = Intent()
                            intent.setClass(v.context, MallSearchActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }

            });
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlSearchBox).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvPageTitle).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rlSearchBox).setOnClickListener(null)
        }

        val back = bean.back
        // The back icon is shown, with its image from back.photo, only when button is "1". Its
        // click handling is set once in onViewCreated.
        if ("1" == back.button) {
            requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            AppUtils.loadImage(context, back.photo, requireView().findViewById(R.id.ivBack))
        } else {
            requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
        }

        val share = bean.share
        // The share icon is shown, and opens the share dialog, only when button is "1".
        if ("1" == share.button) {
            requireView().findViewById<ImageView>(R.id.ivShare).visibility = View.VISIBLE
            AppUtils.loadImage(context, share!!.photo, requireView().findViewById(R.id.ivShare))

            requireView().findViewById<ImageView>(R.id.ivShare).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    showShareDialog(share)
                }

            });
        } else {
            requireView().findViewById<ImageView>(R.id.ivShare).visibility = View.GONE
        }

        val title = bean.title
        // The title colour and name are always written, even when the search box has hidden
        // tvPageTitle.
        requireView().findViewById<TextView>(R.id.tvPageTitle).setTextColor(CommonUtils.toColor(title.color))
        requireView().findViewById<TextView>(R.id.tvPageTitle).text = title.name
    }

    /**
     * Uses the server banner as the share logo when there is one, and otherwise the launcher icon
     * resource. The share title is always the app name, with info and link from the server. The
     * cast requires the fragment's context to be an Activity.
     */
    private fun showShareDialog(bean: MallSearchConfigBean.ShareBean) {
        val item = ShareItem()
        if (bean.banner != null) {
            item.logo = bean.banner
        } else {
            val iconRes = R.mipmap.ic_launcher
            item.setREImageRocs(iconRes)
        }
        item.title = getString(R.string.app_name)
        item.description = bean.info
        item.url = bean.link


        val shareDialog = ShareDialog(context as Activity)
        shareDialog.setShareItem(item)
        shareDialog.show()

    }



    /**
     * Returns the "pageId" argument, or null when the fragment has no arguments.
     */
    private fun getPageId(): String? {
        arguments?.run {
            val pageId = arguments!!.getString("pageId")
            return pageId
        }
        return null
    }

    /**
     * getString throws JSONException when "message" or "error" is missing from a reply that has no
     * module list. That is why this method is marked as throwing.
     */
    @Throws(JSONException::class)
    private fun renderModules(json: String) {
        // 每刷新一次，都要重写收集更新信息
        refreshables.clear()
        // The container is emptied and refreshables is cleared first. Without this, a second
        // render would stack duplicate modules and keep refreshing adapters of views that were
        // discarded.
        val container = requireView().findViewById<LinearLayout>(R.id.llModule)
        container.removeAllViews()

        val gson = Gson()
        var cells = HomeJsonParser.parseConfigList(json)
        val entries = HomeJsonParser.parseHomeEntries(json)
        // When no module list can be parsed, the server message is shown as a toast, unless
        // "error" is "0".
        if (cells == null) {
            // 弹出Toast提示
            val jsonObject = JSONObject(json)
            var message: String? = jsonObject.getString("message")
            if (message != null) {
                if ("0" == jsonObject.getString("error")) {
                    message = null
                }
                if (message != null) {
                    ToastUtils.show(message)
                }
            }

        }
        // Cells with a null module are skipped, and unknown module names are ignored. The order of
        // the added views follows the order of the cells.
        cells?.forEach { cell ->
            val module = cell.module ?: return@forEach
            when (module) {
                "headerother" -> {
                    val bean = gson.fromJson(cell.element, MallSearchConfigBean::class.java)
                    applyHeader(bean)
                }
                "activity" -> {
                    val bean = gson.fromJson(cell.element, HpActivityBean::class.java)
                    container.addView(HomeViewFactory.createActivityView(container, bean))
                }
                "newstuijian" -> {
                    val recommend = gson.fromJson(cell.element, HpNewsRecommend::class.java)
                    container.addView(HomeViewFactory.createNewsRecommendView(container, recommend))
                }
                "background" -> {
                    // 整体背景颜色、背景图片
                    val bean = gson.fromJson(cell.element, HpBackgroundBean::class.java)
                    applyBackground(bean)
                }
                "banner" -> {
                    val bean = gson.fromJson(cell.element, HpBannerBean::class.java)
                    container.addView(HomeViewFactory.createBannerView(container, bean))
                }
                "waimai_shop" -> {
                    // 外卖推荐商家信息，注意，与下面的waimai是两个模块
                    val shop = gson.fromJson(cell.element, HpRecommendShop::class.java)
                    val view = HomeViewFactory.createRecommendShopView(container, shop)
                    // Only a view that is a RecyclerView with an adapter is registered. Its
                    // adapter is then notified again on resume or when the fragment is unhidden.
                    val rv = view as? RecyclerView
                    rv?.adapter?.let {
                        refreshables.add(RecyclerRefresher(it))

                    }
                    container.addView(view)
                }
                "waimai_product" -> {
                    // 外卖推荐商品信息
                    val product = gson.fromJson(cell.element, HpRecommendProduct::class.java)
                    container.addView(HomeViewFactory.createRecommendProductView(container, product))
                }
                "shop" -> {
                    // The shop module combines its own element with the top-level "waimai" and
                    // "mall" entries, and passes null for either one that is absent. activity!!
                    // requires the fragment to be attached.
                    val waimai = if (entries["waimai"] != null) gson.fromJson(entries["waimai"], HomeShopItems::class.java) else null
                    val mall = if (entries["mall"] != null) gson.fromJson(entries["mall"], ShopListBean::class.java) else null
                    val info = gson.fromJson(cell.element, HpShopBean::class.java)
                    container.addView(HomeViewFactory.createShopView(container,info, titleHeight, CommonUtils.getStatusBarHeight(activity!!), waimai, mall))
                }
                "tuijian" -> {
                    val bean = gson.fromJson(cell.element, HpRecommendBean::class.java)
                    container.addView(HomeViewFactory.createRecommendView(container, bean))
                }
                "lifetuijian" -> {
                    val bean = gson.fromJson(cell.element, HpLifeRecommendBean::class.java)
                    container.addView(HomeViewFactory.createLifeRecommendView(container,bean))
                }
                "cut" -> {
                    val bean = gson.fromJson(cell.element, HpBargainBean::class.java)
                    container.addView(HomeViewFactory.createBargainView(container, bean))
                }
                "news" -> {
                    // 消息
                    val component = gson.fromJson(cell.element, NewsComponent::class.java)
                    container.addView(HomeViewFactory.createNewsView(container, component, titleHeight, CommonUtils.getStatusBarHeight(activity!!)))
                }
                "qiang" -> {
                    val bean = gson.fromJson(cell.element, HpRushBuyBean::class.java)
                    container.addView(HomeViewFactory.createRushBuyView(container, bean))
                }
                "pintuan" -> {
                    val bean = gson.fromJson(cell.element, HpGroupBuyBean::class.java)
                    container.addView(HomeViewFactory.createGroupBuyView(container, bean))
                }
                "cate" -> {
                    val bean = gson.fromJson(cell.element, HpCategoryBean::class.java)
                    container.addView(HomeViewFactory.createCategoryView(container, bean))
                }
                "gonggao" -> {
                    val bean = gson.fromJson(cell.element, HomeGonggaoBean::class.java)
                    container.addView(HomeViewFactory.createGonggaoView(container, bean))
                }
                "product" -> {
                    val product = Gson().fromJson(cell.element, HpGoodsBean::class.java)
                    // The top-level "product" entry is passed as extra goods data, or null when it
                    // is absent.
                    val code = if (entries["product"] != null) gson.fromJson(entries["product"], GoodsBean::class.java) else null
                    container.addView(HomeViewFactory.createGoodsView(container, product, titleHeight, CommonUtils.getStatusBarHeight(activity!!), code))
                }
                "barrage" -> {
                    val bean = gson.fromJson(cell.element, HpBarrageBean::class.java)
                    // BarrageItemsType supplies the full generic type. A class literal cannot
                    // carry the ItemsBean parameter of BaseItems because of erasure.
                    val items = if (entries["barrage"] != null) gson.fromJson<BaseItems<HpBarrageItemBean.ItemsBean>>(entries["barrage"], BarrageItemsType().type) as BaseItems<HpBarrageItemBean.ItemsBean> else null
                    applyBarrage(bean, items?.items)
                }
                "lifelist" -> {
                    val component = gson.fromJson(cell.element, LifeComponent::class.java)
                    // The life list gets the page's main scroll view nsvMain.
                    container.addView(HomeViewFactory.createLifeView(container, component, requireView().findViewById<SuperNestedScrollView>(R.id.nsvMain)))
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity is MainActivity) {
            // Pads the title bar down by the status bar height only when the host is MainActivity.
            requireView().findViewById<FrameLayout>(R.id.fl_title).setPadding(0, CommonUtils.getStatusBarHeight(activity as MainActivity), 0, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the fragment's own layoutInflater rather than the inflater parameter. The view is
        // not attached here; the fragment manager adds it to the container.
        return layoutInflater.inflate(R.layout.fragment_mall_home, container, false)
    }

    /**
     * Hide/show transactions do not call onResume, so the refreshables run here when the fragment
     * becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            for (refreshable in refreshables) {
                refreshable.execute()
            }
        }
    }

    /**
     * Re-notifies each registered adapter every time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        for (refreshable in refreshables) {
            refreshable.execute()
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById<SmartRefreshLayout>(R.id.srlMain)).setEnableLoadMore(false)

        // Inside MainActivity, back restarts MainActivity with the action "com.android.app.home"
        // instead of finishing it. In any other host the activity is finished. Nothing happens
        // when the fragment is detached.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val activity = activity
                if (activity != null) {
                    if (activity is MainActivity) {
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.setAction("com.android.app.home")
                        startActivity(intent)
                    } else {
                        activity.finish()
                    }
                }
            }
        })

        /*实际运行的是micropage*/
        val jsonObject = JSONObject()
        // With a null page id, org.json's put removes the key, so the request body is "{}".
        jsonObject.put("micropage_id", getPageId())
        // The request runs on the io scheduler and renderModules runs on the main thread.
        // Exceptions thrown while rendering are caught and printed, so a bad reply stops only the
        // rendering.
        HttpClient.post("client/index/micropage", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { json ->
                    try {
                        renderModules(json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
    }

    override fun onDestroyView() {
        // Cancelling first stops onFinish from calling loadBarrage and requireView after the view
        // is gone.
        barrageTimer.cancel()
        super.onDestroyView()
    }

    /**
     * 展示弹幕数据
     */
    @SuppressLint("CheckResult")
    private fun showBarrageItems(list: List<HpBarrageItemBean.ItemsBean>) {
        // lyBarrage is made visible only for a non-empty list, and an empty list never hides it
        // here.
        if (!list.isEmpty()) {
            requireView().findViewById<View>(R.id.lyBarrage).visibility = View.VISIBLE
        }
        // Observable.range emits the indices one after another in this same call. Each item
        // therefore overwrites ivLogo and tvBarrage in turn. With 3 items, indices 0, 1 and 2 are
        // handled back to back, and tvBarrage ends with item 2's text.
        Observable.range(0, list.size)
                .subscribe({ integer ->
                    Glide.with(context!!).asBitmap().load(list[integer].photo).into(requireView().findViewById(R.id.ivLogo))
                    // The text is the title, a space, format_time, then "下了单›".
                    requireView().findViewById<TextView>(R.id.tvBarrage).setText(list[integer].title + " " + list[integer].format_time + "下了单›")
                    val showAnimation = AnimatorInflater.loadAnimator(context, R.animator.anim_obj_barrage_show)
                    showAnimation.setTarget(requireView().findViewById<View>(R.id.lyBarrage))
                    showAnimation.start()
                    val hideAnimation = AnimatorInflater.loadAnimator(context, R.animator.anim_obj_barrage_hide)
                    // Both animators start for each item, but the hide animation waits 4000ms
                    // before it runs.
                    hideAnimation.startDelay = 4000
                    hideAnimation.setTarget(requireView().findViewById<View>(R.id.lyBarrage))
                    hideAnimation.start()
                })
    }

    /**
     * 循环展示弹幕定时器
     */
    private val barrageTimer = BarrageTimer()

    /**
     * 请求弹幕数据
     */
    @SuppressLint("CheckResult")
    private fun loadBarrage() {
        // Posts an empty body and converts the reply through HomeBarrageObserver. Items are shown
        // on the main thread, and failures are passed to ErrorLogger.
        HttpClient.post("mall/index/getBarrage", "").map(HomeBarrageObserver()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<BaseResponse<HpBarrageItemBean>>{

                    override fun accept(t: BaseResponse<HpBarrageItemBean>) {
                        showBarrageItems(t.data.items)
                    }
                }, ErrorLogger)
    }

    /**
     * Counts down 60000ms with 1000ms ticks. Only the finish matters.
     */
    inner class BarrageTimer : CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {

        }

        /**
         * Restarting in onFinish turns the timer into a loop that fetches barrage items every 60
         * seconds. The loop stops only when onDestroyView cancels the timer.
         */
        override fun onFinish() {
            barrageTimer.start()
            loadBarrage()
        }
    }


}

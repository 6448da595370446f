/*
 * Builds the home screen from a server-sent module list and keeps it in step with the user's
 * location, a floating cart badge and a queue of order notices. onViewCreated either shows the
 * privacy dialog first or goes straight to location setup; a location fix or a picked address
 * stores coordinates in fields and AppConfig, then loadIndexData fetches the page and
 * renderModules turns each module entry into views, in list order. The header module also starts a
 * nearby POI search that fills the address text. Barrage items flow into an unbounded channel read
 * by one coroutine every ten seconds, and BarrageTimer refetches them each minute. Refresh actions
 * collected during rendering rerun on resume and when the fragment is shown again.
 */
package com.dorronor.waimai.home.fragment

import android.Manifest
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.dorronor.common.dialog.PrivacyPolicyDialog
import com.dorronor.mall.model.BaseItems
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.HongbaoData
import com.dorronor.common.model.HpLifeRecommendBean
import com.dorronor.common.model.HpNewsRecommend
import com.dorronor.common.model.LifeComponent
import com.dorronor.common.model.NewsComponent
import com.dorronor.common.model.PrivacyProtocolInfoBean
import com.dorronor.mall.activity.MallSearchActivity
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
import com.dorronor.mall.model.HpHeaderBean
import com.dorronor.mall.model.HpKeywordBean
import com.dorronor.mall.model.HpRecommendBean
import com.dorronor.mall.model.HpRecommendProduct
import com.dorronor.mall.model.HpRecommendShop
import com.dorronor.mall.model.HpRushBuyBean
import com.dorronor.mall.model.HpShopBean
import com.dorronor.mall.model.ShopListBean
import com.dorronor.mall.widget.SuperNestedScrollView
import com.dorronor.waimai.activity.MainActivity
import com.dorronor.waimai.activity.NewSearchActivity
import com.dorronor.waimai.activity.ShopCartActivity
import com.dorronor.waimai.appbar.AppBarStateListener
import com.dorronor.waimai.dialog.RedPacketDialog
import com.dorronor.waimai.fragment.WaiMai_HomeFragment
import com.dorronor.waimai.home.fragment.OnPhotoClickListener.*
import com.dorronor.waimai.activity.ConsigneeAddressActivity
import com.dorronor.waimai.litepal.ShopCarHelper
import com.dorronor.waimai.model.HomeGonggaoBean
import com.dorronor.waimai.model.HomeHongbaoBean
import com.dorronor.waimai.model.HomeShopItems
import com.dorronor.waimai.model.MessageEvent
import com.dorronor.waimai.model.MyDisCountGoodsBean
import com.dorronor.waimai.sample.StatusBarUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shahuniao.waimai.R

import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.HttpClient
import app.cart.data.JsonCallback
import app.common.base.utils.ApkInstaller
import app.home.ui.HomeJsonParser
import app.home.ui.HomeViewFactory
import app.storage.prefs.PrefUtil
import app.permission.base.PermissionsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Implements the location, POI search and scroll callbacks itself, and is its own CoroutineScope
 * so that every launch here runs on the main thread and is cancelled together in onDestroy.
 */
class HomeFragment : Fragment(), AMapLocationListener, PoiSearch.OnPoiSearchListener, NestedScrollView.OnScrollChangeListener, CoroutineScope {
    /**
     * A MainScope context uses the main dispatcher with a supervisor job, so one failed child
     * coroutine does not cancel the others; cancel() in onDestroy stops all of them.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext
    /**
     * canonicalName is null for local or anonymous classes, so an empty tag is used in that case.
     */
    private val TAG = javaClass.canonicalName ?: ""
    /**
     * Assigned only by the recognised header branches of setupHeader; setupHeader and
     * onPoiSearched read it directly, so a header module must have been rendered first, while
     * onActivityResult wraps its write in a try.
     */
    private lateinit var addressView: TextView
    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches it to retry
     * installing pendingApkFile.
     */
    private val installRequestCode = 18

    /**
     * Created in initLocation; requestLocationPermission and the reload button use it, so
     * initLocation has to run before either of them.
     */
    private lateinit var locationClient: AMapLocationClient
    private lateinit var locationOption: AMapLocationClientOption
    /**
     * Built on first use, which is after the fragment is attached.
     */
    private val permissionsHelper: PermissionsHelper by lazy {
        PermissionsHelper(this)
    }

    /**
     * Set by the long_so, long_so_two and have_weather headers; setupHeader gives it a click
     * listener that opens a search screen.
     */
    private var searchBoxLayout: RelativeLayout? = null
    /**
     * Faded in and out by the have_weather header's app bar listener.
     */
    private var addressLayout: RelativeLayout? = null
    /**
     * One-minute countdown that restarts itself and refetches barrage items; started by
     * showBarrageSection and cancelled in onDestroy.
     */
    private val barrageTimer: BarrageTimer = BarrageTimer()
    /**
     * The coroutine that reads barrageChannel; cancelled in onDestroyView so it never touches a
     * view that is gone.
     */
    private var barrageJob: Job? = null

    /**
     * Set only by the short_so header; onScrollChange resizes it while the page scrolls.
     */
    private var searchBarLayout: RelativeLayout? = null
    /**
     * Lower bound, in pixels, for the search bar width; onViewCreated sets it to 112dp.
     */
    private var minWidth = 0f
    /**
     * Zero means the search bar's full width has not been measured yet; short_so resets it and the
     * next scroll event records it.
     */
    private var searchBarBaseWidth = 0

    /**
     * Coordinates of the last fix or chosen address, passed to the nearby POI search; also copied
     * into AppConfig when set.
     */
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * City code for the POI search; onActivityResult stores an empty string when the result has
     * none.
     */
    private var cityCode = "0"
    /**
     * Int.MAX_VALUE is Channel.UNLIMITED, so send never suspends and items are shown in the order
     * they were queued; items still waiting survive onDestroyView and are read by the next
     * consumer.
     */
    private var barrageChannel = Channel<HpBarrageItemBean.ItemsBean>(Int.MAX_VALUE)

    /**
     * 保存了需要刷新的数据的Action方法
     */
    private val refreshListeners = ArrayList<Action>()

    /**
     * 工具栏的高度
     */
    private var toolbarHeight = 0

    /**
     * 是否刚刚登录成功，用于确认弹窗
     */
    private var loginJustSucceeded: Boolean = false
    private var homeData: String? = null
    /**
     * APK waiting for the user to allow unknown sources; installed from onActivityResult once the
     * settings screen returns.
     */
    private var pendingApkFile: File? = null
    /**
     * Address chosen in ConsigneeAddressActivity; setupHeader shows it instead of running a POI
     * search when the new address view is empty.
     */
    private var currentAddress: String? = null

    /**
     * 将待显示弹幕列表添加到通道
     */
    private fun appendBarrageToChannel(list: List<HpBarrageItemBean.ItemsBean>) {
        // Runs in its own coroutine because send is a suspending call; with unlimited capacity it
        // finishes at once and keeps the list's order.
        launch {
            list.forEach { item ->
                barrageChannel.send(item)
            }
        }
    }

    /**
     * 判断是否有已下载待安装的apk
     */
    private fun installDownloadedApk() {
        // Does nothing when the fragment is not attached, since both download and install need a
        // context.
        context?.let {
            // The callback's onDownloaded receives the file to install, and each branch below
            // decides whether it can be installed now.
            ApkInstaller.download(it, false, object : ApkInstaller.OnPhotoClickListener {
                override fun onDownloaded(file: File) {
                    // From Android O, installing another APK needs the user's per-app
                    // unknown-sources permission, which canRequestPackageInstalls reports.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (it.packageManager.canRequestPackageInstalls()) {
                            ApkInstaller.install(it, file)
                        } else {
                            Toast.makeText(it, "请设置允许安装未知来源软件！", Toast.LENGTH_SHORT).show()
                            // Sends the user to this app's unknown-sources setting; the file is
                            // kept so the result callback can install it once they return.
                            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivityForResult(intent, installRequestCode)
                            pendingApkFile = file
                        }
                    } else {
                        ApkInstaller.install(it, file)
                    }
                }
            })

        }
    }

    /**
     * 应用背景图片和背景色
     */
    private fun applyBackground(bbean: HpBackgroundBean) {
        // Colours arrive as hex without a leading '#'; Color.parseColor throws on a malformed
        // value, which stops renderModules and is caught in loadIndexData, so later modules are
        // not rendered.
        if (!TextUtils.isEmpty(bbean.background_color)) {
            requireView().findViewById<CoordinatorLayout>(R.id.lyRoot).setBackgroundColor(Color.parseColor("#${bbean.background_color}"))
            AppConfig.backgroundColor = bbean.background_color
        }
        if (!TextUtils.isEmpty(bbean.background)) {
            // Glide hands the decoded bitmap to this target instead of to an ImageView, so the
            // height can be set from the image's proportions first.
            val imageTarget = object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val drawable = BitmapDrawable(resources, resource)
                    // Height-to-width ratio of the image, e.g. 400 / 750 = 0.533.
                    val rate = drawable.let {
                        it.intrinsicHeight * 1.0f / it.intrinsicWidth
                    }

                    val layoutParams = requireView().findViewById<ImageView>(R.id.ivBackground).layoutParams
                    // Scales the image to full screen width while keeping its proportions: with a
                    // 1080px screen and rate 0.533 the view becomes 576px high.
                    layoutParams.height = (resources.displayMetrics.widthPixels * rate).toInt()
                    requireView().findViewById<ImageView>(R.id.ivBackground).layoutParams = layoutParams
                    requireView().findViewById<ImageView>(R.id.ivBackground).setImageDrawable(drawable)
                }
            }
            // Glide.with(this) ties the request to the fragment's lifecycle, so a load still
            // pending when the fragment is destroyed is cleared.
            Glide
                    .with(this)
                    .asBitmap()
                    .load(bbean.background)
                    .into(imageTarget)
        }
    }

    /**
     * 显示并启动弹幕动画
     */
    private fun showBarrageSection(barrage: HpBarrageBean, list: List<HpBarrageItemBean.ItemsBean>?) {
        // The logo beside the notice shows only when show_face is "1".
        requireView().findViewById<ImageView>(R.id.ivLogo).visibility = if ("1" == barrage.show_face) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The list is null when the index response carried no barrage data; the section and timer
        // still start, and items can arrive later from loadBarrage.
        if (list != null) {
            appendBarrageToChannel(list)
        }
        barrageTimer.start()
    }

    /**
     * 设置页面的头部区域
     */
    private fun setupHeader(header: HpHeaderBean, longitude: Double, latitude: Double, cityCode: String) {
        // 44dp converted to pixels, e.g. 132px at density 3.0; kept in toolbarHeight for the
        // product, shop and news views and used as the collapsing toolbar's minimum height.
        toolbarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics).toInt()
        requireView().findViewById<CollapsingToolbarLayout>(R.id.toolBarLayout).minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics).toInt()
        // Clears the previous header so that a refresh replaces it instead of stacking a second
        // one.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.toolBarLayout).removeAllViews()
        // Stays null for an unknown header type; then nothing is added to the toolbar and
        // addressView keeps whatever an earlier header assigned.
        val view: View?
        when (header.defaultX) {
            "long_so" -> {
                Log.e("view", "so_long")
                // Inflated with attachToRoot false so the layout params come from the toolbar; the
                // view is added after the when block.
                val searchBox1 = LayoutInflater.from(context).inflate(R.layout.search_box_1, requireView().findViewById<CollapsingToolbarLayout>(R.id.toolBarLayout), false)
                view = searchBox1
                val textview = view.findViewById<TextView>(R.id.tv_search)
                val location = view.findViewById<ImageView>(R.id.iv_location)
                val arrow = view.findViewById<ImageView>(R.id.iv_arrow_down)
                addressLayout = view.findViewById(R.id.rl_address) as RelativeLayout
                addressView = view.findViewById(R.id.tv_address) as TextView
                searchBoxLayout = view.findViewById<RelativeLayout>(R.id.rl_search_box)
                // header.color is hex without '#', and it is used for the address text and, in
                // have_weather, for the weather labels too.
                addressView.setTextColor(Color.parseColor("#${header.color}"))
                Glide.with(requireContext()).asBitmap().load(header.arrowd).into(arrow)
                Glide.with(requireContext()).asBitmap().load(header.location).into(location)
                textview?.text = header.so_title
                if (!TextUtils.isEmpty(header.background_color)) {
                    // In this style the background colour goes on the whole app bar, not only on
                    // the search box.
                    requireView().findViewById<AppBarLayout>(R.id.appBarLayout).background = ColorDrawable(Color.parseColor("#${header.background_color}"))
                }
            }
            "short_so" -> {
                Log.e("view", "so_short")
                // This layout has a separate search bar that onScrollChange widens, so it sets
                // searchBarLayout instead of searchBoxLayout.
                val searchBox2 = LayoutInflater.from(context).inflate(R.layout.search_box_2, requireView().findViewById<CollapsingToolbarLayout>(R.id.toolBarLayout), false)
                view = searchBox2
                val textview = view.findViewById<TextView>(R.id.tv_search)
                val location = view.findViewById<ImageView>(R.id.iv_location)
                val arrow = view.findViewById<ImageView>(R.id.iv_arrow_down)
                addressView = view.findViewById(R.id.tv_address) as TextView
                searchBarLayout = view.findViewById<RelativeLayout>(R.id.rl_search_bar)
                // Forces onScrollChange to measure the width of this newly inflated bar.
                searchBarBaseWidth = 0
                addressView.setTextColor(Color.parseColor("#${header.color}"))
                Glide.with(requireContext()).asBitmap().load(header.arrowd).into(arrow)
                Glide.with(requireContext()).asBitmap().load(header.location).into(location)
                textview.text = header.so_title
                if (!TextUtils.isEmpty(header.background_color)) {
                    searchBox2.setBackgroundColor(Color.parseColor("#${header.background_color}"))
                }
            }
            "long_so_two" -> {
                Log.e("view", "so_long")
                // Same fields as long_so, plus the fl_background frame used by the offset listener
                // below.
                val searchBox1 = LayoutInflater.from(context).inflate(R.layout.search_box_1_2, requireView().findViewById<CollapsingToolbarLayout>(R.id.toolBarLayout), false)
                view = searchBox1
                val textview = view.findViewById<TextView>(R.id.tv_search)
                val location = view.findViewById<ImageView>(R.id.iv_location)
                val arrow = view.findViewById<ImageView>(R.id.iv_arrow_down)
                val flBackground = view.findViewById<FrameLayout>(R.id.fl_background)
                addressLayout = view.findViewById(R.id.rl_address) as RelativeLayout
                addressView = view.findViewById(R.id.tv_address) as TextView
                searchBoxLayout = view.findViewById<RelativeLayout>(R.id.rl_search_box)
                addressView.setTextColor(Color.parseColor("#${header.color}"))
                Glide.with(requireContext()).asBitmap().load(header.arrowd).into(arrow)
                Glide.with(requireContext()).asBitmap().load(header.location).into(location)
                textview?.text = header.so_title
                // Registers an offset listener on the app bar, giving it the inflated box, wrapped
                // in a Kotlin Ref.ObjectRef holder, and its fl_background frame.
                requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarOffsetListener(kotlin.jvm.internal.Ref.ObjectRef<View?>().apply { element = searchBox1 }, flBackground))
                if (!TextUtils.isEmpty(header.background_color)) {
                    val apbarlayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                    apbarlayout.background = ColorDrawable(Color.parseColor("#${header.background_color}"))
                }
            }
            "have_weather" -> {
                Log.e("view", "have_weather")
                // The weather icon, temperature, description and indicator all come from this one
                // object.
                val weatherBean = header.weather
                val searchBox3 = LayoutInflater.from(context).inflate(R.layout.search_box_3, requireView().findViewById<CollapsingToolbarLayout>(R.id.toolBarLayout), false)
                view = searchBox3
                val textview = view.findViewById<TextView>(R.id.tv_search)
                val location = view.findViewById<ImageView>(R.id.iv_location)
                val arrow = view.findViewById<ImageView>(R.id.iv_arrow_down)
                addressLayout = view.findViewById(R.id.rl_address) as RelativeLayout
                addressView = view.findViewById(R.id.tv_address) as TextView
                searchBoxLayout = view.findViewById<RelativeLayout>(R.id.rl_search_box)
                textview.text = header.so_title
                addressView.setTextColor(Color.parseColor("#${header.color}"))
                Glide.with(requireContext()).asBitmap().load(header.arrowd).into(arrow)
                Glide.with(requireContext()).asBitmap().load(header.location).into(location)
                val weatherView = view.findViewById<ImageView>(R.id.iv_weather)
                Glide.with(requireContext()).asBitmap().load(weatherBean.icon).into(weatherView)
                view.findViewById<TextView>(R.id.tv_degree).let {
                    it.text = weatherBean.temperature
                    it.setTextColor(Color.parseColor("#${header.color}"))
                }
                view.findViewById<TextView>(R.id.tv_weather).let {
                    it.text = weatherBean.title
                    it.setTextColor(Color.parseColor("#${header.color}"))
                }
                view.findViewById<TextView>(R.id.tv_air_quality).let {
                    it.text = weatherBean.indicator
                    it.setTextColor(Color.parseColor("#${header.color}"))
                }
                // The address block is opaque only when the app bar is fully expanded; any other
                // state, collapsed or in between, makes it invisible.
                requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarStateListener() {
                    override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
                        if (state == AppBarStateListener.State.EXPANDED) {
                            addressLayout?.alpha = 1f
                        } else {
                            addressLayout?.alpha = 0f
                        }
                    }

                })
            }
            else -> {
                view = null
            }
        }

        // Runs for every recognised header type, so the inflated view gets the colour as well,
        // parsed through AppUtils instead of Color.parseColor.
        if (!TextUtils.isEmpty(header.background_color)) {
            view?.setBackgroundColor(AppUtils.parseColor(header.background_color))
        }
        view?.let { requireView().findViewById<CollapsingToolbarLayout>(R.id.toolBarLayout).addView(it) }
        // A stored address fills an empty address view without a search; otherwise the nearby POI
        // search supplies the address from the current coordinates.
        if (!TextUtils.isEmpty(currentAddress)) {
            if (TextUtils.isEmpty(addressView.text.toString())) {
                addressView.text = currentAddress
                AppConfig.address = currentAddress
            } else {
                searchNearbyPoi(longitude, latitude, cityCode)
            }
        } else {
            searchNearbyPoi(longitude, latitude, cityCode)
        }

        // The address picker's result comes back in onActivityResult under REQUEST_CODE_ADDRESS.
        addressView.setOnClickListener {
            val intent = Intent()
            intent.setClass(it.context, ConsigneeAddressActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_ADDRESS)
        }

        // header.so picks the search screen: "waimai" opens NewSearchActivity, "mall" and "life"
        // open the mall search, and any other value leaves the click with no effect.
        searchBoxLayout?.setOnClickListener {
            when (header.so) {
                "waimai" -> {
                    val intent = Intent()
                    intent.setClass(it.context, NewSearchActivity::class.java)
                    startActivity(intent)
                }
                "mall", "life" -> {
                    startActivity(MallSearchActivity.newIntent(requireContext()))
                }
            }
        }
        // Same routing as the search box, for the short_so layout.
        searchBarLayout?.setOnClickListener {
            when (header.so) {
                "waimai" -> {
                    val intent = Intent()
                    intent.setClass(it.context, NewSearchActivity::class.java)
                    startActivity(intent)
                }
                "mall", "life" -> {
                    startActivity(MallSearchActivity.newIntent(requireContext()))
                }
            }
        }
    }

    /**
     * 加载弹幕数据
     */
    @SuppressLint("CheckResult")
    private fun loadBarrage() {
        // Converts the raw response with HpBarrageResponseType and sends failures to ErrorLogger;
        // new items queue behind any not yet shown.
        HttpClient.post("client/index/getBarrage", "")
            .map(HpBarrageResponseType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val items = it.data.items
                if (items != null) {
                    appendBarrageToChannel(items)
                }
            }, ErrorLogger)
    }

    /**
     * 用动画展示购物车
     */
    private fun animateCartButton() {
        // The button fades from half to full opacity while sliding in, both over 300 ms.
        val fadeAnim = AlphaAnimation(0.5f, 1.0f)
        fadeAnim.duration = 300

        // centerX is the button's horizontal centre, and the slide starts this far to the right:
        // with a 1080px screen, right edge 1040 and width 120, centerX is 980 and the button
        // starts 100px to the right.
        val centerX = requireView().findViewById<RelativeLayout>(R.id.fb_shop_car).right-requireView().findViewById<RelativeLayout>(R.id.fb_shop_car).width/2
        val width = StatusBarUtils.getDisplayMetrics2(context).widthPixels-centerX
        val transAnim = TranslateAnimation(width.toFloat(), 0f, 0f, 0f)
        transAnim.duration = 300

        val animSet = AnimationSet(true)
        // fillAfter keeps the final state after the animation ends; onScrollChange restarts this
        // animation on every scroll event past 200px.
        animSet.fillAfter = true
        animSet.addAnimation(fadeAnim)
        animSet.addAnimation(transAnim)

        requireView().findViewById<RelativeLayout>(R.id.fb_shop_car).startAnimation(animSet)
    }

    /**
     * 初始化地图定位
     */
    private fun initLocation() {
        // One-shot, high-accuracy location: each startLocation yields one callback in
        // onLocationChanged, so the reload button has to start it again.
        locationClient = AMapLocationClient(context)
        locationOption = AMapLocationClientOption()
        locationOption.isOnceLocation = true
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationClient.setLocationOption(locationOption)
        locationClient.setLocationListener(this)
        // Starts JVerification's pre-login with a 5000 ms timeout, reporting to PreLoginLogger; it
        // runs only after privacy consent, like the rest of this method.
        JVerificationInterface.preLogin(context, 5000, PreLoginLogger)
    }

    /**
     * 渲染各个模块
     */
    private fun renderModules(s: String) {
        // Renders the page: every call rebuilds all module views from the JSON string s.
        val moduleLayout = requireView().findViewById(R.id.llModule) as LinearLayout
        var layout = moduleLayout.findViewById<SmartRefreshLayout>(R.id.srlMain)
        // Ends nested scrolling for both type 0 (touch) and type 1 (non-touch, such as flings)
        // before the children are removed.
        requireView().findViewById<SuperNestedScrollView>(R.id.nsvMain).onStopNestedScroll(layout, 0)
        requireView().findViewById<SuperNestedScrollView>(R.id.nsvMain).onStopNestedScroll(layout, 1)
        requireView().findViewById<LinearLayout>(R.id.llModule).removeAllViews()
        // Cleared together with the views so that a refresh does not keep actions for views that
        // no longer exist; the shop and waimai_shop modules add them again.
        refreshListeners.clear()
        val gson = Gson()
        // The config list fixes the order of the modules, so the server's order is the screen
        // order; a null result renders nothing.
        val parser = HomeJsonParser.parseConfigList(s) ?: emptyList()
        // Data keyed by module, such as "barrage", "product", "waimai" and "mall", that a module
        // reads in addition to its own element JSON.
        val moduleBaseData = HomeJsonParser.parseHomeEntries(s)
        val fb = requireView().findViewById<RelativeLayout>(R.id.fb_shop_car)
        // Hidden by default; only a "shop" module whose from is not "all" shows it again.
        fb.setVisibility(View.GONE)
        for (resultItem in parser) {
            // Entries without a module name are skipped, and unknown names match no branch and add
            // nothing.
            val type = resultItem.module ?: continue
            when (type) {
                "header" -> {
                    val headerValue = gson.fromJson(resultItem.element, HpHeaderBean::class.java)
                    // The header gets the current coordinates so it can start a POI search for the
                    // address text.
                    setupHeader(headerValue, longitude, latitude, cityCode)
                }
                "background" -> {
                    val backgroundValue = gson.fromJson(resultItem.element, HpBackgroundBean::class.java)
                    applyBackground(backgroundValue)
                }
                "banner" -> {
                    val bannerValue = gson.fromJson(resultItem.element, HpBannerBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createBannerView(requireView().findViewById<LinearLayout>(R.id.llModule), bannerValue))
                }
                "lifetuijian" -> {
                    val llLifeRecommendValue = gson.fromJson(resultItem.element, HpLifeRecommendBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createLifeRecommendView(requireView().findViewById<LinearLayout>(R.id.llModule), llLifeRecommendValue))
                }
                "activity" -> {
                    val hpActivityValue = gson.fromJson(resultItem.element, HpActivityBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createActivityView(requireView().findViewById<LinearLayout>(R.id.llModule), hpActivityValue))
                }
                "tuijian" -> {
                    val newrecommendValue = gson.fromJson(resultItem.element, HpRecommendBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createRecommendView(requireView().findViewById<LinearLayout>(R.id.llModule), newrecommendValue))
                }
                "fixbox" -> {
                    val fixBoxValue = gson.fromJson(resultItem.element, HomeHongbaoBean::class.java)
                    // Only open "1" shows the floating red packet; its image comes from the first
                    // content entry, and the whole list goes to the click listener.
                    if ("1" == fixBoxValue.open) {
                        requireView().findViewById<RelativeLayout>(R.id.fb_hongbao).visibility = View.VISIBLE
                        val content = fixBoxValue.content
                        AppUtils.loadImage(context, content[0].banner, requireView().findViewById<ImageView>(R.id.iv_home_hongbao))
                        requireView().findViewById<ImageView>(R.id.iv_home_hongbao).setOnClickListener(HongbaoClickListener(content))
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.fb_hongbao).visibility = View.GONE
                    }
                }
                "barrage" -> {
                    val barrageValue = gson.fromJson(resultItem.element, HpBarrageBean::class.java)
                    // Items come from the shared data map, not the module element;
                    // HpBarrageItemsType supplies the generic type Gson needs for BaseItems.
                    val barrageItemsJson = moduleBaseData["barrage"]
                    val barrageItemsValue: BaseItems<HpBarrageItemBean.ItemsBean>? = if (barrageItemsJson != null) {
                        gson.fromJson(barrageItemsJson, HpBarrageItemsType().type)
                    } else {
                        null
                    }
                    showBarrageSection(barrageValue, barrageItemsValue?.items)
                }
                "product" -> {
                    var goodsValue: GoodsBean? = null
                    // Product data is optional; createGoodsView receives null when the map has no
                    // "product" entry.
                    val json = moduleBaseData["product"]
                    if (json != null) {
                        goodsValue = gson.fromJson<GoodsBean>(json, GoodsBean::class.java)
                    }
                    val productValue = gson.fromJson(resultItem.element, HpGoodsBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createGoodsView(requireView().findViewById<LinearLayout>(R.id.llModule), productValue, toolbarHeight, CommonUtils.getStatusBarHeight(requireActivity()), goodsValue))
                }
                "pintuan" -> {
                    val groupbuyValue = gson.fromJson(resultItem.element, HpGroupBuyBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createGroupBuyView(requireView().findViewById<LinearLayout>(R.id.llModule), groupbuyValue))
                }
                "cut" -> {
                    val bargainValue = gson.fromJson(resultItem.element, HpBargainBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createBargainView(requireView().findViewById<LinearLayout>(R.id.llModule), bargainValue))
                }
                "qiang" -> {
                    val rushBuyValue = gson.fromJson(resultItem.element, HpRushBuyBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createRushBuyView(requireView().findViewById<LinearLayout>(R.id.llModule), rushBuyValue))
                }
                "keyword" -> {
                    val keywordValue = gson.fromJson(resultItem.element, HpKeywordBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createKeywordView(requireView().findViewById<LinearLayout>(R.id.llModule), keywordValue))
                }
                "gonggao" -> {
                    val gonggaoValue = gson.fromJson(resultItem.element, HomeGonggaoBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createGonggaoView(requireView().findViewById<LinearLayout>(R.id.llModule), gonggaoValue))
                }
                "cate" -> {
                    val cateValue = gson.fromJson(resultItem.element, HpCategoryBean::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createCategoryView(requireView().findViewById<LinearLayout>(R.id.llModule), cateValue))
                }
                "shop" -> {
                    // Both shop lists are optional, and each is null when its key is missing from
                    // the data map.
                    var shopItemsValue: HomeShopItems? = null
                    val waimaiJson = moduleBaseData["waimai"]
                    if (waimaiJson != null) {
                        shopItemsValue = gson.fromJson(waimaiJson, HomeShopItems::class.java)
                    }
                    var mallShopList: ShopListBean? = null
                    val mallJson = moduleBaseData["mall"]
                    if (mallJson != null) {
                        mallShopList = gson.fromJson(mallJson, ShopListBean::class.java)
                    }
                    val shopValue = gson.fromJson(resultItem.element, HpShopBean::class.java)
                    // Any value other than "all", including null, shows the cart button and loads
                    // its count.
                    if (shopValue.from != "all") {
                        requireView().findViewById<RelativeLayout>(R.id.fb_shop_car).visibility = View.VISIBLE
                        updateShopCartCount()
                        requireView().findViewById<RelativeLayout>(R.id.fb_shop_car).setOnClickListener { startActivity(Intent(getContext(), ShopCartActivity::class.java)) }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.fb_shop_car).visibility = View.GONE
                    }
                    val view = HomeViewFactory.createShopView(requireView().findViewById<LinearLayout>(R.id.llModule), shopValue, toolbarHeight, CommonUtils.getStatusBarHeight(requireActivity()), shopItemsValue, mallShopList)
                    val rvShops = view.findViewById<RecyclerView>(R.id.rvShops)
                    // Registered so that onResume and onHiddenChanged can refresh the shop list.
                    refreshListeners.add(RecyclerRefreshAction(rvShops))
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(view)
                }
                "waimai_shop" -> {
                    val hpWaimaiShopValue = gson.fromJson(resultItem.element, HpRecommendShop::class.java)
                    val view = HomeViewFactory.createRecommendShopView(requireView().findViewById<LinearLayout>(R.id.llModule), hpWaimaiShopValue)
                    // A refresh action is registered only when the factory returns a RecyclerView
                    // that already has an adapter.
                    if (view is RecyclerView) {
                        val adapter = view.adapter
                        if (adapter != null) refreshListeners.add(AdapterNotifyAction(adapter))
                    }
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(view)
                }
                "news" -> {
                    val newsValue = gson.fromJson(resultItem.element, NewsComponent::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createNewsView(requireView().findViewById<LinearLayout>(R.id.llModule), newsValue, toolbarHeight, CommonUtils.getStatusBarHeight(requireActivity())))
                }
                "waimai_discount" -> {
                    val disCountValue = gson.fromJson(resultItem.element, MyDisCountGoodsBean::class.java)
                    val view = HomeViewFactory.createDiscountGoodsView(requireView().findViewById<LinearLayout>(R.id.llModule), disCountValue)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(view)
                }
                "newstuijian" -> {
                    val hpNewReCommendValue = gson.fromJson(resultItem.element, HpNewsRecommend::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createNewsRecommendView(requireView().findViewById<LinearLayout>(R.id.llModule), hpNewReCommendValue))
                }
                "waimai_product" -> {
                    val hpNewReCommendValue = gson.fromJson(resultItem.element, HpRecommendProduct::class.java)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createRecommendProductView(requireView().findViewById<LinearLayout>(R.id.llModule), hpNewReCommendValue))
                }
                "lifelist" -> {
                    val hpNewReCommendValue = gson.fromJson(resultItem.element, LifeComponent::class.java)
                    // The life list gets the page scroll view, which it may need for scrolling or
                    // paging.
                    val nsv = requireView().findViewById<SuperNestedScrollView>(R.id.nsvMain)
                    requireView().findViewById<LinearLayout>(R.id.llModule).addView(HomeViewFactory.createLifeView(requireView().findViewById<LinearLayout>(R.id.llModule), hpNewReCommendValue, nsv))
                }
            }
        }

        //渲染了内容后，要让Activity的占位布局消失
        val activity = activity
        // Runs after the loop even when no module matched; an exception thrown while rendering
        // skips it, because loadIndexData catches it outside this method.
        if (activity is MainActivity) {
            activity.hidePlaceholder()
        }
    }


    /**
     * 显示定位权限被拒绝的提示，用户可选择手动设置位置
     */
    private fun showLocationPermissionDialog() {
        // The dialog cannot be cancelled and has only the manual-location button, so the way
        // forward is to pick an address, whose result reloads the page through onActivityResult.
        val appName = getString(R.string.app_name)
        val dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.定位权限)
                .setMessage(getString(R.string.permission_tip, appName))
                .setPositiveButton(R.string.手动定位) { dialog, which ->
                    val intent = Intent(context, ConsigneeAddressActivity::class.java)
                    // Tells ConsigneeAddressActivity that the user is choosing a location by hand.
                    intent.putExtra("location_by_self", true)
                    startActivityForResult(intent, REQUEST_CODE_ADDRESS)
                    dialog.dismiss()
                }
                .setCancelable(false)
                .create()
        dialog.setOnShowListener(DialogShowListener(dialog))
        dialog.show()
    }

    /**
     * Set to true when showTjHongbao skips its request because privacy consent is still pending.
     */
    private var privacyDialogShown = false

    /**
     * 参数为true时展示红包弹窗
     */
    private fun onPrivacyConsentChanged(shouldShowDialog: Boolean) {
        // Called only from onHiddenChanged, and only with true, right after a login.
        if (shouldShowDialog) {
            showTjHongbao()
        }
    }

    /**
     * 加载首页的主要数据
     */
    @SuppressLint("CheckResult")
    private fun loadIndexData() {
        // Posts an empty body; the response string goes straight to renderModules.
        HttpClient.post("client/index/index", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A render failure is caught so that the error overlay is still hidden and the
                // pull-to-refresh spinner still stops.
                try {
                    renderModules(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                requireView().findViewById<View>(R.id.location_failed).visibility = View.GONE
                requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).finishRefresh()
            }, { e: Throwable ->
                requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).finishRefresh()
                // On failure the spinner stops too and the page keeps its previous content.
                Log.e(TAG, e.message.toString())
            })
    }

    /**
     * 加载隐私协议内容
     */
    private fun loadPrivacyPolicy() {
        // A failed request still shows the dialog with default text, so consent can be given
        // offline; a response without data shows no dialog.
        HttpClient.request(context, "magic/privacy_policy", "", false, object : JsonCallback<BaseResponse<PrivacyProtocolInfoBean>>() {
            override fun onError(e: Exception?) {
                super.onError(e)
                e?.printStackTrace()
                showPrivacyDialog()
            }

            override fun onData(msg: String?, data: BaseResponse<PrivacyProtocolInfoBean>?) {
                super.onData(msg, data)
                data?.data?.run {
                    // Server text, link intro and agreement link replace the defaults of
                    // showPrivacyDialog.
                    showPrivacyDialog(intro, link, privacy_policy)
                }
            }
        })
    }

    /**
     * 获取红包数据并弹出红包弹窗，隐私协议未确认时只做标记
     */
    private fun showTjHongbao() {
        // The same preference that gates onViewCreated; while it is true no red-packet request is
        // made.
        val showPrivacy = PrefUtil.get("showPrivacyProtocol", true)
        if (showPrivacy) {
            privacyDialogShown = true
            return
        }
        HttpClient.request(context, "client/waimai/index/getTjHongbao", "", false, object : JsonCallback<BaseResponse<HongbaoData>>() {
            override fun onError(e: Exception?) {
                super.onError(e)
                e?.printStackTrace()
            }

            override fun onData(msg: String?, data: BaseResponse<HongbaoData>?) {
                super.onData(msg, data)
                // Shows the dialog only when there are items and the fragment is still attached at
                // callback time.
                if (data?.data?.getHongBao()?.items?.isNotEmpty() == true && context != null) {
                    val shopHongBao = data!!.data.getHongBao()
                    RedPacketDialog(context!!, shopHongBao).show()
                }
            }
        })
    }

    /**
     * 搜索附近的POI信息
     */
    private fun searchNearbyPoi(longitude: Double, latitude: Double, cityCode: String) {
        // Empty keyword with a type filter, so the search returns nearby places of those types in
        // the given city.
        val query = PoiSearch.Query("", "学校|商务住宅|门牌信息", cityCode)
        val poiSearch = PoiSearch(context, query)
        // LatLonPoint takes latitude first, the reverse of this method's parameter order.
        val point = LatLonPoint(latitude, longitude)
        // Searches within 3000 metres of the point; results arrive in onPoiSearched.
        val bound = PoiSearch.SearchBound(point, 3000)
        poiSearch.setBound(bound)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    /**
     * 展示一条弹幕
     */
    private fun showBarrageItem(barrageItem: HpBarrageItemBean.ItemsBean) {
        // The barrage row stays hidden until the first item arrives.
        if (requireView().findViewById<View>(R.id.lyBarrage).visibility != View.VISIBLE) {
            requireView().findViewById<View>(R.id.lyBarrage).visibility = View.VISIBLE
        }
        // Drops any view Animation still attached; the animators below are separate objects.
        requireView().findViewById<View>(R.id.lyBarrage).clearAnimation()
        Glide.with(requireContext())
                .asBitmap()
                .load(barrageItem.photo)
                .into(requireView().findViewById<ImageView>(R.id.ivLogo))
        requireView().findViewById<TextView>(R.id.tvBarrage).text = "${barrageItem.title} ${barrageItem.format_time}下了单›"

        // Show and hide run on the same view: the hide animator waits 4000 ms, so each notice
        // stays up about four seconds of its ten-second slot.
        val showAnim = AnimatorInflater.loadAnimator(context, R.animator.anim_obj_barrage_show)
        showAnim.setTarget(requireView().findViewById<View>(R.id.lyBarrage))
        showAnim.start()

        val hideAnim = AnimatorInflater.loadAnimator(context, R.animator.anim_obj_barrage_hide)
        hideAnim.startDelay = 4000
        hideAnim.setTarget(requireView().findViewById<View>(R.id.lyBarrage))
        hideAnim.start()
    }

    /**
     * 显示隐私政策提示与确认弹窗
     */
    private fun showPrivacyDialog(
            privacyContent: String = getString(R.string.default_privacy_protocol_content),
            linkIntro: String? = null,
            privacyAgreement: String? = null
    ) {
        // On consent, third-party libraries are set up before location, and initLocation must come
        // before requestLocationPermission, whose granted branch calls locationClient.
        PrivacyPolicyDialog(requireContext(), privacyContent, linkIntro, privacyAgreement, {
            context?.let { CommonUtils.initThirdLibrary(it) }
            initLocation()
            requestLocationPermission()
        }).show()
    }

    /**
     * 请求定位权限
     */
    @SuppressLint("CheckResult")
    private fun requestLocationPermission() {
        // Time of the last denial, or 0 if there has been none.
        val perPrefTime = PrefUtil.get(AppConfig.locationDeniedTimeKey, 0L)
        val currentTime = System.currentTimeMillis()
        // Within one hour (3,600,000 ms) of a denial, and without coarse location, the system
        // prompt is skipped: denied at T and reopened at T+30 min shows the manual dialog, while
        // at T+2 h the app asks again.
        if (currentTime - perPrefTime < 1000L * 60 * 60 && !permissionsHelper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showLocationPermissionDialog()
        } else {
            // Asks for fine and coarse location together; a grant starts the one-shot fix, a
            // denial records its time and offers manual location.
            permissionsHelper.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe { granted ->
                        if (granted) {
                            locationClient.startLocation()
                        } else {
                            PrefUtil.put(AppConfig.locationDeniedTimeKey, System.currentTimeMillis())
                            showLocationPermissionDialog()
                        }
                    }
        }
    }

    /**
     * 启动显示弹幕的协程
     */
    private fun startShowBarrage() {
        barrageJob = launch {
            // Iterating the channel suspends while it is empty, so this loop waits for
            // appendBarrageToChannel instead of ending. It stops when its job is cancelled in
            // onDestroyView or the fragment scope is cancelled in onDestroy.
            for (barrageItem in barrageChannel) {
                // showBarrageItem calls requireView, which is why onDestroyView cancels this job.
                showBarrageItem(barrageItem)
                //每隔10秒显示一个弹幕
                delay(10000)
            }
        }
    }

    /**
     * 更新购物车中的商品数量
     */
    @SuppressLint("CheckResult")
    private fun updateShopCartCount() {
        // Counts the cart items on the io scheduler and updates the badge on the main thread.
        val shopCarOperator = ShopCarHelper.getInstance()
        shopCarOperator.countCommodities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: Int? ->
                    val commodityCount = it!!
                    // The view may be gone by the time the count arrives, so the update is
                    // dropped.
                    val tv = view?.findViewById<TextView>(R.id.tv_commodity_count) ?: return@subscribe
                    // A count of zero hides the badge instead of showing "0".
                    if (commodityCount > 0) {
                        tv.visibility = View.VISIBLE
                        tv.text = commodityCount.toString()
                    } else {
                        tv.visibility = View.GONE
                    }
                }, { e: Throwable ->
                    e.printStackTrace()
                    // On error the badge is reset to 0 and hidden.
                    val tv = view?.findViewById<TextView>(R.id.tv_commodity_count) ?: return@subscribe
                    tv.text = 0.toString()
                    tv.visibility = View.GONE
                })
    }

    override fun onScrollChange(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Moves the background image up by exactly the scroll distance, so it scrolls with the
        // content.
        requireView().findViewById<ImageView>(R.id.ivBackground).translationY = -scrollY.toFloat()
        if (searchBarLayout != null) {
            // Width grows with scroll: with a 400px toolbar, base 900px and minWidth 336px,
            // scrollY 100 gives 0.25 × 900 = 225, raised to 336; scrollY 400 gives the full 900.
            val rate: Float = 1f * scrollY / requireView().findViewById<CollapsingToolbarLayout>(R.id.toolBarLayout).height
            val params = searchBarLayout?.layoutParams
            // Records the width on the first scroll event, before this method has changed it.
            if (searchBarBaseWidth == 0) searchBarBaseWidth = searchBarLayout?.width ?: 0
            val width: Int? = searchBarBaseWidth
            val currentWidth = Math.max(rate * width!!.toFloat(), minWidth)
            params?.width = currentWidth.toInt()
            searchBarLayout?.requestLayout()
        }
        // Past 200px of scroll, every scroll event restarts the cart animation.
        if (scrollY > 200) {
            animateCartButton()
        }
    }

    /**
     * EventBus delivers on the posting thread; registration lasts from onCreate to onDestroy.
     */
    @Subscribe
    fun onMessageEvent(message: MessageEvent) {
        // Recounts only when the cart button is visible, i.e. the current shop module uses the
        // cart.
        if (message.message == WaiMai_HomeFragment.SHOP_CART_CHANGED) {
            if (view?.findViewById<RelativeLayout>(R.id.fb_shop_car)?.visibility == View.VISIBLE) {
                updateShopCartCount()
            }
        } else if ("loginSuccess" == message.message) {
            //记录刚刚登录成功
            loginJustSucceeded = true
        }
    }

    /**
     * Public entry that reloads the whole page from the server.
     */
    fun refreshData() {
        Log.d("dbg", "home页面开始刷新数据了...")
        loadIndexData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The address picker returns the address, city code and coordinates; missing coordinates
        // become 0.0 and a missing city code becomes "".
        if (requestCode == REQUEST_CODE_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                val addr = data?.getStringExtra("address")
                val cCode = data?.getStringExtra("cityCode")
                // addressView may not be assigned yet if no header has been rendered, which this
                // try covers.
                try {
                    currentAddress = addr
                    addressView.text = currentAddress
                    AppConfig.address = currentAddress
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this.longitude = data?.getDoubleExtra("lng", 0.0) ?: 0.0
                AppConfig.lng = this.longitude
                this.latitude = data?.getDoubleExtra("lat", 0.0) ?: 0.0
                AppConfig.lat = this.latitude
                this.cityCode = cCode ?: ""
                // 重新选择收货地址成功了，需要重新加载首页数据。
                loadIndexData()
            }
        } else if (requestCode == installRequestCode) {
            if (pendingApkFile != null && context != null) {
                ApkInstaller.install(context!!, pendingApkFile!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events can still arrive while
        // there is no view. The handler checks for a view before reading it.
        EventBus.getDefault().register(this)
    }

    /**
     * Inflates with the fragment's own layoutInflater property, not the inflater passed in.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_new_home, container, false)
    }

    /**
     * Stops event delivery and the refetch timer, then cancels the scope, ending every coroutine
     * started here.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        barrageTimer.cancel()
        cancel()
    }

    /**
     * A recreated view gets a new consumer from onViewCreated, which continues reading the same
     * channel.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        barrageJob?.cancel()
    }

    /**
     * Hide and show transactions do not call onResume, so the refresh actions also run here when
     * the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e(TAG, "hidden:$hidden")
        if (!hidden) {
            refreshListeners.forEach { it.execute() }
            // A login seen while the fragment was hidden triggers the red-packet check on the next
            // show, and the flag is cleared so it happens once.
            if (loginJustSucceeded) {
                //仅在刚刚登录成功获取数据之后显示
                onPrivacyConsentChanged(true)
                loginJustSucceeded = false
            }
        }
    }

    override fun onLocationChanged(amapLocation: AMapLocation) {
        // Error code 0 marks a successful fix; its coordinates replace any earlier ones, then the
        // page and the red packet are loaded.
        if (amapLocation.errorCode == 0) {
            requireView().findViewById<View>(R.id.location_failed).visibility = View.GONE
            this.cityCode = amapLocation.cityCode
            this.longitude = amapLocation.longitude
            AppConfig.lng = this.longitude
            this.latitude = amapLocation.latitude
            AppConfig.lat = this.latitude
            loadIndexData()
            showTjHongbao()
        } else {
            // On failure the retry overlay is shown and the activity's placeholder is removed so
            // the overlay can be seen.
            requireView().findViewById<View>(R.id.location_failed).visibility = View.VISIBLE
            if (activity is MainActivity) {
                val activity = activity as MainActivity?
                (activity as MainActivity).hidePlaceholder()
            }
        }
    }

    /**
     * Left empty because only the nearby search in searchNearbyPoi is used.
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {}

    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
        val pois = poiResult?.pois
        // Only result code 1000 with a non-null list changes the address; an empty list shows the
        // locating text instead of a place name.
        if (resultCode != 1000 || pois == null) return
        addressView.text = if (pois.isEmpty()) "正在定位..." else pois.firstOrNull()?.title!!
        // The address shown is also published through AppConfig.
        AppConfig.address = addressView.text.toString()
    }

    override fun onResume() {
        super.onResume()
        //刷新数据
        refreshListeners.forEach { it.execute() }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the app bar's top by the status bar height so the header sits below the status bar.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setPadding(requireView().findViewById<CoordinatorLayout>(R.id.lyRoot).left, StatusBarUtils.getStatusBarHeightPx(requireActivity()), requireView().findViewById<CoordinatorLayout>(R.id.lyRoot).right, requireView().findViewById<CoordinatorLayout>(R.id.lyRoot).bottom)
        // 112dp in pixels, e.g. 336px at density 3.0.
        minWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112f, resources.displayMetrics)

        // Only pull-to-refresh is used; it reloads the index data.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).setEnableLoadMore(false)
        requireView().findViewById<SuperNestedScrollView>(R.id.nsvMain).addScrollListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).setOnRefreshListener { loadIndexData() }

        // Lets the user pick a location by hand from the location-failed overlay.
        requireView().findViewById<TextView>(R.id.tv_locate).setOnClickListener {
            val intent = Intent(getContext(), ConsigneeAddressActivity::class.java)
            intent.putExtra("location_by_self", true)
            startActivityForResult(intent, REQUEST_CODE_ADDRESS)
        }
        // Stops and restarts the client to get a new one-shot fix.
        requireView().findViewById<TextView>(R.id.tv_reload).setOnClickListener {
            locationClient.stopLocation()
            locationClient.startLocation()
        }
        // Started before any data arrives; the consumer waits on the empty channel.
        startShowBarrage()
        installDownloadedApk()
        // Until privacy consent is recorded, location and third-party setup wait for the dialog in
        // loadPrivacyPolicy.
        val showPrivacy = PrefUtil.get("showPrivacyProtocol", true)
        if (showPrivacy) {
            loadPrivacyPolicy()
        } else {
            initLocation()
            requestLocationPermission()
        }
    }

    companion object {
        /**
         * Shared by every launch of ConsigneeAddressActivity so that onActivityResult handles them
         * all the same way.
         */
        private const val REQUEST_CODE_ADDRESS = 291
    }

    /**
     * Counts 60 seconds with ignored one-second ticks; it restarts itself before fetching, so
     * barrage items are reloaded about once a minute until onDestroy cancels it.
     */
    inner class BarrageTimer : CountDownTimer(1000 * 60, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            barrageTimer.start()
            loadBarrage()
        }
    }
}

/*
 * Shows a mall shop's home page by posting the intent's shop id to the shop detail endpoint, then
 * filling the header and building one tab page per shop category on the main thread. The response
 * also fills shareInfo, which share() reads, so the share button does nothing until the detail has
 * arrived. onClick routes taps to going back, opening in-shop search or the yellow page with the
 * same shop id, or opening the share dialog. createShareView and buildTagView build a share card
 * from a YpShareInfoBean on demand.
 */
package com.dorronor.mall.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.HttpClient
import app.mall.fragment.ShopItemsFragment
import com.bumptech.glide.Glide
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.TabPagerAdapter
import com.dorronor.mall.model.ShopDetailBean
import com.dorronor.mall.model.YpShareInfoBean
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.dialog.ShareDialog
import com.dorronor.waimai.model.ShareItem
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_mall_shop_home.*
import org.json.JSONObject

class MallShopHomeActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Stays null until the detail request succeeds; share() returns early while it is null, and
     * its fields fill the share item.
     */
    private var shareInfo: ShopDetailBean.ShareInfo? = null

    /**
     * Falls back to an empty string when the intent has no "shopId" extra, so callers never get
     * null.
     */
    private fun getShopId():String {
        return intent.getStringExtra("shopId") ?: ""
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_shop_home)
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // views may be touched; a failure only reaches ErrorLogger, leaving the header unfilled
        // and no tabs.
        HttpClient.post("mall/shop/detail", JSONObject().apply {
            put("shop_id", getShopId())
        }.toString())
            .map(ShopDetailResponseType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val detail = it.data.detail
                shareInfo = detail.share
                tvShopLabel.text = detail.title
                tvHots.text = detail.views.toString() + "人气"
                tvViews.text = detail.collects.toString() + "关注"
                llHeader.setBackgroundResource(R.mipmap.ic_shop_background)
                Glide.with(this).asBitmap().load(detail.logo).into(ivShopLogo)
                // Both lists are filled in the same loop, so the title at index i labels the
                // fragment at index i; with no categories the pager gets empty lists.
                val tabs = ArrayList<String>()
                val fragments = ArrayList<Fragment>()
                detail.cates.forEach {
                    tabs.add(it.title)
                    fragments.add(ShopItemsFragment().apply {
                        arguments = Bundle().apply {
                            putString("cateId", it.cate_id)
                            putString("shopId", detail.shop_id)
                        }
                    })
                }
                viewPager.adapter = TabPagerAdapter(supportFragmentManager, tabs, fragments)
                tabLayout.setViewPager(viewPager)
            }, ErrorLogger)
        ivBack.setOnClickListener(this)
        rlSearchBar.setOnClickListener(this)
        tvYellowPage.setOnClickListener(this)
        ivShare.setOnClickListener(this)
    }

    /**
     * Passed to map to turn the raw reply into a BaseResponse<ShopDetailBean>, which the
     * subscriber reads as it.data.detail.
     */
    private class ShopDetailResponseType : ResponseParser<BaseResponse<ShopDetailBean>>()

    /**
     * Both navigation targets get the shop id this activity was opened with, not the one from the
     * detail response.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.rlSearchBar -> {
                startActivity(Intent(this, MallShopInsideSearchActivity::class.java).apply {
                    putExtra("shopId", getShopId())
                })
            }
            R.id.tvYellowPage -> {
                startActivity(Intent(this, YellowPageActivity::class.java).apply {
                    putExtra("shopId", getShopId())
                })
            }
            R.id.ivShare -> {
                share()
            }
        }
    }

    /**
     * Only logs the message under the tag "error", with an empty string when the throwable has
     * none; nothing is shown to the user.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.e("error", t.message ?: "")
        }
    }


    /**
     * Builds a white 10sp label on a blue rounded background; dipToPx returns a Float, so padding
     * and margins are truncated to whole pixels, e.g. 7.5 becomes 7.
     */
    private fun buildTagView(content: String): TextView = TextView(this).apply {
        text = content
        setTextColor(Color.WHITE)
        textSize = 10f
        val bgDrawable = GradientDrawable()
        bgDrawable.setColor(Color.parseColor("#189EF0"))
        bgDrawable.cornerRadius = dipToPx(2, this@MallShopHomeActivity) // 2 dp
        val p: Float = dipToPx(5, this@MallShopHomeActivity) // 5 dp
        val padding: Int = p.toInt()
        bgDrawable.setPadding(padding, padding, padding, padding)
        background = bgDrawable
        // The 8 dp bottom and end margins space tags apart when several are added to the same
        // container.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = dipToPx(8, this@MallShopHomeActivity).toInt()
            marginEnd = dipToPx(8, this@MallShopHomeActivity).toInt()
        }
    }

    /**
     * Returns a function rather than a view, so each call inflates a fresh card; attachToRoot is
     * false, so parentView only supplies layout params and the caller adds the view itself.
     */
    private fun createShareView(ypShareInfoBean: YpShareInfoBean): (parentView: ViewGroup) -> View {
        val getView = { parentView: ViewGroup ->
            LayoutInflater.from(this).inflate(R.layout.mall_yp_share_layout, parentView, false).apply {
                AppUtils.loadImage(this@MallShopHomeActivity, ypShareInfoBean.banner, findViewById<ImageView>(R.id.ivGoodsPic))
                AppUtils.loadImage(this@MallShopHomeActivity, ypShareInfoBean.qrcode, findViewById<ImageView>(R.id.ivQrCode))
                AppUtils.loadRoundImage(this@MallShopHomeActivity, ypShareInfoBean.shop_logo, findViewById<ImageView>(R.id.iv_shop_logo));
                (findViewById<View>(R.id.tv_shop_name) as TextView).text = ypShareInfoBean.shop_title
                findViewById<TextView>(R.id.tv_business_time)
                    .apply {
                        text = ypShareInfoBean.shop_yy_time
                    }
                // Tags are added only for a non-null, non-empty list; each goes into this card's
                // own newly inflated fl_tag.
                if (ypShareInfoBean.shop_tags != null && ypShareInfoBean.shop_tags.isNotEmpty()) {
                    for (shop_tag in ypShareInfoBean.shop_tags) {
                        findViewById<FlowLayout>(R.id.fl_tag).addView(buildTagView(shop_tag))
                    }
                }
                // The customer avatar and name are filled only when AppConfig.token is non-empty;
                // otherwise those views keep their layout defaults.
                if (!TextUtils.isEmpty(AppConfig.token)) {
                    AppUtils.loadRoundImage(this@MallShopHomeActivity, ypShareInfoBean.userinfo.face, findViewById<ImageView>(R.id.ivCustomerPic));
                    (findViewById<View>(R.id.tv_customer_name) as TextView).text = ypShareInfoBean.userinfo.nickname
                }
                (findViewById<View>(R.id.tv_address) as TextView).text = ypShareInfoBean.shop_addr
            }
        }
        return getView
    }

    private fun share() {
        if (shareInfo == null) {
            return
        }

        val item = ShareItem()
        // A missing photo falls back to the launcher icon and a missing title to the app name;
        // description, link and mini-program fields are copied as they are, null included.
        if (shareInfo?.photo != null) {
            item.logo = shareInfo?.photo
        } else {
            item.setREImageRocs(R.mipmap.ic_launcher)
        }
        if (shareInfo?.title != null) {
            item.title = shareInfo?.title
        } else {
            item.title = getString(R.string.app_name)
        }
        item.description = shareInfo?.intro
        item.url = shareInfo?.link
        item.wx_app_id = shareInfo?.wx_app_id
        item.wx_app_url = shareInfo?.wx_app_url
        item.have_wx_app = shareInfo?.have_wx_app
        val shareDialog = ShareDialog(this)
        shareDialog.setShareItem(item)
        shareDialog.show()
    }
}

/*
 * Builds the views for the mall home page's sections: coupons, rush buy, recommendations,
 * bargains, group buys and comments. Each factory method inflates its own layout against the given
 * parent without attaching it, sets the title from the data bean, wires the "view all" text to
 * open another screen, and fills a RecyclerView with a new adapter that holds the bean's items.
 * The caller must add the returned View to a container itself. The object keeps no state, so the
 * methods can be called in any order and any number of times.
 */
package app.home.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import com.dorronor.mall.activity.CommonActivityListActivity
import com.dorronor.mall.activity.MallShopHomeActivity
import com.dorronor.mall.activity.ShopCouponsActivity
import com.dorronor.mall.activity.WebActivity
import com.dorronor.mall.adapter.BargainListAdapter
import com.dorronor.mall.adapter.CommentAdapter
import com.dorronor.mall.adapter.GroupBuyLargeAdapter2
import com.dorronor.mall.adapter.MallCouponAdapter
import com.dorronor.mall.adapter.RecommendAdapter
import com.dorronor.mall.adapter.RushBuyAdapter2
import com.dorronor.mall.model.YpBargainBean
import com.dorronor.mall.model.YpCommentBean
import com.dorronor.mall.model.YpCouponBean
import com.dorronor.mall.model.YpGroupBuyBean
import com.dorronor.mall.model.YpRecommendBean
import com.dorronor.mall.model.YpRushBuyBean
import com.shahuniao.waimai.R
import byc.imagewatcher.ImageWatcherHelper as ImagePreviewer

object MallSectionFactory {

    /**
     * onMore is handed to the adapter as its callback, so leaving it out gives the adapter a null
     * callback.
     */
    fun createCouponSection(
        parent: ViewGroup,
        data: YpCouponBean,
        onMore: (() -> Unit)? = null
    ): View {
        // Passing false for attachToRoot lets the parent supply layout params while leaving the
        // caller to decide where the view is added.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.mall_ypm_coupon, parent, false)

        v.findViewById<TextView>(R.id.tvTitle).text = data.title
        v.findViewById<TextView>(R.id.tvViewAll).setOnClickListener {
            // Without the configured value, open the redirect screen instead of the coupon list
            if (TextUtils.isEmpty(AppConfig.shopId)) {
                it.context.startActivity(AppUtils.createRedirectIntent(it.context));
                return@setOnClickListener
            }
            // AppConfig.shopId is only checked for emptiness; the shop opened here comes from
            // data.shop_id.
            val intent = Intent(parent.context, ShopCouponsActivity::class.java)
            intent.putExtra("shopId", data.shop_id)
            // FLAG_ACTIVITY_NEW_TASK lets the screen start even when parent.context is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            parent.context.startActivity(intent)
        }

        val rv = v.findViewById<RecyclerView>(R.id.rvCoupons)
        rv.layoutManager = LinearLayoutManager(parent.context)
        val adapter = MallCouponAdapter().apply {
            callback = onMore
        }
        // Items are added before the adapter is attached to the RecyclerView, so the first layout
        // already sees the full list without a change notification.
        adapter.items.addAll(data.items)
        rv.adapter = adapter

        return v
    }

    fun createRushBuySection(parent: ViewGroup, data: YpRushBuyBean): View {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.mall_ypm_rush_to_buy, parent, false)

        v.findViewById<TextView>(R.id.tvTitle).text = data.title
        v.findViewById<TextView>(R.id.tvViewAll).setOnClickListener {
            // The rush buy, bargain and group buy sections all open CommonActivityListActivity,
            // and only the "type" extra picks which list it shows.
            val intent = Intent(parent.context, CommonActivityListActivity::class.java)
            intent.putExtra("type", "rushToBuy")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            parent.context.startActivity(intent)
        }
        val rv = v.findViewById<RecyclerView>(R.id.rvRushBuy)
        // This lays the rush buy items out in a grid of two columns, so 5 items fill three rows
        // and the last row holds one.
        rv.layoutManager = GridLayoutManager(parent.context, 2)
        val adapter = RushBuyAdapter2()
        adapter.items.addAll(data.items)
        rv.adapter = adapter

        return v
    }

    fun createRecommendSection(parent: ViewGroup, data: YpRecommendBean): View {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.mall_ypm_recommend, parent, false)

        v.findViewById<TextView>(R.id.tvTitle).text = data.title
        v.findViewById<TextView>(R.id.tvViewAll).setOnClickListener {
            val intent = Intent(parent.context, MallShopHomeActivity::class.java)
            intent.putExtra("shopId", data.shop_id)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            parent.context.startActivity(intent)
        }

        val rv = v.findViewById<RecyclerView>(R.id.rvRecommend)
        // A horizontal, non-reversed list turns the recommendations into a strip that scrolls
        // sideways.
        rv.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        val adapter = RecommendAdapter()
        adapter.items.addAll(data.items)
        rv.adapter = adapter

        return v
    }

    fun createBargainSection(parent: ViewGroup, data: YpBargainBean): View {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.mall_ypm_bargain, parent, false)

        v.findViewById<TextView>(R.id.tvTitle).text = data.title
        v.findViewById<TextView>(R.id.tvViewAll).setOnClickListener {
            val intent = Intent(parent.context, CommonActivityListActivity::class.java)
            // "bargainList" is the type value for this section, next to "rushToBuy" and "groupBuy"
            // in the other sections.
            intent.putExtra("type", "bargainList")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            parent.context.startActivity(intent)
        };

        val rv = v.findViewById<RecyclerView>(R.id.rvBargain)
        rv.layoutManager = LinearLayoutManager(parent.context)
        val adapter = BargainListAdapter()
        adapter.items.addAll(data.items)
        rv.adapter = adapter

        return v
    }

    fun createGroupBuySection(parent: ViewGroup, data: YpGroupBuyBean): View {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.mall_ypm_group_buy, parent, false)

        v.findViewById<TextView>(R.id.tvTitle).text = data.title
        v.findViewById<TextView>(R.id.tvViewAll).setOnClickListener {
            val intent = Intent(parent.context, CommonActivityListActivity::class.java)
            intent.putExtra("type", "groupBuy")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            parent.context.startActivity(intent)
        };

        val rv = v.findViewById<RecyclerView>(R.id.rvGroupBuy)
        rv.layoutManager = LinearLayoutManager(parent.context)
        val adapter = GroupBuyLargeAdapter2()
        adapter.items.addAll(data.items)
        rv.adapter = adapter

        return v
    }

    fun createCommentSection(activity: Activity, parent: ViewGroup, data: YpCommentBean): View {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.mall_ypm_comment, parent, false)

        // The section is still fully built and wired when there are no items. It is only marked
        // GONE, so it takes no space in the parent.
        if (data.items.isNullOrEmpty()){
            v.visibility = View.GONE
        }

        v.findViewById<TextView>(R.id.tvTitle).text = data.title
        v.findViewById<TextView>(R.id.tvViewAll).setOnClickListener {
            // The page URL is the configured base URL followed by a fixed path with the shop id as
            // a query parameter. Unlike the other sections, no NEW_TASK flag is set on this
            // intent.
            parent.context.startActivity(
                WebActivity.createIntent(
                    parent.context,
                    AppConfig.baseUrl + "willing/evaluate?shop_id=" + data.shop_id
                )
            );
        }
        // Each call to this method creates its own previewer bound to the given activity, which is
        // why this method takes an Activity as well as the parent.
        val imagePreviewer = ImagePreviewer.with(activity, DrawableLoader())
        val rv = v.findViewById<RecyclerView>(R.id.rvComment)
        rv.layoutManager = LinearLayoutManager(parent.context)
        val adapter = CommentAdapter()
        adapter.items.addAll(data.items)
        adapter.setOnImageClickListener(object : CommentAdapter.OnImageClickListener {
            // The adapter reports which photo was tapped along with the whole photo list, and the
            // previewer opens that list at the same index.
            override fun onImageClick(position: Int, photos: List<Uri?>) {
                imagePreviewer.show(photos, position)
            }
        })
        rv.adapter = adapter

        return v
    }
}

/*
 * Binds shop rows: logo, new badge, rating, views, business hours, distance, a takeaway label and
 * the shop's tags in a flow layout capped at two lines. An arrow under the tags appears once there
 * are enough tags and toggles that row between two lines and all lines through its own
 * ExpandClickListener. Tag views come from ShopTagAdapter as styled TextViews, and tapping a row
 * opens YellowPageActivity with the shop_id as the "shopId" extra.
 */
package com.dorronor.mall.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorronor.mall.activity.YellowPageActivity
import com.dorronor.mall.model.ShopListBean
import com.dorronor.waimai.widget.MaxLineTagFlowLayout
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ShopAdapter : BaseItemAdapter<ShopListBean.ItemsBean>(R.layout.mall_rv_item_shop) {
    /**
     * One flag shared by every row; each row's expand arrow keeps its own state in its listener.
     */
    private var tagsCollapsed = true
    override fun bindItem(holder: BaseItemAdapter.ItemViewHolder, item: ShopListBean.ItemsBean) {
        val view = holder.itemView
        view.findViewById<ImageView>(R.id.ivNewType).visibility = if (item.is_new == "1") View.VISIBLE else View.GONE
        Glide.with(view.context).asBitmap().load(item.logo).into(view.findViewById<ImageView>(R.id.ivShopLogo))
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        view.findViewById<TextView>(R.id.tvRating).text = item.avg_score
        view.findViewById<TextView>(R.id.tvHots).text = item.views
        // "营业时间 " means business hours and is prefixed to yy_time as given.
        view.findViewById<TextView>(R.id.tvBusinessHour).text = "营业时间 " + item.yy_time
        view.findViewById<TextView>(R.id.tvDistance).text = item.juli_label
        view.findViewById<MaxLineTagFlowLayout>(R.id.flSupportType).apply {
            // Each bind resets the row to two tag lines, matching its new listener's collapsed state.
            setMaxLine(2)
            removeAllViews()
            adapter = ShopTagAdapter(view, item.tags, this@ShopAdapter, item)
        }
        // The takeaway label shows only when have_waimai is exactly "1"; any other value,
        // including null, hides it.
        view.findViewById<TextView>(R.id.tvTakeaway).visibility = if ("1" == item.have_waimai) View.VISIBLE else View.GONE
        // The child count is read just after the tag adapter is set: three children hide the
        // arrow, four or more show it.
        view.findViewById<ImageView>(R.id.ivExpand).visibility = if (view.findViewById<MaxLineTagFlowLayout>(R.id.flSupportType).childCount < 4) View.GONE else View.VISIBLE
        view.findViewById<ImageView>(R.id.ivExpand).setOnClickListener(ExpandClickListener(view, this, item))
    }

    override fun onItemClick(itemView: View, position: Int, item: ShopListBean.ItemsBean) {
        val intent = Intent(itemView.context, YellowPageActivity::class.java)
        intent.putExtra("shopId", item.shop_id)
        // Starting an activity from a context that is not an Activity requires a new task, so the
        // flag lets this work whatever the row's context is.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        itemView.context.startActivity(intent)
    }

    /**
     * Holds the row's root view and looks up the tag layout on each click, so it always acts on
     * the item currently bound to that row.
     */
    private class ExpandClickListener(private val view: View, private val shop: ShopAdapter, private val bean: ShopListBean.ItemsBean?) : View.OnClickListener {
        private var collapsed = true
        override fun onClick(v: View) {
            // The flag is toggled first: expanding allows as many lines as there are tags, and
            // collapsing returns to the two lines set at bind.
            val layout = view.findViewById<MaxLineTagFlowLayout>(R.id.flSupportType)
            collapsed = !collapsed
            layout.setMaxLine(if (collapsed) 2 else layout.childCount)
        }
    }

    private class ShopTagAdapter(private val view: View, tags: List<String>, private val shop: ShopAdapter, private val bean: ShopListBean.ItemsBean?) :
        TagAdapter<String>(tags) {
        override fun getView(layout: FlowLayout?, position: Int, tag: String?): View {
            return TextView(view.context).apply {
                text = tag
                // setPadding takes pixels while textSize is in sp, so the padding does not scale
                // with screen density.
                setPadding(8, 4, 8, 4)
                textSize = 10f
                setTextColor(Color.parseColor("#FF4D5B"))
                setBackgroundResource(R.drawable.bg_stroke_nearby)
            }
        }

    }
}

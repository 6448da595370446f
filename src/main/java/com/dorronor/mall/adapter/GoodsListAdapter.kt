/*
 * Binds goods records into list rows, and shows a single placeholder row when the list is empty.
 * For an empty list, getItemCount reports one row, getItemViewType marks it 19, getLayoutId turns
 * 19 into the empty view, and onBindViewHolder leaves that row untouched. A goods row gets the
 * image, the title, a price chosen by huodong_type, an optional struck-through max price, an
 * optional highlighted commission and an optional label. It then gets left and right margins that
 * alternate with its position.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.model.GoodsListBean
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R

class GoodsListAdapter(context: Context) : BaseListAdapter<GoodsListBean>(context) {

    /**
     * Formats the reward into mall_reward_format and colors the first occurrence of the reward
     * string. For example, if "12" starts at index 4, characters 4 and 5 are colored. When the
     * reward is not found or sits at index 0, nothing is appended and an empty builder is
     * returned.
     */
    private fun buildRewardText(reward: String): SpannableStringBuilder {
        val spanText = SpannableStringBuilder()

        val rewardText = context.getString(R.string.mall_reward_format, reward)

        val rewardCount = reward

        val start = rewardText.indexOf(rewardCount)

        if (start > 0) {
            spanText.append(rewardText)

            spanText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.mall_color_F54343)), start, start + rewardCount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spanText
    }

    private fun applyItemMargins(holder: ViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams

        // Even positions get 10 on the left and 5 on the right, and odd positions get the reverse.
        // Two neighbouring items therefore share a combined 5 + 5 gap, with 10 at the outer edges.
        if (position % 2 == 0) {
            layoutParams.leftMargin = dipToPx(10, context).toInt()
            layoutParams.rightMargin = dipToPx(5, context).toInt()
        } else {
            layoutParams.leftMargin = dipToPx(5, context).toInt()
            layoutParams.rightMargin = dipToPx(10, context).toInt()
        }

        // Only positions 0 and 1 satisfy position / 2 == 0, so only they get the top margin.
        if (position / 2 == 0) {
            layoutParams.topMargin = dipToPx(8, context).toInt()
        }

        holder.itemView.layoutParams = layoutParams
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == 18) R.layout.mall_list_item_goods_layout else R.layout.custom_empty_view
    }

    // 19 is the empty-view type, used for the single placeholder row of an empty list
    override fun getItemViewType(position: Int): Int {
        // Every position above 0 is a goods row. Position 0 becomes the placeholder only when
        // items is empty.
        return if (position > 0 || items.isNotEmpty()) 18 else 19
    }

    override fun getItemCount(): Int {
        return if (super.getItemCount() == 0) 1 else super.getItemCount()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The placeholder row has no backing item, so reading items[0] here would be out of range.
        if (getItemViewType(position) == 19) {
            return
        }

        val data = items[position]

        AppUtils.loadImage(context, data.photo, holder.getView<ImageView>(R.id.iv_image))

        holder.getView<TextView>(R.id.tv_goods_name).text = data.title

        // A huodong_type of "0" shows min_price; any other value shows huodong_price.
        holder.getView<TextView>(R.id.tv_goods_price).text = CommonUtils.moneyFormat((if ("0" == data.huodong_type) data.min_price else data.huodong_price))


        val tvGoodsOriginalPrice = holder.getView<TextView>(R.id.tv_goods_original_price)

        // The same "0" test hides the struck-through max_price, and every other type shows it
        // beside the activity price.
        val isNormalGoods = "0" == data.huodong_type
        tvGoodsOriginalPrice.visibility = if (isNormalGoods) View.GONE else View.VISIBLE

        val maxPriceText = SpannableStringBuilder().also { spanText ->
            spanText.append(CommonUtils.moneyFormat(data.max_price), StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        tvGoodsOriginalPrice.text = maxPriceText


        val tvRewards = holder.getView<TextView>(R.id.tv_rewards)

        val reward = data.commission
        // A null commission hides the reward line, as does one whose toIntValue is zero or less,
        // such as "0".
        if (reward != null && CommonUtils.toIntValue(reward) > 0) {
            tvRewards.visibility = View.VISIBLE

            tvRewards.text = buildRewardText(data.commission)
        } else {
            tvRewards.visibility = View.GONE
        }


        // Only "1", "2" and "3" produce a label. Any other value gives null, which hides the tag
        // and clears its text.
        val activityLabel = when (data.huodong_type) {
            "1" -> {
                context.getString(R.string.mall_抢购)
            }
            "2" -> {
                context.getString(R.string.mall_砍价)
            }
            "3" -> {
                context.getString(R.string.mall_拼团)
            }
            else -> {
                null
            }
        }

        val tvActivityTag = holder.getView<TextView>(R.id.tv_activity_tag)
        tvActivityTag.visibility = if (activityLabel != null) View.VISIBLE else View.GONE
        tvActivityTag.text = activityLabel

        applyItemMargins(holder, position)

        // The listener captures this bind's position and item, and a later bind of the same holder
        // replaces it.
        holder.itemView.setOnClickListener {
            clickListener?.onResult(position, data)
        }
    }

}

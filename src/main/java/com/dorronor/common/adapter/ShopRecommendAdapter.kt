/*
 * Shows recommended shops in a list that seems endless, because each position wraps back onto the
 * shop list. Each shop card binds a banner, a logo, a title and a row of tags built from its
 * huodong entries. It then gets a fresh horizontal RecyclerView whose GoodsContainerAdapter shows
 * the shop's products three to a row. Tapping a product opens ShopActivity for that shop and
 * product through ProductClickListener. Tapping the card itself passes the unwrapped position and
 * the shop to clickListener.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexedResultCallback
import app.cart.data.CommonUtils
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.model.ProductInfo
import com.dorronor.waimai.model.ShopItems
import com.dorronor.waimai.widget.MaxLineFlowLayout
import com.shahuniao.waimai.R

class ShopRecommendAdapter(context: Context) : BaseListAdapter<ShopItems>(context) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_shop_recommend_layout
    }

    override fun getItemCount(): Int {
        // Reports an effectively endless count, or none while the list is empty; binding wraps
        // the position back into the list.
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }

    private fun createTagView(parent: ViewGroup, tag: String): View {
        val view = inflater.inflate(R.layout.item_tag_layout, parent, false) as TextView
        view.text = tag
        return view
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: with 4 shops, position 9 maps to 9 % 4 = 1, the second shop.
        val actualPos = position % items.size
        val item = items[actualPos]
        val ivShopBg = holder.getView<ImageView>(R.id.iv_shop_bg)
        CommonUtils.loadImage(ivShopBg, item.banner)
        val ivShopIcon = holder.getView<ImageView>(R.id.iv_shop_icon)
        CommonUtils.loadImage(ivShopIcon, item.logo)
        holder.getView<TextView>(R.id.tv_shop_title).text = item.title
        val flowLayout = holder.getView<MaxLineFlowLayout>(R.id.mlfl_flow)
        // Recycled cards keep their old tags, so the flow layout is cleared first; a null huodong
        // then leaves it empty.
        flowLayout.removeAllViews()
        val type = item.huodong
        type?.let {
            it.forEach { tagInfo ->
                flowLayout.addView(createTagView(flowLayout, tagInfo.title))
            }
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.rv_list)
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // A new inner adapter and layout manager are created on every bind, so no product state
        // carries over from one shop to the next.
        val goodsContainerAdapter = GoodsContainerAdapter(recyclerView.context)

        goodsContainerAdapter.addItems(item.products)
        goodsContainerAdapter.setClickListener(ProductClickListener(recyclerView))
        recyclerView.adapter = goodsContainerAdapter
        // Clears any fling listener left on the recycled inner list.
        recyclerView.onFlingListener = null
        holder.itemView.setOnClickListener {
            clickListener?.onResult(position, item)
        }
    }

    /**
     * Holds the inner RecyclerView only to get a context for starting ShopActivity; the index
     * passed to onResult is not used.
     */
    private class ProductClickListener(private val recyclerView: RecyclerView) :
        IndexedResultCallback<ProductInfo> {
        override fun onResult(position: Int, info: ProductInfo) {
            Log.d("tqm","点击了某个商品== "+ info.good.toString())
            recyclerView.context?.startActivity(
                ShopActivity.createIntent(recyclerView.context, info.shop_id, info.product_id)
            )
        }
    }
}

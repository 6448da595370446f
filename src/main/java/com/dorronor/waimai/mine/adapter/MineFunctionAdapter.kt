/*
 * Binds a list of function entries to rows that show an icon, a title and an intro, and decides
 * what a tapped row does. onCreateViewHolder inflates rv_item_mine_function, and the holder looks
 * up its four views once. onBindViewHolder loads the icon with Glide, fills in the texts and sets
 * a click listener. A tap dials the entry's phone number when it has one. Otherwise a logged-out
 * user is sent to login, and a logged-in user either opens DiancanTipActivity for the
 * order_reminder type or follows the entry's link.
 */
package com.dorronor.waimai.mine.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppUtils
import app.cart.data.LoginUtils
import app.cart.data.UrlRouter
import com.dorronor.waimai.activity.DiancanTipActivity
import com.dorronor.waimai.model.MineFunctionBean
import com.shahuniao.waimai.R

class MineFunctionAdapter(val context: Context, val data: List<MineFunctionBean.Functions>) : RecyclerView.Adapter<MineFunctionAdapter.FunctionViewHolder>(){
    class FunctionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemLayout:RelativeLayout = view.findViewById(R.id.rlItem)
        val iconView = view.findViewById<ImageView>(R.id.ivIcon)
        val titleView = view.findViewById<TextView>(R.id.tvTitle)
        val subtitleView = view.findViewById<TextView>(R.id.tvSubTitle)
    }
    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
        com.bumptech.glide.Glide.with(context).asBitmap().load(data[position].photo).into(holder.iconView)
        holder.titleView.text = data[position].title
        holder.subtitleView.text = data[position].intro
        // The listener captures the position from bind time and indexes data with that value when
        // the row is clicked.
        holder.itemLayout.setOnClickListener {
            // A non-empty phone number takes precedence and skips both the login check and the
            // type check.
            if (!data[position].phone.isNullOrEmpty()) {
                AppUtils.callPhone(context, data[position].phone)
                return@setOnClickListener
            }
            if (LoginUtils.isLoggedIn()) {
                if (data[position].type == "order_reminder"){
                    val intent = Intent(context, DiancanTipActivity::class.java)
                    context.startActivity(intent)
                }else{
                    UrlRouter.route(data[position].link)
                }
            }else{
                // When the user is logged out, the login screen from AppUtils opens instead of the
                // entry's target.
                context.startActivity(AppUtils.getLoginIntent(context))
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.rv_item_mine_function, parent, false)
        return FunctionViewHolder(view)
    }

    /**
     * The row count follows the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return data.size
    }
}

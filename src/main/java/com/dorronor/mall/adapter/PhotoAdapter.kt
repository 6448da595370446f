/*
 * Shows chosen photos, given as file paths, in a grid of up to maxCount slots, with an extra
 * add-photo slot while room remains. Every slot uses the same layout; binding loads the file into
 * ivPhoto or puts the add icon there depending on the view type.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.shahuniao.waimai.R
import java.io.File

class PhotoAdapter(context: Context, private val maxCount: Int = 6) : BaseListAdapter<String>(context) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_PHOTO -> {
                Glide.with(context)
                    .asBitmap()
                    .load(File(items[position]))
                    .into(holder.getView(R.id.ivPhoto) as ImageView)
            }
            else -> {
                (holder.getView(R.id.ivPhoto) as ImageView).setImageResource(R.mipmap.mall_tianjiazhaop)
            }
        }
    }

    override fun getItemCount(): Int {
        return when {
            // With the default maxCount 6, four photos give five slots and six photos give six,
            // with no add slot.
            super.getItemCount() < maxCount -> super.getItemCount() + 1
            else -> super.getItemCount()
        }
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.mall_list_item_add_photo_layout
    }

    // The last slot is the "add photo" button while fewer than maxCount photos are chosen.
    override fun getItemViewType(position: Int): Int {
        return when {
            position >= getItemCount() - 1 && items.size < maxCount -> TYPE_ADD
            else -> TYPE_PHOTO
        }
    }

    companion object {
        /**
         * These values only tell the two slot kinds apart.
         */
        const val TYPE_PHOTO = 18
        const val TYPE_ADD = 19
    }
}

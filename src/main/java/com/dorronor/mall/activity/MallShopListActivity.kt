/*
 * Shows the shop list screen. It builds a ShopFilterPanel from the layout's category view and the
 * "cateId" intent extra, then hands it the list and the refresh layout. The back arrow finishes
 * the screen.
 */
package com.dorronor.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.shahuniao.waimai.R
import app.home.ui.ShopFilterPanel

class MallShopListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_list)
        findViewById<TextView>(R.id.tvTitle).text = "商家列表"
        // The category id is read with getStringExtra, so the panel gets null when the launching
        // intent carries no "cateId" extra.
        val shopFilterPanel = ShopFilterPanel(
            this,
            findViewById(R.id.llShopCategory),
            findViewById(R.id.llShopCategory),
            0,
            intent.getStringExtra("cateId"),
            null
        )
        shopFilterPanel.setRecyclerView(findViewById(R.id.rvShopList))
        shopFilterPanel.bindRefreshLayout(findViewById(R.id.srlMain))
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
}

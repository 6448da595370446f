/*
 * Shows mall categories in a vertical list and their goods in a two-column grid, both fed by
 * LiveData in CateGoodsViewModel. onCreate gets the view model, builds the views and click
 * handlers in setupViews, registers the observers, then requests categories. The category observer
 * loads goods for the first category, tapping a category loads that category's goods, and each
 * goods result replaces the whole grid. Page state drives the MultipleStatusView, whose retry
 * button requests categories again. Tapping a goods item opens a detail screen chosen by its
 * true_type.
 */
package com.dorronor.mall.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexedResultCallback
import app.cutprice.CateGoodsViewModel
import app.cutprice.PageState
import com.classic.common.MultipleStatusView
import com.dorronor.mall.adapter.CateAdapter
import com.dorronor.mall.adapter.GoodsListAdapter
import com.dorronor.common.model.CateInfoBean
import com.dorronor.mall.model.GoodsListBean
import com.shahuniao.waimai.R

class MallGoodsListActivity : AppCompatActivity() {
    private lateinit var viewModel: CateGoodsViewModel

    private lateinit var cateAdapter: CateAdapter
    private lateinit var goodsListAdapter: GoodsListAdapter
    private fun observeViewModel() {
        // Maps each PageState to a status-view mode. STATE_EMPTY, STATE_ERROR and STATE_CONTENT
        // return early, so the call after the when only runs for a null state or any other value.
        viewModel.state.observe(
            this, { state: PageState? ->
                if (state != null) {
                    when (state) {
                        PageState.STATE_EMPTY -> {
                            findViewById<MultipleStatusView>(R.id.msv_multiple).showEmpty()
                            return@observe
                        }
                        PageState.STATE_ERROR -> {
                            findViewById<MultipleStatusView>(R.id.msv_multiple).showError()
                            return@observe
                        }
                        PageState.STATE_CONTENT -> {
                            findViewById<MultipleStatusView>(R.id.msv_multiple).showContent()
                            return@observe
                        }
                        else -> {}
                    }
                }
                // Reached for a null or unmatched state, and both are shown as an error.
                findViewById<MultipleStatusView>(R.id.msv_multiple).showError()
            }
        )
        // Each posted message is shown as a short toast.
        viewModel.errorMessage.observe(
            this,
            { errorMessage: String? ->
                Toast.makeText(
                    this@MallGoodsListActivity,
                    errorMessage,
                    Toast.LENGTH_SHORT
                ).show()
            })
        viewModel.cateItems.observe(
            this
        ) { itemsBeans: List<CateInfoBean>? ->
            if (itemsBeans != null) {
                // Categories are added only while the category list is still empty. Only the first
                // category's goods are loaded automatically, and only when the list has at least one entry.
                if (cateAdapter.itemCount == 0) {
                    cateAdapter.addItems(itemsBeans)
                }
                if (!itemsBeans.isEmpty()) {
                    viewModel.loadGoods(this@MallGoodsListActivity, itemsBeans[0].cate_id)
                }
            }
        }
        viewModel.goodsItems.observe(
            this
        ) { itemsBeans: List<GoodsListBean>? ->
            goodsListAdapter.clearItems()
            if (itemsBeans != null) {
                goodsListAdapter.addItems(itemsBeans)
            }
            goodsListAdapter.notifyDataSetChanged()
        }
    }

    private fun setupViews() {
        findViewById<RecyclerView>(R.id.rv_category).layoutManager =
            LinearLayoutManager(this)
        cateAdapter = CateAdapter(this)
        findViewById<RecyclerView>(R.id.rv_category).adapter = cateAdapter
        // Tapping a category fetches its goods. The selected index is not used here.
        cateAdapter.setClickListener(object : IndexedResultCallback<CateInfoBean> {
            override fun onResult(selectedIndex: Int, itemData: CateInfoBean) {
                viewModel.loadGoods(this@MallGoodsListActivity, itemData.cate_id)
            }
        })

        val layoutManager = GridLayoutManager(this, 2)
        // The grid has 2 spans, so ordinary items returning 1 sit two per row. For example, view
        // types 0, 19, 0, 0 give rows of one, one and two items, because the type-19 item does not
        // fit beside the first item and starts a new row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 19 takes the whole row
                return if (goodsListAdapter.getItemViewType(position) ==
                    19
                ) {
                    2
                } else {
                    1
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_goods).layoutManager = layoutManager
        goodsListAdapter = GoodsListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_goods).adapter = goodsListAdapter
        // Retry restarts from categories. Because the category adapter keeps its items once
        // filled, a retry re-requests goods for the first category without duplicating the
        // category list.
        findViewById<MultipleStatusView>(R.id.msv_multiple).setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.loadCateItems()
            }
        })
        goodsListAdapter.setClickListener(object : IndexedResultCallback<GoodsListBean> {
            override fun onResult(currentIndex: Int, itemData: GoodsListBean) {
                val type =
                    itemData.true_type
                // A true_type of "3" opens PintuanGoodsDetailsActivity and "2" opens
                // BargainGoodsDetailsActivity. Any other value falls to
                // QiangGouGoodsDetailActivity, and each screen receives only product_id.
                when (type) {
                    "3" -> this@MallGoodsListActivity.startActivity(
                        PintuanGoodsDetailsActivity.createIntent(
                            this@MallGoodsListActivity,
                            itemData.product_id
                        )
                    )
                    "2" -> this@MallGoodsListActivity.startActivity(
                        BargainGoodsDetailsActivity.createIntent(
                            this@MallGoodsListActivity,
                            itemData.product_id
                        )
                    )
                    else -> this@MallGoodsListActivity.startActivity(
                        QiangGouGoodsDetailActivity.createIntent(
                            this@MallGoodsListActivity,
                            itemData.product_id
                        )
                    )
                }
            }
        })
        // The search background view acts as a button that opens MallSearchActivity.
        findViewById<View>(R.id.v_search_bg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@MallGoodsListActivity.startActivity(
                    Intent(
                        this@MallGoodsListActivity,
                        MallSearchActivity::class.java
                    )
                )
            }
        })
    }


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_goods_list)
        // Obtained first because the setupViews callbacks and observeViewModel both read
        // viewModel. ViewModelProviders scopes it to this activity, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(
            CateGoodsViewModel::class.java
        )
        setupViews()
        // The observers use both adapters, so setupViews must run before them.
        observeViewModel()
        // Called on every onCreate, including after rotation, so categories and the first
        // category's goods are requested again.
        viewModel.loadCateItems()
    }
}

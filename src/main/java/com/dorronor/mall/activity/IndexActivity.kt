/*
 * Shows a category list beside a two-column product grid and fills both from two POST requests.
 * onCreate wires both adapters and then calls loadCategories, whose success callback picks the
 * selected category and chains into loadProducts. The selected category is the one passed through
 * newIntent, or else the first one returned. Choosing a category in the adapter calls loadProducts
 * with that id directly and leaves selectedCateId unchanged. Network work runs on the io
 * scheduler, results arrive on the main thread, and failures are only logged.
 */
package com.dorronor.mall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.HttpClient
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.CategoryAdapter
import com.dorronor.mall.adapter.IndexProductAdapter
import com.dorronor.mall.model.IndexProductBean
import com.dorronor.mall.model.MallCateBean
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class IndexActivity : AppCompatActivity() {
    companion object CateIntentFactory {
        @JvmStatic
        fun newIntent(context: Context, cateId: String? = null): Intent {
            val intent = Intent(context, IndexActivity::class.java)

            val safeCateId = cateId
                ?.takeIf { it.isNotEmpty() }

            safeCateId?.let { intent.putExtra("cateId", it) }

            return intent
        }
    }
    private lateinit var indexCategoryAdapter:CategoryAdapter
    private lateinit var indexProductAdapter:IndexProductAdapter
    /**
     * Empty until it is set from the intent extra or from the first loaded category. loadProducts
     * uses it as its default id.
     */
    private var selectedCateId: String = ""
    private var hasLoaded = false

    @SuppressLint("CheckResult")
    private fun loadCategories(){
        // Requests all categories with an empty body. The result is appended to the adapter, and
        // the shown code calls this only once, from onCreate.
        HttpClient.post("mall/cate/items","")
            .map(CateItemsCallback())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<BaseResponse<MallCateBean>> {
                override fun accept(t: BaseResponse<MallCateBean>) {
                    // An empty category list leaves both lists blank, because at startup
                    // loadProducts is only reached through this branch.
                    if(!t.data.items.isEmpty()){
                        if(TextUtils.isEmpty(selectedCateId)){
                            selectedCateId=t.data.items[0].cate_id
                        }
                        indexCategoryAdapter.items.addAll(t.data.items)
                        loadProducts()
                    }
                }

            },CateErrorLogger)
    }

    @SuppressLint("CheckResult")
    private fun loadProducts(cateId:String=selectedCateId){
        val jsonObject = JSONObject()
        jsonObject.put("cate_id",cateId)
        HttpClient
            .post("mall/product/items",jsonObject.toString())
            .map(ProductItemsCallback())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<BaseResponse<IndexProductBean>>{
                override fun accept(t: BaseResponse<IndexProductBean>) {
                    indexProductAdapter.items.setItems(t.data.items)
                }

            },ProductErrorLogger)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_index)
        val tv_title = findViewById<TextView>(R.id.tvTitle)
        tv_title.setText("全部分类")
        val iv_back = findViewById<ImageView>(R.id.ivBack)
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        indexCategoryAdapter = CategoryAdapter()
        // The extra is present only when newIntent got a non-empty id. It is passed to the adapter
        // as its selected id and stored here, so loadCategories keeps it instead of taking the
        // first category.
        if (intent.hasExtra("cateId")) {
            val cateId = intent.getStringExtra("cateId")
            indexCategoryAdapter.setSelectedCateId(cateId)
            selectedCateId = cateId ?: ""
        }
        indexCategoryAdapter.setOnCategorySelectedListener(object : CategoryAdapter.OnCategorySelectedListener {
            override fun onCategorySelected(item: MallCateBean.ItemsBean) {
                // Loads the tapped category's products. selectedCateId keeps its startup value.
                loadProducts(item.cate_id)
            }

        })
        val rcCategory = findViewById<RecyclerView>(R.id.rvCategory)
        rcCategory.adapter = indexCategoryAdapter
        val cateManager = findViewById<RecyclerView>(R.id.rvCategory)
        cateManager.layoutManager = LinearLayoutManager(this)

        indexProductAdapter = IndexProductAdapter()
        val rvProduct = findViewById<RecyclerView>(R.id.rvProducts)
        rvProduct.adapter = indexProductAdapter
        val pruductManager = findViewById<RecyclerView>(R.id.rvProducts)
        pruductManager.layoutManager = GridLayoutManager(this,2)
        // Called last because its callbacks use both adapters, which are lateinit and must be
        // assigned first.
        loadCategories()

    }
    class CateItemsCallback : ResponseParser<BaseResponse<MallCateBean>>() {
    }
    class ProductItemsCallback : ResponseParser<BaseResponse<IndexProductBean>>() {
    }
    object CateErrorLogger : Consumer<Throwable> {
        /**
         * Logs the message under a fixed tag, or an empty string when the throwable has no
         * message.
         */
        override fun accept(t: Throwable) {
            val tag="tag"
            Log.e(tag,t.message?:"")
        }
    }
    object ProductErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            val tag="tag"
            Log.e(tag,t.message?:"")
        }
    }

}

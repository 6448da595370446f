/*
 * Converts server models into the app's own category and cart models and adds a click helper for
 * tag layouts. convertCate copies four identity fields into a new CateNodeInfo. buildGoods turns
 * one product into a Goods entry with no spec selected.
 */
package com.dorronor.waimai.fragment

import com.dorronor.common.model.Data_WaiMai_ShopDetail
import com.dorronor.waimai.model.CateNodeInfo
import com.dorronor.waimai.model.Goods
import com.dorronor.waimai.model.MarketProductsInfoBean
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 分类与商品映射工具，数据转换部分。
 */
fun MarketProductsInfoBean.convertCate(): CateNodeInfo = CateNodeInfo().apply {
    cate_id = this@convertCate.cate_id
    parent_id = this@convertCate.parent_id
    title = this@convertCate.title
    shop_id = this@convertCate.shop_id
}

fun buildGoods(
    product: Data_WaiMai_ShopDetail.DetailEntity,
    cateTitle: String,
    shopName: String?
): Goods = Goods(product, product.product_id, cateTitle, -1).apply {
        is_spec = product.is_spec
        price = product.price
        // Joins the product id with spec "0", so id 123 becomes "123:0", while productId keeps the
        // bare 123.
        product_id = "${product.product_id}:0"
        productId = product.product_id
        sale_sku = product.sale_sku
        shop_id = product.shop_id
        spec_id = "0"
        pagePrice = product.package_price
        name = product.title
        // title takes the category title passed in; the product's own title goes into name.
        title = cateTitle
        logo = product.photo
        typeId = product.cate_str
        is_must = product.is_must
        this.shop_name = shopName
        is_discount = product.is_discount
        oldprice = product.oldprice
        cate_id = product.cate_id
        cat_id = product.cat_id
        unit = product.unit
        start_selling = product.start_selling
        is_half = product.is_half
        halflabel = product.halflabel
        chucan_time_label = product.chucan_time_label
    }

// 除 index 位置外，其余子 View 均可点击
fun TagFlowLayout.interceptClickEvent(index: Int) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        // With 3 children and index 1, children 0 and 2 become clickable and child 1 does not; an
        // index outside the range leaves all clickable.
        child.isClickable = i != index
    }
}

/*
 * A serializable value object that names a target page and carries the life item's id, source,
 * category ids, category title, author uid and an optional tag id. The companion constants supply
 * the page values, and the extension builders in the companion file create the instances.
 */
package com.dorronor.common.model

import java.io.Serializable

class UniLifeInteractionInfo(val page:String,
                        val lifeId: String,
                        val lifeFrom:String?,
                        val catId:String?,
                        val cateId:String?,
                        val cateTitle:String?,
                        val uid:String?,
                        val tagId:String?=null
                        ):Serializable
{

    companion object{
        const val PAGE_LIFE_NEWS_DETAIL = "newsDetail"
        const val PAGE_LIFE_DETAIL = "detail" //信息详情
        const val PAGE_CATEGORY_LIST = "categoryList" //分类列表
        const val PAGE_TAG_LIST = "tagList" //标签列表
        const val PAGE_USER_CENTER = "userCenter" //作者主页
    }
}

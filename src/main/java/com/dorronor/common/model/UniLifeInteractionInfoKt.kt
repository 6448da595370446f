/*
 * Builds UniLifeInteractionInfo objects from life and news beans, one builder per page constant.
 * Each builder passes the bean's fields to the constructor by position, so the argument order must
 * follow the constructor's parameter order.
 */
@file:JvmName("UniLifeInteractionInfoKt")

package com.dorronor.common.model

fun LifeInfoBean.toCategoryList(): UniLifeInteractionInfo {
    return UniLifeInteractionInfo(UniLifeInteractionInfo.PAGE_CATEGORY_LIST, life_id, from, cat_id, cate_id, cate_title, uid)
}

fun LifeInfoBean.toUserCenter(): UniLifeInteractionInfo{
    return UniLifeInteractionInfo(UniLifeInteractionInfo.PAGE_USER_CENTER,life_id,from,cat_id,cate_id,cate_title, uid)
}

fun LifeInfoBean.toTagList(tagInfoBean: TagInfoBean): UniLifeInteractionInfo{
    // The tag's title goes into the cateTitle slot and its tag_id into tagId, replacing the bean's
    // own category title.
    return UniLifeInteractionInfo(UniLifeInteractionInfo.PAGE_TAG_LIST,life_id,from,cat_id,cate_id,tagInfoBean.title,uid, tagInfoBean.tag_id)
}

fun LifeInfoBean.toLifeDetail(): UniLifeInteractionInfo{
    return UniLifeInteractionInfo(UniLifeInteractionInfo.PAGE_LIFE_DETAIL,life_id,from,cat_id,cate_id,cate_title, uid)
}

fun NewsInfoBean.toNewsDetail(): UniLifeInteractionInfo{
    // The news id is passed as lifeId, and lifeFrom, catId, cateTitle and uid are all null.
    return UniLifeInteractionInfo(UniLifeInteractionInfo.PAGE_LIFE_NEWS_DETAIL,news_id,null,null,cate_id,null, null)
}

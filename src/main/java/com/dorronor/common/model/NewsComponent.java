package com.dorronor.common.model;

import java.util.List;

/**
 * Home "news" module: category tabs and the first page of news.
 */
public class NewsComponent {
    public List<CateInfoBean> cate_items;
    /**
     * Only the first page, delivered with the home module.
     */
    public List<NewsInfoBean> news_items;
}

package com.dorronor.mall.model;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * Web page's title menu: each item calls a native method by name with its params.
 */
public class WebMenuJsonBean {
    public String title;
    public String icon;
    public String page;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String title;
        public String icon;
        public String function_name;
        /**
         * params is text here, while RightButtonConfigBean and NativMethodBean hold params as a
         * JsonElement.
         */
        public String params;
    }
}

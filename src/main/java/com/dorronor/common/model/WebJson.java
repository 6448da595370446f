package com.dorronor.common.model;

import java.util.List;

/**
 * Web page's request for the title bar's right button: type "text", "search", "phone", "share",
 * or a menu of such items.
 */
public class WebJson {
    private String type;
    private ParamsBean params;

    public String getType() {
        return type;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String title;
        private String link;
        /**
         * Each menu entry is itself a WebJson with its own type and params, so menus can nest.
         */
        private List<WebJson> items;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public List<WebJson> getItems() {
            return items;
        }
    }
}

/*
 * Models the live-stream list reply: an error code and a message, and data holding a shop header
 * and the list of streams. Each stream carries its own shop, name, picture, status, start and end
 * times, link, and the goods shown during it. Status and times are kept as strings for the caller
 * to read.
 */
package com.dorronor.waimai.model;

import java.util.List;

/**
 * Live streams of the app or of one shop; error "0" means success. status "0" live, "1" announced, else replay; times in ms.
 */
public class LiveListDataBean {
    public String error;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * Header for a single shop's list; the same type also hangs off each stream.
         */
        public ShopBean shop;
        public List<LiveItemBean> items;

        public static class ShopBean {
            public String shop_id;
            public String title;
            public String logo;
            public String sub_count;
            public String is_subscribe;
        }

        public static class LiveItemBean {
            public String shop_id;
            public String name;
            public String photo;
            public String status;
            public String startTime;
            public String endTime;
            public String live_link;
            public ShopBean shop;
            public List<ProductBean> products;

            public static class ProductBean {
                private String product_id;
                private String name;
                private String price;
                private String coverImgUrl;
                /**
                 * Id, name, price and cover are read through getters, while link, product_type and
                 * shop_id are public fields.
                 */
                public String link;
                public String product_type;
                public String shop_id;

                public String getProduct_id() {
                    return product_id;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getCoverImgUrl() {
                    return coverImgUrl;
                }
            }
        }
    }
}

/*
 * Holds one page of search results: a color string, a page string and a list of ItemsBean entries.
 * Each ItemsBean carries shop-level String values and two nested lists, HuodongBean entries with
 * title, word and color, and ProductsBean entries with product fields. ItemsBean also has an
 * isExpand flag that is not part of the string data. Every data value is a String, so numbers must
 * be parsed before use. isExpand is the only boolean and starts false on every new ItemsBean.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class SearchDataBean {

    private String color;
    /**
     * Kept as text, so any paging arithmetic has to parse it first and cope with null or
     * non-numeric values.
     */
    private String page;
    /**
     * Null when the input has no items key; check it before building a list from it.
     */
    private List<ItemsBean> items;

    public String getColor() {
        return color;
    }

    public String getPage() {
        return page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        /**
         * Like min_amount below, a String, so numeric comparison or addition needs parsing first.
         */
        private String freight;
        private String is_new;
        private String juli;
        private String juli_label;
        private String logo;
        private String min_amount;
        private String orders;
        private String pei_type;
        /**
         * Stored separately from the shop_id on each ProductsBean; this class does not check that
         * they match.
         */
        private String shop_id;
        private String title;
        private String avg_score;
        private String tips_label;
        private String yyst;
        /**
         * Either nested list may be null when its key is absent, so guard both before iterating.
         */
        private List<HuodongBean> huodong;
        private List<ProductsBean> products;
        /**
         * A plain boolean rather than a String like the other fields, so it starts false. Because
         * Gson matches keys by field name, it is set from input only when a key is spelled exactly
         * isExpand. Otherwise only setExpand changes it.
         */
        private boolean isExpand;

        public String getFreight() {
            return freight;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getJuli() {
            return juli;
        }

        public String getJuli_label() {
            return juli_label;
        }

        public String getLogo() {
            return logo;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public String getOrders() {
            return orders;
        }

        public String getPei_type() {
            return pei_type;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAvg_score() {
            return avg_score;
        }

        public String getTips_label() {
            return tips_label;
        }

        public String getYyst() {
            return yyst;
        }

        public List<HuodongBean> getHuodong() {
            return huodong;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public void setJuli_label(String juli_label) {
            this.juli_label = juli_label;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }

        public void setOrders(String orders) {
            this.orders = orders;
        }

        public void setPei_type(String pei_type) {
            this.pei_type = pei_type;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAvg_score(String avg_score) {
            this.avg_score = avg_score;
        }

        public void setTips_label(String tips_label) {
            this.tips_label = tips_label;
        }

        public void setYyst(String yyst) {
            this.yyst = yyst;
        }

        public void setHuodong(List<HuodongBean> huodong) {
            this.huodong = huodong;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public boolean isExpand() {
            return isExpand;
        }

        /**
         * The parameter is named expand, not isExpand, so the assignment reaches the field without
         * needing this.
         */
        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        /**
         * Three strings; color is stored as text and is not parsed into a color value here.
         */
        public static class HuodongBean {

            private String title;
            private String word;
            private String color;

            public String getTitle() {
                return title;
            }

            public String getWord() {
                return word;
            }

            public String getColor() {
                return color;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * Product fields nested under one search entry. Its own shop_id is filled independently of
         * the enclosing ItemsBean's shop_id.
         */
        public static class ProductsBean {

            private String shop_id;
            private String product_id;
            /**
             * A String, like sales and good, so parse it before doing arithmetic or numeric
             * sorting.
             */
            private String price;
            private String title;
            private String good;
            private String sales;
            private String photo;

            public String getShop_id() {
                return shop_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }

            public String getGood() {
                return good;
            }

            public String getSales() {
                return sales;
            }

            public String getPhoto() {
                return photo;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}

/*
 * Pairs a list of hot search terms with a list of ShopInfo entries; the two lists are independent,
 * and either stays null until set.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class HotSearchData {


    private List<String> hots;
    private List<ShopInfo> shops;

    public List<String> getHots() {
        return hots;
    }

    public List<ShopInfo> getShops() {
        return shops;
    }

    public void setHots(List<String> hots) {
        this.hots = hots;
    }

    public void setShops(List<ShopInfo> shops) {
        this.shops = shops;
    }

    /**
     * ShopInfo is an inner class, not a static one, so code outside needs an enclosing
     * HotSearchData to create it, as in data.new ShopInfo(), and each instance keeps a reference
     * to that outer object.
     */
    public class ShopInfo {
        private String logo;
        private String shop_id;
        private String title;

        public String getLogo() {
            return logo;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

/*
 * Holds a huodong_id, a limit flag with its number, ltime and stime strings, and one nested
 * ShopinfoBean. Every value is text returned exactly as set, and the nested shop object is shared
 * by reference.
 */
package com.dorronor.mall.model;

public class QiangInfoBean {
    private String huodong_id;
    /**
     * is_limit and limit_num are independent strings. Setting is_limit does not require or change
     * limit_num, so readers interpret them together themselves.
     */
    private String is_limit;
    private String limit_num;
    /**
     * ltime and stime are unparsed text; their order and format are not checked.
     */
    private String ltime;
    /**
     * Null until setShopinfo is called, so callers reading shop fields check for null first.
     */
    private ShopinfoBean shopinfo;
    private String stime;

    public String getHuodong_id() {
        return huodong_id;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public String getLtime() {
        return ltime;
    }

    public ShopinfoBean getShopinfo() {
        return shopinfo;
    }

    public String getStime() {
        return stime;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public void setIs_limit(String is_limit) {
        this.is_limit = is_limit;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setShopinfo(ShopinfoBean shopinfo) {
        this.shopinfo = shopinfo;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    /**
     * Five string fields, including a score and a count, which callers parse before doing any
     * numeric work.
     */
    public static class ShopinfoBean {
        private String follow;
        private String logo;
        private String produtc_count;
        private String score;
        private String title;

        public String getFollow() {
            return follow;
        }

        public String getLogo() {
            return logo;
        }

        public String getProdutc_count() {
            return produtc_count;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setProdutc_count(String produtc_count) {
            this.produtc_count = produtc_count;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

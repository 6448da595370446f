/*
 * Holds the result of a check as three independent lists: the items as DetailEntity objects, plain
 * error message strings, and ErrorProduct entries that tie an error to an id, product_id and
 * title. Nothing here matches errmsgs to errors by position or requires the lists' sizes to agree,
 * and any of them can be null when unset.
 */
package com.dorronor.waimai.model;

import com.dorronor.common.model.Data_WaiMai_ShopDetail;

import java.util.ArrayList;

public class ShopCarCheckBean {

    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    private ArrayList<Data_WaiMai_ShopDetail.DetailEntity> items;
    private ArrayList<String> errmsgs;
    private ArrayList<ErrorProduct> errors;

    public ArrayList<String> getErrmsgs() {
        return errmsgs;
    }

    public ArrayList<ErrorProduct> getErrors() {
        return errors;
    }

    public ArrayList<Data_WaiMai_ShopDetail.DetailEntity> getItems() {
        return items;
    }

    public void setErrmsgs(ArrayList<String> errmsgs) {
        this.errmsgs = errmsgs;
    }

    public void setErrors(ArrayList<ErrorProduct> errors) {
        this.errors = errors;
    }

    public void setItems(ArrayList<Data_WaiMai_ShopDetail.DetailEntity> items) {
        this.items = items;
    }

    /**
     * Both errmsg and error are plain strings, so error must be compared as text rather than as a
     * numeric code. id and product_id are stored separately, and either one can be used to find
     * the failing item.
     */
    public static class ErrorProduct {

        private String errmsg;
        private String error;
        private String id;
        private String product_id;
        private String title;

        public String getErrmsg() {
            return errmsg;
        }

        public String getError() {
            return error;
        }

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

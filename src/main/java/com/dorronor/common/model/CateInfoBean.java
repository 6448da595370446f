/*
 * Pairs a cate_id with a title as two Strings; the title field is declared last but behaves like
 * any other field.
 */
package com.dorronor.common.model;

public class CateInfoBean {
    private String cate_id;

    public String getCate_id() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}

/*
 * Holds a hongbao_id, a title and a hongbao_amount as strings, with a plain getter and setter for
 * each. Nothing parses the amount or checks any value, and every field starts null.
 */
package com.dorronor.common.model;

public class HongBaoInfoBean {

    private String hongbao_id;
    private String title;
    private String hongbao_amount;

    public String getHongbao_id() {
        return hongbao_id;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    public String getHongbao_amount() {
        return hongbao_amount;
    }

    public void setHongbao_amount(String hongbao_amount) {
        this.hongbao_amount = hongbao_amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds a hongbao_id, a title and two amount strings, amount and hongbao_amount. Plain accessors
 * set and read them without any checks.
 */
package com.dorronor.common.model;

public class HongbaoInfoModel {
    private String hongbao_id;
    private String amount;
    private String hongbao_amount;
    private String title;

    @Override
    public String toString() {
        return "HongbaoInfoModel{" +
                "hondbao_id='" + hongbao_id + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }

    public String getAmount() {
        return this.amount;
    }

    public String getHongbao_amount() {
        return this.hongbao_amount;
    }

    public String getHongbao_id() {
        return this.hongbao_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setHongbao_amount(String hongbao_amount) {
        this.hongbao_amount = hongbao_amount;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

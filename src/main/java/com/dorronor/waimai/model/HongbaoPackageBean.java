/*
 * Holds one package record: its label, times, amounts, limit and state kept as text, plus a nested
 * HongbaoBean from the mall model. Accessors assign and return fields unchanged, and no value is
 * parsed, converted or cross-checked, so amount, hongbao_amount and hongbao stay independent of
 * one another.
 */
package com.dorronor.waimai.model;

import com.dorronor.mall.model.HongbaoBean;

public class HongbaoPackageBean {

    private String statusLabel;
    /**
     * ltime, stime, dateline and period are plain strings; comparing them as times needs parsing
     * first, since text order differs from numeric order for values of different lengths.
     */
    private String ltime;
    private String amount;
    private String dateline;
    private String stime;
    /**
     * limit is stored as text with no range check; a caller that treats it as a count must parse
     * it and handle empty or non-numeric values.
     */
    private String limit;
    private String title;
    private String hongbao_amount;
    private String package_id;
    private String period;
    private String closed;
    /**
     * Typed as com.dorronor.mall.model.HongbaoBean, not as the nested type of the same simple name
     * in HomeSameCityInfoRecommend; it stays null unless set.
     */
    private HongbaoBean hongbao;

    public String getAmount() {
        return amount;
    }

    public String getClosed() {
        return closed;
    }

    public String getDateline() {
        return dateline;
    }

    public HongbaoBean getHongbao() {
        return hongbao;
    }

    public String getHongbao_amount() {
        return hongbao_amount;
    }

    public String getLimit() {
        return limit;
    }

    public String getLtime() {
        return ltime;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPeriod() {
        return period;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getStime() {
        return stime;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setHongbao(HongbaoBean hongbao) {
        this.hongbao = hongbao;
    }

    public void setHongbao_amount(String hongbao_amount) {
        this.hongbao_amount = hongbao_amount;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

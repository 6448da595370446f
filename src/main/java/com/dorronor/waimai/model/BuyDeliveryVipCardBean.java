/*
 * Plain string record of seven fields, each with a getter and setter, with no logic or validation.
 */
package com.dorronor.waimai.model;

public class BuyDeliveryVipCardBean {

    private String cid;
    private String title;
    /**
     * days, limits, reduce and amount are stored as text, so any arithmetic on them needs parsing
     * first, and a non-numeric value would fail there.
     */
    private String days;
    private String limits;
    private String reduce;
    private String amount;
    /**
     * card_id and cid are separate fields; setting one leaves the other unchanged.
     */
    private String card_id;

    public String getAmount() {
        return amount;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCid() {
        return cid;
    }

    public String getDays() {
        return days;
    }

    public String getLimits() {
        return limits;
    }

    public String getReduce() {
        return reduce;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Plain string record of eight fields, each with a getter and setter, with no logic or validation.
 */
package com.dorronor.waimai.model;

public class DeliveryVipCardBean {

    /**
     * Shares the card_id, cid, title, limits and reduce names with BuyDeliveryVipCardBean, but the
     * two are unrelated types and values must be copied between them explicitly.
     */
    private String card_id;
    private String cid;
    private String title;
    private String limits;
    private String reduce;
    /**
     * dateline and ltime are kept as raw text; no date or number format is checked here, so
     * readers must parse them.
     */
    private String dateline;
    private String ltime;
    private String uid;

    public String getCard_id() {
        return card_id;
    }

    public String getCid() {
        return cid;
    }

    public String getDateline() {
        return dateline;
    }

    public String getLimits() {
        return limits;
    }

    public String getLtime() {
        return ltime;
    }

    public String getReduce() {
        return reduce;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Groups eight home-page sections under one object, one field per JSON key, each typed to its own
 * section bean, so a single Gson parse yields every section at once. A key absent from the JSON
 * leaves its field null, so callers must check each section before reading into it. The field
 * names, not the getter names, decide which JSON keys are matched.
 */
package com.dorronor.mall.model;

public class HpConfigsBean {

    private HpBackgroundBean background;
    private HpCategoryBean cate;
    private HpBargainBean cut;
    /**
     * The JSON key headerother is parsed as an HpSearchBean, not as HpHeaderBean; renaming the
     * field or changing its type changes what Gson reads here.
     */
    private HpSearchBean headerother;
    private HpGroupBuyBean pintuan;
    private HpRushBuyBean qiang;
    private HpShopBean shop;
    private HpRecommendBean tuijian;

    public HpBackgroundBean getBackground() {
        return background;
    }

    public HpCategoryBean getCate() {
        return cate;
    }

    public HpBargainBean getCut() {
        return cut;
    }

    public HpSearchBean getHeaderother() {
        return headerother;
    }

    public HpGroupBuyBean getPintuan() {
        return pintuan;
    }

    public HpRushBuyBean getQiang() {
        return qiang;
    }

    public HpShopBean getShop() {
        return shop;
    }

    public HpRecommendBean getTuijian() {
        return tuijian;
    }

    public void setBackground(HpBackgroundBean background) {
        this.background = background;
    }

    public void setCate(HpCategoryBean cate) {
        this.cate = cate;
    }

    public void setCut(HpBargainBean cut) {
        this.cut = cut;
    }

    public void setHeaderother(HpSearchBean headerother) {
        this.headerother = headerother;
    }

    public void setPintuan(HpGroupBuyBean pintuan) {
        this.pintuan = pintuan;
    }

    public void setQiang(HpRushBuyBean qiang) {
        this.qiang = qiang;
    }

    public void setShop(HpShopBean shop) {
        this.shop = shop;
    }

    public void setTuijian(HpRecommendBean tuijian) {
        this.tuijian = tuijian;
    }
}

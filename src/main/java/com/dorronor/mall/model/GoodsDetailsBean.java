/*
 * Holds the full detail record of one product as a mutable bean. It has dozens of scalar values
 * kept as Strings, several nested objects (comment, shopinfo, pintuan, qiang and cut_info) and
 * lists of specification groups, coupons, photos, stock items and labels. Each field has one plain
 * getter and setter with no validation, conversion or copying, so whatever is written is returned
 * unchanged. Every field reads null until it is set, and callers own all parsing and null
 * handling.
 */
package com.dorronor.mall.model;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, and equals and hashCode are not overridden, so
 * two beans holding the same values still compare unequal.
 */
public class GoodsDetailsBean {

    /**
     * Every scalar here is a String, including values whose names read as counts, prices or flags.
     * A caller that needs a number, for example to compare stock to zero, must parse the text
     * itself and cope with null or non-numeric input.
     */
    private String buy_number;
    private String cate_id;
    private String clientip;
    private String closed;
    private String collects;

    /**
     * The comment object and the comments String are two unrelated fields; setting one leaves the
     * other as it was.
     */
    private CommentBean comment;
    private String comments;
    private String commenturl;
    private String commission;
    private String dateline;
    private String end_time;
    private String freight_type;
    private String huodong;
    private String huodong_price;
    private String huodong_stime;
    private String huodong_type;
    /**
     * The is_ fields are Strings rather than booleans, so this class does not define which text
     * means true; that test lives with whoever reads them.
     */
    private String is_collect;
    private String is_onsale;
    private String is_warn;
    private String length;
    /**
     * min_price, max_price and price are stored independently; nothing checks that min_price is at
     * most max_price or that price lies between them.
     */
    private String max_price;
    private String min_price;
    private String need_yuyue;
    private String open_share;
    private String orderby;
    private String pcate_id;
    /**
     * photo holds a single String while photos holds a list of PhotoInfoBean, and nothing keeps
     * the two in step.
     */
    private String photo;
    private String price;
    private String product_id;
    private String ratio;
    private String rules;
    private String sales;
    private String score;
    private String share_price;
    private String shop_id;

    /**
     * The nested ShopInfoBean is null until set, and the shop_id String above is a separate value
     * that is not derived from it.
     */
    private ShopInfoBean shopinfo;
    private String stock;
    private String title;
    private String type;
    private String views;

    /**
     * attrgroups, coupons and photos are stored by reference. The setters keep the caller's list
     * and the getters hand back that same list, so changes made through either side show up in the
     * bean.
     */
    private List<SpecificationBean> attrgroups;

    /**
     * coupons reuses the nested item type of ShopCouponsBean, so any change to that nested class
     * changes the element shape here too.
     */
    private List<ShopCouponsBean.ItemsBean> coupons;

    private List<PhotoInfoBean> photos;
    private String freight_tmpl_id;
    private String freight;
    private String intro;
    private String mark_xiangou;

    /**
     * Accessor names keep the field's underscores; for example, freight_tmpl_id is read with
     * getFreight_tmpl_id. Renaming a field therefore means renaming its pair of methods as well.
     */
    public String getFreight_tmpl_id() {
        return freight_tmpl_id;
    }

    public void setFreight_tmpl_id(String freight_tmpl_id) {
        this.freight_tmpl_id = freight_tmpl_id;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMark_xiangou() {
        return mark_xiangou;
    }

    public void setMark_xiangou(String mark_xiangou) {
        this.mark_xiangou = mark_xiangou;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getCollects() {
        return collects;
    }

    public void setCollects(String collects) {
        this.collects = collects;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCommenturl() {
        return commenturl;
    }

    public void setCommenturl(String commenturl) {
        this.commenturl = commenturl;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFreight_type() {
        return freight_type;
    }

    public void setFreight_type(String freight_type) {
        this.freight_type = freight_type;
    }

    public String getHuodong() {
        return huodong;
    }

    public void setHuodong(String huodong) {
        this.huodong = huodong;
    }

    public String getHuodong_price() {
        return huodong_price;
    }

    public void setHuodong_price(String huodong_price) {
        this.huodong_price = huodong_price;
    }

    public String getHuodong_stime() {
        return huodong_stime;
    }

    public void setHuodong_stime(String huodong_stime) {
        this.huodong_stime = huodong_stime;
    }

    public String getHuodong_type() {
        return huodong_type;
    }

    public void setHuodong_type(String huodong_type) {
        this.huodong_type = huodong_type;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public void setIs_onsale(String is_onsale) {
        this.is_onsale = is_onsale;
    }

    public String getIs_warn() {
        return is_warn;
    }

    public void setIs_warn(String is_warn) {
        this.is_warn = is_warn;
    }

    /**
     * length is a String field; getLength returns that text and has nothing to do with the size of
     * any list in this bean.
     */
    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getNeed_yuyue() {
        return need_yuyue;
    }

    public void setNeed_yuyue(String need_yuyue) {
        this.need_yuyue = need_yuyue;
    }

    public String getOpen_share() {
        return open_share;
    }

    public void setOpen_share(String open_share) {
        this.open_share = open_share;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getPcate_id() {
        return pcate_id;
    }

    public void setPcate_id(String pcate_id) {
        this.pcate_id = pcate_id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getShare_price() {
        return share_price;
    }

    public void setShare_price(String share_price) {
        this.share_price = share_price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public ShopInfoBean getShopinfo() {
        return shopinfo;
    }

    public void setShopinfo(ShopInfoBean shopinfo) {
        this.shopinfo = shopinfo;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public List<SpecificationBean> getAttrgroups() {
        return attrgroups;
    }

    public void setAttrgroups(List<SpecificationBean> attrgroups) {
        this.attrgroups = attrgroups;
    }

    public List<ShopCouponsBean.ItemsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<ShopCouponsBean.ItemsBean> coupons) {
        this.coupons = coupons;
    }

    public List<PhotoInfoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfoBean> photos) {
        this.photos = photos;
    }

    /**
     * These fields sit below the methods but behave exactly like the ones at the top, since
     * declaration position does not change Java field behavior; each starts as null.
     */
    private List<StockInfoBean> stock_items;

    private PintuanInfoBean pintuan;

    /**
     * pintuan, qiang and cut_info are three separate nested objects, and any of them may be null
     * independently of the others.
     */
    private QiangInfoBean qiang;
    /**
     * percent is kept as text, so no range such as 0 to 100 is enforced here.
     */
    private String percent;

    private CutInfoBean cut_info;
    /**
     * label_list is a list of plain Strings, stored and returned by reference like the other
     * lists.
     */
    private List<String> label_list;

    public List<StockInfoBean> getStock_items() {
        return stock_items;
    }

    public void setStock_items(List<StockInfoBean> stock_items) {
        this.stock_items = stock_items;
    }

    public PintuanInfoBean getPintuan() {
        return pintuan;
    }

    public void setPintuan(PintuanInfoBean pintuan) {
        this.pintuan = pintuan;
    }

    public QiangInfoBean getQiang() {
        return qiang;
    }

    public void setQiang(QiangInfoBean qiang) {
        this.qiang = qiang;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public CutInfoBean getCut_info() {
        return cut_info;
    }

    public void setCut_info(CutInfoBean cut_info) {
        this.cut_info = cut_info;
    }

    public List<String> getLabel_list() {
        return label_list;
    }

    public void setLabel_list(List<String> label_list) {
        this.label_list = label_list;
    }

    /**
     * These accessors refer to fields declared at the end of the class. Java lets methods use
     * fields declared later, so the order affects only where the code sits.
     */
    public String getMark_refund() {
        return mark_refund;
    }

    public void setMark_refund(String mark_refund) {
        this.mark_refund = mark_refund;
    }

    public String getMark_yuyue() {
        return mark_yuyue;
    }

    public void setMark_yuyue(String mark_yuyue) {
        this.mark_yuyue = mark_yuyue;
    }

    public String getMark_daodian() {
        return mark_daodian;
    }

    public void setMark_daodian(String mark_daodian) {
        this.mark_daodian = mark_daodian;
    }

    public String getPei_type() {
        return pei_type;
    }

    public void setPei_type(String pei_type) {
        this.pei_type = pei_type;
    }

    /**
     * These four fields are Strings with no default beyond null, like every other field in the
     * bean.
     */
    private String mark_refund;
    private String mark_yuyue;
    private String mark_daodian;
    private String pei_type;
}

/*
 * Describes one product entry: its shop, category, pricing, quota and spec data kept as text, plus
 * a local selectCount. Two entries are equal when product_id, shop_id, cate_id and title all
 * match, and hashCode hashes the same four fields, so the beans can serve as keys in hash-based
 * collections. getQuota is the only accessor that alters a value: a quota of "0" is read back as
 * Integer.MAX_VALUE.
 */
package com.dorronor.waimai.model;

import java.util.List;
import java.util.Objects;

public class HuangouBean {
    private String bad;
    private String cate_id;
    private List<String> cate_ids;
    private String diffprice;
    private String good;
    private String huodong_id;
    private String intro;
    private String is_huangou;
    private String is_must;
    private String is_spec;
    private String oldprice;
    private String package_price;
    private String photo;
    private String price;
    private String product_id;
    private String quota;
    private String quotalabel;
    private String sale_sku;
    private String sale_type;
    private String sales;
    /**
     * selectCount is the only int field and defaults to 0; it takes no part in equals or hashCode,
     * so two entries that differ only in it compare equal.
     */
    private int selectCount;
    private String shop_id;
    /**
     * The element type is unchecked, so callers must cast entries themselves.
     */
    private List<?> specification;
    private String title;
    private String unit;

    /**
     * Value equality over four identity fields; instanceof lets subclass instances compare equal,
     * and a null argument fails that test and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HuangouBean)) {
            return false;
        }
        HuangouBean item = (HuangouBean) obj;
        // Objects.equals treats two nulls as equal, so two beans whose four fields are all null
        // are equal; prices, quota and selectCount are ignored.
        return Objects.equals(this.product_id, item.product_id)
                && Objects.equals(this.shop_id, item.shop_id)
                && Objects.equals(this.cate_id, item.cate_id)
                && Objects.equals(this.title, item.title);
    }

    public String getBad() {
        return this.bad;
    }

    public String getCate_id() {
        return this.cate_id;
    }

    public List<String> getCate_ids() {
        return this.cate_ids;
    }

    public String getDiffprice() {
        return this.diffprice;
    }

    public String getGood() {
        return this.good;
    }

    public String getHuodong_id() {
        return this.huodong_id;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getIs_huangou() {
        return this.is_huangou;
    }

    public String getIs_must() {
        return this.is_must;
    }

    public String getIs_spec() {
        return this.is_spec;
    }

    public String getOldprice() {
        return this.oldprice;
    }

    public String getPackage_price() {
        return this.package_price;
    }

    public String getPhoto() {
        return this.photo;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    /**
     * An exact "0" is replaced by String.valueOf(Integer.MAX_VALUE), that is "2147483647", so a
     * check such as count < Integer.parseInt(getQuota()) passes for any smaller count. The match
     * is exact, so "00" or null comes back unchanged, and setQuota("0") followed by getQuota()
     * does not return "0".
     */
    public String getQuota() {
        if ("0".equals(this.quota)) {
            return String.valueOf(Integer.MAX_VALUE);
        }
        return this.quota;
    }

    public String getQuotalabel() {
        return this.quotalabel;
    }

    public String getSale_sku() {
        return this.sale_sku;
    }

    public String getSale_type() {
        return this.sale_type;
    }

    public String getSales() {
        return this.sales;
    }

    public int getSelectCount() {
        return this.selectCount;
    }

    public String getShop_id() {
        return this.shop_id;
    }

    public List<?> getSpecification() {
        return this.specification;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUnit() {
        return this.unit;
    }

    /**
     * Hashes the same four fields that equals compares, so equal beans get equal hashes; changing
     * any of them while the bean is in a HashSet or used as a HashMap key leaves it unreachable
     * under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.product_id, this.shop_id, this.cate_id, this.title});
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_ids(List<String> cate_ids) {
        this.cate_ids = cate_ids;
    }

    public void setDiffprice(String diffprice) {
        this.diffprice = diffprice;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_huangou(String is_huangou) {
        this.is_huangou = is_huangou;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public void setIs_spec(String is_spec) {
        this.is_spec = is_spec;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * Stores the raw value; the "0" substitution happens only on read, in getQuota.
     */
    public void setQuota(String quota) {
        this.quota = quota;
    }

    public void setQuotalabel(String quotalabel) {
        this.quotalabel = quotalabel;
    }

    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    /**
     * Not validated, so a negative count is kept as given.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSpecification(List<?> specification) {
        this.specification = specification;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

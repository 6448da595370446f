/*
 * Holds one banner module record: String settings that include top-level link fields and a
 * banner_lunbo value, plus a list of ContentBean entries. Each entry carries advlink, advwxlink
 * and banner, and the JSON key default lands in defaultX through Gson's SerializedName.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HpBannerBean {

    private String adminClass;
    /**
     * advlink and advwxlink at this level are separate from the same-named fields inside each
     * ContentBean, and neither is copied into the other.
     */
    private String advlink;
    private String advwxlink;
    private String background_color;
    private String banner_lunbo;
    /**
     * default is a reserved word in Java, so the field takes another name while the annotation
     * keeps the JSON key unchanged.
     */
    @SerializedName("default")
    private String defaultX;
    private String module;

    private List<ContentBean> content;

    public String getAdminClass() {
        return adminClass;
    }

    public void setAdminClass(String adminClass) {
        this.adminClass = adminClass;
    }

    public String getAdvlink() {
        return advlink;
    }

    public void setAdvlink(String advlink) {
        this.advlink = advlink;
    }

    public String getAdvwxlink() {
        return advwxlink;
    }

    public void setAdvwxlink(String advwxlink) {
        this.advwxlink = advwxlink;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getBanner_lunbo() {
        return banner_lunbo;
    }

    public void setBanner_lunbo(String banner_lunbo) {
        this.banner_lunbo = banner_lunbo;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * This ContentBean has the same fields as the one in HpActivityBean but is its own type, so a
     * list of one cannot be assigned to a list of the other.
     */
    public static class ContentBean {
        private String advlink;
        private String advwxlink;
        private String banner;

        public String getAdvlink() {
            return advlink;
        }

        public void setAdvlink(String advlink) {
            this.advlink = advlink;
        }

        public String getAdvwxlink() {
            return advwxlink;
        }

        public void setAdvwxlink(String advwxlink) {
            this.advwxlink = advwxlink;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}

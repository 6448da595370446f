/*
 * Holds one activity module record: a few String settings, a title block and a list of content
 * entries, each with advlink, advwxlink and banner values. Gson's SerializedName maps the JSON key
 * default, which is a Java keyword, onto defaultX.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HpActivityBean {

    private String adminClass;
    private String background_color;
    /**
     * Without this annotation Gson would look for a key named defaultX. Renaming the field is
     * harmless only while the annotation stays.
     */
    @SerializedName("default")
    private String defaultX;
    private String module;

    /**
     * title is a single TitleBean while content is a list of ContentBean, and either stays null
     * when its key is absent.
     */
    private TitleBean title;

    private List<ContentBean> content;

    public String getAdminClass() {
        return adminClass;
    }

    public void setAdminClass(String adminClass) {
        this.adminClass = adminClass;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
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

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * TitleBean and ContentBean have the same three fields but are distinct classes, so one cannot
     * be passed where the other is expected.
     */
    public static class TitleBean {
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

    /**
     * Static, so instances exist without an HpActivityBean, and each element of content is an
     * independent object.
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

/*
 * Models one home-page block as Gson reads it from JSON: styling strings, a module tag, a defaultX
 * value and a list of ContentBean entries, each with link, image, title and parameter strings.
 * Gson fills the fields by reflection through the implicit no-argument constructor, so the setters
 * matter only to code that builds or edits an instance by hand. Any key missing from the JSON
 * leaves its field null, including content, which is then null rather than an empty list.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HpCategoryBean {
    private String background_color;
    private List<ContentBean> content;
    /**
     * "default" is a Java keyword, so the field takes another name and this annotation binds it
     * back to the JSON key; renaming the field is harmless, but removing the annotation makes Gson
     * look for a key named defaultX instead.
     */
    @SerializedName("default")
    private String defaultX;
    private String font_color;
    private String font_color_two;
    private String module;

    public String getBackground_color() {
        return background_color;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getFont_color_two() {
        return font_color_two;
    }

    public String getModule() {
        return module;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setFont_color_two(String font_color_two) {
        this.font_color_two = font_color_two;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Static, so Gson can build entries with no enclosing HpCategoryBean; under Gson's default
     * naming each field name must match its JSON key exactly.
     */
    public static class ContentBean {
        private String advlink;
        private String advwxlink;
        private String banner;
        private String function_name;
        private String mark;
        private String params;
        private String title;

        public String getAdvlink() {
            return advlink;
        }

        public String getAdvwxlink() {
            return advwxlink;
        }

        public String getBanner() {
            return banner;
        }

        public String getFunction_name() {
            return function_name;
        }

        public String getMark() {
            return mark;
        }

        public String getParams() {
            return params;
        }

        public String getTitle() {
            return title;
        }

        public void setAdvlink(String advlink) {
            this.advlink = advlink;
        }

        public void setAdvwxlink(String advwxlink) {
            this.advwxlink = advwxlink;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setFunction_name(String function_name) {
            this.function_name = function_name;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

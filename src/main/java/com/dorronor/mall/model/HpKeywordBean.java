/*
 * Models a keyword strip read by Gson from JSON: background and text colors, a module tag, an open
 * string, and a content list whose entries each pair a keyword with two link strings. The open
 * value is a String rather than a boolean, so callers compare its text; absent keys, content
 * included, leave fields null.
 */
package com.dorronor.mall.model;

import java.util.List;

public class HpKeywordBean {
    private String background_color;
    private String color;
    private List<ContentBean> content;
    private String module;
    private String open;

    public String getBackground_color() {
        return background_color;
    }

    public String getColor() {
        return color;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public String getModule() {
        return module;
    }

    public String getOpen() {
        return open;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    /**
     * Each entry keeps advlink and advwxlink side by side exactly as sent; nothing here picks one
     * over the other.
     */
    public static class ContentBean {
        private String advlink;
        private String advwxlink;
        private String keyword;

        public String getAdvlink() {
            return advlink;
        }

        public String getAdvwxlink() {
            return advwxlink;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setAdvlink(String advlink) {
            this.advlink = advlink;
        }

        public void setAdvwxlink(String advwxlink) {
            this.advwxlink = advwxlink;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}

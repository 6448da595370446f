/*
 * Holds one home-page module: an open flag and a module name, both kept as raw strings, plus a
 * list of ContentBean entries that each pair a banner value with two link strings. Every accessor
 * stores or returns its field unchanged, so content stays null until it is set and no value is
 * parsed or checked here.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class HomeHongbaoBean {

    private String open;
    private String module;
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public String getModule() {
        return module;
    }

    public String getOpen() {
        return open;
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
     * An entry of the content list; its three fields are independent and none is filled from
     * another.
     */
    public static class ContentBean {

        private String advlink;
        private String advwxlink;
        private String banner;

        public String getAdvlink() {
            return advlink;
        }

        public String getAdvwxlink() {
            return advwxlink;
        }

        public String getBanner() {
            return banner;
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
    }
}

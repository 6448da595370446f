/*
 * Holds a configuration tree in the JSON shape that Gson maps, as the SerializedName annotation
 * shows. It has an addr_so string, a city record, a link string and a list of ConfigBean blocks.
 * Each block has checked and unchecked colours, a module name and a list of ContentBean entries.
 * The classes only store values, and any field the JSON lacks stays null.
 */
package com.dorronor.waimai.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppFooterBean {

    private String addr_so;
    private CityInfoModel city;
    private List<ConfigBean> config;
    /**
     * Public unlike its siblings, yet also reachable through its getter and setter, so it can be
     * changed either way.
     */
    public String paotui_order_link;

    public String getAddr_so() {
        return addr_so;
    }

    public CityInfoModel getCity() {
        return city;
    }

    public List<ConfigBean> getConfig() {
        return config;
    }

    public String getPaotui_order_link() {
        return paotui_order_link;
    }

    public void setAddr_so(String addr_so) {
        this.addr_so = addr_so;
    }

    public void setCity(CityInfoModel city) {
        this.city = city;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public void setPaotui_order_link(String paotui_order_link) {
        this.paotui_order_link = paotui_order_link;
    }

    public static class ConfigBean {

        /**
         * Colours are kept as the raw strings; turning them into colour ints is left to whoever
         * reads them.
         */
        private String color_checked;
        private String color_nochecked;
        /**
         * Stays null, not empty, when nothing fills it, for example when the JSON has no content
         * array.
         */
        private List<ContentBean> content;
        private String module;

        public String getColor_checked() {
            return color_checked;
        }

        public String getColor_nochecked() {
            return color_nochecked;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public String getModule() {
            return module;
        }

        public void setColor_checked(String color_checked) {
            this.color_checked = color_checked;
        }

        public void setColor_nochecked(String color_nochecked) {
            this.color_nochecked = color_nochecked;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public static class ContentBean {

            private String module;
            private String title;
            private String icon_nochecked;
            private String icon_checked;
            private String link;
            /**
             * default is a Java keyword, so the JSON key named default is mapped onto defaultX.
             */
            @SerializedName("default")
            private String defaultX;
            /**
             * Kept as text; nothing here turns it into a boolean.
             */
            private String open;

            public String getDefaultX() {
                return defaultX;
            }

            public String getIcon_checked() {
                return icon_checked;
            }

            public String getIcon_nochecked() {
                return icon_nochecked;
            }

            public String getLink() {
                return link;
            }

            public String getModule() {
                return module;
            }

            public String getOpen() {
                return open;
            }

            public String getTitle() {
                return title;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }

            public void setIcon_checked(String icon_checked) {
                this.icon_checked = icon_checked;
            }

            public void setIcon_nochecked(String icon_nochecked) {
                this.icon_nochecked = icon_nochecked;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setModule(String module) {
                this.module = module;
            }

            public void setOpen(String open) {
                this.open = open;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

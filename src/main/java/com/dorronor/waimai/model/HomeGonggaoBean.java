/*
 * Plain holder for one module entry and its nested GonggaoBean with notice_id, title and link.
 * Every field is public and also has a getter and setter, so both access styles reach the same
 * values.
 */
package com.dorronor.waimai.model;

public class HomeGonggaoBean {

    public String module;
    /**
     * Stored as text; nothing here converts it to a boolean.
     */
    public String open;
    /**
     * Stays null until set or filled, so check it before reading its fields.
     */
    public GonggaoBean gonggao;

    public GonggaoBean getGonggao() {
        return gonggao;
    }

    public String getModule() {
        return module;
    }

    public String getOpen() {
        return open;
    }

    public void setGonggao(GonggaoBean gonggao) {
        this.gonggao = gonggao;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public static class GonggaoBean {

        public String notice_id;
        public String title;
        public String link;

        public String getLink() {
            return link;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

/*
 * Holds a category tree as nested lists. items is a list of CategoryBean, and each one carries
 * ids, title, ordering, timing and image fields plus a childrens list of ChildrensBean. Each
 * ChildrensBean's own childrens list is left untyped. The classes only store values through
 * getters and setters, and nothing here sorts, filters or links parents to children.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class HomeCategory {

    private List<CategoryBean> items;

    public List<CategoryBean> getItems() {
        return items;
    }

    public void setItems(List<CategoryBean> items) {
        this.items = items;
    }

    public static class CategoryBean {

        private String cate_id;
        private String title;
        private String dateline;
        /**
         * orderby is text, so sorting by it directly compares strings, and "10" comes before "9"
         * unless it is parsed to a number first.
         */
        private String orderby;
        /**
         * show_time, yy_weeks and dateline are raw strings; no time format is assumed or checked
         * here.
         */
        private String show_time;
        private String yy_weeks;
        /**
         * parent_id is only stored; the nesting comes from the childrens lists, not from matching
         * this id.
         */
        private String parent_id;
        private String icon;
        private String photo;
        /**
         * Stays null unless filled, so check it before iterating.
         */
        private List<ChildrensBean> childrens;

        public String getCate_id() {
            return cate_id;
        }

        public List<ChildrensBean> getChildrens() {
            return childrens;
        }

        public String getDateline() {
            return dateline;
        }

        public String getIcon() {
            return icon;
        }

        public String getOrderby() {
            return orderby;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getShow_time() {
            return show_time;
        }

        public String getTitle() {
            return title;
        }

        public String getYy_weeks() {
            return yy_weeks;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setChildrens(List<ChildrensBean> childrens) {
            this.childrens = childrens;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setYy_weeks(String yy_weeks) {
            this.yy_weeks = yy_weeks;
        }

        public static class ChildrensBean {

            private String cate_id;
            private String title;
            /**
             * The element type is unspecified, so whatever fills the list decides what the
             * elements are, and readers must check or cast them.
             */
            private List<?> childrens;

            public String getCate_id() {
                return cate_id;
            }

            public List<?> getChildrens() {
                return childrens;
            }

            public String getTitle() {
                return title;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public void setChildrens(List<?> childrens) {
                this.childrens = childrens;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

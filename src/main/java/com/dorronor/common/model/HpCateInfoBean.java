/*
 * Models a category with its list of sub-categories. Both levels carry the same seven string
 * fields, and only the top level has the child list, so this model nests just two levels.
 * Accessors store and return values as given, without sorting, linking or validation.
 */
package com.dorronor.common.model;

import java.util.List;

public class HpCateInfoBean {

    private String cate_id;
    private String dateline;
    private String from;
    private String icon;
    /**
     * Kept as a string; neither class sorts by it. Child entries keep whatever order the list
     * passed to setChild had.
     */
    private String orderby;
    private String parent_id;
    private String title;
    /**
     * Stays null until setChild is called, so callers must handle a null as well as an empty list.
     * The tree exists only through this list, and nothing checks that a child's parent_id matches
     * this cate_id.
     */
    private List<HpSubCateInfoBean> child;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HpSubCateInfoBean> getChild() {
        // Returns the stored list reference itself, so changes made through it show up in this
        // object.
        return child;
    }

    public void setChild(List<HpSubCateInfoBean> child) {
        this.child = child;
    }

    /**
     * Declared static, so it can be created without an enclosing HpCateInfoBean. It repeats the
     * parent's fields but has no child list, so entries below this level cannot be held.
     */
    public static class HpSubCateInfoBean {

        private String cate_id;
        private String dateline;
        private String from;
        private String icon;
        private String orderby;
        private String parent_id;
        private String title;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        /**
         * Plain value; nothing here resolves it to a parent object.
         */
        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

/*
 * Holds one response as an error string, a message and a DataBean, which in turn holds a
 * total_count string and a list of ItemsBean entries. Each entry keeps notice_id, admin_name,
 * title, content, link, closed and dateline as Strings. All fields are public and also have
 * getters and setters, so reading or writing a field directly and going through its accessor have
 * the same effect.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class MyGongGaolistMode {

    /**
     * A String, not a number or boolean, so any success check must compare its text.
     */
    public String error;
    public String message;
    public DataBean data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text and not tied to items.size() by anything here, so iterate using the list's
         * own size rather than this value.
         */
        public String total_count;
        /**
         * Null when the key is absent from the input, so check it before looping.
         */
        public List<ItemsBean> items;

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {

            public String notice_id;
            public String admin_name;
            public String title;
            public String content;
            public String link;
            /**
             * Kept as raw text rather than a boolean, so callers compare its string value.
             */
            public String closed;
            /**
             * Stored exactly as received; no conversion to a date or time happens in this class.
             */
            public String dateline;

            public String getNotice_id() {
                return notice_id;
            }

            public void setNotice_id(String notice_id) {
                this.notice_id = notice_id;
            }

            public String getAdmin_name() {
                return admin_name;
            }

            public void setAdmin_name(String admin_name) {
                this.admin_name = admin_name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getClosed() {
                return closed;
            }

            public void setClosed(String closed) {
                this.closed = closed;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }
        }
    }
}

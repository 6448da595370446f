/*
 * Holds a reminder-list response: an error string, a message, and a DataBean whose items list
 * contains RemindBean entries. Each entry keeps remind_id, uid, remind_time, status and dateline
 * as Strings, plus remind_week as a list of strings. No parsing or validation happens here, so
 * consumers convert the time and week values themselves and check for null wherever a key may be
 * absent.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class RemindListBean {

    private String error;
    private String message;
    private DataBean data;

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
         * Null when the input has no items key, so guard before iterating.
         */
        private List<RemindBean> items;

        public List<RemindBean> getItems() {
            return items;
        }

        public void setItems(List<RemindBean> items) {
            this.items = items;
        }

        public static class RemindBean {

            private String remind_id;
            private String uid;
            /**
             * Stored as raw text in whatever format the source sends; this class does not check or
             * convert it.
             */
            private String remind_time;
            private String status;
            private String dateline;
            /**
             * A free-form list: it may be null or empty, and nothing here limits its size or
             * removes duplicates.
             */
            private List<String> remind_week;

            public String getRemind_id() {
                return remind_id;
            }

            public void setRemind_id(String remind_id) {
                this.remind_id = remind_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRemind_time() {
                return remind_time;
            }

            public void setRemind_time(String remind_time) {
                this.remind_time = remind_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public List<String> getRemind_week() {
                return remind_week;
            }

            public void setRemind_week(List<String> remind_week) {
                this.remind_week = remind_week;
            }
        }
    }
}

/*
 * Groups message data into order_msg and other_msg, both MsgBean holding a read count and a list
 * of MessageBean, and notice_msg, a NoticeMsg holding a single Message rather than a list. Only
 * the two MsgBean fields are private and have accessors; notice_msg and everything nested in it
 * are public and read directly.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class MyMessageBean {

    private MsgBean order_msg;
    private MsgBean other_msg;
    public NoticeMsg notice_msg;

    public MsgBean getOrder_msg() {
        return order_msg;
    }

    public MsgBean getOther_msg() {
        return other_msg;
    }

    public void setOrder_msg(MsgBean order_msg) {
        this.order_msg = order_msg;
    }

    public void setOther_msg(MsgBean other_msg) {
        this.other_msg = other_msg;
    }

    public static class MsgBean {
        private String read_count;
        private List<MessageBean> msg;

        public List<MessageBean> getMsg() {
            return msg;
        }

        public String getRead_count() {
            return read_count;
        }

        public void setMsg(List<MessageBean> msg) {
            this.msg = msg;
        }

        public void setRead_count(String read_count) {
            this.read_count = read_count;
        }

    }

    /**
     * NoticeMsg and Message are inner classes, not static ones, so code cannot create them with
     * new unless it has an instance of the enclosing class.
     */
    public class NoticeMsg {

        public String read_count;
        /**
         * One Message object, unlike MsgBean.msg, which is a list.
         */
        public Message msg;

        public class Message {

            public String notice_id;
            public String admin_name;
            public String title;
            public String content;
            public String closed;
            public String dateline;
        }
    }
}

/*
 * Wraps one page of member messages as the items list.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class MessageListBean {
    public List<MessageBean> items;
}

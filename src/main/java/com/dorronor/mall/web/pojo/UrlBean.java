/*
 * Holds a single url string from the web page's call.
 */
package com.dorronor.mall.web.pojo;

public class UrlBean {
    public String url;
}

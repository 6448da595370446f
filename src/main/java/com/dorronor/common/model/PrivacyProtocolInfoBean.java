package com.dorronor.common.model;

/**
 * 隐私政策
 *
 */

public class PrivacyProtocolInfoBean {
    /**
     * 隐私政策链接跳转地址
     */
    public String link;

    /**
     * 用户协议
     */
    public String intro;

    /**
     * 隐私政策
     */
    public String privacy_policy;

}

package com.dorronor.common.model;

import java.io.Serializable;

/**
 * WeChat account data handed to the login or bind request.
 */
public class WeChatLoginBean implements Serializable {
    /**
     * Serializable, so the bean can travel as a Bundle or Intent extra.
     */
    public String openid;
    public String unionid;
    public String name;
    public String imageUrl;
}

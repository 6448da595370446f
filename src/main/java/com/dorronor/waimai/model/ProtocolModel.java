package com.dorronor.waimai.model;

import com.dorronor.common.model.PrivacyProtocolInfoBean;

/**
 * Answer of the protocol content request (magic/privacy_policy).
 */
public class ProtocolModel {
    /**
     * Unlike the string error of other answers, this one is an int.
     */
    public int error;
    public String message;
    public PrivacyProtocolInfoBean data;
}

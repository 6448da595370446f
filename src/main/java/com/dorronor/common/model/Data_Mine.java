package com.dorronor.common.model;

import java.io.Serializable;

/**
 * Member info (client/member/info); money is the balance.
 */
public class Data_Mine implements Serializable {
    /**
     * The balance as a string. Parse it before doing any arithmetic.
     */
    public String money;

    public String getMoney() {
        return money;
    }
}

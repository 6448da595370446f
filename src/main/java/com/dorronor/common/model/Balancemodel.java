/*
 * Carries one entry of the item list held by Data_Balancemodel as six String fields, each with a
 * setter and getter that store and return the value unchanged. Implementing Serializable lets
 * instances go through standard Java object serialization.
 */
package com.dorronor.common.model;

import java.io.Serializable;

public class Balancemodel implements Serializable {

    private String dateline;
    private String intro;
    private String log_id;
    /**
     * Like every field here this is text; nothing in the class parses it, so callers must convert
     * it themselves before doing arithmetic.
     */
    private String number;
    private String type;
    private String uid;

    public String getDateline() {
        return dateline;
    }

    public String getIntro() {
        return intro;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}

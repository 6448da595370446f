/*
 * Pairs one primary title with a list of secondary titles. The accessor names drop the fields' m
 * prefix, and the list is stored and returned as the same object, without copying.
 */
package com.dorronor.waimai.model;

import java.util.List;

public class SecondaryBean {
    private String mPrimaryTitle;
    private List<String> mSecondaryTitle;

    public String getPrimaryTitle() {
        return mPrimaryTitle;
    }

    public List<String> getSecondaryTitle() {
        return mSecondaryTitle;
    }

    public void setPrimaryTitle(String primaryTitle) {
        mPrimaryTitle = primaryTitle;
    }

    public void setSecondaryTitle(List<String> secondaryTitle) {
        mSecondaryTitle = secondaryTitle;
    }
}

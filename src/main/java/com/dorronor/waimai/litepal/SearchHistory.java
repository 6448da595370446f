package com.dorronor.waimai.litepal;

import org.litepal.crud.DataSupport;

/**
 * A search word the user entered, saved with LitePal.
 */
public class SearchHistory extends DataSupport {
    /**
     * Stored by LitePal as a column named after this field.
     */
    private String searchContent;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}

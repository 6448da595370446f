package com.dorronor.mall.web.pojo;

import com.google.gson.JsonElement;

/**
 * A title-bar button the web page asks for: pressing it calls the native method function_name
 * with params.
 */
public class RightButtonConfigBean {
    public String title;
    public String function_name;
    /**
     * A JsonElement, so params pass on in whatever shape the page sent.
     */
    public JsonElement params;

    /**
     * The menu lists buttons by their title.
     */
    @Override
    public String toString() {
        return title;
    }
}

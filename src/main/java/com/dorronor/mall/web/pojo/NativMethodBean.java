package com.dorronor.mall.web.pojo;

import com.google.gson.JsonElement;

/**
 * Call from the web page: the method's params as JSON.
 */
public class NativMethodBean {
    /**
     * Kept as a JsonElement, so each method can read params in its own shape.
     */
    public JsonElement params;
}

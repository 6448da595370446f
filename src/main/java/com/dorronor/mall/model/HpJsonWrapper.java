/*
 * Pairs a module string with a Gson JsonElement tree kept as is; nothing here converts the element
 * into a typed bean. The constructor takes module first, then element, and stores both references
 * as given.
 */
package com.dorronor.mall.model;

import com.google.gson.JsonElement;

public class HpJsonWrapper {
    private String module;
    private JsonElement element;

    public HpJsonWrapper(String module, JsonElement element) {
        this.module = module;
        this.element = element;
    }

    public JsonElement getElement() {
        return element;
    }

    public String getModule() {
        return module;
    }

    public void setElement(JsonElement element) {
        this.element = element;
    }

    public void setModule(String module) {
        this.module = module;
    }
}

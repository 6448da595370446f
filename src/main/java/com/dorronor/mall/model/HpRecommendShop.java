/*
 * Reads a shop list section through Gson: a module tag, defaultX, a youhui string and a list of
 * ShopItems from the com.dorronor.waimai.model package, each element parsed by that type's own
 * fields.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;
import com.dorronor.waimai.model.ShopItems;

import java.util.List;

public class HpRecommendShop {
    @SerializedName("default")
    private String defaultX;
    private List<ShopItems> items;
    private String module;

    public String getYouhui() {
        return youhui;
    }

    public void setYouhui(String youhui) {
        this.youhui = youhui;
    }

    /**
     * Declared after its accessors, which Java and Gson both allow; Gson matches fields by name,
     * not by position.
     */
    private String youhui;

    public String getDefaultX() {
        return defaultX;
    }

    public List<ShopItems> getItems() {
        return items;
    }

    public String getModule() {
        return module;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setItems(List<ShopItems> items) {
        this.items = items;
    }

    public void setModule(String module) {
        this.module = module;
    }


}

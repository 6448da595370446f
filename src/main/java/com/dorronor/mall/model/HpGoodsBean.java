/*
 * Carries a module tag, a button string, a defaultX value and a nested NewBean of color and style,
 * all filled by Gson from JSON; absent keys stay null.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

public class HpGoodsBean {
    private String button;
    @SerializedName("default")
    private String defaultX;
    private String module;
    /**
     * "new" is a Java keyword, so the field is named newX and this annotation maps it to the JSON
     * key new.
     */
    @SerializedName("new")
    private NewBean newX;

    public String getButton() {
        return button;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public String getModule() {
        return module;
    }

    public NewBean getNewX() {
        return newX;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNewX(NewBean newX) {
        this.newX = newX;
    }

    /**
     * A type of its own, distinct from the same-shaped NewBean classes in HpGroupBuyBean and
     * HpRecommendBean, so instances cannot be passed between them.
     */
    public static class NewBean {
        private String color;
        private String style;

        public String getColor() {
            return color;
        }

        public String getStyle() {
            return style;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }
}

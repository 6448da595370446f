/*
 * Holds three String settings, background, background_color and module, each with a plain getter
 * and setter and each null until set.
 */
package com.dorronor.mall.model;

public class HpBackgroundBean {

    private String background;
    private String background_color;
    private String module;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}

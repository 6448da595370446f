/*
 * Holds four String settings, including open and show_face, whose values are returned exactly as
 * set. No text here is turned into a boolean.
 */
package com.dorronor.mall.model;

public class HpBarrageBean {

    private String from;
    private String module;
    /**
     * open is text, so the caller decides which value counts as enabled.
     */
    private String open;
    private String show_face;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getShow_face() {
        return show_face;
    }

    public void setShow_face(String show_face) {
        this.show_face = show_face;
    }

}

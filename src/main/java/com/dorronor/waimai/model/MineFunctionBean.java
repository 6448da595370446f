package com.dorronor.waimai.model;

import java.util.List;

/**
 * App info (client/app/info): function entries of the "mine" page grouped in modules, sign-in and errand order links.
 */
public class MineFunctionBean {
    /**
     * have_signin and have_gold are string flags, not booleans.
     */
    public String have_signin;
    public String signin_link;
    public String have_gold;
    public String paotui_order_link;
    /**
     * Outer list holds the modules, inner list the entries of one module; either level may be
     * empty.
     */
    public List<List<Functions>> customModule;

    public String getPaotui_order_link() {
        return paotui_order_link;
    }

    public static class Functions {
        public String type;
        public String title;
        public String photo;
        public String link;
        public String intro;
        public String phone;
    }
}

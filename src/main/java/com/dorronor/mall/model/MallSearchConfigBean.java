/*
 * Holds the title bar settings of the mall home page as nested string holders. Colors, photos and
 * share texts are passed on unparsed.
 */
package com.dorronor.mall.model;

/**
 * Mall home title bar: title, search box, back and share buttons ("1" shows them).
 */
public class MallSearchConfigBean {
    public TitleBean title;
    public String background_color;
    public SearchBean search;
    public BackBean back;
    public ShareBean share;

    public static class TitleBean {
        public String name;
        public String color;
    }

    /**
     * box, title and type describe the search box. They are used as given and not checked here.
     */
    public static class SearchBean {
        public String box;
        public String title;
        public String type;
    }

    public static class BackBean {
        public String button;
        public String photo;
    }

    /**
     * Holds both the button's look and the share content (title, banner, info, link) in one
     * object.
     */
    public static class ShareBean {
        public String button;
        public String photo;
        public String title;
        public String banner;
        public String info;
        public String link;
    }
}

/*
 * Holds the reply naming who takes part in an order chat, nested as data, then items, then one
 * entry each for the courier, the shop and the member. The courier has an id and a picture, the
 * shop a logo, and the member a picture.
 */
package com.dorronor.waimai.model;

/**
 * People of an order chat: courier, shop and member.
 */
public class ContactPersonsInfoBean {
    /**
     * Entry point of the parsed reply. data and items are public fields; the three people are read
     * through getters, except the member's face, which is public.
     */
    public DataBean data;

    public static class DataBean {
        public ItemsBean items;

        public static class ItemsBean {
            private StaffBean staff;
            private ShopBean shop;
            private MemberBean member;

            public StaffBean getStaff() {
                return staff;
            }

            public ShopBean getShop() {
                return shop;
            }

            public MemberBean getMember() {
                return member;
            }

            public static class StaffBean {
                private String staff_id;
                private String face;

                public String getStaff_id() {
                    return staff_id;
                }

                public String getFace() {
                    return face;
                }
            }

            public static class ShopBean {
                private String logo;

                public String getLogo() {
                    return logo;
                }
            }

            public static class MemberBean {
                public String face;
            }
        }
    }
}

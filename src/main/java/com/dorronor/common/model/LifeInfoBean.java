/*
 * Holds one local-life post as string fields plus two nested objects. Both nested types are
 * Serializable too, so a whole post can go through Java serialization.
 */
package com.dorronor.common.model;

import java.io.Serializable;

/**
 * One post of the local-life section (from: job, house, second, community, life).
 */
public class LifeInfoBean implements Serializable {
    /**
     * Every field here is a string, counts and flags included, and callers parse them as needed.
     */
    public String life_id;
    public String uid;
    public String from;
    public String type;
    public String cat_id;
    public String cate_id;
    public String cate_title;
    public String title;
    public String content;
    public String thumb;
    public String face;
    public String nickname;
    public String comments;
    public String format_dateline;
    public String is_follow;
    public String is_zan;
    public String zan;
    public HongbaoBean hongbao;
    public InherentAttrBean inherent_attr;

    public static class HongbaoBean implements Serializable {
        public String hongbao_id;
    }

    /**
     * price and salary are strings, kept exactly as they come.
     */
    public static class InherentAttrBean implements Serializable {
        public String price;
        public String salary;
    }

    public static class MediaInfoBean implements Serializable {
    }
}

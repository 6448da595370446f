/*
 * Carries one recommended-feed module of the home page: a TitleBean header, module settings kept
 * as strings, and a list of ItemsBean posts. Each post nests its own media, tags, comment previews
 * and a HongbaoBean. The classes only store values and never convert, validate or link fields, so
 * counts, flags, coordinates and times all stay text that callers must parse, and any list stays
 * null when it is not set. Fields are public and also have getters and setters, so direct writes
 * and setter calls change the same storage. The one Gson annotation maps a JSON key that cannot be
 * a Java field name.
 */
package com.dorronor.waimai.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSameCityInfoRecommend {

    /**
     * Stays null unless it is set or filled by deserialization, so callers must check it before
     * reading any header field.
     */
    public TitleBean title;
    /**
     * A count kept as text; Integer.parseInt on it throws NumberFormatException for an empty or
     * non-numeric value, so callers must handle that case when they parse it.
     */
    public String limit_num;
    public String module;
    public String comment;
    /**
     * default is a Java keyword and cannot name a field, so the annotation lets Gson read and
     * write the JSON key "default" through defaultX; the field may be renamed, but dropping the
     * annotation would leave that key unmatched.
     */
    @SerializedName("default")
    public String defaultX;
    /**
     * Posts of the module in the order given; getItems returns this list itself, so any change
     * made through it is seen by every holder of this object.
     */
    public List<ItemsBean> items;
    public String content_from;

    public String getComment() {
        return comment;
    }

    public String getContent_from() {
        return content_from;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public String getModule() {
        return module;
    }

    public TitleBean getTitle() {
        return title;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent_from(String content_from) {
        this.content_from = content_from;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    /**
     * Header shown with the posts: two link strings, a style value and a photo, all stored as
     * given.
     */
    public static class TitleBean {

        public String advlink;
        public String wxlink;
        public String style;
        public String photo;

        public String getAdvlink() {
            return advlink;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStyle() {
            return style;
        }

        public String getWxlink() {
            return wxlink;
        }

        public void setAdvlink(String advlink) {
            this.advlink = advlink;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setWxlink(String wxlink) {
            this.wxlink = wxlink;
        }
    }

    /**
     * One post. Apart from the four nested types, every value is a String, including the numeric,
     * coordinate, flag and time fields, so sorting them as text gives lexical order; for example,
     * "10" sorts before "9".
     */
    public static class ItemsBean {

        public String addr;
        public String life_id;
        public String uid;
        public String audit;
        public String nickname;
        public String closed;
        /**
         * is_top and top_time are stored independently, and nothing here keeps one consistent with
         * the other.
         */
        public String is_top;
        public String top_time;
        public String cate_id;
        /**
         * cat_id and cate_id are two separate fields matched to two separate keys; setting one
         * does not fill the other.
         */
        public String cat_id;
        public String content;
        public String link;
        public String thumb;
        public String views;
        /**
         * dateline and format_dateline are both kept, and neither is computed from the other in
         * this class.
         */
        public String dateline;
        /**
         * Coordinates arrive as text, so Double.parseDouble is needed before any numeric use; it
         * throws NullPointerException on null and NumberFormatException on non-numeric text.
         */
        public String lat;
        public String lng;
        public String audit_time;
        public String design_addr;
        /**
         * hongbao_status is a plain string kept apart from the hongbao object, so the object may
         * be null while the status is set, or the reverse.
         */
        public String hongbao_status;
        public String type;
        public String reason;
        /**
         * is_me is a flag held as text; comparing it needs equals against the expected string, not
         * ==, because two equal strings need not be the same object.
         */
        public String is_me;
        /**
         * zan and is_zan are separate strings and no accessor derives one from the other, so a
         * local change to one leaves the other as it was.
         */
        public String zan;
        /**
         * comment, comments and comment_items are three independent fields; the list holds
         * CommentItemsBean entries, and its size is not tied to either string.
         */
        public String comment;
        public String comments;
        public String micropage_id;
        public String format_dateline;
        public String face;
        public List<CommentItemsBean> comment_items;
        public String collects;
        public String is_zan;
        /**
         * These item-level hongbao_amount and hongbao_id repeat names found inside the nested
         * HongbaoBean; the two copies are separate storage, and nothing here keeps them in step.
         */
        public String hongbao_amount;
        public String hongbao_id;
        public String mobile;

        /**
         * Refers to the nested type declared below, not to a HongbaoBean of another package; it
         * stays null unless set.
         */
        public HongbaoBean hongbao;
        public List<MediaBean> media;
        public String status_label;
        public List<TagsBean> tags;
        /**
         * cate_title is stored apart from cate_id and cat_id, and no lookup fills it here.
         */
        public String cate_title;

        /**
         * One media entry of a post; its life_id repeats the post's key but is stored separately,
         * with no check that it matches the parent's life_id.
         */
        public static class MediaBean {

            public String media_id;
            public String life_id;
            public String media;
            public String dateline;

            public String getDateline() {
                return dateline;
            }

            public String getLife_id() {
                return life_id;
            }

            public String getMedia() {
                return media;
            }

            public String getMedia_id() {
                return media_id;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setLife_id(String life_id) {
                this.life_id = life_id;
            }

            public void setMedia(String media) {
                this.media = media;
            }

            public void setMedia_id(String media_id) {
                this.media_id = media_id;
            }
        }

        /**
         * Title, hongbao_amount and hongbao_id of a post, all kept as text and returned exactly as
         * stored.
         */
        public static class HongbaoBean {

            public String title;
            public String hongbao_amount;
            public String hongbao_id;

            public String getHongbao_amount() {
                return hongbao_amount;
            }

            public String getHongbao_id() {
                return hongbao_id;
            }

            public String getTitle() {
                return title;
            }

            public void setHongbao_amount(String hongbao_amount) {
                this.hongbao_amount = hongbao_amount;
            }

            public void setHongbao_id(String hongbao_id) {
                this.hongbao_id = hongbao_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * A tag attached to a post; color is kept as the raw string given, so any conversion for
         * display happens in the caller.
         */
        public static class TagsBean {

            public String tag_id;
            public String title;
            public String color;
            public String cate_id;

            public String getCate_id() {
                return cate_id;
            }

            public String getColor() {
                return color;
            }

            public String getTag_id() {
                return tag_id;
            }

            public String getTitle() {
                return title;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Preview of one comment, carrying life_id, uid and nickname alongside comment_id and
         * content; none of these ties to the post or to other records is checked.
         */
        public static class CommentItemsBean {

            public String comment_id;
            public String content;
            public String life_id;
            public String nickname;
            public String uid;

            public String getComment_id() {
                return comment_id;
            }

            public String getContent() {
                return content;
            }

            public String getLife_id() {
                return life_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUid() {
                return uid;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setLife_id(String life_id) {
                this.life_id = life_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

        }

        /**
         * The getters below return fields as stored, lists included, so a caller that changes a
         * returned list changes this item.
         */
        public String getAddr() {
            return addr;
        }

        public String getAudit() {
            return audit;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_title() {
            return cate_title;
        }

        public String getClosed() {
            return closed;
        }

        public String getCollects() {
            return collects;
        }

        public List<CommentItemsBean> getComment_items() {
            return comment_items;
        }

        public String getComments() {
            return comments;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDesign_addr() {
            return design_addr;
        }

        public String getFace() {
            return face;
        }

        public String getFormat_dateline() {
            return format_dateline;
        }

        public HongbaoBean getHongbao() {
            return hongbao;
        }

        public String getHongbao_amount() {
            return hongbao_amount;
        }

        public String getHongbao_id() {
            return hongbao_id;
        }

        public String getHongbao_status() {
            return hongbao_status;
        }

        public String getIs_me() {
            return is_me;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public String getLat() {
            return lat;
        }

        public String getLife_id() {
            return life_id;
        }

        public String getLink() {
            return link;
        }

        public String getLng() {
            return lng;
        }

        public List<MediaBean> getMedia() {
            return media;
        }

        public String getMicropage_id() {
            return micropage_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReason() {
            return reason;
        }

        public String getStatus_label() {
            return status_label;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTop_time() {
            return top_time;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getViews() {
            return views;
        }

        public String getZan() {
            return zan;
        }

        /**
         * The setters below assign without validation or copying; passing null clears the value,
         * and a list argument is kept by reference.
         */
        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setCate_title(String cate_title) {
            this.cate_title = cate_title;
        }

        public void setClosed(String closed) {
            this.closed = closed;
        }

        public void setCollects(String collects) {
            this.collects = collects;
        }

        public void setComment_items(List<CommentItemsBean> comment_items) {
            this.comment_items = comment_items;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDesign_addr(String design_addr) {
            this.design_addr = design_addr;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setFormat_dateline(String format_dateline) {
            this.format_dateline = format_dateline;
        }

        public void setHongbao(HongbaoBean hongbao) {
            this.hongbao = hongbao;
        }

        public void setHongbao_amount(String hongbao_amount) {
            this.hongbao_amount = hongbao_amount;
        }

        public void setHongbao_id(String hongbao_id) {
            this.hongbao_id = hongbao_id;
        }

        public void setHongbao_status(String hongbao_status) {
            this.hongbao_status = hongbao_status;
        }

        public void setIs_me(String is_me) {
            this.is_me = is_me;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLife_id(String life_id) {
            this.life_id = life_id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setMedia(List<MediaBean> media) {
            this.media = media;
        }

        public void setMicropage_id(String micropage_id) {
            this.micropage_id = micropage_id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStatus_label(String status_label) {
            this.status_label = status_label;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTop_time(String top_time) {
            this.top_time = top_time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }
    }
}

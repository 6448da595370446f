/*
 * Holds an ltime, an stime and a number, together with a list of PintuanGroupInfo entries. Each
 * entry carries its own ids, counts, times, status and a list of face strings. Every scalar is
 * text, so counts and times have to be parsed before use. The groups list and each entry's face
 * list are stored and returned by reference, so changes made through a getter's result are visible
 * to every holder of that list.
 */
package com.dorronor.mall.model;

import java.util.List;

public class PintuanInfoBean {
    /**
     * ltime and stime are independent strings; nothing here checks their order or format.
     */
    private String ltime;
    /**
     * This number belongs to the outer bean and is separate from the number field of each group
     * entry.
     */
    private String number;
    private String stime;
    /**
     * The list passed to setGroups is kept as the same object. A null list stays null, so callers
     * iterating over groups check for null first.
     */
    private List<PintuanGroupInfo> groups;

    public List<PintuanGroupInfo> getGroups() {
        return groups;
    }

    public String getLtime() {
        return ltime;
    }

    public String getNumber() {
        return number;
    }

    public String getStime() {
        return stime;
    }

    public void setGroups(List<PintuanGroupInfo> groups) {
        this.groups = groups;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }


    /**
     * An entry's fields are set one by one with no cross-checks. count and number, for example,
     * are not compared, so count could exceed number if the data says so.
     */
    public static class PintuanGroupInfo {
        private String commander;
        private String commander_name;
        /**
         * count is a string, so comparing it with number needs both values parsed as integers,
         * with null or non-numeric text handled first.
         */
        private String count;
        private String dateline;
        /**
         * end_time and indate are separate strings, and neither one is derived from dateline.
         */
        private String end_time;
        private String group_id;
        private String huodong_id;
        private String indate;
        private String number;
        private String product_id;
        private String status;
        /**
         * Each entry owns its own face list reference. Setting one entry's list does not affect
         * another entry unless both were given the same list object.
         */
        private List<String> face;

        public String getCommander() {
            return commander;
        }

        public String getCommander_name() {
            return commander_name;
        }

        public String getCount() {
            return count;
        }

        public String getDateline() {
            return dateline;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getHuodong_id() {
            return huodong_id;
        }

        public String getIndate() {
            return indate;
        }

        public String getNumber() {
            return number;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getStatus() {
            return status;
        }

        public void setCommander(String commander) {
            this.commander = commander;
        }

        public void setCommander_name(String commander_name) {
            this.commander_name = commander_name;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setHuodong_id(String huodong_id) {
            this.huodong_id = huodong_id;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<String> getFace() {
            return face;
        }

        public void setFace(List<String> face) {
            this.face = face;
        }
    }
}

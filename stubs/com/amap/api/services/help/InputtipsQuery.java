// Stand-in for AMap search SDK's com.amap.api.services.help.InputtipsQuery.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    String type = "";

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** POI type codes joined by '|'. */
    public void setType(String type) {
        this.type = type;
    }
}

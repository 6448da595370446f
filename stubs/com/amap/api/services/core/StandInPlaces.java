// Place list for the AMap search stand-ins (no AMap server here): invented sample places that the
// POI search and input tips filter by keyword, city, category and distance.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {
    public static final class Place {
        public final String id, name, address, type, typeCode, city, cityCode;
        public final LatLonPoint point;

        Place(String id, String name, String address, String type, String typeCode,
              double lat, double lng, String city, String cityCode) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.type = type;
            this.typeCode = typeCode;
            this.point = new LatLonPoint(lat, lng);
            this.city = city;
            this.cityCode = cityCode;
        }

        /** True when the keyword names this place, or (with the city name stripped off) is empty. */
        public boolean matchesKeyword(String keyword) {
            String k = keyword == null ? "" : keyword.trim();
            if (k.isEmpty()) return true;
            String rest = k;
            String shortCity = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
            if (rest.startsWith(city)) rest = rest.substring(city.length());
            else if (rest.startsWith(shortCity)) rest = rest.substring(shortCity.length());
            rest = rest.trim();
            if (rest.isEmpty()) return true; // the keyword was just this place's city
            return name.contains(rest) || address.contains(rest);
        }

        /** Empty matches any city; otherwise the city's name (with or without 市) or its code. */
        public boolean inCity(String c) {
            if (c == null || c.trim().isEmpty()) return true;
            c = c.trim();
            return c.equals(cityCode) || city.startsWith(c) || c.startsWith(city);
        }

        /** Category words joined by '|'; each is looked for in the type path. Empty matches all. */
        public boolean inCategory(String categories) {
            if (categories == null || categories.trim().isEmpty()) return true;
            for (String c : categories.split("\\|")) {
                if (!c.isEmpty() && type.contains(c)) return true;
            }
            return false;
        }

        /** Type codes joined by '|'; a code ending in 00 covers its whole group. Empty matches all. */
        public boolean inTypeCodes(String codes) {
            if (codes == null || codes.trim().isEmpty()) return true;
            for (String c : codes.split("\\|")) {
                String group = c;
                while (group.endsWith("00")) group = group.substring(0, group.length() - 2);
                if (!c.isEmpty() && (typeCode.equals(c) || (!group.isEmpty() && typeCode.startsWith(group)))) return true;
            }
            return false;
        }
    }

    public static final List<Place> ALL = new ArrayList<>();

    private static void add(String name, String address, String type, String typeCode,
                            double lat, double lng, String city, String cityCode) {
        ALL.add(new Place("P" + (ALL.size() + 1), name, address, type, typeCode, lat, lng, city, cityCode));
    }

    static {
        String office = "商务住宅;楼宇;商务写字楼", home = "商务住宅;住宅区;住宅小区";
        add("天安门", "北京市东城区东长安街", "风景名胜;风景名胜;国家级景点", "110202", 39.908722, 116.397499, "北京市", "010");
        add("长安商务大厦", "北京市东城区东长安街8号", office, "120201", 39.9080, 116.4030, "北京市", "010");
        add("南池子小区", "北京市东城区南池子大街12号", home, "120302", 39.9110, 116.4010, "北京市", "010");
        add("东华门小学", "北京市东城区东华门大街20号", "科教文化服务;学校;小学", "141204", 39.9140, 116.4050, "北京市", "010");
        add("王府井写字楼", "北京市东城区王府井大街88号", office, "120201", 39.9150, 116.4110, "北京市", "010");
        add("灯市口社区", "北京市东城区灯市口大街5号", home, "120302", 39.9190, 116.4120, "北京市", "010");
        add("前门东大街5号", "北京市东城区前门东大街5号", "地名地址信息;门牌信息;门牌信息", "190400", 39.9010, 116.4000, "北京市", "010");
        add("西长安中学", "北京市西城区西长安街30号", "科教文化服务;学校;中学", "141203", 39.9060, 116.3850, "北京市", "010");
        add("西单商务楼", "北京市西城区西单北大街100号", office, "120201", 39.9100, 116.3740, "北京市", "010");
        add("府右街小区", "北京市西城区府右街15号", home, "120302", 39.9130, 116.3820, "北京市", "010");
        add("前门驾校", "北京市西城区前门西大街9号", "科教文化服务;驾校;驾校", "141400", 39.8990, 116.3900, "北京市", "010");
        add("人民广场写字楼", "上海市黄浦区人民大道100号", office, "120201", 31.2304, 121.4737, "上海市", "021");
        add("南京东路小区", "上海市黄浦区南京东路200号", home, "120302", 31.2380, 121.4800, "上海市", "021");
        add("黄浦实验小学", "上海市黄浦区西藏中路50号", "科教文化服务;学校;小学", "141204", 31.2330, 121.4760, "上海市", "021");
    }

    /** Metres between two points on the earth's surface. */
    public static int distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    private StandInPlaces() {
    }
}

/*
 * Gathers stateless static helpers: text formatting for distances, durations and dates, HTML
 * snippets meant for Html.fromHtml, conversion between the two AMap coordinate classes, a
 * coordinate shift returned as a lon/lat pair, and view intents that open a route in an installed
 * map app. isAppInstalled lets callers check a map package before the route methods call
 * startActivity.
 */
package com.dorronor.waimai.sample;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.dorronor.waimai.MyApplication;
import com.shahuniao.waimai.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonUtils {

    public final static String GAODE_PACKAGE = "com.autonavi.minimap";
    public final static String BAIDU_PACKAGE = "com.baidu.BaiduMap";


    //判断手机上是否安装某个APP
    public static boolean isAppInstalled(String uri) {
        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // next line means it is installed.
        try {
            MyApplication.getAppContext().getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns count HTML non-breaking spaces, e.g. 3 gives "&nbsp;&nbsp;&nbsp;"; zero or a
     * negative count gives an empty string.
     */
    public static String buildSpaces(int count) {
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sBuilder.append("&nbsp;");
        }
        return sBuilder.toString();

    }

    public static String lineBreakTag() {
        return "<br />";
    }

    /**
     * Newlines become break tags first because Html.fromHtml treats a plain newline as whitespace;
     * null input returns null instead of throwing.
     */
    public static Spanned fromHtmlText(String rawText) {
        if (rawText == null) {
            return null;
        }
        rawText = rawText.replace("\n", "<br />");
        return Html.fromHtml(rawText);
    }

    /**
     * Coarser units for larger values: 12345 gives "12公里" by integer division, 1500 gives "1.5公里",
     * exactly 1000 falls to the metre branch as "1000米", 237 rounds down to a multiple of 50 as
     * "200米", and 8 rounds down to 0, which is shown as "10米".
     */
    public static String formatDistance(final int distance) {
        if (distance > 10000) {
            return (distance / 1000) + "公里";
        } else if (distance > 1000) {
            return new DecimalFormat("##0.0").format(distance / 1000f) + "公里";
        } else if (distance > 100) {
            return (distance / 50 * 50) + "米";
        } else {
            int newDistance = (distance / 10) * 10;
            if (newDistance == 0) {
                newDistance = 10;
            }
            return newDistance + "米";
        }
    }

    /**
     * Leftover seconds are dropped once a minute is reached: 3725 gives 1 hour and 2 minutes,
     * exactly 3600 gives 60 minutes because the hour branch needs more than 3600, and 45 stays as
     * 45 seconds. Unit words come from string resources.
     */
    public static String formatDuration(final Context context, int second) {
        if (second > 3600) {
            final int hour = second / 3600;
            final int miniate = second % 3600 / 60;
            return hour + context.getString(R.string.hour) + miniate + context.getString(R.string.minute);
        } else if (second >= 60) {
            final int miniate = second / 60;
            return miniate + context.getString(R.string.minute);
        }
        return second + context.getString(R.string.second);
    }

    /**
     * Returns the trimmed text, or an empty string when the view, its text or the trimmed text is
     * missing or blank.
     */
    public static String getTrimmedText(EditText editText) {
        String value = "";
        if (editText != null && editText.getText() != null
                && !editText.getText().toString().trim().equals("")) {
            value = editText.getText().toString().trim();
        }
        return value;
    }


    public static boolean isEmpty(String data) {
        return data == null || data.trim().length() == 0;
    }

    /**
     * Wraps content in a font tag with colorHtml inserted unquoted, e.g. COLOR_GRAY and "a" give
     * <font color=#808080>a</font>.
     */
    public static String toColorHtml(String content, String colorHtml) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=");
        sb.append(colorHtml);
        sb.append(">");

        sb.append(content);
        sb.append("</font>");
        return sb.toString();
    }

    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> latLonPoints) {
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        for (LatLonPoint latLonPoint : latLonPoints) {
            latLngs.add(toLatLng(latLonPoint));
        }
        return latLngs;
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Formats epoch milliseconds in the device's default time zone, with a new formatter made on
     * each call.
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }


    /**
     * Takes longitude then latitude and returns them in the same order, as {lon, lat}: the point
     * is read in polar form, its radius and angle are nudged by small sine and cosine terms of the
     * coordinates, and fixed offsets are added after converting back.
     */
    public static double[] toBaiduCoordinate(double lon, double lat)
    {
        double[] xy = new double[2];
        double x = lon, y = lat;
        // 52.35987755982988 = PI * 3000 / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        xy[0] = z * Math.cos(theta) + 0.0065;
        xy[1] = z * Math.sin(theta) + 0.006;
        return xy;
    }

    /**
     * lat and lon become the origin labelled 我的位置, and stLat/stLon become the named destination,
     * in riding mode. setPackage binds the intent to BAIDU_PACKAGE, so startActivity throws
     * ActivityNotFoundException when that app is absent.
     */
    public static void openBaiduMapRoute(Context ctx, String lat, String lon, String stLat, String stLon, String name) {

        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?origin=");
        stringBuffer.append("name:").append("我的位置").append("|latlng:").append(lat).append(",").append(lon);
        stringBuffer.append("&destination=");
        stringBuffer.append("name:").append(name).append("|latlng:").append(stLat).append(",").append(stLon);
        stringBuffer.append("&mode=");
        String transport = "riding";
        stringBuffer.append(transport);
        Log.e("getGaoDeMapUri", "getBaiduMapUri: " + stringBuffer.toString());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        intent.setPackage(BAIDU_PACKAGE);
        ctx.startActivity(intent);
    }

    /**
     * The URI carries no start point, only the destination's latitude, longitude and name plus
     * fixed dev and t values; the intent is bound to GAODE_PACKAGE.
     */
    public static void openGaodeMapRoute(Context ctx, String lat, String lon, String name) {
        StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?");
        stringBuffer.append("&dlat=").append(lat);
        stringBuffer.append("&dlon=").append(lon);
        int offpoiFlag = 0;
        stringBuffer.append("&dev=").append(offpoiFlag);
        stringBuffer.append("&dname=").append(name);
        int type = 3;
        stringBuffer.append("&t=").append(type);

        Log.e("getGaoDeMapUri", "getGaoDeMapUri: " + stringBuffer.toString());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        intent.setPackage(GAODE_PACKAGE);
        ctx.startActivity(intent);
    }

    public static final String COLOR_BLACK = "#000000";
    public static final String COLOR_GRAY = "#808080";
}

package app.cart.data;

import com.dorronor.waimai.model.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings and state. The API base URL is a setting: Java system property
 * {@code app.baseUrl} (the start command and the tests point it at the stand-in server).
 */
public class AppConfig {

    /** The app's default API server. */
    public static String BASE_URL_DEFAULT = System.getProperty("app.baseUrl", "");
    /** The API server of the build that uses Google maps; a setting too, unset by default. */
    public static String BASE_URL_GMS = System.getProperty("app.baseUrlGms");

    /** The API server in use; requests go to baseUrl + api. */
    public static String baseUrl = BASE_URL_DEFAULT;
    /** Single entry URL that takes the api name in the "API" header or field. */
    public static String API_URL = baseUrl;
    /** Base of the web pages that relative links are joined to. */
    public static String startUrl = System.getProperty("app.startUrl", baseUrl);
    /** Links that start with this prefix name an in-app page after it. */
    public static String SCHEME_PREFIX = startUrl;

    /** Endpoint of the user / privacy protocol text. */
    public static final String PROTOCOL_CONTENT = "magic/privacy_policy";

    /** Preference key of the time the location permission was last denied. */
    public static final String locationDeniedTimeKey = "location_denied_time";

    /** The signed-in member's token; null or empty when not signed in. */
    public static String token;
    /** Push registration id, sent with sign-in. */
    public static String registerId;

    /**
     * Both start at 0.0 until a location is stored, so a zero pair can't be told apart from an
     * unset one by value alone.
     */
    public static double lat;
    public static double lng;
    /**
     * Starts empty rather than null, so string calls on it work before any address is known.
     */
    public static String address = "";
    /**
     * cityId, shopId and backgroundColor stay null until assigned.
     */
    public static String cityId;
    public static String shopId;
    public static String backgroundColor;

    /** Goods of the shop on screen, used to find a cart item's category. */
    public static List<Goods> goodsList = new ArrayList<>();
}

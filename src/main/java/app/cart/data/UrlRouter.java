/*
 * Turns in-app links into Android screens. route strips AppConfig.SCHEME_PREFIX and splits the
 * rest with parsePath into a route and one parameter. A route on the isNativePage list is opened
 * by openNativePage's switch; otherwise startFromIntentRoutes applies regex builders to the whole
 * link, and anything still unmatched opens in WebActivity. Every method is static and no state is
 * shared, but the route strings in isNativePage and openNativePage must be kept in step.
 */
package app.cart.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorronor.mall.activity.BargainGoodsDetailsActivity;
import com.dorronor.mall.activity.CommonActivityListActivity;
import com.dorronor.mall.activity.IndexActivity;
import com.dorronor.mall.activity.MallActivity;
import com.dorronor.mall.activity.MallShopHomeActivity;
import com.dorronor.mall.activity.MallShopListActivity;
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity;
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.mall.activity.YellowPageActivity;
import com.dorronor.waimai.MyApplication;
import com.dorronor.waimai.activity.LiveActivity;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.activity.MessageActivity;
import com.dorronor.waimai.activity.BusinessListActivity;
import com.dorronor.waimai.activity.OrderDetailsActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ConsigneeAddressActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlRouter {
    /**
     * Compares the route part exactly, so parameters must already be split off by parsePath:
     * "waimai/shop/detail" matches, while "waimai/shop/detail-12" does not.
     */
    public static boolean isNativePage(String url) {
        Log.e("isNative", url);
        switch (url) {
            case "willing/productList":
            case "waimai/shoplist/index":
            case "shoplist/index":
            case "waimai/ucenter/addr/index":
            case "waimai/ucenter/order/detail":
            case "waimai/ucenter/msg/index":
            case "waimai/shop/detail":
            case "passport/login":
            case "waimai/index":
            case "waimai/micropage/detail":
            case "life/live/pages/index/index":
            case "shoppingHome?micropage_id":
                return true;
        }
        return false;
    }

    /**
     * Runs the same strip-and-parse steps as route but opens nothing. A link without the scheme
     * prefix is stripped to "", which matches no case and yields false.
     */
    public static boolean isNativeUrl(String link) {
        if (TextUtils.isEmpty(link)) return false;

        return isNativePage(
                parsePath(stripSchemePrefix(link))[0]
        );
    }

    public static void openWebPage(Context context, String url) {
        context.startActivity(WebActivity.createIntent(context, url));
    }

    /**
     * The path is the whole link. The path must contain one of three markers and end in letters or
     * digits: "…/waimai/micropage/detail-abc123" gives pageId "abc123", while a path ending in "/"
     * yields null.
     */
    private static Intent buildMicropageIntent(String path) {
        boolean isMicropageDetail = path.contains("waimai/micropage/detail")
                || path.contains("shoppingHome?micropage_id")
                || path.contains("life/pages/index");

        // The first start position from which 1 to 40 alphanumerics reach the end wins, so a
        // longer trailing run gives only its last 40 characters.
        Pattern p = Pattern.compile("[A-Za-z0-9]{1,40}$");
        Matcher m = p.matcher(path);

        if (m.find() && isMicropageDetail) {
            Intent intent = new Intent(MyApplication.getAppContext(), MallActivity.class);
            intent.putExtra("pageId", m.group());
            return intent;
        }
        return null;
    }

    /**
     * All five candidate intents are built first, then the first non-null one starts, in this
     * order: goods detail, shop, micropage, shop list, product list. The goods, shop and shop-list
     * builders share one pattern but accept different action names, so at most one of them returns
     * an intent for a given path.
     */
    private static boolean startFromIntentRoutes(String path) {
        // Keeps only the text before the first ".html", so the "$" anchors in the builders see the
        // id. For example, "…/willing/bProduct?id=57.html?from=x" becomes
        // "…/willing/bProduct?id=57".
        path = path.split("\\.html")[0];

        Intent goodsIntent = buildGoodsDetailIntent(path);
        Intent shopIntent = buildShopIntent(path);
        Intent pageIntent = buildMicropageIntent(path);
        Intent shopListIntent = buildShopListIntent(path);
        Intent productListIntent = buildProductListIntent(path);

        if (goodsIntent != null) {
            // The application context is not an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            goodsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(goodsIntent);
            return true;
        } else if (shopIntent != null) {
            shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(shopIntent);
            return true;
        } else if (pageIntent != null) {
            pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(pageIntent);
            return true;
        } else if (shopListIntent != null) {
            shopListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(shopListIntent);
            return true;
        } else if (productListIntent != null) {
            productListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(productListIntent);
            return true;
        }

        return false;
    }

    private static Intent buildGoodsDetailIntent(String path) {
        Intent intent = null;
        // For "…/willing/bProduct?id=57", group 1 is "bProduct". The lazy ".*?" grows until
        // "(\d+)$" can take the full trailing run, so group 2 is "57". Because a match runs to the
        // end of input, the loop sees at most one match.
        Pattern p = Pattern.compile("/willing/(\\w*)\\?.*?(\\d+)$");
        Matcher m = p.matcher(path);
        while (m.find()) {
            String actionType = m.group(1);
            String goodsId = m.group(2);
            // An unlisted action type leaves intent null. "product" and "qProduct" open the same
            // screen.
            switch (actionType) {
                case "product":
                case "qProduct":
                    intent = QiangGouGoodsDetailActivity.createIntent(MyApplication.getAppContext(), goodsId, null);
                    break;
                case "bProduct":
                    intent = BargainGoodsDetailsActivity.createIntent(MyApplication.getAppContext(), goodsId, null);
                    break;
                case "tProduct":
                    intent = PintuanGoodsDetailsActivity.createIntent(MyApplication.getAppContext(), goodsId, null, null);
                    break;
            }
        }
        return intent;
    }

    private static Intent buildProductListIntent(String path) {
        Intent intent = null;
        // For "…/willing/list?type=tuan&cate_id=8", group 1 is "list" and group 2 is
        // "type=tuan&cate_id=8". This gives type "tuan", category "8" and the groupBuy list.
        Pattern p = Pattern.compile("/willing/(\\w*)\\??(.*)$");
        Matcher m = p.matcher(path);
        while (m.find()) {
            String actionType = m.group(1);
            String queryString = m.group(2);

            String category_id = null;

            // Each key is searched for anywhere in the query. "=?" accepts both "cate_id=8" and
            // "cate_id8", and a missing key passes null on.
            Matcher category = Pattern.compile("cate_id=?(\\d+)").matcher(queryString);
            Matcher type = Pattern.compile("type=?(\\w+)").matcher(queryString);

            if (category.find()) {
                category_id = category.group(1);
            }
            String productType = null;
            if (type.find()) {
                productType = type.group(1);
            }
            // "productList" ignores the type. "list" with an empty or missing type builds no
            // intent.
            if ("productList".equals(actionType)) {
                intent = IndexActivity.newIntent(MyApplication.getAppContext(), category_id);
            } else if ("list".equals(actionType) && !TextUtils.isEmpty(productType)) {
                switch (productType) {
                    case "tuan":
                        intent = CommonActivityListActivity.newIntent(MyApplication.getAppContext(),
                                "groupBuy", category_id);
                        break;
                    case "qiang":
                    default:
                        // Any other list type falls back to the rush-to-buy list
                        intent = CommonActivityListActivity.newIntent(MyApplication.getAppContext(),
                                "rushToBuy", category_id);
                        break;
                    case "cut":
                        intent = CommonActivityListActivity.newIntent(MyApplication.getAppContext(),
                                "bargainList", category_id);
                        break;
                }
            }
        }
        return intent;
    }

    private static Intent buildShopIntent(String path) {
        Intent intent;
        // The pattern matches the goods builder's. "shopEnter" opens YellowPageActivity and "shop"
        // opens MallShopHomeActivity, each with the trailing digits as shopId.
        Pattern p = Pattern.compile("/willing/(\\w*)\\?.*?(\\d+)$");
        Matcher m = p.matcher(path);
        while (m.find()) {
            String value = m.group(1);
            String shopId = m.group(2);
            if ("shopEnter".equals(value)) {
                intent = new Intent(MyApplication.getAppContext(), YellowPageActivity.class);
                intent.putExtra("shopId", shopId);
                return intent;
            } else if ("shop".equals(value)) {
                intent = new Intent(MyApplication.getAppContext(), MallShopHomeActivity.class);
                intent.putExtra("shopId", shopId);
                return intent;
            }
        }
        return null;
    }

    private static Intent buildShopListIntent(String path) {
        Intent intent;
        // The trailing digits become cateId: "…/willing/shopList?c=4" gives "4".
        Pattern p = Pattern.compile("/willing/(\\w*)\\?.*?(\\d+)$");
        Matcher m = p.matcher(path);
        while (m.find()) {
            String value = m.group(1);
            String cateId = m.group(2);
            if ("shopList".equals(value)) {
                intent = new Intent(MyApplication.getAppContext(), MallShopListActivity.class);
                intent.putExtra("cateId", cateId);
                return intent;
            }
        }
        return null;
    }

    /**
     * Expects the pair from parsePath: the route in slot 0 and its parameter in slot 1.
     */
    public static void openNativePage(Context context, String[] pathSegments) {
        String path = pathSegments[0];

        Log.e("link", path);

        // Arrays from parsePath always have length 2, so params is slot 1, which is null when the
        // path had no '-'. The "" default applies only to shorter arrays.
        String params = "";
        if (pathSegments.length > 1) {
            params = pathSegments[1];
        }

        Intent intent = new Intent();
        // Setting the flag once before the switch covers every branch that starts an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        switch (path) {
            case "waimai/ucenter/msg/index":
                // The message, address and order screens check LoginUtils.isLoggedIn first;
                // otherwise they call AppUtils.toLogin instead of starting the screen.
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(context, MessageActivity.class);
                    context.startActivity(intent);
                } else {
                    AppUtils.toLogin(context);
                }
                break;
            case "waimai/ucenter/addr/index":
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(context, ConsigneeAddressActivity.class);
                    intent.putExtra("is_mine", true);
                    context.startActivity(intent);
                } else {
                    AppUtils.toLogin(context);
                }
                break;
            case "passport/login":
                AppUtils.toLogin(context);
                break;
            case "waimai/shop/detail":
                intent.setClass(context, ShopActivity.class);
                intent.putExtra(ShopActivity.EXTRA_SHOP_ID, params);
                context.startActivity(intent);
                break;
            case "waimai/shoplist/index":
                intent.setClass(context, BusinessListActivity.class);
                intent.putExtra("cate_id", params);
                context.startActivity(intent);
                break;
            case "shoplist/index":
                intent.setClass(context, BusinessListActivity.class);
                intent.putExtra("cate_id", params);
                context.startActivity(intent);
                break;
            case "waimai/index":
                intent.setClass(context, MainActivity.class);
                context.startActivity(intent);
                break;
            case "waimai/micropage/detail":
                intent.setClass(context, MallActivity.class);
                intent.putExtra("pageId", params);
                context.startActivity(intent);
                break;
            case "waimai/ucenter/order/detail":
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(context, OrderDetailsActivity.class);
                    intent.putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, params);
                    context.startActivity(intent);
                } else {
                    AppUtils.toLogin(context);
                }
                break;
            case "willing/productList": {
                intent.setClass(context, IndexActivity.class);
                context.startActivity(intent);
                break;
            }
            case "life/live/pages/index/index":
                intent.setClass(context, LiveActivity.class);
                context.startActivity(intent);
                break;
            // Any other route, including the listed "shoppingHome?micropage_id", starts nothing,
            // and the caller gets no signal.
            default:
                break;
        }
    }

    /**
     * Tries three stages in order: the native route list, the regex intent builders, then the web
     * page.
     */
    public static boolean route(String link) {
        Log.e("route", link);

        // A null or empty link returns false before any parsing.
        if (TextUtils.isEmpty(link)) return false;
        String path = stripSchemePrefix(link);
        String[] pathSegments = parsePath(path);

        if (isNativePage(pathSegments[0])) {
            openNativePage(MyApplication.getAppContext(), pathSegments);
            return true;
        }

        // The full link is passed, not the stripped path. The "/willing/" patterns search anywhere
        // in the text, so the scheme prefix does not stop them.
        if (startFromIntentRoutes(link)) return true;

        // Returns false even though a web page opens, so false means the link was not handled
        // natively.
        openWebPage(MyApplication.getAppContext(), link);
        return false;
    }

    /**
     * Only the native route list is tried, with no intent builders or web fallback; _default is
     * returned otherwise. There is no empty check, so link must not be null, since
     * stripSchemePrefix calls startsWith on it.
     */
    public static boolean routeIfNative(String link, boolean _default) {
        Log.e("route", link);
        String path = stripSchemePrefix(link);
        String[] pathSegments = parsePath(path);

        if (isNativePage(pathSegments[0])) {
            openNativePage(MyApplication.getAppContext(), pathSegments);
            return true;
        }

        return _default;
    }

    public static String stripSchemePrefix(String link) {
        // Returns the text after the prefix, or "" when the link lacks it. Such links never match
        // a native route.
        if (link.startsWith(AppConfig.SCHEME_PREFIX)) {
            return link.substring(
                    AppConfig.SCHEME_PREFIX.length(),
                    link.length()
            );
        }
        return "";
    }

    public static String stripTrailingSlash(String path) {
        // Removes only one final slash: "a//" becomes "a/".
        return Pattern.compile("/$")
                .matcher(path)
                .replaceAll("");
    }

    // Splits a path such as "waimai/shop/detail-12" into the route and its parameter
    public static String[] parsePath(String path) {

        // Keeps the text before the first ".html".
        path = path.split("\\.html")[0];

        // Removes each '#', ',' and '?' character but keeps the text around them.
        // "waimai/shop/detail-5?x=1" becomes "waimai/shop/detail-5x=1", so the parameter is
        // "5x=1".
        path = Pattern.compile("[#,?]+")
                .matcher(path)
                .replaceAll("");

        String[] ret = new String[2];

        // Only the text before the first '-' and the text between the first and second '-' are
        // kept. For "waimai/shop/detail-12-x" this gives "waimai/shop/detail" and "12". For "a/-"
        // the parameter is "".
        if (path.contains("-")) {
            String[] splits = path.split("-", -1);
            ret[0] = stripTrailingSlash(splits[0]);
            ret[1] = splits[1];
            Log.e("params", ret[1]);
        } else {
            // With no '-', slot 1 stays null.
            ret[0] = stripTrailingSlash(path);
        }

        return ret;
    }
}

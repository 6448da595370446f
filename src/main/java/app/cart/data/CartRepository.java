/*
 * Keeps a shopping cart in the local database through LitePal, where each Commodity row is one
 * product line for a shop, cart name and ordering person, holding its count, unit prices and
 * running totals, and Shop rows mark which shops have items. The add paths look up the row, check
 * stock and start-selling minimums, then either save a row built by buildCommodity or raise the
 * count through incrementCommodity or incrementCommodityForPerson. The decrement paths lower the
 * count or delete the row, and remove the Shop row when one row goes and the shop is left with 0
 * units. Count and total queries sum the count or total columns over matching rows, and an empty
 * person id is stored and matched as "-1" wherever normalizePersonId or its inline copy runs.
 * Discount pricing spends a per-shop quota, cached by cacheQuota in a static map, across rows
 * ordered by price difference, highest first.
 */
package app.cart.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.dorronor.common.model.ShopDetail;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.litepal.Shop;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.dorronor.waimai.model.Type;
import com.shahuniao.waimai.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Persistence and business rules of the shopping cart: how commodities are stored, queried and mutated.
 */
public class CartRepository {

    /**
     * Maps a shop id to the quota string cached by cacheQuota. It stays null until the first
     * cacheQuota call with a non-null detail, and quotaLimit reads it with no null check, so
     * cacheQuota has to run before any quota lookup or add of a discounted item.
     */
    private static HashMap<String, String> shopQuotas;

    /**
     * Returns the number of a given product inside the cart.
     */
    public static int countProductInShop(String shopcartName, String productId) {
        LogUtil.debug("getGoodsNum----------》product_id" + productId);

        int num = 0;
        // Sums over all rows of the product in this shop, across every cart name and ordering
        // person. The increment paths use this shop-wide total as the stock baseline. Only the
        // count column is selected, which is all the loop reads.
        List<Commodity> commodities = DataSupport.select("count").where("product_id = ? and shop_id = ?",
                productId, shopcartName).find(Commodity.class);
        if (commodities != null && commodities.size() > 0) {
            for (Commodity commodity : commodities) {
                num += commodity.getCount();
            }
        }
        LogUtil.debug("getGoodsNum" + num);
        return num;
    }

    /**
     * Returns the number of a given product inside the cart.
     */
    public static int countProductForPerson(String shopcartName, String productId, String personId) {
        LogUtil.debug("getGoodsNum----------》product_id" + productId);

        int num = 0;
        // An empty person id becomes "-1", the id addCommodity stores for rows without an ordering
        // person, so single-person carts still match.
        personId = TextUtils.isEmpty(personId) ? "-1" : personId;
        List<Commodity> commodities = DataSupport.select("count").where("product_id = ? and shop_id = ? and orderingpersonid=?",
                productId, shopcartName, personId).find(Commodity.class);
        if (commodities != null && commodities.size() > 0) {
            for (Commodity commodity : commodities) {
                num += commodity.getCount();
            }
        }
        LogUtil.debug("getGoodsNum" + num);
        return num;
    }

    /**
     * Sums count over rows whose cate_id column equals typeId exactly; unlike countByType it does
     * not split a comma-separated typeid list.
     */
    public static int countCategoryInShop(String shopcartName, String typeId) {
        List<Commodity> commodities = DataSupport.select("cate_id", "count").where("shop_id = ? and cate_id=?",
                shopcartName, typeId).find(Commodity.class);
        int count = 0;
        if (commodities != null && commodities.size() > 0) {
            for (int i = 0; i < commodities.size(); i++) {
                count += commodities.get(i).getCount();
            }
        }
        return count;
    }

    /**
     * True when at least one row of the shop has is_must equal to "1".
     */
    public static boolean hasMustBuyItems(String shopcartName) {
        List<Commodity> commodities = DataSupport.where("is_must =?and shop_id =?", "1", shopcartName).find(
                Commodity.class);
        LogUtil.debug("commodities--->" + commodities.size());
        return commodities != null && commodities.size() > 0;
    }

    /**
     * Returns the total number of CommodityEntity inside the cart.
     */
    public static int countInShop(String shopcartName) {
        int numbers = 0;
        // Counts units, not rows: a shop with two rows of counts 2 and 3 gives 5, whatever person
        // or cart name each row has.
        List<Commodity> commodities = DataSupport.where("shop_id = ?", shopcartName).find(Commodity.class);
        if (commodities != null && commodities.size() > 0) {
            for (Commodity commodity : commodities) {
                numbers = numbers + commodity.getCount();
            }
        }
        return numbers;
    }

    /**
     * Sums count over every row whose shop_id equals shopId, with the same query as countInShop.
     */
    public static int countInShopForName(String shopId, String shopcartName) {
        int numbers = 0;
        List<Commodity> commodities = DataSupport.where("shop_id = ?", shopId).find(
                Commodity.class);
        if (commodities != null && commodities.size() > 0) {
            for (Commodity commodity : commodities) {
                numbers = numbers + commodity.getCount();
            }
        }
        return numbers;
    }

    /**
     * Sums the total packing cost of the cart.
     */
    public static double totalPackagePriceInShop(String shopcartName) {
        // Only rows with a positive package_price are read, and their stored totalPackagePrice
        // already holds package price times count, so rows without packaging add nothing.
        List<Commodity> commodities = DataSupport.select("totalPackagePrice").where("package_price > ? and shop_id = ?", "0",
                shopcartName).find(Commodity.class);
        double packagePrice = 0;
        if (commodities != null && commodities.size() > 0) {
            for (Commodity commodity : commodities) {
                packagePrice += commodity.getTotalPackagePrice();
            }
        }
        LogUtil.debug("pagePrices--->" + packagePrice);
        return packagePrice;
    }

    /**
     * Returns the total amount of the cart.
     */
    public static double totalAmountInShop(String shopcartName) {
        // Adds each row's stored totalAmount, which the add and decrement paths set to price times
        // count; no discount quota is applied here, unlike sumDiscountedPrice.
        List<Commodity> commodities = DataSupport.where("shop_id = ?", shopcartName).find(Commodity.class);
        double totalPrice = 0;
        if (commodities != null && commodities.size() > 0) {
            for (Commodity commodity : commodities) {
                totalPrice += commodity.getTotalAmount();
            }
        }
        LogUtil.debug("pagePrices--->" + totalPrice);
        return totalPrice;
    }

    /**
     * Prices the whole shop with the discount quota applied. Rows come ordered by diffprice
     * descending, so the quota goes to the biggest savings first, and each row's leftover quota
     * feeds the next. Example: quota 3 with rows A and B, both discounted with count 2: A takes 2
     * discounted units leaving 1, so B pays one discounted and one full-price unit.
     */
    public static double sumDiscountedPrice(String shopcartName, int maxQuota) {
        double sumPrice = 0;
        List<Commodity> commodities = findByShopOrderedByDiff(shopcartName);

        // A null or empty result returns 0 before the quota is touched.
        if (commodities == null || commodities.size() == 0) {
            return sumPrice;
        }
        // A quota of 0 means unlimited, the same rule quotaLimit and computeTotals apply.
        if (maxQuota == 0) {
            maxQuota = Integer.MAX_VALUE;
        }

        for (int i = 0; i < commodities.size(); i++) {
            Pair<Double, Integer> result = computeDiscountedPrice(commodities.get(i), maxQuota);
            sumPrice = sumPrice + result.getFirst();
            maxQuota = result.getSecond();
        }

        return sumPrice;
    }

    /**
     * Returns every stored Shop row, one per shop id saved by ensureShopExists.
     */
    public static List<Shop> findAllShops() {
        return DataSupport.findAll(Shop.class);
    }

    /**
     * Finds all products in the cart, ordered from highest to lowest price.
     */
    public static List<Commodity> findByShopOrderedByDiff(String shopcartName) {
        // The database orders by diffprice here; sortByDiffPrice gives the same order for a list
        // already in memory.
        List<Commodity> commodities = DataSupport.where("shop_id = ?", shopcartName).order(
                "diffprice desc").find(Commodity.class);
        return commodities;
    }

    /**
     * Returns the number of a given product inside the cart.
     */
    public static int countByCommodityId(String shopcartName, String productId) {
        int num = 0;
        // Matches commodity_id rather than product_id, and sums across every ordering person and
        // cart name of the shop.
        List<Commodity> commodities = DataSupport.select("count").where("commodity_id = ? and shop_id = ?",
                productId, shopcartName).find(Commodity.class);
        if (commodities != null && commodities.size() > 0) {
            for (Commodity commodity : commodities) {
                num += commodity.getCount();
            }
        }
        LogUtil.debug("getGoodsNum" + num);
        return num;
    }

    /**
     * Returns the number of a given product inside the cart.
     */
    public static int countCommodityForPerson(String shopcartName, String productId, String personId) {
        int num = 0;
        personId = TextUtils.isEmpty(personId) ? "-1" : personId;
        List<Commodity> commodities = DataSupport.select("count").where("commodity_id = ? and shop_id = ? and orderingpersonid=?",
                productId, shopcartName, personId).find(Commodity.class);
        if (commodities != null && commodities.size() > 0) {
            for (Commodity commodity : commodities) {
                num += commodity.getCount();
            }
        }
        LogUtil.debug("getGoodsNum" + num);
        return num;
    }

    /**
     * Counts units in the type's shop whose comma-separated typeid list contains the type's
     * cate_id. Example: a row with typeid "3,7" and count 2 adds 2 when cate_id is "3" or "7".
     * Each matching element of the list adds the row's count once.
     */
    public static int countByType(Type type) {
        List<Commodity> commodities = DataSupport.select("typeid", "count").where("shop_id = ?",
                type.itemsEntity.shop_id).find(Commodity.class);
        int count = 0;
        if (commodities != null && commodities.size() > 0) {
            for (int i = 0; i < commodities.size(); i++) {
                String[] typeids = commodities.get(i).getTypeId().split(",");
                if (typeids != null && typeids.length > 0) {
                    for (int j = 0; j < typeids.length; j++) {
                        if (type.itemsEntity.cate_id.equals(typeids[j])) {
                            count += commodities.get(i).getCount();
                        }
                    }

                }
            }
        }
        LogUtil.debug("getTypeCommodityCount" + count);
        return count;
    }

    /**
     * 按点餐人统计该分類下購物車的商品數目
     *
     * @param type     分類
     * @param personId 該點餐人ID
     * @return int 產品數目
     */
    public static int countByTypeForPerson(Type type, String personId) {
        // personId is used as given here, with no "-1" mapping, so callers without an ordering
        // person pass "-1" themselves to match stored rows.
        List<Commodity> commodities = DataSupport.select("typeid", "count").where("shop_id = ? and orderingpersonid=?",
                type.itemsEntity.shop_id, personId).find(Commodity.class);
        int count = 0;
        if (commodities != null && commodities.size() > 0) {
            for (int i = 0; i < commodities.size(); i++) {
                String[] typeids = commodities.get(i).getTypeId().split(",");
                if (typeids != null && typeids.length > 0) {
                    for (int j = 0; j < typeids.length; j++) {
                        if (type.itemsEntity.cate_id.equals(typeids[j])) {
                            count += commodities.get(i).getCount();
                        }
                    }

                }
            }
        }
        LogUtil.debug("getTypeCommodityCount" + count);
        return count;
    }

    /**
     * Chooses the category id for a new row. With no product id list from ShopActivity it returns
     * goods.typeId. Otherwise every list entry overwrites typeId, so the entry checked last
     * decides: a matching entry takes the typeId of the last matching AppConfig.goodsList item and
     * also writes it into goods, a different entry takes goods.typeId.
     */
    private static String resolveTypeId(Goods goods) {
        String typeId;

        List<String> tempList = ShopActivity.getProductIds();
        if (tempList != null && tempList.size() > 0) {
            typeId = "";
            for (int j = 0; j < tempList.size(); j++) {
                if (goods.getProductId().equals(tempList.get(j))) {

                    for (int k = 0; k < AppConfig.goodsList.size(); k++) {
                        if (AppConfig.goodsList.get(k).getProductId().equals(goods.getProductId())) {
                            goods.setTypeId(AppConfig.goodsList.get(k).typeId);
                            typeId = AppConfig.goodsList.get(k).typeId;
                        }
                    }
                } else {

                    typeId = goods.typeId;
                }

            }
        } else {
            typeId = goods.typeId;
        }
        return typeId;
    }

    /**
     * Turns the cached quota string into a number of discounted units. A missing or empty entry,
     * "0", or a parsed value of 0 all mean no limit and return Integer.MAX_VALUE; "5" returns 5.
     */
    public static int quotaLimit(String shopId) {
        int quota;
        String string = shopQuotas.get(shopId);
        if (TextUtils.isEmpty(string)) {
            quota = Integer.MAX_VALUE;
        } else if ("0".equals(string)) {
            quota = Integer.MAX_VALUE;
        } else {
            quota = AppUtils.parseInt(string);
            quota = quota == 0 ? Integer.MAX_VALUE : quota;
        }
        return quota;
    }

    /**
     * Removes one unit from the person's row in the cart named shopcartName; only the first
     * matching row is changed. Totals are recomputed from goods.price and goods.pagePrice, so both
     * must parse as doubles or Double.parseDouble throws.
     */
    public static boolean decrementCommodity(Goods goods, String shopcartName, String personId) {
        boolean result = false;

        personId = TextUtils.isEmpty(personId) ? "-1" : personId;
        List<Commodity> commodities = DataSupport.where(
                "shopcart_name = ? and product_id=? and orderingpersonid=?", shopcartName, goods.getProduct_id(), personId).find(
                Commodity.class);
        if (commodities != null && commodities.size() > 0) {
            //如果数量超出将会删除
            Commodity commodity = commodities.get(0);
            int count = commodity.getCount() - 1;
            // The row is deleted instead of lowered when the count would reach 0 or is already at
            // or below the start-selling minimum. Example: count 3 with minimum 3 deletes the row
            // rather than leaving 2, so a decrement does not leave fewer units than the minimum.
            if (count == 0 || commodity.getCount() <= commodity.getStart_selling()) {
                // Deleting with the row's own person id leaves other people's rows of the same
                // product in place.
                result = deleteCommodityEntityForPerson(commodity, commodity.getOrderingPersonId()) == 1;
            } else {
                double totalAmount = Double.parseDouble(goods.price) * count;
                commodity.setTotalAmount(totalAmount);
                commodity.setTotalPackagePrice(count * Double.parseDouble(goods.pagePrice));
                commodity.setCount(count);
                // The update is keyed by product, cart name and person, so other ordering people's
                // rows of this product keep their counts. The result is the row's isSaved() flag.
                commodity.updateAll("product_id=? and shopcart_name=? and orderingpersonid=?", goods.getProduct_id(),
                        shopcartName, personId);
                LogUtil.debug("removeCommodity--->" + commodity.isSaved() + " commodity.getCount()--->" +
                        commodity.getCount());
                result = commodity.isSaved();
            }
        }

        return result;
    }

    /**
     * Builds a Goods carrying the row's stored price and package price, so decrementCommodity
     * recomputes totals from what the row already holds.
     */
    public static boolean decrementFromCommodity(Commodity commodity, String personId) {
        personId = TextUtils.isEmpty(personId) ? "-1" : personId;
        Goods goods = new Goods();
        goods.setProduct_id(commodity.getProduct_id());
        goods.setPrice(commodity.getPrice());
        goods.setPagePrice(String.valueOf(commodity.getPackage_price()));
        return decrementCommodity(goods, commodity.getShopcart_name(), personId);
    }

    /**
     * totalAmount is not recomputed here. The where clause has no person column, so every person's
     * row of the product in that cart is written.
     */
    public static void updatePrice(Commodity commodity, Goods goods) {
        commodity.setPrice(goods.price);
        commodity.updateAll("product_id=? and shopcart_name=?", commodity.getProduct_id(),
                commodity.getShopcart_name());
    }

    /**
     * Adds one unit to the first stored row with this cart name and product, whichever person owns
     * it. The commodity must already be stored, because the first result is read with no empty
     * check.
     */
    private static boolean incrementCommodity(Commodity commodity) {
        LogUtil.debug("shopCartAttrName--->" + commodity.getShopcart_name());
        LogUtil.debug("product_id--->" + commodity.getProduct_id());
        List<Commodity> entities = DataSupport.where(
                "shopcart_name = ?and product_id=?", commodity.getShopcart_name(), commodity.getProduct_id()).find(Commodity.class);
        Commodity commodityt = entities.get(0);
        int count = commodityt.getCount() + 1;
        int shopnum = countProductInShop(commodityt.getShop_id(), commodityt.getProduct_id());
        // The stock check compares against the shop-wide amount of this product across all
        // people, before counting the new unit.
        if (commodityt.getSale_sku() <= shopnum) {
            ToastUtils.show("库存不足");
            return false;
        }

        // The new totals use the caller's price and package price, not the values on the reloaded
        // row.
        double totalAmount = count * Double.parseDouble(commodity.getPrice());
        commodityt.setTotalAmount(totalAmount);

        commodityt.setTotalPackagePrice(count * commodity.getPackage_price());
        commodityt.setCount(count);
        // The update is keyed by the reloaded row's own person id, so only that person's row
        // changes; the result is its isSaved() flag.
        commodityt.updateAll("product_id=? and shopcart_name=? and orderingpersonid=?", commodity.getProduct_id(),
                commodity.getShopcart_name(), commodityt.getOrderingPersonId());

        LogUtil.debug("modifyCommodityNum--->" + commodityt.isSaved() + "\n commodity.getCount()--->" + commodityt.getCount
                () + "\nTotalAmount--->" +
                commodityt.getTotalAmount() + "\nTotalPackagePrice" + commodityt.getTotalPackagePrice());
        return commodityt.isSaved();
    }

    /**
     * Works like incrementCommodity but picks the given person's row and lifts a count under the
     * start-selling minimum by the minimum. A row for this person must exist, because the first
     * result is read with no empty check.
     */
    private static boolean incrementCommodityForPerson(Commodity commodity, String personId) {
        LogUtil.debug("shopCartAttrName--->" + commodity.getShopcart_name());
        LogUtil.debug("product_id--->" + commodity.getProduct_id());
        List<Commodity> entities = DataSupport.where(
                "shopcart_name = ? and product_id=? and orderingpersonid = ?",
                commodity.getShopcart_name(), commodity.getProduct_id(), personId).find(Commodity
                .class);


        Commodity commodityt = entities.get(0);
        // Stock is compared with the shop-wide total for the product across all people. Example:
        // sale_sku 5 with 5 units already in the shop refuses the add.
        int shopnum = countProductInShop(commodityt.getShop_id(), commodityt.getProduct_id());

        // 如果库存不足，操作不完成
        if (commodityt.getSale_sku() <= shopnum) {
            ToastUtils.show("库存不足");
            return false;
        }

        // Below the start-selling minimum the count jumps up by the minimum. Example: count 0,
        // minimum 3 gives 3. The totals cover the new count.
        int newCount = commodityt.getStart_selling() > commodityt.getCount()
                ? commodityt.getCount() + commodityt.getStart_selling() : commodityt.getCount() + 1;
        double totalAmount = newCount * Double.parseDouble(commodity.getPrice());
        commodityt.setTotalAmount(totalAmount);

        commodityt.setTotalPackagePrice(newCount * commodity.getPackage_price());
        commodityt.setCount(newCount);
        commodityt.updateAll("product_id=? and shopcart_name=? and orderingpersonid=?", commodity.getProduct_id(),
                commodity.getShopcart_name(), personId);

        LogUtil.debug("modifyCommodityNum--->" + commodityt.isSaved() + "\n commodity.getCount()--->" + commodityt
                .getCount() + "\nTotalAmount--->" +
                commodityt.getTotalAmount() + "\nTotalPackagePrice" + commodityt.getTotalPackagePrice());
        return commodityt.isSaved();
    }

    /**
     * Removes one unit from the first row with this cart name and product, whoever owns it. When
     * the count reaches 0, deleteCommodity removes every person's row of that product in the cart.
     * Unlike decrementCommodity, the start-selling minimum is not checked.
     */
    public static boolean decrementByGoods(Goods goods, String shopcartName) {
        List<Commodity> commodities = DataSupport.where("shopcart_name = ?and product_id=?",
                shopcartName, goods.getProduct_id()).find(Commodity.class);
        if (commodities != null && commodities.size() > 0) {

            Commodity commodity = commodities.get(0);

            int count = commodity.getCount() - 1;
            if (count == 0) {
                return deleteCommodity(commodity) == 1;
            } else {
                double totalAmount = Double.parseDouble(goods.price) * count;
                commodity.setTotalAmount(totalAmount);
                commodity.setTotalPackagePrice(count * Double.parseDouble(goods.pagePrice));
                commodity.setCount(count);
                commodity.updateAll("product_id=? and shopcart_name=? and orderingpersonid=?", goods.getProduct_id(),
                        shopcartName, commodity.getOrderingPersonId());
                LogUtil.debug("removeCommodity--->" + commodity.isSaved() + " commodity.getCount()--->" +
                        commodity.getCount());
                return commodity.isSaved();
            }

        }
        return false;
    }

    /**
     * Prices come from the stored row, but decrementByGoods picks the first row with the same cart
     * name and product, which may belong to another person.
     */
    public static boolean decrementCommodityEntity(Commodity commodity) {
        Goods goods = new Goods();
        goods.setProduct_id(commodity.getProduct_id());
        goods.setPrice(commodity.getPrice());
        goods.setPagePrice(String.valueOf(commodity.getPackage_price()));
        return decrementByGoods(goods, commodity.getShopcart_name());
    }

    /**
     * Sorts in place by diffprice, largest first, and returns the same list. Collections.sort is
     * stable, so rows with equal diffprice keep their input order.
     */
    private static List<Commodity> sortByDiffPrice(List<Commodity> commodities) {
        Collections.sort(commodities, (commodity, anotherCommodity) -> {
            if (commodity.getDiffprice() > anotherCommodity.getDiffprice()) {
                return -1;
            } else if (commodity.getDiffprice() < anotherCommodity.getDiffprice()) {
                return 1;
            } else {
                return 0;
            }
        });
        return commodities;
    }

    /**
     * 重新加入商品
     *
     * @param goods        商品对象
     * @param attrName     套餐区分
     * @param shopcartname 商品所属购物车
     * @param personId     订单所属人ID
     */
    public static void addAgainCommodity(Goods goods, String attrName, String shopcartname, String personId) {
        // Maps an empty person to "-1" so these rows match the ones addCommodity stores.
        personId = TextUtils.isEmpty(personId) ? "-1" : personId;
        List<Goods> list = AppConfig.goodsList;
        int num;
        // Each matching catalog entry in AppConfig.goodsList re-adds the item with the catalog's
        // current prices, spec prices and category.
        for (int i = 0; i < list.size(); i++) {
            Goods temp = list.get(i);
            if (temp.getProductId().equals(goods.getProductId())) {
                goods.setStart_selling(temp.getStart_selling());
                // A sold-out item returns at once with a toast, so nothing is added.
                if (goods.sale_sku == 0) {
                    ToastUtils.show(goods.name + "已售罄");
                    return;
                }
                // A quantity under the minimum, or stock under the minimum, skips this catalog
                // entry without a message.
                if (goods.count < goods.getStart_selling() || goods.sale_sku < goods.getStart_selling()) {
                    continue;
                }
                // A change of the spec flag between the old item and the catalog ends the re-add
                // with a toast.
                if (!temp.is_spec.equals(goods.is_spec)) {
                    ToastUtils.show(goods.name + "在购物车中的数量发生变化");
                    return;
                }
                // A non-empty spec id other than "0" takes prices from the catalog spec with the
                // same id; without a productsEntity the prices stay as they were on goods.
                if (!"0".equals(goods.spec_id) && !TextUtils.isEmpty(goods.spec_id)) {
                    if (temp.productsEntity != null) {
                        Data_WaiMai_ShopDetail.DetailEntity.SpecsEntity tempSpec;
                        for (int j = 0; j < temp.productsEntity.specs.size(); j++) {
                            tempSpec = temp.productsEntity.specs.get(j);
                            if (goods.spec_id.equals(tempSpec.spec_id)) {
                                goods.setPrice(tempSpec.price);
                                goods.setOldprice(tempSpec.oldprice);
                                goods.setDiffprice(tempSpec.diffprice);
                                goods.setIs_discount(tempSpec.is_discount);
                            }
                        }
                    }
                } else {

                    goods.setDiffprice(temp.getDiffprice());
                    goods.setIs_discount(temp.getIs_discount());
                    goods.setOldprice(temp.getOldprice());
                    goods.setPrice(temp.price);
                }

                goods.setTypeId(temp.typeId);
                goods.setLogo(temp.logo);
                goods.setShop_name(temp.getShop_name());
                LogUtil.debug("addAgainCommodity===goods" + goods.count);
                // The first addCommodity call adds start_selling units (at least one) and each later
                // call adds one. Example: count 5 with minimum 3 gives 3 calls: 3 + 1 + 1 = 5.
                num = goods.count - Math.max(goods.getStart_selling(), 1) + 1;
                for (int k = 0; k < num; k++) {
                    addCommodity(goods, attrName, shopcartname, personId);
                }
            }

        }
    }

    /**
     * 修改商品信息
     *
     * @param goods    商品对象
     * @param personId 订单人
     */
    public static void updateCommodityFields(Goods goods, String personId) {
        // Rows are matched by shop_id, product and person as passed; personId is not mapped to
        // "-1" here, so single-person callers pass "-1".
        List<Commodity> commodities = findByShopProductPerson(goods.shop_id,
                goods.getProduct_id(), personId);
        for (Commodity commodity : commodities) {
            // The values carry totals recomputed from the new goods prices times the row's own
            // count, so the count itself is kept.
            ContentValues updateValues = buildUpdateValues(goods, commodity);
            DataSupport.updateAll(Commodity.class, updateValues,
                    "product_id=? and shopcart_name=? and orderingpersonid=?", commodity.getProduct_id(),
                    commodity.getShopcart_name(), commodity.getOrderingPersonId());
        }
    }

    /**
     * Insere/incrementa um item no carrinho (fluxo legado, totais na entidade).
     */
    @Deprecated
    public static boolean addCommodityLegacy(Goods goods, String attrName, String shopcartname) {
        // Reads every row of the shop regardless of person. The first row matching cart name and
        // product is incremented through incrementCommodity; otherwise a new row with count 1 is
        // saved.
        List<Commodity> commodities = findByShop(goods.shop_id);
        if ("1".equals(goods.is_discount)) {
            warnIfOverQuota(goods.shop_id);
        }
        // The Shop row is created when the shop has no commodities yet; ensureShopExists itself
        // skips a shop that already exists.
        if (commodities.size() == 0) {
            ensureShopExists(goods);
        }

        // 判断该商品是否存在购物车
        for (Commodity commodity : commodities) {
            if (commodity.getShopcart_name().equals(shopcartname) && commodity.getProduct_id().equals(goods
                    .getProduct_id())) {
                commodity.setSale_sku(goods.sale_sku);
                // Writes the fresh stock figure to the product's rows in this cart before
                // incrementCommodity reloads the row and checks stock.
                commodity.updateAll("product_id=? and shopcart_name=?", commodity.getProduct_id(),
                        commodity.getShopcart_name());
                return incrementCommodity(commodity);
            }
        }

        // Zero stock refuses the insert with a toast, after a decrementByGoods call on the same
        // cart and product.
        if (goods.sale_sku == 0) {
            decrementByGoods(goods, shopcartname);
            ToastUtils.show(goods.name + "在购物车中的数量发生变化");
            return false;
        }

        Commodity commodity = new Commodity();
        commodity.setShop_id(goods.shop_id);
        commodity.setSpec_id(goods.spec_id);// 商品不同规格id
        commodity.setProduct_id(goods.getProduct_id());
        commodity.setCommodity_id(goods.productId);//商品id
        commodity.setPrice(goods.price);
        commodity.setPackage_price(Double.parseDouble(goods.pagePrice));
        commodity.setSpec_photo(goods.logo);//用于 图片显示
        commodity.setSpec_name(goods.name);
        commodity.setAttr_name(attrName); // 套餐区分

        commodity.setShopcart_name(shopcartname);// 购物车商家id
        commodity.setIs_spec(goods.is_spec);
        commodity.setSale_sku(goods.sale_sku);
        commodity.setIs_must(goods.getIs_must());//是否必买
        commodity.setIs_discount(goods.is_discount);
        commodity.setOldprice(AppUtils.parseDouble(goods.oldprice));
        commodity.setDiffprice(AppUtils.parseDouble(goods.diffprice));

        LogUtil.debug("addCommodity--->" + goods.getIs_must());

        // Same category choice as resolveTypeId: with a product id list present, the entry checked
        // last decides.
        List<String> tempList = ShopActivity.getProductIds();
        if (tempList != null && tempList.size() > 0) {
            for (int j = 0; j < tempList.size(); j++) {
                if (goods.getProductId().equals(tempList.get(j))) {

                    for (int k = 0; k < AppConfig.goodsList.size(); k++) {
                        if (AppConfig.goodsList.get(k).getProductId().equals(goods.getProductId())) {
                            goods.setTypeId(AppConfig.goodsList.get(k).typeId);
                            commodity.setTypeId(AppConfig.goodsList.get(k).typeId);
                        }
                    }
                } else {
                    commodity.setTypeId(goods.typeId);
                }

            }
        } else {
            commodity.setTypeId(goods.typeId);
        }

        // Legacy rows start at count 1, so both totals equal one unit's price.
        commodity.setTotalAmount(Double.parseDouble(goods.price));//总价
        commodity.setTotalPackagePrice(Double.parseDouble(goods.pagePrice));//总餐盒费
        commodity.setCount(1);
        commodity.save();
        LogUtil.debug("addCommodity--->" + commodity.isSaved());
        return commodity.isSaved();
    }

    /**
     * 重新接续订单
     *
     * @param shopcartName   购物车商家ID
     * @param orderingName   原点餐人ID
     * @param orderingNameId 新点餐人ID
     * @return int 更新的行数
     */
    public static int reassignOrderingPerson(String shopcartName, String orderingName, String orderingNameId) {
        // Moves every row of the shop from one ordering person id to another in a single update
        // and returns the number of rows changed. Ids are used as given, with no "-1" mapping.
        ContentValues values = new ContentValues();
        values.put("orderingpersonid", orderingNameId);
        return DataSupport.updateAll(Commodity.class, values, "shop_id =? and orderingpersonid=?",
                shopcartName, orderingName);
    }

    /**
     * Insere/incrementa um item no carrinho por pessoa de pedido.
     */
    public static boolean addCommodity(Goods goods, String attrName, String shopcartname, String orderingPersonId) {
        // Mapping first makes the lookup and the stored row both use "-1" for an empty person.
        orderingPersonId = normalizePersonId(orderingPersonId);

        List<Commodity> commodities = findByShopAndPerson(goods.shop_id, orderingPersonId);

        // Discounted items only warn when the shop's discounted units already reach the quota; the
        // add still goes ahead.
        if ("1".equals(goods.is_discount)) {
            warnIfOverQuota(goods.shop_id);
        }
        // A person's first item makes sure the Shop row exists; another person may already have
        // created it.
        if (commodities.size() == 0) {
            ensureShopExists(goods);
        }

        // 判断该商品是否存在购物车
        for (Commodity commodity : commodities) {
            if (commodity.getShopcart_name().equals(shopcartname) && commodity.getProduct_id().equals(goods
                    .getProduct_id()) && commodity.getOrderingPersonId().equals(orderingPersonId)) {
                // 刷新库存和起售数量
                ContentValues valuesProp = new ContentValues();
                // Stock and minimum are refreshed on every person's row of this product and cart,
                // since the where clause has no person column, before incrementCommodityForPerson
                // reloads the row.
                valuesProp.put("sale_sku", goods.sale_sku);
                valuesProp.put("start_selling", goods.getStart_selling());
                DataSupport.updateAll(Commodity.class, valuesProp,
                        "product_id=? and shopcart_name=?", commodity.getProduct_id(),
                        commodity.getShopcart_name());
                return incrementCommodityForPerson(commodity, orderingPersonId);
            }
        }

        // The checks run in this order: stock under the minimum refuses first, then zero stock.
        // Example: minimum 0 and stock 0 passes the first check, since 0 < 0 is false, and is
        // caught by the second.
        if (goods.sale_sku < goods.getStart_selling()) {
            ToastUtils.show(R.string.库存不足);
            return false;
        }

        if (goods.sale_sku == 0) {
            decrementByGoods(goods, shopcartname);
            ToastUtils.show(goods.name + "在购物车中的数量发生变化");
            return false;
        }

        // buildCommodity sets the count to the start-selling minimum when it is above 1, and the
        // totals cover that count.
        Commodity commodity = buildCommodity(goods);
        commodity.setAttr_name(attrName); // 套餐区分
        commodity.setShopcart_name(shopcartname);// 购物车商家id
        commodity.setOrderingPersonId(orderingPersonId);

        // isSaved() tells whether save() stored the new row.
        commodity.save();
        return commodity.isSaved();
    }

    /**
     * Maps null or empty to "-1", the id stored for carts without an ordering person.
     */
    private static String normalizePersonId(String orderingPersonId) {
        orderingPersonId = TextUtils.isEmpty(orderingPersonId) ? "-1" : orderingPersonId;
        return orderingPersonId;
    }

    /**
     * 给定一个现有的购物车商品，增加一份，超出限购时提示
     *
     * @param commodity 商品实体对象
     */

    public static boolean incrementCommodityChecked(Commodity commodity) {
        // Warns about the quota for discounted rows without blocking; incrementCommodity then
        // applies its own stock check.
        if ("1".equals(commodity.getIs_discount())) {
            warnIfOverQuota(commodity.getShop_id());
        }
        return incrementCommodity(commodity);
    }

    /**
     * 针对当前订单所产生的接续订单存在限购商品超出数量的处理
     *
     * @param commodity      具体的产品
     * @param orderingPerson 具体点餐人
     * @return 是否可以点餐成功
     */
    public static boolean incrementCommodityOf(Commodity commodity, String orderingPerson) {
        // Empty person ids become "-1" so the row lookup in incrementCommodityForPerson matches
        // stored single-person rows.
        orderingPerson = TextUtils.isEmpty(orderingPerson) ? "-1" : orderingPerson;
        if ("1".equals(commodity.getIs_discount())) {
            warnIfOverQuota(commodity.getShop_id());
        }
        return incrementCommodityForPerson(commodity, orderingPerson);
    }

    /**
     * 加入商铺的限购次数
     */

    public static void cacheQuota(ShopDetail shopDetail) {
        // A null detail changes nothing. The map is created on the first non-null detail, and an
        // empty quota leaves any earlier entry for that shop in place.
        if (shopDetail == null) {
            return;
        }

        if (shopQuotas == null) {
            shopQuotas = new HashMap<>();
        }

        if (!TextUtils.isEmpty(shopDetail.quota)) {
            shopQuotas.put(shopDetail.shop_id, shopDetail.quota);
        }
    }

    /**
     * 创建商家
     */
    public static boolean ensureShopExists(Goods goods) {
        // Returns true when a Shop row with this id already exists; otherwise saves a new one with
        // the goods' shop name and returns save()'s result.
        List<Shop> shopList = DataSupport.where("shop_id=?", goods.shop_id).find(Shop.class);

        if (shopList == null || shopList.size() <= 0) {
            Shop shop = new Shop();
            LogUtil.debug("-------" + goods.getShop_name());
            shop.setShop_name(goods.getShop_name());
            shop.setShop_id(goods.shop_id);
            return shop.save();
        } else {
            return true;
        }
    }

    /**
     * Copies catalog fields from goods into a new unsaved row; addCommodity sets the cart name,
     * attr name and person before saving.
     */
    private static Commodity buildCommodity(Goods goods) {
        Commodity commodity = new Commodity();
        commodity.setShop_id(goods.shop_id);

        // 商品属性
        commodity.setSpec_id(goods.spec_id); // 商品不同规格id
        commodity.setProduct_id(goods.getProduct_id());

        commodity.setCommodity_id(goods.productId);
        commodity.setPrice(goods.price);
        commodity.setPackage_price(Double.parseDouble(goods.pagePrice));
        commodity.setSpec_photo(goods.logo); // 用于 图片显示
        commodity.setSpec_name(goods.name);
        commodity.setIs_spec(goods.is_spec);
        commodity.setSale_sku(goods.sale_sku);
        commodity.setIs_must(goods.getIs_must()); // 是否必买
        commodity.setIs_discount(goods.is_discount);
        commodity.setOldprice(AppUtils.parseDouble(goods.oldprice));
        commodity.setDiffprice(AppUtils.parseDouble(goods.diffprice));

        // Count and totals use the start-selling minimum with a floor of 1. Example: minimum 3 and
        // price 4 gives count 3 and totalAmount 12; minimum 0 gives count 1 and totalAmount 4.
        commodity.setTotalAmount(Double.parseDouble(goods.price) * Math.max(goods.getStart_selling(), 1));
        commodity.setTotalPackagePrice(Double.parseDouble(goods.pagePrice) * Math.max(goods.getStart_selling(), 1));
        if (goods.getStart_selling() > 1) {
            commodity.setCount(goods.getStart_selling());
        } else {
            commodity.setCount(1);
        }

        commodity.setCate_id(goods.getCate_id()); // 一级分类标识
        commodity.setCat_id(goods.getCat_id()); // 二级分类标识

        // 起售商品属性
        commodity.setStart_selling(goods.getStart_selling());
        commodity.setIs_half(goods.getIs_half());

        // The type id is resolved only when the catalog list exists; otherwise typeId is left
        // unset on the new row.
        if (AppConfig.goodsList != null) {
            commodity.setTypeId(CartRepository.resolveTypeId(goods));
        }
        return commodity;
    }

    /**
     * Builds the column values updateCommodityFields writes: fresh catalog fields plus totals
     * scaled by the row's current count.
     */
    private static ContentValues buildUpdateValues(Goods goods, Commodity commodity) {
        ContentValues values = new ContentValues();
        values.put("price", goods.price);
        values.put("package_price", AppUtils.parseDouble(goods.pagePrice));
        values.put("spec_photo", goods.logo);
        values.put("spec_name", goods.name);
        values.put("is_spec", goods.is_spec);
        values.put("sale_sku", goods.sale_sku);
        values.put("is_must", goods.getIs_must());
        values.put("oldprice", AppUtils.parseDouble(goods.oldprice));
        values.put("diffprice", AppUtils.parseDouble(goods.diffprice));
        values.put("totalAmount", AppUtils.parseDouble(goods.price) * commodity.getCount());
        values.put("totalPackagePrice", AppUtils.parseDouble(goods.pagePrice) * commodity.getCount());

        //处理更新分类标识 方便购物车统计
        values.put("cate_id", goods.getCate_id());
        values.put("cat_id", goods.getCat_id());
        return values;
    }

    /**
     * Fills display totals for a list in memory. It sorts by diffprice first so the quota goes to
     * the biggest savings, as in sumDiscountedPrice, and a quota of 0 means unlimited.
     */
    public static List<Commodity> computeTotals(List<Commodity> commodities, int quota) {
        quota = quota == 0 ? Integer.MAX_VALUE : quota;
        commodities = sortByDiffPrice(commodities);
        for (int i = 0; i < commodities.size(); i++) {
            Commodity commodity = commodities.get(i);
            Pair<Double, Integer> result = computeDiscountedPrice(commodity, quota);
            commodity.setTotalPrice(result.getFirst());//设置实际商品总价
            commodity.setOldTotalPrice(commodity.getCount() * commodity.getOldprice());//设置原底商品总价格
            // Half-price rows replace the quota-based total: with more than one unit, half of one
            // unit's old price comes off the old total. Example: count 2 and oldprice 10 give 20 -
            // 5 = 15; count 1 gives 10. The quota is still reduced by the earlier computation.
            if ("1".equals(commodity.getIs_half())) { //半价商品需要 重新计算总价
                double n = commodity.getCount() > 1 ? commodity.getOldprice() / 2 : 0;
                commodity.setTotalPrice(commodity.getOldTotalPrice() - n);
            }
            quota = result.getSecond();
        }
        return commodities;
    }


    /**
     * Shows a toast when the shop's discounted units already reach the quota, so the next
     * discounted unit would be charged at full price. Example: quota 3 and 3 discounted units give
     * 2 < 3 and the toast shows; with 2 units, 2 < 2 is false and nothing shows.
     */
    private static void warnIfOverQuota(String shopId) {
        int quota = quotaLimit(shopId);
        int old = quota - 1;

        int discountedInShop = countDiscountedInShop(shopId);

        if (old < discountedInShop) {
            ToastUtils.show(R.string.超出限购的部分按照原价计算);
        }
    }

    /**
     * Removes only this person's rows for the shop and returns how many went; the Shop row stays
     * even when no rows are left.
     */
    public static int deleteCommodityForPerson(@androidx.annotation.NonNull String shopId, String orderingPersonId) {
        return DataSupport.deleteAll(Commodity.class, "shop_id =? and orderingpersonid=?", shopId, orderingPersonId);
    }

    /**
     * Empties both the Shop and the Commodity tables.
     */
    public static void clearCart() {
        DataSupport.deleteAll(Shop.class);
        DataSupport.deleteAll(Commodity.class);
    }

    /**
     * Commodity rows are removed only when exactly one Shop row was deleted, so a shop id with no
     * Shop row keeps its commodities.
     */
    public static void deleteShop(String shopId) {
        if (DataSupport.deleteAll(Shop.class, "shop_id=? ", shopId) == 1) {
            DataSupport.deleteAll(Commodity.class, "shop_id = ?", shopId);
        }
    }

    /**
     * 删除购物车中的商品 - 多人点餐时只删除该点餐人的商品
     *
     * @param shopId       商家ID
     * @param personEntity 点餐人实体
     */
    public static void deleteShopForPerson(String shopId, OrderingPersonBean personEntity) {
        // In multi-person ordering only this person's rows go and the Shop row stays; otherwise
        // the whole shop is removed the same way as in deleteShop.
        if (personEntity != null && personEntity.isMutiPersonOrdering()) {
            deleteCommodityForPerson(shopId, personEntity.getOrderingPersonId());
        } else {
            if (DataSupport.deleteAll(Shop.class, "shop_id=? ", shopId) == 1) {
                DataSupport.deleteAll(Commodity.class, "shop_id = ?", shopId);
            }
        }
    }

    public static void deleteCommoditiesInShop(String shopId) {
        DataSupport.deleteAll(Commodity.class, "shop_id = ?", shopId);
    }

    /**
     * Deletes the product's rows in the cart for every person. When exactly one row went and the
     * shop then has 0 units, deleteShop removes the Shop row too.
     */
    public static int deleteCommodity(Commodity commodity) {
        int rowsDeleted = DataSupport.deleteAll(Commodity.class, "product_id=? and shopcart_name=?",
                commodity.getProduct_id(), commodity.getShopcart_name());
        if (rowsDeleted == 1 && countInShop(commodity.getShop_id()) == 0) {
            deleteShop(commodity.getShop_id());
        }
        return rowsDeleted;
    }

    /**
     * 删除购物车商品 - 按点餐人区分
     *
     * @param commodity 具体商品实体
     * @param personId  点餐人ID
     * @return int 删除的行数
     */
    public static int deleteCommodityEntityForPerson(Commodity commodity, String personId) {
        // Like deleteCommodity but limited to one person's row; an empty id matches the "-1" rows.
        personId = normalizePersonId(personId);
        int rowsDeleted = DataSupport.deleteAll(Commodity.class,
                "product_id=? and shopcart_name=? and orderingpersonid=?",
                commodity.getProduct_id(), commodity.getShopcart_name(), personId);
        if (rowsDeleted == 1 && countInShop(commodity.getShop_id()) == 0) {
            deleteShop(commodity.getShop_id());
        }
        return rowsDeleted;
    }

    /**
     * Deletes by commodity_id for every person and cart name in the shop, without touching the
     * Shop row.
     */
    public static int deleteCommodityById(String shopId, String commodityId) {
        return DataSupport.deleteAll(Commodity.class, "commodity_id=? and shop_id=? ", commodityId,
                shopId);
    }

    /**
     * 功能 根据购物车商品的id和购物车名称返回商品数量
     *
     * @param commodityId  产品ID
     * @param shopcartName 购物车名称
     * @return int
     */
    public static int countInCartByName(String commodityId, String shopcartName) {
        // Returns the count of the first matching row only, not a sum over people; an empty cart
        // name or no match gives 0.
        if (!TextUtils.isEmpty(shopcartName)) {
            List<Commodity> commodities = DataSupport.where("shopcart_name = ? and product_id=?",
                    shopcartName, commodityId).find(Commodity.class);
            LogUtil.debug("shopcart_name =" + shopcartName + ",product_id=" + commodityId);
            if (commodities != null && commodities.size() > 0) {
                return commodities.get(0).getCount();
            }
        }
        return 0;
    }

    /**
     * 功能 根据购物车商品的id和购物车名称和点餐人返回商品数量
     *
     * @param commodityId   产品ID
     * @param shopcartName  购物车名称
     * @param orderingPerId 订单所属人ID
     * @return int
     */
    public static int countInCartForPerson(String commodityId, String shopcartName, String orderingPerId) {
        // Returns the count of this person's first matching row; an empty cart name or no match
        // gives 0.
        orderingPerId = TextUtils.isEmpty(orderingPerId) ? "-1" : orderingPerId;
        if (!TextUtils.isEmpty(shopcartName)) {
            List<Commodity> commodities = DataSupport.where(
                    "shopcart_name = ? and product_id=? and orderingpersonid=?",
                    shopcartName, commodityId, orderingPerId).find(Commodity.class);
            LogUtil.debug("shopcart_name =" + shopcartName + ",product_id=" + commodityId);
            if (commodities != null && commodities.size() > 0) {
                return commodities.get(0).getCount();
            }
        }
        return 0;
    }

    /**
     * Acha todos os itens do carrinho de um shop.
     */
    public static List<Commodity> findByShop(String shopcartName) {
        // Returns all rows of the shop for every person.
        return DataSupport.where("shop_id = ?", shopcartName).find(Commodity.class);
    }

    /**
     * Acha todos os itens do carrinho de um shop para uma orderingPersonId específica.
     */
    public static List<Commodity> findByShopAndPerson(String shopcartName, String personId) {
        // The person id is matched as passed; addCommodity maps it to "-1" before calling.
        return DataSupport.where("shop_id = ? and orderingPersonId = ?", shopcartName, personId).find
                (Commodity.class);
    }

    public static List<Commodity> findByShopProductPerson(
            String shopcartName, String productId, String personId) {
        return DataSupport.where("shop_id = ? and product_id = ? and orderingPersonId = ?",
                shopcartName, productId, personId).find(Commodity.class);
    }

    // ----------------------- helpers -----------------------

    /**
     * Calcula o preço efetivo de um item Commodity, bem como o limite remanescente de desconto.
     *
     * <p>Regras:
     * <ul>
     *     <li>Item não descontado (is_discount == "0"): paga preço cheio; limite passa direto;</li>
     *     <li>Item descontado com count &lt;= limite: paga preço com desconto (price);</li>
     *     <li>Item descontado com count &gt; limite: parte com desconto, parte cheio.</li>
     * </ul>
     *
     * @param commodity item do carrinho (fonte - não é modificado)
     * @param quota     limite remanescente de desconto
     * @return Pair(preço efetivo, limite remanescente restante)
     */
    private static Pair<Double, Integer> computeDiscountedPrice(Commodity commodity,
                                                                Integer quota) {
        // Example with price 8 and oldprice 10: count 2 and quota 5 costs 16 and leaves 3; count 5
        // and quota 3 costs 3 * 8 + 2 * 10 = 44 and leaves 0.
        int count = commodity.getCount();
        double price = AppUtils.parseDouble(commodity.getPrice());
        double oldPrice = commodity.getOldprice();
        double sumPrice = 0;
        // Any is_discount value other than "0", null included, goes down the discounted branches.
        if ("0".equals(commodity.getIs_discount())) {
            sumPrice = sumPrice + oldPrice * count;
        } else if (quota >= count) {
            sumPrice = sumPrice + price * count;
            quota = quota - count;
        } else {
            sumPrice = sumPrice + price * quota;
            sumPrice = sumPrice + oldPrice * (count - quota);
            quota = 0;
        }
        return new Pair<>(sumPrice, quota);
    }

    /**
     * Simple pair holder.
     */
    static class Pair<V, T> {
        /**
         * Both values can be replaced through the setters; computeDiscountedPrice returns a new
         * Pair for each call.
         */
        private V first;
        private T second;

        public Pair(V first, T second) {
            super();
            this.first = first;
            this.second = second;
        }

        public T getSecond() {
            return second;
        }

        public V getFirst() {
            return first;
        }

        public void setSecond(T second) {
            this.second = second;
        }

        public void setFirst(V first) {
            this.first = first;
        }

    }

    /**
     * 功能 统计购物车中包含的量购产品数量
     *
     * @param shopId 商家ID
     * @return int 量购产品总量
     */
    public static int countDiscountedInShop(String shopId) {
        // LitePal's sum over the count column of discounted rows, across all people of the shop;
        // warnIfOverQuota compares this total with the quota.
        return DataSupport.where("shop_id = ? and is_discount=?", shopId, "1").sum(Commodity.class, "count",
                Integer.class).intValue();
    }

}

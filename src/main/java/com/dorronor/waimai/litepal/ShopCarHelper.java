/*
 * Manages a database-backed shopping cart through CartRepository, keyed by shop and ordering
 * person, and turns one person's entries into totals, a discount tier and a prompt text. A single
 * instance owns a background HandlerThread. computeSummary and saveCommodities post their work to
 * that thread and post results back to the main looper, so those tasks run one at a time in post
 * order and their callbacks run on the main thread. SummaryTask sums the entries, picks a tier
 * with pickBestTier and delivers a CartSummary, whose buildPromptText renders the tip and drives a
 * FilterListener. The other methods call CartRepository directly on the caller's thread.
 */
package com.dorronor.waimai.litepal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorronor.common.model.ShopDetail;
import com.dorronor.waimai.contract.FilterListener;
import com.dorronor.waimai.model.ManJianInfoBean;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.NumberFormats;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class ShopCarHelper {
    public static final String TAG = "k";
    private final HandlerThread workerThread;
    private final Handler workerHandler;
    private final Handler mainHandler;
    /**
     * Created eagerly at class initialisation, so the worker thread starts when the class is first
     * used rather than when the first task is posted.
     */
    private static ShopCarHelper INSTANCE = new ShopCarHelper();

    private ShopCarHelper() {
        // The thread must be started before getLooper() is called, because a HandlerThread that is
        // not running yields no looper; nothing in this class stops it.
        workerThread = new HandlerThread("ShopCarThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ShopCarHelper getInstance() {
        return INSTANCE;
    }

    ///////////////////////
    //Start 修改历史购物车数据
    ///////////////////////
    /**
     * 初始化购物车以支持下单多人选功能
     */
    public boolean initMultiPersonOrdering(String shopId, OrderingPersonBean shopLocalOrderBean) {
        // Moves the shop's entries from the "-1" id to this person first, so the list loaded next
        // already includes them. Returns true only when the count reported by
        // reassignOrderingPerson is positive, so a person who received nothing gets false.
        int modifyColumnCount = CartRepository.reassignOrderingPerson(shopId, "-1", shopLocalOrderBean.getOrderingPersonId());
        shopLocalOrderBean.setCommodities(CartRepository.findByShopAndPerson(shopId, shopLocalOrderBean.getOrderingPersonId()));
        Log.i(TAG, "initShopCarForMultiPersonOrdering: modifyColumnCount" + modifyColumnCount);
        return modifyColumnCount > 0;
    }


    /**
     * 将该点餐人的商品改回默认点餐人
     */
    public void resetCommoditiesToDefault(String shopId, OrderingPersonBean personBean) {
        // Reverses initMultiPersonOrdering by handing this person's entries back to the "-1" id;
        // the count is only logged, and the bean's commodity list is not refreshed.
        int modifyColumnCount = CartRepository.reassignOrderingPerson(shopId, personBean.getOrderingPersonId(), "-1");
        Log.i(TAG, "modifyCommoditiesToDefault: " + modifyColumnCount);
    }
    ///////////////////////
    //End 修改历史购物车数据
    ///////////////////////

    public boolean cleanShopCar(@NonNull String shopId, @NonNull OrderingPersonBean personBean) {
        // Deletes only this person's entries and returns true only when the reported count is
        // positive, so an already empty cart gives false.
        int deleteCount = CartRepository.deleteCommodityForPerson(shopId, personBean.getOrderingPersonId());
        Log.i(TAG, "cleanShopCar: " + deleteCount);
        return deleteCount > 0;
    }

    public void clearShop(String shopId) {
        // Unlike cleanShopCar this takes no person, so the deletion is scoped by shop id alone.
        CartRepository.deleteCommoditiesInShop(shopId);
    }

    /**
     * 获取购物车内商品的总数量
     */
    public Single<Integer> countCommodities() {

        // Runs on whichever thread subscribes, since no scheduler is set. A null or empty shop
        // list ends the Single with IllegalArgumentException instead of 0. Otherwise only the "-1"
        // person's entries are read and their counts folded from 0; e.g. counts 2 and 1 in one
        // shop and 3 in another give 6.
        return Flowable.<List<Shop>>create(emitter -> {
            List<Shop> shops = CartRepository.findAllShops();

            if (null == shops || shops.size() == 0) {
                emitter.onError(new IllegalArgumentException("没有购物车数据"));
            } else {
                emitter.onNext(shops);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .flatMap(Flowable::fromIterable)
                .map(shop -> CartRepository.findByShopAndPerson(shop.getShop_id(),
                        "-1"))
                .flatMap(Flowable::fromIterable)
                .map(Commodity::getCount)
                .reduce(0, (i, i2) -> i + i2);
    }

    /**
     * 计算购物车总的金额
     */
    public void computeSummary(@NonNull ShopDetail shopDetail, @NonNull OrderingPersonBean shopLocalOrderBean, SummaryCallback callback) {
        // Each call queues a new SummaryTask; the single worker thread runs tasks in post order,
        // so overlapping calls deliver their summaries in the order they were requested.
        workerHandler.post(new SummaryTask(shopDetail, shopLocalOrderBean, callback, mainHandler));
    }


    /**
     * 保存多个商品到数据库中
     */
    public void saveCommodities(@NonNull List<Commodity> commodities, @NonNull ActionCallback callback) {
        // Saves run one by one on the worker thread, each as a fresh copy, and the loop stops at
        // the first failed save; an empty list posts onSuccess at once.
        workerHandler.post(() -> {
            for (Commodity item : commodities) {
                boolean isSaved = item.copy().save();
                if (!isSaved) {
                    // Returning right after posting onFailure keeps onSuccess from also being
                    // posted.
                    mainHandler.post(callback::onFailure);
                    return;
                }
            }
            // Reached only when every save succeeded. Items saved before a failure are not
            // rolled back.
            mainHandler.post(callback::onSuccess);
        });
    }

    /**
     * 通用的二元组
     */
    private static class Pair<T, V> {
        private T first;
        private V second;

        Pair(T first, V second) {
            this.first = first;
            this.second = second;
        }

        public T getFirst() {
            return first;
        }

        public V getSecond() {
            return second;
        }

        public void setFirst(T first) {
            this.first = first;
        }

        public void setSecond(V second) {
            this.second = second;
        }
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Result of one SummaryTask run: the sums, the discount and tier it chose, and the shop whose
     * minimum-order and tier settings buildPromptText reads. getTotalPrice returns selectedAmount,
     * the sum of entry totalPrice values.
     */
    public static class CartSummary {
        private ShopDetail shopDetail;
        private double selectedAmount;
        private int totalCount;
        private double discount;
        private double oldTotalPrice;
        private double totalPackagePrice;
        private ManJianTierPair tier;
        private List<Commodity> commodities;
        private boolean discounted;

        /**
         * Sum of totalPrice over entries flagged is_half "1"; buildPromptText subtracts it when
         * measuring the gap to the next tier, matching the amount SummaryTask used to pick the
         * tier.
         */
        double halfPrice;

        CartSummary(double selectedAmount, int totalCount, double totalPackagePrice, List<Commodity> commodities,
                    double discount, double oldTotalPrice, ManJianTierPair tier, boolean discounted, ShopDetail shopDetail, double halfPrice) {
            this.selectedAmount = selectedAmount;
            this.totalCount = totalCount;
            this.totalPackagePrice = totalPackagePrice;
            // A null list becomes an empty one, so the empty-cart summary still has a list;
            // setCommodities has no such guard.
            this.commodities = commodities == null ? new ArrayList<>() : commodities;
            this.discount = discount;
            this.oldTotalPrice = oldTotalPrice;
            this.tier = tier;
            this.discounted = discounted;
            this.shopDetail = shopDetail;
            this.halfPrice = halfPrice;
        }

        /**
         * 获取 还差满减多少金额
         */
        private double remainingAmount(ManJianInfoBean.ConfigBean configBean, double discoutAmount) {
            // The parsed threshold minus the given amount, which turns negative once the threshold
            // is passed; e.g. order_amount "50" and amount 38.5 give 11.5.
            return AppUtils.parseDouble(configBean.getOrder_amount()) - discoutAmount;
        }

        @Deprecated
        private double calcTierDiff(ManJianInfoBean.ConfigBean configBean, boolean firstShare, double firstFree, double selectedAmount) {
            double tierAmount = AppUtils.parseDouble(configBean.getOrder_amount());
            //首次减免并且首单参与分享功能
            if (firstShare) {
                return tierAmount + firstFree - selectedAmount;
            }
            return tierAmount - selectedAmount;
        }

        private ForegroundColorSpan createColorSpan(@ColorRes int colorRes, Context context) {
            return new ForegroundColorSpan(
                    ContextCompat.getColor(context, colorRes));
        }

        /**
         * Returns null when there is no tier list; otherwise it joins the formatted text of each
         * tier with commas and puts none after the last, e.g. "A,B,C".
         */
        private SpannableStringBuilder buildManJianText(ManJianInfoBean bean, Context context) {

            if (null == bean || null == bean.getConfig() || bean.getConfig().isEmpty()) {
                return null;
            }

            ArrayList<ManJianInfoBean.ConfigBean> manjianConfig = bean.getConfig();
            SpannableStringBuilder builder = new SpannableStringBuilder();

            for (int i = 0; i < manjianConfig.size(); i++) {

                ManJianInfoBean.ConfigBean configBean = manjianConfig.get(i);
                String text = context.getString(R.string.满减f,
                        configBean.getOrder_amount(), configBean.getCoupon_amount());

                builder.append(text);

                if (i < manjianConfig.size() - 1) {
                    builder.append(",");
                }
            }

            return builder;
        }

        /**
         * When min_amount_type is "1" the check uses totalPrice, otherwise oldTotalPrice; package
         * fees are added in both cases and reaching the minimum exactly counts as met. E.g.
         * min_amount "20", type "1", totalPrice 15 and package 2 give 17, which is false.
         * Double.parseDouble throws on null or non-numeric min_amount.
         */
        private boolean meetsMinAmount() {
            double gap, totalPrice, oldTotalPrice, totalPackagePrice;

            if ("1".equals(shopDetail.min_amount_type)) {
                totalPackagePrice = getTotalPackagePrice();
                totalPrice = getTotalPrice();
                gap = totalPrice + totalPackagePrice;

            } else {
                totalPackagePrice = getTotalPackagePrice();
                oldTotalPrice = getOldTotalPrice();
                gap = oldTotalPrice + totalPackagePrice;
            }

            return gap >= Double.parseDouble(shopDetail.min_amount);

        }


        /**
         * Resets the listener to disabled with value -1 first, so a return leaves it that way
         * unless its branch enables it with a remaining amount. The checks run in a fixed order:
         * empty cart, minimum not reached, a discounted entry, no tier, then the tier cases. The
         * first that applies decides the text, and some cases return null.
         */
        public SpannableStringBuilder buildPromptText(@NonNull Context context, @NonNull FilterListener listener) {
            listener.onEnabledChanged(false);
            listener.onValueChanged(-1);
            List<Commodity> commodities = getCommodities();
            if (null == commodities || commodities.isEmpty()) {

                SpannableStringBuilder builder = buildManJianText(shopDetail.manjian, context);

                // The first-order text is used only when the shop has no tier list to show.
                if (null == builder && "1".equals(shopDetail.is_first)) {
                    builder = new SpannableStringBuilder(context
                            .getString(R.string.首单优惠f, shopDetail.first_youhui));
                }

                return builder;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();

            //检查是否满足起送条件
            if (!meetsMinAmount()) {
                double gap, totalPackagePrice, remain;

                if ("1".equals(shopDetail.min_amount_type)) {
                    gap = getTotalPrice();
                } else {
                    gap = getOldTotalPrice();
                }

                totalPackagePrice = getTotalPackagePrice();
                // Uses the same sum as meetsMinAmount, so remain is positive here; e.g. min_amount
                // 20, gap 15 and package 2 give 3.
                remain = Double.parseDouble(shopDetail.min_amount) - gap - totalPackagePrice;
                String value = NumberFormats.getDecimalFormat().format(remain);

                builder.append(context.getString(R.string.还差));
                builder.append(value, createColorSpan(R.color.color_FA4C34, context), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(context.getString(R.string.元起送));
                builder.append(",");
                builder.append(context.getString(R.string.去凑单),
                        createColorSpan(R.color.color_FA4C34, context),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                listener.onEnabledChanged(true);
                listener.onValueChanged(remain);
                return builder;
            }


            if (isDiscounted()) {

                // The amount shown is the gap from oldTotalPrice to totalPrice plus discount. From
                // SummaryTask the discount is 0 here, because computeDiscount returns 0 once any
                // entry is discounted; e.g. 50 − 42 + 0 = 8.
                double click = getOldTotalPrice() - getTotalPrice();
                double all = click + getDiscount();
                String value = NumberFormats.getDecimalFormat().format(all);
                String text = context.getString(R.string.已减f, value);
                return new SpannableStringBuilder(text);
            }


            ManJianTierPair tier = getTier();

            // From SummaryTask, tier is null at this point only when the shop has no tier list,
            // since the discounted case returned above.
            if (null == tier) {
                if ("1".equals(shopDetail.is_first) && getDiscount() > 0) {
                    String value = NumberFormats.getDecimalFormat().format(getDiscount());
                    String text = context.getString(R.string.已减f, value);
                    return new SpannableStringBuilder(text);
                }
                return null;
            }

            ManJianInfoBean.ConfigBean current, next;
            current = tier.getCurrentTier();
            next = tier.getNextTier();
            boolean shareFree = "1".equals(null != shopDetail.support ? shopDetail.support.first_share : 0);
            double shopFree = AppUtils.parseDouble(shopDetail.first_youhui);
            // Below the lowest threshold, the gap is measured from totalPrice plus package fees
            // minus halfPrice, the same basis pickBestTier used. E.g. next order_amount 30,
            // totalPrice 22, package 2 and halfPrice 6 give a basis of 18 and a gap of 12.
            if (current == null && next != null) {
                double selected = getTotalPrice() + getTotalPackagePrice();
                double remain1 = remainingAmount(next, selected - this.halfPrice);
                String value = NumberFormats.getDecimalFormat().format(remain1);

                builder.append(context.getString(R.string.满减f, next.getOrder_amount(), next.getCoupon_amount()));
                builder.append(",");

                builder.append(context.getString(R.string.还差));
                builder.append(value, createColorSpan(R.color.color_FA4C34, context), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(context.getString(R.string.元));
                builder.append(",");

                builder.append(context.getString(R.string.去凑单),
                        createColorSpan(R.color.color_FA4C34, context),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                listener.onEnabledChanged(true);
                listener.onValueChanged(remain1);

            } else if (current != null && next != null) {
                double selected = getTotalPrice() + getTotalPackagePrice();
                double remain1 = remainingAmount(next, selected - this.halfPrice);
                double discountIng = getDiscount();
                String alreadyDiscount = NumberFormats.getDecimalFormat().format(discountIng);

                builder.append(context.getString(R.string.已减f, alreadyDiscount));
                builder.append(",");
                builder.append(context.getString(R.string.再买));

                String value = NumberFormats.getDecimalFormat().format(remain1);

                builder.append(value, createColorSpan(R.color.color_FA4C34, context), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(context.getString(R.string.元));
                builder.append(context.getString(R.string.减f, next.getCoupon_amount()));
                builder.append(",");
                builder.append(context.getString(R.string.去凑单),
                        createColorSpan(R.color.color_FA4C34, context),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                listener.onEnabledChanged(true);
                listener.onValueChanged(remain1);

            } else if (current != null) {
                builder.append(context.getString(R.string.已减f, current.getCoupon_amount()));
            } else {
                return null;
            }

            return builder;
        }

        public double getDiscount() {
            return discount;
        }

        public ManJianTierPair getTier() {
            return tier;
        }

        public double getOldTotalPrice() {
            return oldTotalPrice;
        }

        public List<Commodity> getCommodities() {
            return commodities;
        }

        public int getCount() {
            return totalCount;
        }

        public double getTotalPrice() {
            return selectedAmount;
        }

        public double getTotalPackagePrice() {
            return totalPackagePrice;
        }

        public boolean isDiscounted() {
            return discounted;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setOldTotalPrice(double oldTotalPrice) {
            this.oldTotalPrice = oldTotalPrice;
        }

        public void setCommodities(List<Commodity> commodities) {
            this.commodities = commodities;
        }

        public void setCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPrice(double selectedAmount) {
            this.selectedAmount = selectedAmount;
        }

        public void setTotalPackagePrice(double totalPackagePrice) {
            this.totalPackagePrice = totalPackagePrice;
        }
    }

    /**
     * currentTier is the tier pickBestTier chose and nextTier is the entry after it in list order,
     * which need not be the next higher threshold; either may be null.
     */
    public static class ManJianTierPair {
        @Nullable
        private ManJianInfoBean.ConfigBean currentTier;
        @Nullable
        private ManJianInfoBean.ConfigBean nextTier;


        public ManJianTierPair(@Nullable ManJianInfoBean.ConfigBean currentTier, @Nullable ManJianInfoBean.ConfigBean nextTier) {
            this.currentTier = currentTier;
            this.nextTier = nextTier;
        }


        /**
         * Returns 0 when no tier was reached; otherwise the parsed coupon_amount of the current
         * tier.
         */
        public double getCurrentCouponAmount() {
            return null == currentTier ? 0 : AppUtils.parseDouble(currentTier.getCoupon_amount());
        }

        public ManJianInfoBean.ConfigBean getNextTier() {
            return nextTier;
        }

        public ManJianInfoBean.ConfigBean getCurrentTier() {
            return currentTier;
        }
    }

    public interface SummaryCallback {

        void onSummary(CartSummary summary);
    }

    /**
     * A new task is built for each computeSummary call and run once. run() must call
     * computeDiscount before it builds the CartSummary, because computeDiscount sets the tier
     * field that the summary receives.
     */
    public static class SummaryTask implements Runnable {

        private ShopDetail shopDetail;
        private OrderingPersonBean orderingPerson;
        private SummaryCallback callback;
        private Handler resultHandler;
        private ManJianTierPair tier;

        SummaryTask(@NonNull ShopDetail shopDetail, @NonNull OrderingPersonBean orderingPerson, @NonNull SummaryCallback callback, Handler resultHandler) {
            this.shopDetail = shopDetail;
            this.orderingPerson = orderingPerson;
            this.callback = callback;
            this.resultHandler = resultHandler;
        }


        @Override
        public void run() {

            List<Commodity> commodities =
                    CartRepository.findByShopAndPerson(shopDetail.shop_id, orderingPerson.getOrderingPersonId());

            if (null == commodities || commodities.size() == 0) {
                // A null or empty result posts a summary of zeros with no tier; CartSummary turns
                // a null list into an empty one.
                CartSummary summary = new CartSummary(0, 0, 0, commodities, 0, 0, null, false, shopDetail, 0);
                resultHandler.post(() -> callback.onSummary(summary));
                return;
            }

            // The list returned by computeTotals, given the shop quota parsed as an int, replaces
            // the loaded one and supplies every per-entry total summed below.
            commodities = CartRepository.computeTotals(commodities, AppUtils.parseInt(shopDetail.quota));
            double packagePrice = 0,
                    totalPrice = 0,
                    oldTotalPrice = 0,
                    halfPrice = 0.0d;
            int totalCount = 0;
            boolean discounted = false;

            for (Commodity commodity : commodities) {
                totalCount += commodity.getCount();
                oldTotalPrice += commodity.getOldTotalPrice();

                if (commodity.getPackage_price() > 0) {
                    packagePrice += commodity.getTotalPackagePrice();
                }

                totalPrice += commodity.getTotalPrice();

                // Entries flagged is_half "1" still count in totalPrice, but they are also
                // collected into halfPrice, which comes off the tier basis.
                if ("1".equals(commodity.getIs_half())) {
                   halfPrice += commodity.getTotalPrice();
                }

                // Once one entry is flagged is_discount "1", the flag stays true for the rest of
                // the loop.
                if (!discounted) {
                    discounted = "1".equals(commodity.getIs_discount());
                }
            }


            // The tier basis is totals plus package fees minus halfPrice; e.g. totalPrice 30,
            // package 2 and halfPrice 10 give 22.
            double discount = computeDiscount(discounted,
                    totalPrice + packagePrice - halfPrice,
                    "1".equals(shopDetail.is_first),
                    AppUtils.parseDouble(shopDetail.first_youhui),
                    shopDetail.support != null && "1".equals(shopDetail.support.first_share),
                    shopDetail.manjian);


            CartSummary summary = new CartSummary(totalPrice, totalCount,
                    packagePrice, commodities, discount, oldTotalPrice,
                    tier, discounted, shopDetail,  halfPrice);
            resultHandler.post(() -> callback.onSummary(summary));
        }

        /**
         * 计算满减优惠金额，含折扣商品时不参与满减
         */
        private double computeDiscount(boolean discounted, double totalPrice,
                                       boolean firstBuy,
                                       double firstFree, boolean firstShare,
                                       ManJianInfoBean manjian) {
            // pickBestTier runs even for discounted carts, but its result is then dropped: the
            // early return skips setTier, so tier stays null and the discount is 0.
            double discount = 0;
            ManJianTierPair tier = pickBestTier(totalPrice, manjian);
            if (discounted) {
                return discount;
            }

            if (tier != null) {
                discount = tier.getCurrentCouponAmount();
            }

            setTier(tier);
            return discount;
        }

        public void setTier(ManJianTierPair tier) {
            this.tier = tier;
        }

        /**
         * Among tiers whose order_amount is at or below totalPrice, keeps the one with the largest
         * coupon_amount. On a tie the later index wins, and a zero coupon still qualifies because
         * max starts at 0. E.g. with tiers (20,3), (40,8) and (60,15), a total of 45 gives current
         * (40,8) and next (60,15). A total of 70 gives current (60,15) and no next. Returns null
         * only for a null or empty tier list.
         */
        private ManJianTierPair pickBestTier(double totalPrice, ManJianInfoBean manjian) {
            if (null == manjian || null == manjian.getConfig() || manjian.getConfig().isEmpty()) {
                return null;
            }

            int correct = -1;
            double max = 0.0;
            ArrayList<ManJianInfoBean.ConfigBean> values = manjian.getConfig();

            for (int i = 0; i < values.size(); i++) {
                ManJianInfoBean.ConfigBean value = values.get(i);
                double needAmount = AppUtils.parseDouble(value.getOrder_amount());

                if (needAmount <= totalPrice) {
                    double setupAmount = AppUtils.parseDouble(value.getCoupon_amount());
                    if (setupAmount < max) {
                        continue;
                    }
                    correct = i;
                    max = setupAmount;
                }
            }

            ManJianInfoBean.ConfigBean currentTier, nextTier;

            // No tier qualified, so current is null and the next tier is simply the first entry in
            // the list.
            if (correct == -1) {
                // 未达到任何满减档位时，下一档为第一档
                currentTier = null;
                nextTier = values.get(0);
            } else {
                currentTier = values.get(correct);
                correct++;
                // The next tier is the entry right after the chosen one, or null when the chosen
                // one is last.
                nextTier = correct > values.size() - 1 ? null : values.get(correct);
            }


            return new ManJianTierPair(currentTier, nextTier);

        }
    }
}

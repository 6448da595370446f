/*
 * Runs a group ordering screen for one shop, where several numbered orderers each keep their own
 * list of commodities. Shop settings arrive in a serialized extra and are read once in onCreate.
 * The adapter then holds the orderer list that refreshTotal, buildCommodityStr and the lookup
 * helpers read. Tapping an orderer opens the shop menu for a result with a clone of that orderer,
 * and the returned goods are reloaded from the cart store and merged back. refreshTotal must run
 * after every list change because it sets allMustChosen and canSettle, which the settle and pickup
 * clicks and the confirm intent rely on.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimai.adapter.OrderingPersonAdapter;
import com.dorronor.waimai.dialog.TipDialog2;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.litepal.ShopCarHelper;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.NumberFormats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MultiPersonOrderingActivity extends AppCompatActivity
{
    public static final String TAG = MultiPersonOrderingActivity.class.getSimpleName();

    /**
     * Request code that onActivityResult matches to recognise a return from the per-person shop
     * menu.
     */
    private static final int REQUEST_PERSON_MENU = 102;
    private static final int REQUEST_CONFIRM_ORDER = 103;
    /**
     * Result handed back to the caller by saveAndFinish once the chosen orderer's goods are saved.
     * It is negative, so it cannot clash with RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int RESULT_ORDER_SUBMITTED = -2;

    /**
     * Key under which createIntent stores the serializable shop info that onCreate reads back.
     */
    private static final String EXTRA_SHOP_INFO = "shopInfo";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.textView)
    TextView textView;

    //添加一个订餐人
    @BindView(R.id.fl_add_ordering_person)
    FrameLayout flAddOrderingPerson;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rv_persons)
    RecyclerView rvPersons;
    //锁定订单
    @BindView(R.id.fl_locked)
    FrameLayout flLocked;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.fl_empty_view)
    FrameLayout flEmptyView;

    @BindView(R.id.tv_go_ziti)
    TextView tvGoZiti;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_go_ziti)
    LinearLayout llGoZiti;

    /**
     * True only when the shop's haveMust flag is "1", meaning an order needs a must-order item
     * before it can settle.
     */
    private boolean mustOrderEnabled;
    /**
     * True only when the shop's canZeroZiti flag is "1"; refreshTotal shows the pickup entry only
     * when this is set.
     */
    private boolean zitiEnabled;
    private String shopId;
    /**
     * Minimum order amount kept as text; refreshTotal parses it with AppUtils.parseDouble on each
     * refresh.
     */
    private String minPriceText;

    /**
     * Local orderer list that findLastPersonWithGoods scans from the end backwards. It is created
     * in initDefaultPerson, while the adapter keeps its own list of orderers.
     */
    private ArrayList<OrderingPersonBean> orderingPersons;
    private OrderingPersonAdapter orderingPersonAdapter;
    /**
     * Shop delivery type, passed unchanged to the confirm screen.
     */
    private String deliveryMode;
    /**
     * Set by refreshTotal from the minimum-price check and passed on to the confirm screen.
     */
    private boolean canSettle;
    private boolean allMustChosen;
    /**
     * When false, refreshTotal shows the closed tip and hides settlement whatever the total is.
     */
    private boolean shopOpen;

    /**
     * Builds the launch intent. shopInfo must be non-null because onCreate reads its fields
     * without a check.
     */
    public static Intent createIntent(Context context, ShopActivity.ShopInfo shopInfo)
    {
        Intent intent = new Intent(context, MultiPersonOrderingActivity.class);
        intent.putExtra(EXTRA_SHOP_INFO, shopInfo);
        return intent;
    }

    /**
     * Back asks for confirmation instead of closing, so leaving always goes through the exit
     * dialog and saveAndFinish.
     */
    @Override
    public void onBackPressed()
    {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.setupWindow(getWindow());
        setContentView(R.layout.activity_multi_person_ordering);
        // Views must be bound before initRecyclerView and refreshTotal touch them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so that the orderSubmitted subscribers can
        // close this screen.
        EventBus.getDefault().register(this);

        // The extra is required; a missing shopInfo throws a NullPointerException on the next
        // line.
        ShopActivity.ShopInfo shopInfo = (ShopActivity.ShopInfo) getIntent().getSerializableExtra(EXTRA_SHOP_INFO);
        shopId = shopInfo.shopId;
        // Comparing "1" against the value means a null flag, or any value other than "1", counts
        // as disabled.
        mustOrderEnabled = "1".equals(shopInfo.haveMust);
        zitiEnabled = "1".equals(shopInfo.canZeroZiti);
        minPriceText = shopInfo.minAmount;
        deliveryMode = shopInfo.peiType;
        shopOpen = shopInfo.isOpen;

        initRecyclerView();

        // A fresh start creates orderer 1 and the multi-person cart; a recreated activity takes
        // the restore path instead.
        if (savedInstanceState == null)
        {
            initDefaultPerson();
        } else
        {
            restoreState(savedInstanceState);
        }

    }

    private void restoreState(Bundle savedInstanceState)
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result leaves the list as it was.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_PERSON_MENU:
                    // The menu returns the cloned orderer. Its commodities are reloaded from the
                    // cart store by shop and orderer id rather than taken from the extra.
                    OrderingPersonBean orderedPerson = (OrderingPersonBean) data.getSerializableExtra("orderingPerson");
                    //然后查询订餐人购物车
                    List<Commodity> commodities = CartRepository.findByShopAndPerson(shopId, orderedPerson.getOrderingPersonId());
                    if (commodities == null || commodities.size() == 0)
                    {
                        //空内容表明此次未订餐,不处理
                        Log.i(TAG, "onActivityResult: 购物车数据出错");
                        return;
                    }

                    //有数据，就填充数据信息
                    orderedPerson.setCommodities(commodities);

                    //替换此人记录
                    if (orderingPersonAdapter.updateCommodities(orderedPerson))
                        orderingPersonAdapter.notifyDataSetChanged();

                    //刷新底部栏总额
                    refreshTotal();
                    break;
            }
        }
    }


    private void initRecyclerView()
    {
        orderingPersonAdapter = new OrderingPersonAdapter(this);

        // Tapping an orderer row opens their menu, first moving any goods they already have into
        // the cart store.
        orderingPersonAdapter.setOnModifyListener((position, person) -> onPersonItemClick(person));


        // After a delete, shows the empty view once the adapter has no orderers left, and
        // refreshes the totals.
        orderingPersonAdapter.setOnDeleteListener((position, person) ->
        {
            orderingPersons.add(person);
            if (orderingPersonAdapter.getPersons().size() == 0)
            {
                flEmptyView.setVisibility(View.VISIBLE);
            }
            refreshTotal();
        });

        rvPersons.setLayoutManager(new LinearLayoutManager(this));
        rvPersons.setAdapter(orderingPersonAdapter);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isZiti maps to 1 for pickup and 0 for delivery. canSettle carries the minimum-price result
     * from the last refreshTotal.
     */
    private void goConfirmOrder(boolean isZiti)
    {
        startActivityForResult(ConfirmOrderActivity.createIntent(this, buildCommodityStr(), shopId, deliveryMode, isZiti ? 1 : 0, canSettle), REQUEST_CONFIRM_ORDER);
    }

    /**
     * Single click handler that the binding class wires to the close, add, settle, unlock and
     * pickup views; it switches on the view id.
     */
    @OnClick({R.id.iv_close, R.id.fl_add_ordering_person, R.id.tv_settlement, R.id.tv_unlock, R.id.ll_go_ziti})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_close:
                showExitDialog();
                break;
            // Pickup skips the must-order check here because refreshTotal shows this entry only
            // after that check passes. An empty token sends the user to log in first.
            case R.id.ll_go_ziti:
                //是否选择自提订单
                if (TextUtils.isEmpty(AppConfig.token))
                {
                    AppUtils.toLogin(this);
                } else
                {
                    goConfirmOrder(true);
                }
                break;

            case R.id.fl_add_ordering_person:
                onAddPersonClicked();
                break;
            // Settlement needs the must-order rule to pass and then a login token before the
            // confirm screen opens.
            case R.id.tv_settlement:
                //结算项
                //检查是否登录
                if (isMustOrderSatisfied())
                {
                    if (TextUtils.isEmpty(AppConfig.token))
                    {
                        AppUtils.toLogin(this);
                    } else
                    {
                        goConfirmOrder(false);
                    }
                } else
                {
                    Toast.makeText(this, R.string.请选择必点商品, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_unlock:
                showUnlockDialog();
                break;
        }
    }

    /**
     * With no goods the menu opens at once. Otherwise the orderer's stored cart is cleaned and
     * rewritten from the in-memory list, and the menu opens only when that save succeeds.
     */
    private void onPersonItemClick(final OrderingPersonBean person)
    {
        final List<Commodity> commodities = person.getCommodities();

        if (commodities == null || commodities.size() == 0)
        {
            openPersonMenu(person);
        } else
        {
            //如果有数据，则要迁移数据到多人订餐购物车，再打开菜单页
            final ShopCarHelper shopCarHelper = ShopCarHelper.getInstance();
            shopCarHelper.cleanShopCar(shopId, person);
            shopCarHelper.saveCommodities(commodities, new ShopCarHelper.ActionCallback()
            {
                @Override
                public void onSuccess()
                {
                    openPersonMenu(person);
                }

                @Override
                public void onFailure()
                {
                    Toast.makeText(MultiPersonOrderingActivity.this, "数据出错！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Outside touches do not dismiss this dialog, so leaving needs the confirm button, which runs
     * saveAndFinish and then closes the dialog.
     */
    private void showExitDialog()
    {
        final TipDialog2 dialog = new TipDialog2(this);
        dialog.setTitleText(R.string.确认退出);
        dialog.setButtonTexts(R.string.取消, R.string.退出);
        dialog.setContentText(R.string.退出订餐);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnConfirmListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MultiPersonOrderingActivity.this.saveAndFinish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Picks the orderer whose goods are saved on exit: the most recently modified orderer with
     * goods, or else the last one with goods in the local list. Returns null when nobody has
     * goods.
     */
    public OrderingPersonBean getCurrentPerson()
    {
        OrderingPersonBean latestOrderedPerson = findLatestOrderedPerson();

        if (latestOrderedPerson == null)
        {
            //查找最后一个有商品的
            latestOrderedPerson = findLastPersonWithGoods();
        }
        return latestOrderedPerson;
    }

    @Nullable
    private OrderingPersonBean findLatestOrderedPerson()
    {
        List<OrderingPersonBean> persons = orderingPersonAdapter.getPersons();
        if (persons == null || persons.size() == 0)
            return null;

        List<OrderingPersonBean> hasGoodsPersons = new ArrayList<>();

        for (OrderingPersonBean bean : persons)
        {
            List<Commodity> commodities = bean.getCommodities();
            if (commodities != null && commodities.size() > 0)
            {
                hasGoodsPersons.add(bean);
            }
        }

        if (hasGoodsPersons.size() == 0)
            return null;

        // Sorts by lastModifyTime in descending order, so index 0 is the newest; times 300, 500
        // and 100 become 500, 300, 100. Equal times keep their list order because Collections.sort
        // is stable.
        Collections.sort(hasGoodsPersons, new Comparator<OrderingPersonBean>()
        {
            @Override
            public int compare(OrderingPersonBean t1, OrderingPersonBean t2)
            {
                if (t1.getLastModifyTime() > t2.getLastModifyTime())
                    return -1;
                else if (t1.getLastModifyTime() < t2.getLastModifyTime())
                    return 1;
                else
                    return 0;
            }
        });

        return hasGoodsPersons.get(0);
    }

    //从后往前查找第一个有商品的订餐人
    private OrderingPersonBean findLastPersonWithGoods()
    {
        for (int i = orderingPersons.size() - 1; i >= 0; i--)
        {
            OrderingPersonBean person = orderingPersons.get(i);
            List<Commodity> commodities = person.getCommodities();
            if (commodities != null && commodities.size() > 0)
            {
                return person;
            }
        }
        return null;
    }

    //清空本店购物车，保存当前订餐人的商品后退出
    private void saveAndFinish()
    {
        final OrderingPersonBean person = getCurrentPerson();
        // With no goods anywhere there is nothing to save, so the screen simply closes.
        if (person == null)
        {
            finish();
            return;
        }

        final ShopCarHelper shopCarHelper = ShopCarHelper.getInstance();
        // The shop's whole cart is cleared first, so after the save it holds only the chosen
        // orderer's goods.
        shopCarHelper.clearShop(shopId);
        shopCarHelper.saveCommodities(person.getCommodities(), new ShopCarHelper.ActionCallback()
        {
            // The orderer's commodities are reset through the helper before the caller receives
            // RESULT_ORDER_SUBMITTED and the screen closes.
            @Override
            public void onSuccess()
            {
                shopCarHelper.resetCommoditiesToDefault(shopId, person);
                setResult(RESULT_ORDER_SUBMITTED);
                finish();
            }

            // On failure only a log line is written and the screen stays open.
            @Override
            public void onFailure()
            {
                Log.i(TAG, "onFail: 插入数据出错");
            }
        });

    }


    /**
     * Confirming shows the lock overlay, then opens the confirm screen with the given pickup flag.
     */
    private void showSettlementDialog(final boolean isZiti)
    {
        final TipDialog2 dialog = new TipDialog2(this);
        dialog.setTitleText(R.string.确认结算);
        dialog.setButtonTexts(R.string.取消, R.string.提交);
        dialog.setContentText(R.string.订单会被锁定);
        dialog.setOnConfirmListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                flLocked.setVisibility(View.VISIBLE);
                dialog.dismiss();
                goConfirmOrder(isZiti);
            }
        });
        dialog.show();
    }

    /**
     * Confirming only hides the lock overlay; the orders themselves do not change.
     */
    private void showUnlockDialog()
    {
        TipDialog2 dialog = new TipDialog2(this);
        dialog.setButtonTexts(R.string.取消, R.string.解锁);
        dialog.setTitleText(R.string.确认解锁);
        dialog.setContentText(R.string.解锁后);
        dialog.setOnConfirmListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                flLocked.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void onAddPersonClicked()
    {
        //添加订餐人
        addNewPerson();
    }

    /**
     * The first orderer is numbered 1 and is added to the adapter only if the helper sets up the
     * multi-person cart. On failure the list stays empty and only an error is logged.
     */
    private void initDefaultPerson()
    {
        orderingPersons = new ArrayList<>();
        OrderingPersonBean orderingPerson = createOrderingPerson(1);

        //初始化数据库关于多人订餐的购物车
        ShopCarHelper shopCarHelper = ShopCarHelper.getInstance();
        if (shopCarHelper.initMultiPersonOrdering(shopId, orderingPerson))
        {
            orderingPersonAdapter.addPerson(orderingPerson);
            orderingPersonAdapter.notifyDataSetChanged();
            refreshTotal();
        } else
        {
            Log.e(TAG, "onCreate: 初始化多人订餐购物车出错");
        }
    }

    /**
     * The new orderer is numbered one past the adapter's current count, so with two rows the next
     * one is 3. Totals are not refreshed because the new orderer has no goods yet.
     */
    private void addNewPerson()
    {
        if (flEmptyView.getVisibility() == View.VISIBLE)
        {
            flEmptyView.setVisibility(View.GONE);
        }
        OrderingPersonBean orderingPerson = createOrderingPerson(getPersonCount() + 1);
        orderingPersonAdapter.addPerson(orderingPerson);
        orderingPersonAdapter.notifyDataSetChanged();
    }

    /**
     * The display name is formatted from the number, and the id is the current time in
     * milliseconds as decimal text.
     */
    private OrderingPersonBean createOrderingPerson(int number)
    {
        final String name = getString(R.string.f订餐人, number);
        final String id = System.currentTimeMillis() + "";
        OrderingPersonBean orderingPerson = new OrderingPersonBean(id, name, number);
        return orderingPerson;
    }

    /**
     * Builds entries of the form name-productId:count&attrName joined by commas, walking orderers
     * from last to first. Orderer A with two of product 12 in attribute L gives "A-12:2&L".
     */
    private String buildCommodityStr()
    {
        List<OrderingPersonBean> orderingPersons = orderingPersonAdapter.getPersons();
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = orderingPersons.size() - 1; i >= 0; i--)
        {
        }

        for (int i = orderingPersons.size() - 1; i >= 0; i--)
        {
            final OrderingPersonBean person = orderingPersons.get(i);
            if (person.hasCommodities())
            {
                final List<Commodity> commodities = person.getCommodities();
                for (Commodity commodity : commodities)
                {
                    String personName = person.getOrderingPersonName();
                    int count = commodity.getCount();
                    String productId = commodity.getProduct_id();
                    stringBuilder.append(personName);
                    stringBuilder.append("-");
                    stringBuilder.append(productId);
                    stringBuilder.append(":");
                    stringBuilder.append(count);
                    stringBuilder.append("&");
                    stringBuilder.append(commodity.getAttr_name());
                    stringBuilder.append(",");
                }
            }

        }

        //去掉末尾的逗号
        String result = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
        Log.e(TAG, "getCommodityStr: " + result);
        return result;
    }

    private int getPersonCount()
    {
        return orderingPersonAdapter.getItemCount();
    }

    /**
     * The menu receives the object returned by clone() rather than the list entry, which changes
     * only when onActivityResult merges the returned goods. If cloning throws, the menu does not
     * open.
     */
    private void openPersonMenu(OrderingPersonBean orderingPerson)
    {
        try
        {
            OrderingPersonBean clonePerson = (OrderingPersonBean) orderingPerson.clone();
            startActivityForResult(ShopActivity.createOrderingIntent(this, shopId, clonePerson), REQUEST_PERSON_MENU);
        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }

    }


    //刷新总计栏
    private void refreshTotal()
    {
        // Sums count × (package price + old price) over every orderer's goods. For example, 2
        // items with 1.0 packaging and a 12.5 price add 27.0.
        double total = 0;

        List<Commodity> commodities = new ArrayList<>();
        List<OrderingPersonBean> orderingPersons = orderingPersonAdapter.getPersons();
        for (int i = 0; i < orderingPersons.size(); i++)
        {
            OrderingPersonBean person = orderingPersons.get(i);
            List<Commodity> personCommodities = person.getCommodities();
            if (personCommodities != null && personCommodities.size() > 0)
                commodities.addAll(personCommodities);
        }
        // allMustChosen becomes true at the first commodity whose is_must is "1" and then stays
        // true for the rest of the loop.
        allMustChosen = false;
        for (int i = 0; i < commodities.size(); i++)
        {
            Commodity commodity = commodities.get(i);
            total += commodity.getCount() * (commodity.getPackage_price() + commodity.getOldprice());
            if (!allMustChosen)
            {
                //当前项是否必点项
                if ("1".equals(commodity.getIs_must()))
                    allMustChosen = true;
                else
                    allMustChosen = false;
            }
        }

        tvTotalPrice.setText(NumberFormats.getYuanFormat().format(total));

        //满足必点条件且支持自提时显示自提入口
        if (isMustOrderSatisfied() && zitiEnabled)
        {
            llGoZiti.setVisibility(View.VISIBLE);
        } else
        {
            llGoZiti.setVisibility(View.GONE);
        }

        double minPrice = AppUtils.parseDouble(minPriceText);
        // A closed shop always hides settlement and shows the closed tip.
        if (shopOpen)
        {
            if (mustOrderEnabled && !allMustChosen)
            {
                //还没选中必选商品，显示提示
                tvSettlement.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.请添加必点商品);
            } else
            {
                //如果选中必选商品或者商家没有必选项
                if (total >= minPrice)
                {
                    canSettle = true;
                    tvSettlement.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.GONE);
                } else
                {
                    canSettle = false;
                    tvSettlement.setVisibility(View.GONE);
                    tvTips.setVisibility(View.VISIBLE);
                    String tip;
                    // With goods, the tip shows the shortfall: a minimum of 20 and a total of 15
                    // shows 5. With nothing ordered it shows the minimum itself.
                    if (total > 0)
                    {
                        tip = getString(R.string.差多少起送, NumberFormats.getYuanFormat().format(minPrice - total));
                    } else
                    {
                        tip = getString(R.string.起送价, NumberFormats.getYuanFormat().format(minPrice));
                    }
                    tvTips.setText(tip);
                }
            }
        } else
        {
            tvTips.setText(R.string.已打烊);
            tvTips.setVisibility(View.VISIBLE);
            tvSettlement.setVisibility(View.GONE);
        }
    }

    /**
     * && binds tighter than ||, so this is true when the shop has no must-order rule, or when it
     * has one and allMustChosen is set.
     */
    private boolean isMustOrderSatisfied()
    {
        return allMustChosen && mustOrderEnabled || !mustOrderEnabled;
    }

    /**
     * Closes this screen when another screen posts a MessageEvent whose text is "orderSubmitted".
     */
    @Subscribe
    public void onOrderSubmittedMessage(MessageEvent messageEvent)
    {
        if ("orderSubmitted".equals(messageEvent.message))
        {
            finish();
        }
    }

    /**
     * Subscribes to the same MessageEvent type as onOrderSubmittedMessage and reacts in the same
     * way.
     */
    @Subscribe
    public void onOrderSubmittedNotice(MessageEvent messageEvent)
    {
        if ("orderSubmitted".equals(messageEvent.message))
        {
            finish();
        }
    }
}

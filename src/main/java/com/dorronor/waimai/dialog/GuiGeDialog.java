/*
 * Shows a product-options dialog for adding an item to one ordering person's cart, with a spec
 * picker, an attribute list, discount info and plus/minus count buttons. setGoods must run before
 * show: it stores the product, the person and the attribute groups, and builds one cart Goods per
 * spec. show lets onCreate bind the views, then bindAll fills them. Spec taps, attribute choices
 * and button clicks each recompute the chosen Goods, a sku key and a cart name, read the person's
 * count from CartRepository and post cart-changed events. Adding is checked against stock and
 * stays enabled only while a spec and every attribute are chosen.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.dorronor.waimai.activity.InStoreSearchActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ShopDetailActivity;
import com.dorronor.waimai.adapter.GuiGeDialogAdapter;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.LogUtil;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GuiGeDialog extends Dialog {
    private Context context;
    /**
     * Set false by the attribute listener when any group has no choice. It is combined with
     * specSelected to gate the add button.
     */
    private boolean attrsComplete = true;
    /**
     * Set false when the spec flow layout's selection set becomes empty, and true again once a
     * spec is reselected.
     */
    private boolean specSelected = true;
    private LayoutInflater inflater;
    private List<String> specNameList;
    private String[] specNames;
    private TagAdapter<String> tagAdapter;
    /**
     * Index into both specs and goodsList. It is set by selectSpec and read by updateCart.
     */
    private int selectedSpec = 0;
    private List<Data_WaiMai_ShopDetail.DetailEntity.SpecsEntity> specs;
    private Data_WaiMai_ShopDetail.DetailEntity detail;
    /**
     * Set by setupSpecs. It decides whether the selected Goods comes from goodsList or is the base
     * goods.
     */
    private boolean hasSpecs = false;
    /**
     * The item that the plus and minus buttons act on. It stays null until bindAll runs.
     */
    private Goods selectedGoods;
    private List<Goods> goodsList;
    private Goods goods;
    private OrderingPersonBean person;
    /**
     * skuKey and cartName are rebuilt by updateCart and bindSingleSku. CartRepository matches a
     * cart line by product_id, cartName and person.
     */
    private String skuKey;
    private String cartName;
    private String unit;

    public void setGoods(Goods goods, OrderingPersonBean person) {
        this.person = person;
        this.goods = goods;
        unit = goods.getUnit();
        goodsList = new ArrayList<>();
        detail = goods.productsEntity;
        specs = detail.specs;
        // Read here even when there are no specs; getSpecKey and getSpecSuffix treat a null list
        // as empty.
        specifications = detail.specification;
        // one cart item per spec, keyed as "productId:specId"
        if ("1".equals(goods.is_spec) && specs != null) {
            // Each spec copies its own price, stock, photo and discount fields; the name becomes
            // title plus spec, e.g. "Tea" with spec "Large" gives "Tea(Large)".
            for (int i = 0; i < specs.size(); i++) {
                Goods goods1 = new Goods();
                goods1.setIs_spec(detail.is_spec);
                goods1.setIs_must(detail.is_must);
                goods1.setPrice(specs.get(i).price);
                goods1.setProduct_id(detail.product_id + ":" + specs.get(i).spec_id);
                goods1.setProductId(detail.product_id);
                goods1.setProductsEntity(detail);
                goods1.setPagePrice(specs.get(i).package_price);
                goods1.setSale_sku(specs.get(i).sale_sku);
                goods1.setShop_id(detail.shop_id);
                goods1.setLogo(specs.get(i).spec_photo);
                goods1.setSpec_id(specs.get(i).spec_id);
                goods1.setName(detail.title + "(" + specs.get(i).spec_name + ")");
                goods1.setShop_name(goods.getShop_name());
                goods1.setIs_discount(specs.get(i).is_discount);
                goods1.setOldprice(specs.get(i).oldprice);
                goods1.setDiffprice(specs.get(i).diffprice);
                LogUtil.debug("detail.shop_title()--" + goods.getShop_name());
                // Type and category fields come from the base goods, not from the spec.
                goods1.setTypeId(goods.typeId);
                goods1.setCate_id(goods.getCate_id());
                goods1.setCat_id(goods.getCat_id());
                goods1.setIs_half(goods.getIs_half());
                goods1.setStart_selling(specs.get(i).start_selling);
                goodsList.add(goods1);
            }
        }

    }

    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.tfl_spec)
    TagFlowLayout tflSpec;
    @BindView(R.id.ll_spec)
    LinearLayout llSpec;
    @BindView(R.id.rv_attr)
    RecyclerView rvAttr;
    @BindView(R.id.ll_attr)
    LinearLayout llAttr;
    @BindView(R.id.tv_comm_product)
    TextView tvCommProduct;
    @BindView(R.id.tv_comm_pices)
    TextView tvCommPices;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvMinus)
    TextView tvMinus;
    @BindView(R.id.tv_comm_count)
    TextView tvCommCount;
    @BindView(R.id.tv_start_sale)
    TextView tvStartSale;
    @BindView(R.id.tv_xiangou)
    TextView tvXiangou;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.tv_shenyu)
    TextView tvShenyu;
    @BindView(R.id.tv_activity_symbol)
    TextView tvActivitySymbol;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    private GuiGeDialogAdapter adapter;
    /**
     * The attribute groups. In each group, val[0] serves as the default choice for getSpecKey and
     * getSpecSuffix.
     */
    private List<Data_WaiMai_ShopDetail.DetailEntity.SpecificationEntity> specifications;

    public GuiGeDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With more than two groups, the list gets a fixed box so it scrolls instead of growing; on a
     * 1080px-wide screen that box is 864 by 720. The adapter is created even when there are no
     * groups, so getSkuKey and getAttrSuffix stop returning null after this.
     */
    private void setupAttrList() {
        if (specifications != null && specifications.size() > 0) {
            llAttr.setVisibility(View.VISIBLE);
            if (specifications.size() > 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = AppUtils.getScreenWidth(context) * 4 / 5;
                params.height = AppUtils.getScreenWidth(context) * 2 / 3;
                rvAttr.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rvAttr.setLayoutParams(params);
            }

        } else {
            llAttr.setVisibility(View.GONE);
        }
        rvAttr.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GuiGeDialogAdapter(context);
        rvAttr.setAdapter(adapter);
        adapter.setSpecifications(specifications);
        // adding stays disabled while any attribute has no selection
        adapter.setListener(items -> {
            // The loop stops at the first zero entry, meaning a group with no choice, and disables
            // adding. Every non-zero entry before that point calls updateCart when a spec is
            // selected; for example, [1,2] refreshes twice, while [1,0] refreshes once and then
            // disables.
            for (int i = 0; i < items.size(); i++) {
                Integer integer = (Integer) items.get(i);
                if (integer == 0) {
                    tvAdd.setSelected(false);
                    tvAdd.setClickable(false);
                    tvCommCount.setText(String.valueOf(0));
                    attrsComplete = false;
                    return;
                } else {
                    attrsComplete = true;
                    if (specSelected) {
                        tvAdd.setSelected(true);
                        tvAdd.setClickable(true);
                        updateCart();
                    } else {
                        tvAdd.setSelected(false);
                        tvAdd.setClickable(false);
                        tvCommCount.setText(String.valueOf(0));
                    }
                }
            }
        });
    }

    /**
     * Minus is clickable only when the person already has this line in the cart.
     */
    private void updateCart() {
        if (hasSpecs) {
            selectedGoods = goodsList.get(selectedSpec);
        } else {
            selectedGoods = goods;
        }
        skuKey = this.getSkuKey();
        cartName = selectedGoods.name + this.getAttrSuffix();
        // The line is found by product_id, cartName (e.g. "Tea(Large)+hot") and the ordering
        // person's id.
        int count = CartRepository.countInCartForPerson(selectedGoods.product_id, cartName, person.getOrderingPersonId());
        if (count == 0) {
            tvMinus.setClickable(false);
        } else {
            tvMinus.setClickable(true);
        }
        tvCommCount.setText(String.valueOf(count));
        EventBus.getDefault().post(new MessageEvent(ShopActivity.CART_CHANGED));
        EventBus.getDefault().post(new MessageEvent(ShopDetailActivity.CART_CHANGED));
        EventBus.getDefault().post(new MessageEvent(InStoreSearchActivity.CART_CHANGED));
    }


    /**
     * The discount row and the struck-through original price appear only when is_discount is
     * exactly "1"; otherwise both are hidden.
     */
    private void bindDiscount() {
        if ("1".equals(detail.is_discount)) {
            llActivity.setVisibility(View.VISIBLE);
            tvActivitySymbol.setText(detail.disclabel);
            tvXiangou.setText(detail.quotalabel);
            // sale_sku is concatenated into a String to fill the format argument.
            tvShenyu.setText(context.getString(R.string.剩余份, detail.sale_sku + ""));
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(detail.oldprice)));
        } else {
            llActivity.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the initial selection: the first spec Goods, or the base goods, plus the first value of
     * each attribute group. The keys come from getSpecKey and getSpecSuffix, not from the adapter.
     * This method posts to two screens, whereas updateCart posts to three.
     */
    private void bindSingleSku() {
        if (hasSpecs) {
            selectedGoods = goodsList.get(0);
        } else {
            selectedGoods = goods;
        }
        skuKey = this.getSpecKey();
        cartName = selectedGoods.name + this.getSpecSuffix();
        int count = CartRepository.countInCartForPerson(selectedGoods.product_id, cartName, person.getOrderingPersonId());
        if (count == 0) {
            tvMinus.setClickable(false);
        } else {
            tvMinus.setClickable(true);
        }
        tvCommCount.setText(String.valueOf(count));
        // Overwrites the start-selling text that selectSpec set, using the chosen Goods instead.
        tvStartSale.setText(context.getString(R.string.起售fm, selectedGoods.getStart_selling(), unit));

        EventBus.getDefault().post(new MessageEvent(ShopActivity.CART_CHANGED));
        EventBus.getDefault().post(new MessageEvent(ShopDetailActivity.CART_CHANGED));

    }

    /**
     * Builds one tag per spec name, preselects the first and shows its price. With no specs, the
     * picker is hidden and the product's own price is shown.
     */
    private void setupSpecs() {
        if (specs != null && specs.size() > 0) {
            hasSpecs = true;
            llSpec.setVisibility(View.VISIBLE);
            specNameList = new ArrayList<>();
            for (Data_WaiMai_ShopDetail.DetailEntity.SpecsEntity specsEntity : specs) {
                specNameList.add(specsEntity.spec_name);
            }
            specNames = specNameList.toArray(new String[specNameList.size()]);
            tflSpec.setAdapter(tagAdapter = new TagAdapter<String>(specNames) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.adapter_guige_dialog_item,
                            tflSpec, false);
                    tv.setText(s);
                    return tv;
                }
            });
            if (specNames != null && specNames.length > 0) {
                // setSelectedList only marks the tag; selectSpec(0) is what fills the price,
                // start-selling and name texts and refreshes the count.
                tagAdapter.setSelectedList(0);
                selectSpec(0);
            }
            tflSpec.setOnTagClickListener((view, position, parent) -> {
                selectSpec(position);
                return true;
            });
            tflSpec.setOnSelectListener((Set<Integer> selectPosSet) -> {
                // An empty set means the current tag was deselected. The count then reads 0,
                // adding is disabled, and the price and spec name are hidden.
                if (selectPosSet.size() == 0) {
                    specSelected = false;
                    tvCommCount.setText(String.valueOf(0));
                    updateAddButtons(specSelected, false);
                } else {
                    specSelected = true;
                    updateCart();
                    // Adding is re-enabled only if the attributes are also complete.
                    updateAddButtons(specSelected, attrsComplete);
                }
            });
        } else {
            hasSpecs = false;
            llSpec.setVisibility(View.GONE);
            // formatPrice parses this with Double.parseDouble, so a non-numeric price throws
            // NumberFormatException.
            tvCommPices.setText(formatPrice(detail.price));
            tvCommProduct.setText("");
        }
    }

    // currency symbol (first character) is drawn smaller
    private SpannableString formatPrice(String price) {
        String priceYuan = NumberFormats.getYuanFormat().format(Double.parseDouble(price));
        SpannableString priceSpan = new SpannableString(priceYuan);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
        // Shrinks only the first character, to 10dp, leaving the rest of the price at the view's
        // size.
        priceSpan.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpan;
    }

    /**
     * Order matters. setupSpecs sets hasSpecs, which bindSingleSku reads. setupAttrList creates
     * the adapter. Adding starts enabled, and bindSingleSku runs last so the shown count matches
     * the default selection.
     */
    private void bindAll() {
        bindDiscount();
        setupSpecs();
        setupAttrList();
        tvCommentName.setText(detail.title);
        tvAdd.setSelected(true);
        tvAdd.setClickable(true);
        bindSingleSku();
    }

    /**
     * position must be a valid index into specs. The method updates the price, start-selling,
     * original-price and spec-name texts, then refreshes the cart count.
     */
    private void selectSpec(int position) {
        selectedSpec = position;
        Data_WaiMai_ShopDetail.DetailEntity.SpecsEntity specsEntity = specs.get(position);
        tvCommPices.setText(formatPrice(specsEntity.price));
        tvStartSale.setText(context.getString(R.string.起售fm, specsEntity.start_selling, unit));
        tvOriginalPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(specsEntity.oldprice)));
        tvCommProduct.setText("(" + specsEntity.spec_name + ")");
        updateCart();
    }

    /**
     * Only specsComplete decides whether adding is enabled. specSelected only shows or hides the
     * price and spec name.
     */
    private void updateAddButtons(boolean specSelected, boolean specsComplete) {
        tvAdd.setSelected(specsComplete);
        tvAdd.setClickable(specsComplete);

        tvCommPices.setVisibility(specSelected ? View.VISIBLE : View.GONE);
        tvCommProduct.setVisibility(specSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a "-key_value" piece per selected attribute, looking the keys and values up by i. It
     * returns null before the adapter exists and an empty string when nothing is selected.
     */
    public String getSkuKey() {
        StringBuffer skuKeyAttrStr = new StringBuffer();
        if (this.adapter != null) {
            SparseArray<String> skuValues = this.adapter.getSelectedValues();
            SparseArray<String> skuKeys = this.adapter.getSelectedKeys();
            for (int i = 0; i < skuKeys.size(); i++) {
                skuKeyAttrStr.append("-"
                        + skuKeys.get(i) + "_" + skuValues.get(i));
            }
            String strAttr = skuKeyAttrStr.toString();
            return strAttr;
        } else {
            return null;
        }
    }

    /**
     * For example, groups size [L, M] and temp [hot, iced] give "-size_L-temp_hot". It returns an
     * empty string when there are no groups.
     */
    public String getSpecKey() {
        StringBuffer skuKeyAttrStr = new StringBuffer();
        if (specifications != null && specifications.size() > 0) {
            for (int i = 0; i < specifications.size(); i++) {
                skuKeyAttrStr.append("-"
                        + specifications.get(i).key + "_" + specifications.get(i).val[0]);
            }
            String strAttr = skuKeyAttrStr.toString();
            return strAttr;
        } else {
            return "";
        }
    }

    /**
     * For the same groups, this returns "+L+hot", which is appended to the item name to form the
     * default cart name.
     */
    public String getSpecSuffix() {
        StringBuffer skuKeyAttrStr = new StringBuffer();
        if (specifications != null && specifications.size() > 0) {
            for (int i = 0; i < specifications.size(); i++) {
                skuKeyAttrStr.append("+"
                        + specifications.get(i).val[0]);
            }
            String strAttr = skuKeyAttrStr.toString();
            return strAttr;
        } else {
            return "";
        }
    }

    /**
     * Like getSpecSuffix, but it uses the adapter's current choices instead of the first values.
     * It returns null when the adapter is not yet created.
     */
    public String getAttrSuffix() {
        if (this.adapter != null) {
            SparseArray<String> skuValues = this.adapter.getSelectedValues();
            StringBuffer skuKeyAttrStr = new StringBuffer();
            for (int i = 0; i < skuValues.size(); i++) {
                skuKeyAttrStr.append("+"
                        + skuValues.get(i));
            }
            String strAttr = skuKeyAttrStr.toString();
            return strAttr;
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guige_layout);
        ButterKnife.bind(this);
        // Tapping outside does not close the dialog; only the close icon does.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080px screen gives a 900px-wide dialog.
        params.width = AppUtils.getScreenWidth(context) * 5 / 6;
        window.setAttributes(params);
    }


    @OnClick({R.id.iv_close, R.id.tvMinus, R.id.tvAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMinus:
                // The count and events refresh only when the repository reports that the decrement
                // happened.
                if (CartRepository.decrementCommodity(selectedGoods, cartName, person.getOrderingPersonId())) {
                    updateCart();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tvAdd:
                LogUtil.debug("shop_id---" + selectedGoods.shop_id
                        + "---product_id---" + selectedGoods.product_id + "--tempItem.sale_sku-" + selectedGoods.sale_sku);
                // Refuses to add when one more would exceed stock. For example, with sale_sku 3
                // and 3 already in the shop's cart, 3 < 4 shows the toast; with 2 already there, 3
                // < 3 is false and the add proceeds.
                if (selectedGoods.sale_sku < CartRepository.countProductInShop(selectedGoods.shop_id, selectedGoods.product_id) + 1) {
                    ToastUtils.show("库存不足");
                    break;
                } else if (CartRepository.addCommodity(selectedGoods, skuKey, cartName,person.getOrderingPersonId())) {
                    updateCart();
                }
                break;
        }
    }

    @Override
    public void show() {
        // super.show runs first so onCreate binds the views before bindAll uses them. bindAll
        // repeats on every show, rebuilding the spec tags and attribute adapter.
        super.show();
        bindAll();
    }
}

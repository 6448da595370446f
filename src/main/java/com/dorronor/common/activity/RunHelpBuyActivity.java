/*
 * Runs an errand order form: onCreate fills the address labels from the intent, or first loads an
 * earlier order when repeating one, and then asks the server for a price. Every later change (an
 * address picked, a tip or a red packet chosen) rebuilds the request body in params() from the
 * current fields and posts it to the price endpoint again. The last price answer is kept in price,
 * and both the red packet picker and the price details dialog read from it. placeOrder posts the
 * same body to the create endpoint, then opens payment and closes. paotuiType() is the one hook a
 * subclass overrides.
 */
package com.dorronor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.common.dialog.DayTimePickerDialog;
import com.dorronor.common.dialog.PickerDialog;
import com.dorronor.common.dialog.PriceInfoDialog;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.PriceInfoModel;
import com.dorronor.waimai.MyApplication;
import com.dorronor.waimai.activity.ConsigneeAddressActivity;
import com.dorronor.waimai.activity.ToPayNewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/**
 * Errand "buy for me": what to buy (recent items as tags), where to buy it (left empty, near the
 * receiver) and where to deliver it, when, what the goods may cost, a tip and a red packet. The
 * server prices the errand as it is filled in and places it, to be paid like any order.
 */
public class RunHelpBuyActivity extends AppCompatActivity {

    /**
     * Request codes that tell onActivityResult which address row the chosen address belongs to.
     */
    private static final int REQUEST_GOU = 1;
    private static final int REQUEST_SHOU = 2;
    /**
     * Tip choices in yuan, kept as strings because the picked item is sent unchanged as the "tip"
     * field.
     */
    private static final List<String> TIPS = Arrays.asList("0", "2", "5", "10", "20");

    TextView titleTv;
    android.widget.ImageView backIv, ivInfo;
    android.widget.LinearLayout llAddrGou, llShou, llTime, llXiaofei, llHongbao, llYuGu;
    TextView tvXiadan;
    TagFlowLayout tflTag;
    EditText etContent;
    TextView tvGouAddr;
    TextView tvShouAddr;
    TextView tvShouAddrList;
    TextView tvGetTime;
    EditText etYugufeiyong;
    TextView tvRunPrice;
    TextView tvXiaofei;
    TextView tvHongbao;
    CheckBox cbAgreeProtocol;
    TextView tvGoodsPrice;

    /**
     * An empty id means nothing is chosen, and params() sends the empty string as it is. tip
     * starts at "0", the first of TIPS.
     */
    private String gouAddrId = "", shouAddrId = "", hongbaoId = "", tip = "0";
    /**
     * Stays 0 until a time is picked, so a form sent without a time carries "0" as pei_time.
     */
    private long peiTime;
    /**
     * Starts as an empty object, so before the first price answer str() returns "" and
     * getAsJsonArray("hongbaos") returns null, which showHongbaoPicker turns into the no-packets
     * toast.
     */
    private JsonObject price = new JsonObject();
    /**
     * Built on the first tap of the time row and reused after that.
     */
    private DayTimePickerDialog timePicker;

    /**
     * @param again  true when the errand repeats order {@code orderId}
     */
    public static Intent createIntent(Context context, String gouAddr, String shouAddr, List<String> recentItems,
                                      boolean again, String orderId) {
        // The recent items are copied into an ArrayList because putStringArrayListExtra takes one;
        // null stays null, and onCreate then gives the tag adapter an empty list.
        return new Intent(context, RunHelpBuyActivity.class)
                .putExtra("gou_addr", gouAddr)
                .putExtra("shou_addr", shouAddr)
                .putStringArrayListExtra("recent", recentItems == null ? null : new ArrayList<>(recentItems))
                .putExtra("again", again)
                .putExtra("order_id", orderId);
    }

    /** The errand kind the server places: "mai" buys for the member, "song" delivers for them. */
    protected String paotuiType() {
        // Goes into every price and create request through params().
        return "mai";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_help_buy);
        ButterKnife.bind(this);
        titleTv.setText("帮我买");
        tvGouAddr.setText(getIntent().getStringExtra("gou_addr"));
        tvShouAddr.setText(getIntent().getStringExtra("shou_addr"));
        ArrayList<String> recent = getIntent().getStringArrayListExtra("recent");
        // A null list from the intent becomes an empty list of tags.
        tflTag.setAdapter(new TagAdapter<String>(recent == null ? new ArrayList<>() : recent) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(s);
                return tv;
            }
        });
        // A tapped tag is added to what is already typed, with a space between: "milk" plus the
        // tag "bread" gives "milk bread", and an empty box gets just "bread".
        tflTag.setOnTagClickListener((view, position, parent) -> {
            String item = recent.get(position);
            String text = etContent.getText().toString();
            etContent.setText(TextUtils.isEmpty(text) ? item : text + " " + item);
            return true;
        });
        // When repeating, the old order's content and address ids are filled in before the first
        // price request goes out. Otherwise the price is asked at once with both address ids still
        // empty.
        if (getIntent().getBooleanExtra("again", false)) {
            request("client/paotui/order/detail", "{\"order_id\":\"" + getIntent().getStringExtra("order_id") + "\"}", order -> {
                etContent.setText(str(order, "note"));
                gouAddrId = str(order, "s_addr_id");
                // The buy address label changes only when the old order had a buy address id;
                // otherwise it keeps what was set from the intent.
                if (!gouAddrId.isEmpty()) tvGouAddr.setText(str(order, "s_addr"));
                shouAddrId = str(order, "m_addr_id");
                tvShouAddr.setText(str(order, "m_addr"));
                loadPrice();
            });
        } else {
            loadPrice();
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.ll_addr_gou) {
            pickAddress(gouAddrId, REQUEST_GOU);
        } else if (id == R.id.ll_shou) {
            pickAddress(shouAddrId, REQUEST_SHOU);
        } else if (id == R.id.ll_time) {
            showTimePicker();
        } else if (id == R.id.ll_xiaofei) {
            // Picking a tip also drops any chosen red packet. The next price request then goes
            // without one, and the packet row goes back to showing how many packets can be used.
            pick("小费", TIPS, "元", (item, position) -> {
                tip = item;
                hongbaoId = "";
                tvXiaofei.setText(item + "元");
                loadPrice();
            });
        } else if (id == R.id.ll_hongbao) {
            showHongbaoPicker();
        } else if (id == R.id.ll_yugu) {
            etYugufeiyong.requestFocus();
        } else if (id == R.id.iv_info) {
            // The dialog takes the cached price mapped to PriceInfoModel, the goods price label as
            // shown, and the tip and red packet amounts only when they are above zero.
            PriceInfoDialog dialog = new PriceInfoDialog();
            dialog.setData(new Gson().fromJson(price, PriceInfoModel.class), tvGoodsPrice.getText().toString(),
                    positive(str(price, "tip")), positive(str(price, "hongbao")));
            dialog.show(getSupportFragmentManager(), null);
        } else if (id == R.id.tv_xiadan) {
            placeOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no data changes nothing and asks for no new price.
        if (resultCode != RESULT_OK || data == null) return;
        // A missing addr_id becomes "", so params() never puts null in an address field.
        String addrId = data.getStringExtra("addr_id") == null ? "" : data.getStringExtra("addr_id");
        if (requestCode == REQUEST_GOU) {
            gouAddrId = addrId;
            tvGouAddr.setText(data.getStringExtra("address"));
        } else if (requestCode == REQUEST_SHOU) {
            shouAddrId = addrId;
            tvShouAddr.setText(data.getStringExtra("address"));
        }
        // The price is asked again after either address changes.
        loadPrice();
    }

    private void pickAddress(String addrId, int requestCode) {
        startActivityForResult(new Intent(this, ConsigneeAddressActivity.class).putExtra("addr_id", addrId), requestCode);
    }

    private void pick(String title, List<String> items, String suffix, PickerDialog.PickerConfirmListener listener) {
        PickerDialog dialog = new PickerDialog();
        dialog.setTitle(title);
        dialog.setItems(items, suffix);
        dialog.setConfirmListener(listener);
        dialog.show(getSupportFragmentManager(), null);
    }

    /** The red packets the price allows, and none. */
    private void showHongbaoPicker() {
        JsonArray hongbaos = price.getAsJsonArray("hongbaos");
        if (hongbaos == null || hongbaos.size() == 0) {
            ToastUtils.show("暂无可用红包");
            return;
        }
        List<String> items = new ArrayList<>();
        // Position 0 is "no packet", so packet i is shown at position i + 1. Picking position 2
        // takes hongbaos index 1.
        items.add("不使用红包");
        for (JsonElement e : hongbaos) items.add(str(e.getAsJsonObject(), "amount") + "元 " + str(e.getAsJsonObject(), "title"));
        pick("红包", items, "", (item, position) -> {
            hongbaoId = position == 0 ? "" : str(hongbaos.get(position - 1).getAsJsonObject(), "hongbao_id");
            loadPrice();
        });
    }

    /** Today's half hours from 30 minutes on, and tomorrow's; the chosen one is when the errand starts. */
    private void showTimePicker() {
        if (timePicker == null) {
            timePicker = DayTimePickerDialog.halfHours((seconds, label) -> {
                peiTime = seconds;
                tvGetTime.setText(label);
            });
        }
        timePicker.show(getSupportFragmentManager(), null);
    }

    /**
     * Built fresh from the current fields on each call, so the price request and the create
     * request carry the same values. Typed text is trimmed.
     */
    private JsonObject params() {
        JsonObject body = new JsonObject();
        body.addProperty("paotui_type", paotuiType());
        body.addProperty("content", etContent.getText().toString().trim());
        body.addProperty("s_addr_id", gouAddrId);
        body.addProperty("m_addr_id", shouAddrId);
        body.addProperty("pei_time", String.valueOf(peiTime));
        body.addProperty("tip", tip);
        body.addProperty("yugu", etYugufeiyong.getText().toString().trim());
        body.addProperty("hongbao_id", hongbaoId);
        return body;
    }

    /**
     * The answer replaces the cached price. The red packet label shows the discount with a minus
     * sign when a packet is chosen, and otherwise the count of usable packets: no packet chosen
     * and 3 in the answer gives "3个可用".
     */
    private void loadPrice() {
        request("client/paotui/order/price", params().toString(), p -> {
            price = p;
            tvRunPrice.setText(yuan(str(p, "pei_amount")));
            tvGoodsPrice.setText(yuan(str(p, "amount")));
            int usable = p.getAsJsonArray("hongbaos").size();
            tvHongbao.setText(!hongbaoId.isEmpty() ? "-" + yuan(str(p, "hongbao")) : usable > 0 ? usable + "个可用" : "暂无可用");
        });
    }

    /**
     * The agreement box must be ticked before anything is sent. content is read before the
     * request, so the recent list gets the text as it was sent.
     */
    private void placeOrder() {
        if (!cbAgreeProtocol.isChecked()) {
            ToastUtils.show("请阅读并同意跑腿用户协议");
            return;
        }
        String content = etContent.getText().toString().trim();
        request("client/paotui/order/create", params().toString(), order -> {
            // The text goes into the shared recent list only if it is not already there. That list
            // is later handed to the repeat screens as their tags.
            if (!MyApplication.recentItems.contains(content)) MyApplication.recentItems.add(content);
            ToPayNewActivity.start(this, str(order, "order_id"), AppUtils.parseDouble(str(order, "amount")), ToPayNewActivity.FROM_PAOTUI);
            finish();
        });
    }

    private interface OnData {
        void onData(JsonObject data);
    }

    /** Posts to the server; its answer's data goes to onData, an error is shown. */
    private void request(String api, String body, OnData onData) {
        // Only the answer's data object reaches the caller. A failure shows its message as a toast
        // and the caller's code does not run.
        HttpClient.request(this, api, body, true, new JsonCallback<BaseResponse<JsonObject>>() {
            @Override
            public void onData(String msg, BaseResponse<JsonObject> response) {
                onData.onData(response.data);
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * A missing key or a JSON null gives "", so callers can use the result directly, as the
     * isEmpty() checks do.
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Keeps an amount only when it parses above zero: "2.5" stays "2.5", and "0" becomes null, so
     * the dialog gets null for a zero amount.
     */
    private static String positive(String money) {
        return AppUtils.parseDouble(money) > 0 ? money : null;
    }

    /**
     * Parses the server's amount and formats it with the shared yuan format for the price labels.
     */
    private static String yuan(String money) {
        return NumberFormats.getYuanFormat().format(AppUtils.parseDouble(money));
    }
}

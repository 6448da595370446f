/*
 * Manages the member's delivery addresses on the server and, when opened to pick one, hands the
 * chosen address back to the caller as an activity result. onCreate reads the extras, routes the
 * adapter's per-row actions to onAddressAction, registers on EventBus and loads the list. Writes
 * go from showEditDialog or the delete prompt through post, whose answer either reloads the list
 * through loadAddresses or ends the screen through returnPlace. The addresses list is shared
 * between the load callback and the adapter's action listener, which looks rows up in it by
 * position.
 */
package com.dorronor.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.classic.common.MultipleStatusView;
import com.dorronor.common.model.AddressBean;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.Data_AddAddress;
import com.dorronor.waimai.adapter.AddressAdapter;
import com.dorronor.waimai.model.LocationEvent;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shahuniao.waimai.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/**
 * The member's delivery addresses (client/member/addr/*): listing, adding, editing and deleting.
 * Extras: "is_mine" true manages the list; otherwise a tapped address is returned to the caller
 * ("addr_id", "address", "lat", "lng", "cityCode"), the one named by "addr_id" ticked. "type"
 * TYPE_ADD opens the add form at once; "location_by_self" opens the place search, whose chosen
 * place (a LocationEvent) becomes the app's location and is returned the same way.
 */
public class ConsigneeAddressActivity extends BaseActivity {
    public static final int TYPE_ADD = 1;
    /**
     * Maps the server's address type 1 to 4 onto radio buttons by index, so type t is TYPE_IDS[t -
     * 1] and type 2 checks rb_company; the save step inverts the same mapping.
     */
    private static final int[] TYPE_IDS = {R.id.rb_home, R.id.rb_company, R.id.rb_school, R.id.rb_other};

    TextView tvTitle;
    ImageView ivBack;
    LRecyclerView adressRecycleView;
    MultipleStatusView statusview;

    private AddressAdapter adapter;
    private boolean isMine;
    /**
     * Holds the rows the adapter shows in the same order, because the action listener turns an
     * adapter position into an address by indexing this list; loadAddresses refills both from the
     * same data to keep them aligned.
     */
    private final List<AddressBean> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address);
        ButterKnife.bind(this);
        isMine = getIntent().getBooleanExtra("is_mine", false);
        tvTitle.setText(isMine ? R.string.我的收货地址 : R.string.选择收货地址);
        adapter = new AddressAdapter(this);
        if (!isMine) {
            String addrId = getIntent().getStringExtra("addr_id");
            // A missing extra is passed on as an empty string rather than null.
            adapter.setSelectedAddrId(addrId == null ? "" : addrId);
        }
        adapter.setOnAddressActionListener((action, position) -> onAddressAction(action, addresses.get(position)));
        adressRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adressRecycleView.setAdapter(adapter);
        statusview.setOnRetryClickListener(v -> loadAddresses());
        // Stays registered until onDestroy, so a LocationEvent posted while the place search is
        // open reaches onLocationEvent.
        EventBus.getDefault().register(this);
        loadAddresses();
        // The add form wins if both extras are set, and the list still loads behind either the
        // form or the place search.
        if (getIntent().getIntExtra("type", 0) == TYPE_ADD) {
            showEditDialog(null);
        } else if (getIntent().getBooleanExtra("location_by_self", false)) {
            SearchAddressActivity.launch(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_add_adress) {
            showEditDialog(null);
        }
    }

    /**
     * The action strings come from AddressAdapter, and an unknown one does nothing; "confirm" only
     * returns an address when picking, not when managing the list.
     */
    private void onAddressAction(String action, AddressBean address) {
        switch (action) {
            case "modify":
                showEditDialog(address);
                break;
            case "delete":
                new AlertDialog.Builder(this)
                        .setMessage(R.string.确定删除该地址吗)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.确定, (d, w) -> post("client/member/addr/delete", "addr_id", address.addr_id))
                        .show();
                break;
            case "confirm":
                // The returned text joins addr and house with no separator, so addr "X Road" and
                // house "3-201" give "X Road3-201"; the coordinate strings go through
                // AppUtils.parseDouble.
                if (!isMine) returnPlace(address.addr_id, address.addr + address.house,
                        AppUtils.parseDouble(address.lat), AppUtils.parseDouble(address.lng));
                break;
        }
    }

    private void returnPlace(String addrId, String address, double lat, double lng) {
        Intent data = new Intent();
        data.putExtra("addr_id", addrId);
        data.putExtra("address", address);
        data.putExtra("lat", lat);
        data.putExtra("lng", lng);
        // cityCode is the app-wide AppConfig.cityId at the moment of return, not a field of the
        // chosen address.
        data.putExtra("cityCode", AppConfig.cityId);
        setResult(RESULT_OK, data);
        finish();
    }

    /** A place chosen in the place search becomes the app's location. */
    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        // Overwrites the app's current location first, so a later add form prefills this text and
        // saves these coordinates; the null addr_id marks a place that is not a saved address.
        AppConfig.address = event.getAddress();
        AppConfig.lat = event.getLat();
        AppConfig.lng = event.getLng();
        returnPlace(null, event.getAddress(), event.getLat(), event.getLng());
    }

    private void loadAddresses() {
        HttpClient.request(this, "client/member/addr/index", "{}", false, new RequestCallback() {
            @Override
            public void onSuccess(String url, String json) {
                BaseResponse<Data_AddAddress> response = new Gson().fromJson(json, new TypeToken<BaseResponse<Data_AddAddress>>() {
                }.getType());
                // On a non-zero error the list keeps its old rows, the error view is shown, and
                // the code goes to handleErrorCode before the message is toasted.
                if (response.error != 0) {
                    onErrorAnimate();
                    AppUtils.handleErrorCode(ConsigneeAddressActivity.this, String.valueOf(response.error));
                    ToastUtils.show(response.message);
                    return;
                }
                // Missing data or items leaves an empty list, which shows the empty view instead
                // of content.
                addresses.clear();
                if (response.data != null && response.data.items != null) addresses.addAll(response.data.items);
                adapter.clearItems();
                adapter.addItems(addresses);
                adapter.notifyDataSetChanged();
                if (addresses.isEmpty()) statusview.showEmpty(); else statusview.showContent();
            }

            @Override
            public void onErrorAnimate() {
                statusview.showError();
            }
        });
    }

    /** The add (address null) or edit form; contact and an 11-digit mobile starting with 1 are required. */
    private void showEditDialog(AddressBean address) {
        View form = LayoutInflater.from(this).inflate(R.layout.dialog_edit_address, null);
        EditText contact = form.findViewById(R.id.et_contact);
        EditText mobile = form.findViewById(R.id.et_mobile);
        EditText addr = form.findViewById(R.id.et_addr);
        EditText house = form.findViewById(R.id.et_house);
        RadioGroup type = form.findViewById(R.id.rg_type);
        if (address != null) {
            contact.setText(address.contact);
            mobile.setText(address.mobile);
            addr.setText(address.addr);
            house.setText(address.house);
            // Types outside 1 to 4 leave the radio group as inflated.
            if (address.type >= 1 && address.type <= 4) type.check(TYPE_IDS[address.type - 1]);
        } else if (!TextUtils.isEmpty(AppConfig.address)) {
            addr.setText(AppConfig.address);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(address == null ? R.string.新增收货地址 : R.string.编辑收货地址)
                .setView(form)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.保存, null)
                .show();
        // The click listener is set on the button after show(), since getButton has no button
        // before then; it also lets invalid input keep the dialog open, because a listener given
        // to setPositiveButton would dismiss it on every click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String c = contact.getText().toString().trim();
            String m = mobile.getText().toString().trim();
            if (c.isEmpty()) {
                ToastUtils.show(R.string.请填写联系人);
            } else if (!m.matches("1\\d{10}")) {
                ToastUtils.show(R.string.请填写正确的手机号);
            } else if (addr.getText().toString().trim().isEmpty()) {
                ToastUtils.show(R.string.请填写收货地址);
            } else {
                // Defaults to 4 when no button is checked; otherwise t is the matching index plus
                // one, so rb_school gives 3.
                int t = 4;
                for (int i = 0; i < TYPE_IDS.length; i++) if (type.getCheckedRadioButtonId() == TYPE_IDS[i]) t = i + 1;
                // Stored coordinates are kept only when editing with the address text unchanged
                // after trimming; a new or changed address takes AppConfig.lat and AppConfig.lng
                // instead.
                boolean sameArea = address != null && addr.getText().toString().trim().equals(address.addr);
                // On create addr_id is null, and post drops pairs with null values, so the create
                // call sends no addr_id.
                post(address == null ? "client/member/addr/create" : "client/member/addr/edit",
                        "addr_id", address == null ? null : address.addr_id,
                        "contact", c, "mobile", m, "addr", addr.getText().toString().trim(),
                        "house", house.getText().toString().trim(), "type", String.valueOf(t),
                        "lat", sameArea ? address.lat : String.valueOf(AppConfig.lat),
                        "lng", sameArea ? address.lng : String.valueOf(AppConfig.lng));
                // Dismissed as soon as the request is sent, before the server answers.
                dialog.dismiss();
            }
        });
    }

    /** Sends key/value pairs to api, then reloads the list (or, opened to add one, returns). */
    private void post(String api, String... pairs) {
        JSONObject json = new JSONObject();
        try {
            // Pairs are read as key then value; a trailing key without a value is skipped by the i
            // + 1 bound, and a null value leaves its key out.
            for (int i = 0; i + 1 < pairs.length; i += 2) if (pairs[i + 1] != null) json.put(pairs[i], pairs[i + 1]);
        } catch (JSONException ignored) {
        }
        HttpClient.request(this, api, json.toString(), true, new RequestCallback() {
            @Override
            public void onSuccess(String url, String text) {
                BaseResponse<AddressBean> response = new Gson().fromJson(text, new TypeToken<BaseResponse<AddressBean>>() {
                }.getType());
                if (response.error != 0) {
                    AppUtils.handleErrorCode(ConsigneeAddressActivity.this, String.valueOf(response.error));
                    ToastUtils.show(response.message);
                } else if (getIntent().getIntExtra("type", 0) == TYPE_ADD && response.data != null) {
                    returnPlace(response.data.addr_id, response.data.addr + response.data.house,
                            AppUtils.parseDouble(response.data.lat), AppUtils.parseDouble(response.data.lng));
                } else {
                    loadAddresses();
                }
            }
        });
    }
}

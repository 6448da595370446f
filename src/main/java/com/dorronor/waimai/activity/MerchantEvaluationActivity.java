/*
 * Lets the member rate and review a finished order, taking everything it displays from the
 * serialized EvaluationModel in the intent. Picked photos collect in a list capped at three, which
 * a horizontal adapter mirrors. The delivery-time picker stores the chosen option's raw value in
 * peiTime. publish() reads the rating bars, the text, the anonymous box and these two fields at
 * that moment, sends them with the photo files as one request, and closes the screen when the
 * server reports success.
 */
package com.dorronor.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorronor.common.dialog.PickerDialog;
import com.dorronor.common.model.ProductModle;
import com.dorronor.common.model.SharedResponse;
import com.dorronor.common.model.TimeModel;
import com.dorronor.common.widget.BaseRecyclerAdapter;
import com.dorronor.common.widget.CachedViewHolder;
import com.dorronor.common.widget.RoundImageView;
import com.google.gson.Gson;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.PictureSelectHelperKt;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/**
 * Rates the shop (and the rider for platform delivery) of a finished order and publishes the review, with the
 * photos picked for it and the delivery time chosen from the order's times.
 */
public class MerchantEvaluationActivity extends AppCompatActivity {

    /** What the order lists and the detail pass as extra "model". */
    public static class EvaluationModel implements Serializable {
        public String shopLogo;
        public String shopTitle;
        public ArrayList<ProductModle> products;
        /**
         * Options of the delivery-time picker: each entry's label is shown, and its time value is
         * what gets sent.
         */
        public ArrayList<com.dorronor.common.model.TimeModel> time;
        public String orderId;
        public String spendNumber;
        /**
         * Shown in the integral line only when it is not empty.
         */
        public String jifenTotal;
        public String peiType;
        /**
         * Starting values for the two rating bars, kept as strings and parsed with
         * AppUtils.parseInt.
         */
        public String defaultShopScore;
        public String defaultPeisongScore;
    }

    TextView tvTitle;
    Toolbar toolbar;
    RoundImageView rivEvaShopLogo;
    TextView tvEvaShopName;
    RatingBar rbEvaShop;
    EditText etEvaShop;
    RecyclerView rvEvaComm;
    TextView tvEvaStaffTime;
    LinearLayout llEvaStaffTime;
    RatingBar rbEvaStaff;
    TextView tvEvaIntegral;
    TextView tvEvaPublish;
    RelativeLayout bottom;
    ImageView ivTakephoto;
    RecyclerView rvPhoto;
    LinearLayout llTakePhoto;
    LinearLayout Staff;
    LinearLayout photoLayout;
    AppCompatCheckBox cbHideName;

    /**
     * Request code checked in onActivityResult to pick out the photo picker's result.
     */
    private static final int REQUEST_PHOTO = 1;
    /**
     * Cap on photos per review. It limits both the count asked of the picker and the paths
     * accepted when the picker returns.
     */
    private static final int MAX_PHOTOS = 3;

    private EvaluationModel model;
    /**
     * Raw time of the picked delivery option. It stays null until the picker confirms, and then
     * publish sends no pei_time.
     */
    private String peiTime;
    /**
     * Paths of the accepted photos in pick order. The adapter's items are rebuilt from this list
     * after each pick.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private final BaseRecyclerAdapter<String> photoAdapter = new BaseRecyclerAdapter<String>(this) {
        @Override
        public int getLayoutId() {
            return R.layout.waimai_phonto_grildview_item_adapter;
        }

        @Override
        public void onBindItem(CachedViewHolder holder, int position) {
            // Items are local file paths, so each one is loaded as a File rather than as a URL.
            Glide.with(context).load(new File(items.get(position))).into((ImageView) holder.findViewById(R.id.image));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_evaluation);
        ButterKnife.bind(this);
        // Callers must pass the "model" extra, since every step below dereferences it.
        model = (EvaluationModel) getIntent().getSerializableExtra("model");
        tvTitle.setText("评价");
        toolbar.setNavigationOnClickListener(v -> finish());
        // Concatenating with "" turns a null logo into the text "null", so Glide always receives a
        // non-null string.
        Glide.with(this).load("" + model.shopLogo).into(rivEvaShopLogo);
        tvEvaShopName.setText(model.shopTitle);
        rbEvaShop.setRating(AppUtils.parseInt(model.defaultShopScore));
        rbEvaStaff.setRating(AppUtils.parseInt(model.defaultPeisongScore));
        // Only platform delivery ("1") has a rider to rate.
        Staff.setVisibility("1".equals(model.peiType) ? View.VISIBLE : View.GONE);
        // Without a total, the integral line keeps its layout text.
        if (!TextUtils.isEmpty(model.jifenTotal)) tvEvaIntegral.setText("评价可得" + model.jifenTotal + "积分");
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(photoAdapter);
    }

    /**
     * Dispatches on the view id. The time row opens the picker only when the model carries at
     * least one time.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_eva_publish) {
            publish();
        } else if (view.getId() == R.id.iv_take_photo) {
            // Example: with 1 photo kept, the picker is asked for at most 2 more. With 3 kept, it
            // is not opened.
            if (photos.size() >= MAX_PHOTOS) ToastUtils.show("最多上传" + MAX_PHOTOS + "张图片");
            else PictureSelectHelperKt.selectPhoto(this, REQUEST_PHOTO, MAX_PHOTOS - photos.size(), 100);
        } else if (view.getId() == R.id.ll_eva_staff_time && model.time != null && !model.time.isEmpty()) {
            List<String> labels = new ArrayList<>();
            for (TimeModel t : model.time) labels.add(t.label);
            PickerDialog picker = new PickerDialog();
            picker.setTitle("送达时间");
            picker.setItems(labels, "");
            picker.setConfirmListener((label, position) -> {
                // The picker's position indexes model.time directly, because the labels were built
                // from that list in the same order.
                peiTime = model.time.get(position).time;
                tvEvaStaffTime.setText(label);
            });
            picker.show(getSupportFragmentManager(), "pei_time");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is read. Any other code leaves paths null and the list unchanged.
        List<String> paths = requestCode == REQUEST_PHOTO ? PictureSelectHelperKt.obtainSelectedPaths(data, resultCode) : null;
        if (paths != null) {
            // Trims the returned paths to the space left, so the list never exceeds MAX_PHOTOS.
            // Example: with 2 kept and 3 returned, min(3, 1) adds only the first.
            photos.addAll(paths.subList(0, Math.min(paths.size(), MAX_PHOTOS - photos.size())));
            // The adapter is cleared and refilled from the whole list rather than appended to, so
            // it matches photos exactly.
            photoAdapter.clearItems();
            photoAdapter.addItems(photos);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void publish() {
        // A shop rating of zero blocks publishing. The rider bar has no such check and is sent as
        // it stands.
        if (rbEvaShop.getRating() <= 0) {
            ToastUtils.show("请为商家评分");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", model.orderId);
            // Ratings are cut to whole numbers, so 3.5 stars is sent as 3.
            json.put("score", (int) rbEvaShop.getRating());
            json.put("score_peisong", (int) rbEvaStaff.getRating());
            json.put("content", etEvaShop.getText().toString().trim());
            json.put("is_anonymous", cbHideName.isChecked() ? "1" : "0");
            if (peiTime != null) json.put("pei_time", peiTime);
        } catch (JSONException e) {
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : photos) files.add(new File(path));
        // The files go under the "photos" field alongside the JSON body. With no photo picked, an
        // empty list is passed.
        HttpClient.request(this, "client/waimai/order/comment", json.toString(), "photos", files, true, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                SharedResponse r = new Gson().fromJson(response, SharedResponse.class);
                ToastUtils.show(r.message);
                // The server's message is toasted either way. On any error code other than "0" the
                // screen stays open, with all entries kept, so the member can publish again.
                if ("0".equals(r.error)) finish();
            }
        });
    }
}

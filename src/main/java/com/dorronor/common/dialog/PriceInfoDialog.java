/*
 * Shows a price breakdown: the total string as given, then one row for each fee that has a usable
 * value. setData stores the model and three strings. bindView, which runs after it, adds rows in a
 * fixed order: four fee values from the model, then tipPrice and redPacketPrice. formatPrice
 * decides which rows appear, since a value that is empty or does not parse as a number becomes an
 * empty string and its row is left out.
 */
package com.dorronor.common.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.common.model.PriceInfoModel;
import com.shahuniao.waimai.R;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class PriceInfoDialog extends BaseDialog {


    private PriceInfoModel priceInfo;
    private String realPrice;
    private String tipPrice;
    private String redPacketPrice;


    /**
     * Formats to exactly two decimals, rounding half up and without grouping: "3.456" gives
     * "3.46", "5" gives "5.00", and "1234.5" gives "1234.50". "0" gives "0.00", so a zero fee
     * still shows a row. The format uses the default locale, so the decimal separator can differ
     * between devices.
     */
    private String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            double value = Double.parseDouble(price);
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            nf.setRoundingMode(RoundingMode.HALF_UP);
            nf.setGroupingUsed(false);
            return "" + nf.format(value);
        } catch (Exception e) {
            return "";
        }
    }


    private void addPriceRows(LinearLayout container) {
        // Without a model no rows are added at all, not even those for tipPrice or redPacketPrice.
        if (priceInfo == null) {
            return;
        }
        View v;
        TextView tv_item_name;
        TextView tv_item_price;

        String qibu_price = formatPrice(priceInfo.getQibu_price());
        if (!TextUtils.isEmpty(qibu_price)) {
            // Inflating with attachToRoot false gives the row the container's layout params, and
            // addView then attaches it; the same block repeats for each fee.
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_priceinfo_layout, container, false);
            tv_item_name = v.findViewById(R.id.tv_item_name);
            tv_item_price = v.findViewById(R.id.tv_item_price);
            tv_item_name.setText(R.string.起步费用);
            // The formatted amount is passed as the format argument of the R.string.元f string.
            tv_item_price.setText(getString(R.string.元f, qibu_price));
            container.addView(v);
        }


        String addjuli_price = formatPrice(priceInfo.getAddjuli_price());
        if (!TextUtils.isEmpty(addjuli_price)) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_priceinfo_layout, container, false);
            tv_item_name = v.findViewById(R.id.tv_item_name);
            tv_item_price = v.findViewById(R.id.tv_item_price);
            tv_item_name.setText(R.string.超距加价);
            tv_item_price.setText(getString(R.string.元f, addjuli_price));
            container.addView(v);
        }

        String addtime_price = formatPrice(priceInfo.getAddtime_price());
        if (!TextUtils.isEmpty(addtime_price)) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_priceinfo_layout, container, false);
            tv_item_name = v.findViewById(R.id.tv_item_name);
            tv_item_price = v.findViewById(R.id.tv_item_price);
            tv_item_name.setText(R.string.超时加价);
            tv_item_price.setText(getString(R.string.元f, addtime_price));
            container.addView(v);
        }

        String addweight_price = formatPrice(priceInfo.getAddweight_price());
        if (!TextUtils.isEmpty(addweight_price)) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_priceinfo_layout, container, false);
            tv_item_name = v.findViewById(R.id.tv_item_name);
            tv_item_price = v.findViewById(R.id.tv_item_price);
            tv_item_name.setText(R.string.超重加价);
            tv_item_price.setText(getString(R.string.元f, addweight_price));
            container.addView(v);
        }

        // tipPrice and redPacketPrice come from setData arguments, not from the model.
        String tip_price = formatPrice(tipPrice);
        if (!TextUtils.isEmpty(tip_price)) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_priceinfo_layout, container, false);
            tv_item_name = v.findViewById(R.id.tv_item_name);
            tv_item_price = v.findViewById(R.id.tv_item_price);
            tv_item_name.setText(R.string.小费);
            tv_item_price.setText(getString(R.string.元f, tip_price));
            container.addView(v);
        }

        String red_price = formatPrice(redPacketPrice);
        if (!TextUtils.isEmpty(red_price)) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_priceinfo_layout, container, false);
            tv_item_name = v.findViewById(R.id.tv_item_name);
            tv_item_price = v.findViewById(R.id.tv_item_price);
            tv_item_name.setText(R.string.红包);
            tv_item_price.setText(getString(R.string.元f, red_price));
            container.addView(v);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_priceinfo_layout;
    }

    /**
     * Binds the total exactly as passed to setData, without formatPrice, then builds the fee rows
     * and wires the close button.
     */
    @Override
    public void bindView(DialogViewHolder holder, BaseDialog dialog) {
        ((TextView) holder.findView(R.id.tv_real_price))
                .setText(realPrice);

        LinearLayout container = holder.findView(R.id.ll_item_container);
        addPriceRows(container);

        holder.findView(R.id.iv_close)
                .setOnClickListener(view -> dismiss());
    }


    /**
     * Only stores references; call it before the dialog is shown, since bindView reads these
     * fields.
     */
    public void setData(PriceInfoModel priceInfo,
                        String realPrice,
                        String tipPrice,
                        String redPacketPrice) {
        this.priceInfo = priceInfo;
        this.realPrice = realPrice;
        this.tipPrice = tipPrice;
        this.redPacketPrice = redPacketPrice;
    }

}

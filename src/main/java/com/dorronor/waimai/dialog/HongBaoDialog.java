/*
 * Shows a shop's red-packet offer in a dialog. The constructor keeps the context and the
 * ShopHongBao. onCreate inflates the layout, binds views, sizes the window to part of the screen
 * width, loads the title image, colours the list and fills it from hongBao.items. Tapping the
 * close view dismisses the dialog.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.cart.data.AppUtils;
import com.dorronor.common.model.ShopHongBao;
import com.dorronor.waimai.adapter.HongBaoAdapter;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;

public class HongBaoDialog extends Dialog {

    private final Context context;

    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.rv_hongbao)
    RecyclerView rvHongbao;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Must be non-null by the time onCreate runs, because background, background_color and items
     * are all read there.
     */
    private final ShopHongBao hongBao;

    public HongBaoDialog(@NonNull Context context, ShopHongBao hongBao) {
        super(context, R.style.Dialog);
        this.context = context;
        this.hongBao = hongBao;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dpToPx(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before the cast: at density 2.75, 100 dp gives
        // 275.5, which becomes 275 px.
        float density = context.getResources().getDisplayMetrics().density;
        int px = (int) (density * dp + 0.5f);
        return px;
    }

    private void setupRecycler() {
        HongBaoAdapter adapter = new HongBaoAdapter(context, hongBao.items);
        rvHongbao.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvHongbao.setLayoutManager(manager);
        // With three or more items, the list height is fixed at three times 100 dp (825 px at
        // density 2.75) and further items scroll. With fewer items the layout's own height is
        // kept. requestLayout applies the new height.
        if (rvHongbao.getAdapter().getItemCount() >= 3) {
            rvHongbao.getLayoutParams().height = dpToPx(100) * 3;
            rvHongbao.requestLayout();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hongbao_layout);
        // Binding must follow setContentView, because the binding reads views from the window's
        // decor view.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is 80 percent of the screen width, e.g. 864 px on a 1080 px screen.
        params.width = (int) (AppUtils.getScreenWidth(context) * 0.8);
        window.setAttributes(params);
        //加载图片
        Glide.with(context)
                .asBitmap()
                .load(hongBao.background)
                .into(ivTitle);

        // background_color is used without a leading hash. If it is null (giving "#null") or not a
        // colour Color.parseColor accepts, the exception is caught and the list falls back to
        // transparent.
        try {
            rvHongbao.setBackgroundColor(Color.parseColor("#" + hongBao.background_color));
        } catch (Exception e) {
            rvHongbao.setBackgroundColor(Color.TRANSPARENT);
        }

        setupRecycler();
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        // Only iv_close is routed here, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}

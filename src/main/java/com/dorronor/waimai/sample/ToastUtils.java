/*
 * Shows a long toast with a custom title-and-content layout, stretched to the screen width and
 * placed near the top of the screen.
 */
package com.dorronor.waimai.sample;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.shahuniao.waimai.R;

import app.common.util.DensityUtil;

public class ToastUtils {
    static Toast toast;

    public static void showToast(Context context, String title, String content) {

        // Nothing is shown unless both title and content are non-empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        // Each call builds a new Toast, so earlier ones are not cancelled and may queue up.
        Toast toast = new Toast(context.getApplicationContext());
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        View view = View.inflate(context.getApplicationContext(), R.layout.jpush_msg_itemview, null);
        LinearLayout messageRoot = view.findViewById(R.id.msg_root);
        // The cast requires msg_root to sit directly inside a ConstraintLayout in that layout,
        // otherwise a ClassCastException follows.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messageRoot.getLayoutParams();
        params.width = screenWidth;
        messageRoot.setLayoutParams(params);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        toast.setView(view);
        // The top margin is 60 converted from dp with the context.
        toast.setGravity(Gravity.TOP, 0, DensityUtil.dp2px(context, 60.0F));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}

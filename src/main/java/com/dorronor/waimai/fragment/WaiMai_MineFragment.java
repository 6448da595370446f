/*
 * Shows the member's name and head picture, the balance and profile entries, and log out. Each
 * onResume checks login. When logged out it shows the login prompt and hides log out. When logged
 * in it fetches the member info into profile, which onClick later reads for the balance page.
 * Logging out clears the token and the saved user, then reruns onResume so the page is redrawn.
 */
package com.dorronor.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.widget.ListenerScrollView;
import com.dorronor.common.widget.RoundImageView;
import com.dorronor.shequ.activity.PersonalActivity;
import com.dorronor.waimai.activity.WaimaiBalanceActivity;
import com.dorronor.waimai.model.MineProfileBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.LoginUtils;
import app.storage.prefs.PrefUtil;
import butterknife.ButterKnife;

/** The waimai "mine" page: the member's head and name, the balance and profile entries, log out. */
public class WaiMai_MineFragment extends Fragment {

    Toolbar mineToolbar;
    RoundImageView ivMineHead;
    TextView tvMineName;
    LinearLayout llMineLocation;
    LinearLayout llMineCollect;
    LinearLayout llMineCoupons;
    ImageView ivMineBg;
    ListenerScrollView scrollView;
    TextView tvDropOut;

    /**
     * Last member info fetched; null while logged out or before the request answers.
     */
    private MineProfileBean profile;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wai_mai_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!LoginUtils.isLoggedIn()) {
            // Clearing profile keeps a former member's data out of the balance page.
            profile = null;
            tvMineName.setText(R.string.str_now_login);
            tvDropOut.setVisibility(View.GONE);
            return;
        }
        tvDropOut.setVisibility(View.VISIBLE);
        HttpClient.request(getContext(), "client/member/info", "", false, new JsonCallback<BaseResponse<MineProfileBean>>() {
            @Override
            public void onData(String msg, BaseResponse<MineProfileBean> data) {
                // Skips a missing body, missing data or a view that is gone, since the answer can
                // arrive after the fragment has left the screen.
                if (data == null || data.data == null || getView() == null) return;
                profile = data.data;
                tvMineName.setText(profile.getNickname());
                // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
                Glide.with(WaiMai_MineFragment.this).load(profile.getFace()).into(ivMineHead);
            }
        });
    }

    public void onClick(View v) {
        // Any tap made while logged out goes to login instead of to its entry.
        if (!LoginUtils.isLoggedIn()) {
            startActivity(AppUtils.getLoginIntent(getContext()));
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_mine_info) {
            startActivity(new Intent(getContext(), PersonalActivity.class));
        } else if (id == R.id.ll_mine_yue) {
            Intent intent = new Intent(getContext(), WaimaiBalanceActivity.class);
            // The allow_tixian extra is null when the member info has not arrived yet.
            intent.putExtra("allow_tixian", profile == null ? null : profile.getAllow_tixian());
            startActivity(intent);
        } else if (id == R.id.tv_drop_out) {
            // Clears the token in memory and both saved prefs, then calls onResume directly so the
            // page is redrawn for the new login state without waiting for the next resume.
            AppConfig.token = null;
            PrefUtil.put("user", null);
            PrefUtil.put("user_token", null);
            onResume();
        }
    }
}

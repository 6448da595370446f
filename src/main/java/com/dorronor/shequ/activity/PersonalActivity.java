package com.dorronor.shequ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.waimai.activity.ChangeBindPhoneActivity;
import com.dorronor.waimai.activity.DiancanTipActivity;
import com.dorronor.waimai.mine.widget.CircleImage;
import com.dorronor.waimai.model.MineProfileBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.storage.prefs.PrefUtil;
import butterknife.ButterKnife;

/**
 * The member's profile: avatar, name and mobile from client/member/info, with entries to change
 * the name, the mobile and the password, and to log out.
 */
public class PersonalActivity extends AppCompatActivity {

    TextView tvTitle;
    ImageView ivBack;
    CircleImage headIv;
    TextView nameTv;
    TextView sexTv;
    TextView mobileTv;
    TextView statusTv;
    TextView changeTv;
    TextView versionNameTv;
    TextView tvExitLogin;
    RelativeLayout rlHeader;
    RelativeLayout rlNickname;
    RelativeLayout rlSex;
    RelativeLayout rlPhone;
    RelativeLayout rlBindWechat;
    RelativeLayout rlPassword;
    RelativeLayout rlDiancantip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        tvTitle.setText("个人资料");
        try {
            versionNameTv.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            versionNameTv.setText("");
        }
    }

    /** Reloads on every return, so a changed name or mobile shows at once. */
    @Override
    protected void onResume() {
        super.onResume();
        HttpClient.request(this, "client/member/info", "", false, new JsonCallback<BaseResponse<MineProfileBean>>() {
            @Override
            public void onData(String msg, BaseResponse<MineProfileBean> data) {
                if (data == null || data.data == null || isFinishing()) return;
                nameTv.setText(data.data.getNickname());
                mobileTv.setText(data.data.getMobile());
                Glide.with(PersonalActivity.this).load(data.data.getFace()).into(headIv);
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_nickname) {
            Intent intent = new Intent(this, ChangeNameActivity.class);
            intent.putExtra("nickname", nameTv.getText().toString());
            startActivity(intent);
        } else if (id == R.id.rl_phone) {
            startActivity(ChangeBindPhoneActivity.createIntent(this, null));
        } else if (id == R.id.rl_password) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (id == R.id.rl_diancantip) {
            startActivity(new Intent(this, DiancanTipActivity.class));
        } else if (id == R.id.tv_exit_login) {
            // Logging out drops the token in memory and in storage.
            AppConfig.token = null;
            PrefUtil.put("user", null);
            PrefUtil.put("user_token", null);
            finish();
        }
    }
}

/*
 * Logs in with mobile and password through LoginViewModel and closes itself when the view model
 * reports success. Other buttons switch to the SMS code login, which replaces this screen, or open
 * the password page on top of it.
 */
package com.dorronor.shequ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.common.widget.ClearEditText;
import com.shahuniao.waimai.R;

import app.account.login.LoginViewModel;
import app.cart.data.CommonUtils;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/** Log in with mobile and password; links to the SMS code login and the password page. */
public class LoginActivity extends AppCompatActivity {

    TextView tvTitle;
    ImageView ivBack;
    ClearEditText mobileEt;
    ClearEditText passwordEt;
    TextView accountTv;
    TextView loginTv;
    TextView quickLoginTv;
    TextView forgetTv;
    LinearLayout wechatLl;

    private LoginViewModel loginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginViewModel = CommonUtils.obtainActivityViewModel(this, LoginViewModel.class);
        // Closes only on a true value. A failed login keeps the form.
        loginViewModel.getLoginSuccess().observe(this, success -> {
            if (success) finish();
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.login_tv) {
            String mobile = mobileEt.getText().toString().trim();
            // Unlike the mobile, the password is not trimmed. Spaces count as part of it, and a
            // password made only of spaces passes the empty check.
            String password = passwordEt.getText().toString();
            // Only the length is tested: fewer than 11 characters is rejected, and any longer
            // input goes on.
            if (mobile.length() < 11) {
                ToastUtils.show("请输入正确的手机号");
            } else if (password.isEmpty()) {
                ToastUtils.show("请输入密码");
            } else {
                loginViewModel.loginWithPassword(mobile, password, this);
            }
        } else if (id == R.id.quick_login_tv || id == R.id.account_tv) {
            // Both entries open QuickLoginActivity and finish this screen, so back from there does
            // not return here.
            startActivity(new Intent(this, QuickLoginActivity.class));
            finish();
        } else if (id == R.id.forget_tv) {
            // Not finished here, so back from the password page returns to this login form.
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (id == R.id.wechat_ll) {
            ToastUtils.show(R.string.授权失败);
        }
    }
}

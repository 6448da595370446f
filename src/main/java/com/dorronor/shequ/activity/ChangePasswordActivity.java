/*
 * Lets a member set a new password with an SMS code. onCreate pre-fills the mobile from the stored
 * user, gets two activity-scoped view models and observes them. The countdown drives the code
 * button's state and label, and either password result closes the screen. onClick checks the input
 * before any request is made. It then calls changePassword when signed in, or resetPassword with
 * the typed mobile when signed out, so the mobile field feeds the final request only on the
 * signed-out path.
 */
package com.dorronor.shequ.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.common.model.Data;
import com.shahuniao.waimai.R;

import app.account.login.LoginViewModel;
import app.account.login.SmsCodeViewModel;
import app.cart.data.CommonUtils;
import app.cart.data.LoginUtils;
import app.cart.data.ToastUtils;
import app.storage.prefs.PrefUtil;
import butterknife.ButterKnife;

/**
 * Sets a new password with an SMS code: the signed-in member's, or, signed out, that of the mobile
 * typed in.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    TextView tvTitle;
    ImageView ivBack;
    EditText mMobileEt;
    TextView mVerifyBtn;
    EditText mVerifyEt;
    EditText mPasswordEt;
    EditText mConfirmPasswordEt;
    Button mCommitBtn;

    private SmsCodeViewModel codeViewModel;
    private LoginViewModel loginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.retrieve_password);
        // With no stored user the field stays empty and the member types the mobile, as on the
        // signed-out path.
        Data user = PrefUtil.get("user");
        if (user != null) mMobileEt.setText(user.mobile);
        codeViewModel = CommonUtils.obtainActivityViewModel(this, SmsCodeViewModel.class);
        loginViewModel = CommonUtils.obtainActivityViewModel(this, LoginViewModel.class);
        // The button stays disabled while seconds is above zero and shows the count, e.g. 30 gives
        // the countdown text; at zero or below it is re-enabled with the retry label.
        codeViewModel.getCountdownSeconds().observe(this, seconds -> {
            mVerifyBtn.setEnabled(seconds <= 0);
            if (seconds > 0) {
                mVerifyBtn.setText(getString(R.string.countdown_tip_format, seconds));
            } else {
                mVerifyBtn.setText(R.string.重新获取);
            }
        });
        // Only a true value acts; false leaves the screen open so the member can try again.
        loginViewModel.getPasswordUpdated().observe(this, updated -> {
            if (updated) {
                ToastUtils.show(R.string.change_success);
                finish();
            }
        });
        loginViewModel.getPasswordReset().observe(this, reset -> {
            if (reset) finish();
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.verify_btn) {
            String mobile = mMobileEt.getText().toString().trim();
            // Only the length is checked: fewer than 11 characters after trimming is refused, and
            // longer input is sent as typed.
            if (mobile.length() < 11) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            codeViewModel.requestSmsCode(mobile, null);
        } else if (id == R.id.commit_btn) {
            String code = mVerifyEt.getText().toString().trim();
            String password = mPasswordEt.getText().toString();
            // Checks run in order and stop at the first failure: a code, then at least 6
            // characters, then the confirmation match. The password is not trimmed, so spaces
            // count toward the length.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(R.string.please_input_validate_code);
            } else if (password.length() < 6) {
                ToastUtils.show("密码至少6位");
            } else if (!password.equals(mConfirmPasswordEt.getText().toString())) {
                ToastUtils.show("两次输入的密码不一致");
            } else if (LoginUtils.isLoggedIn()) {
                loginViewModel.changePassword(code, password, this);
            } else {
                loginViewModel.resetPassword(mMobileEt.getText().toString().trim(), code, password, this);
            }
        }
    }
}

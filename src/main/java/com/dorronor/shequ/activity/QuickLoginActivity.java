/*
 * Wires the SMS login screen to two view models obtained for this activity. The code view model
 * publishes a countdown that drives the send-code button, and the login view model publishes a
 * success flag that closes the screen. Taps arrive through onClick, which checks the typed mobile,
 * and the code where needed, before handing them to a view model, so no request is made with a
 * mobile shorter than 11 characters.
 */
package com.dorronor.shequ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shahuniao.waimai.R;

import app.account.login.LoginViewModel;
import app.account.login.SmsCodeViewModel;
import app.cart.data.CommonUtils;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/** Log in with an SMS code sent to the mobile; links back to the password login. */
public class QuickLoginActivity extends AppCompatActivity {

    TextView tvTitle;
    ImageView ivBack;
    EditText mMobileEt;
    TextView mVerifyBtn;
    EditText mVerifyEt;
    Button mLoginBtn;
    TextView mLoginTv;
    LinearLayout mWechatLl;

    private SmsCodeViewModel codeViewModel;
    private LoginViewModel loginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        ButterKnife.bind(this);
        codeViewModel = CommonUtils.obtainActivityViewModel(this, SmsCodeViewModel.class);
        loginViewModel = CommonUtils.obtainActivityViewModel(this, LoginViewModel.class);
        // While the countdown is above zero the button is disabled and shows the remaining
        // seconds, e.g. 42 fills the countdown format with 42; at zero or below it is enabled
        // again with the retry label.
        codeViewModel.getCountdownSeconds().observe(this, seconds -> {
            mVerifyBtn.setEnabled(seconds <= 0);
            if (seconds > 0) {
                mVerifyBtn.setText(getString(R.string.countdown_tip_format, seconds));
            } else {
                mVerifyBtn.setText(R.string.重新获取);
            }
        });
        // Only a true value finishes; a false value leaves the screen open for another try.
        loginViewModel.getLoginSuccess().observe(this, success -> {
            if (success) finish();
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        // Read once for every tap, so each branch sees the same trimmed mobile; the check below
        // only counts characters, needing 11 or more after trimming.
        String mobile = mMobileEt.getText().toString().trim();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.verify_btn) {
            if (mobile.length() < 11) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            codeViewModel.requestSmsCode(mobile, null);
        } else if (id == R.id.login_btn || id == R.id.button) {
            String code = mVerifyEt.getText().toString().trim();
            if (mobile.length() < 11) {
                ToastUtils.show("请输入正确的手机号");
            } else if (code.isEmpty()) {
                ToastUtils.show(R.string.please_input_validate_code);
            } else {
                loginViewModel.loginWithSms(mobile, code, this);
            }
        } else if (id == R.id.login_tv) {
            // The password screen replaces this one rather than stacking on top of it.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (id == R.id.wechat_ll) {
            ToastUtils.show(R.string.授权失败);
        }
    }
}

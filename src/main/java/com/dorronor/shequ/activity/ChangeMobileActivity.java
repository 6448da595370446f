/*
 * Lets the member move the account to a new mobile number. It shows the stored number, asks
 * SmsCodeViewModel for a code sent to the new number, and sends the number and code through
 * LoginViewModel. The code button follows the view model's countdown. The screen closes once the
 * login view model reports the mobile updated. Both view models come from obtainActivityViewModel,
 * so their state belongs to this activity.
 */
package com.dorronor.shequ.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.common.model.Data;
import com.dorronor.common.widget.ClearEditText;
import com.shahuniao.waimai.R;

import app.account.login.LoginViewModel;
import app.account.login.SmsCodeViewModel;
import app.cart.data.CommonUtils;
import app.cart.data.ToastUtils;
import app.storage.prefs.PrefUtil;
import butterknife.ButterKnife;

/** Binds a new mobile: an SMS code goes to the new number and confirms the change. */
public class ChangeMobileActivity extends AppCompatActivity {

    ClearEditText mMobileEt;
    EditText mNewMobileEt;
    TextView mVerifyBtn;
    EditText mConfirmPasswordEt;
    Button mCommitBtn;
    TextView mtvPhone;
    TextView tvTitle;
    ImageView ivBack;
    LinearLayout top;

    private SmsCodeViewModel codeViewModel;
    private LoginViewModel loginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.换绑手机号);
        // No stored user leaves both phone fields empty rather than failing.
        Data user = PrefUtil.get("user");
        if (user != null) {
            mtvPhone.setText(user.mobile);
            mMobileEt.setText(user.mobile);
        }
        codeViewModel = CommonUtils.obtainActivityViewModel(this, SmsCodeViewModel.class);
        loginViewModel = CommonUtils.obtainActivityViewModel(this, LoginViewModel.class);
        // Enabled only when the countdown reaches 0 or below. Example: 42 seconds left gives a
        // disabled button showing the formatted 42, and 0 gives an enabled button reading 重新获取.
        codeViewModel.getCountdownSeconds().observe(this, seconds -> {
            mVerifyBtn.setEnabled(seconds <= 0);
            mVerifyBtn.setText(seconds > 0 ? getString(R.string.countdown_tip_format, seconds) : getString(R.string.重新获取));
        });
        // Only a true value closes the screen. A false report keeps the form open for another try.
        loginViewModel.getMobileUpdated().observe(this, updated -> {
            if (updated) finish();
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        // Read before the id checks. Back is tested first, so it works with an empty field.
        String mobile = mNewMobileEt.getText().toString().trim();
        if (id == R.id.iv_back) {
            finish();
        } else if (mobile.length() < 11) {
            ToastUtils.show("请输入正确的手机号");
        } else if (id == R.id.verify_btn) {
            codeViewModel.requestSmsCode(mobile, null);
        } else if (id == R.id.commit_btn) {
            String code = mConfirmPasswordEt.getText().toString().trim();
            // The code is trimmed, so a code made only of spaces counts as empty.
            if (code.isEmpty()) {
                ToastUtils.show(R.string.please_input_validate_code);
            } else {
                loginViewModel.updateMobile(mobile, code, this);
            }
        }
    }
}

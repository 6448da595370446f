package com.dorronor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.common.dialog.ImageCodeDialog;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.PrivacyProtocolInfoBean;
import com.shahuniao.waimai.R;

import app.account.login.SmsCodeViewModel;
import app.cart.data.AppConfig;
import app.cart.data.CommonUtils;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;

/**
 * The login screen: hosts the login navigation graph (SMS code login first, then password login,
 * code input, WeChat binding and forgotten password). Closes once a login succeeds.
 */
public class Login2Activity extends AppCompatActivity {

    private SmsCodeViewModel codeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        codeViewModel = CommonUtils.obtainActivityViewModel(this, SmsCodeViewModel.class);
        // The server asks for an image code first: the code typed in the dialog goes with a new send.
        codeViewModel.getSmsCodeValid().observe(this, valid -> {
            if (valid) {
                ImageCodeDialog dialog = new ImageCodeDialog(this);
                dialog.setOnCodeInput(code -> {
                    String phone = codeViewModel.getPhoneNumber().getValue();
                    // With no phone number held, the typed image code is dropped and no SMS code
                    // is requested.
                    if (phone != null) codeViewModel.requestSmsCode(phone, code);
                    // The listener is a Kotlin function type, so a Java lambda has to return Unit.
                    return kotlin.Unit.INSTANCE;
                });
                dialog.show();
            }
        });
        // The login fragments call enableButton() when their login succeeds.
        codeViewModel.getButtonEnabled().observe(this, enabled -> {
            if (enabled) finish();
        });
    }

    /** "登录即同意《用户协议》和《隐私政策》" with both names opening the server's page. */
    public static CharSequence getProtocolText(Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder("登录即同意");
        appendLink(context, text, "《用户协议》", false);
        text.append("和");
        appendLink(context, text, "《隐私政策》", true);
        return text;
    }

    private static void appendLink(Context context, SpannableStringBuilder text, String name, boolean privacy) {
        // The span covers exactly the appended name, from the length before the append to the
        // length after it.
        int start = text.length();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link is fetched on each tap, so it follows whatever the server returns at
                // that moment.
                HttpClient.request(context, AppConfig.PROTOCOL_CONTENT, "", true, new JsonCallback<BaseResponse<PrivacyProtocolInfoBean>>() {
                    @Override
                    public void onData(String msg, BaseResponse<PrivacyProtocolInfoBean> data) {
                        if (data == null || data.data == null) return;
                        // The privacy flag picks the privacy policy page; otherwise the user
                        // agreement link is used.
                        String url = privacy ? data.data.privacy_policy : data.data.link;
                        // A missing or empty link does nothing, so no empty URI is opened.
                        if (url != null && !url.isEmpty()) context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

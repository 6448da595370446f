/*
 * Shows and edits the member's profile. onResume loads client/member/info and show fills the
 * views. Every edit either opens another screen, which this one reloads from on return, or calls
 * save, which posts the fields and shows the profile it gets back. The avatar comes back through
 * onActivityResult as base64 text. WeChat binding goes through the UMShare platform profile. Log
 * out and account removal both end in logOut, which clears the stored session.
 */
package com.dorronor.shequ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.waimai.activity.ChangeBindPhoneActivity;
import com.dorronor.waimai.activity.DiancanTipActivity;
import com.dorronor.waimai.mine.widget.CircleImage;
import com.dorronor.waimai.model.MineProfileBean;
import com.shahuniao.waimai.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cart.data.AppConfig;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.PictureSelectHelperKt;
import app.cart.data.ToastUtils;
import app.storage.prefs.PrefUtil;
import butterknife.ButterKnife;
import okio.BufferedSource;
import okio.Okio;

/**
 * The member's profile: avatar, name, sex, mobile and WeChat binding from client/member/info, with
 * entries to change each of them and the password, to remove the account and to log out.
 */
public class PersonalActivity extends AppCompatActivity {

    /**
     * Passed to selectPhoto and checked in onActivityResult, so results of other requests are
     * ignored.
     */
    private static final int REQUEST_FACE = 1;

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
        // The version is read from this app's own package info. Any lookup failure leaves the
        // label blank instead of crashing.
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
        // Runs on every resume, after returning from the name, phone or password screens too.
        HttpClient.request(this, "client/member/info", "", false, new JsonCallback<BaseResponse<MineProfileBean>>() {
            @Override
            public void onData(String msg, BaseResponse<MineProfileBean> data) {
                show(data.data);
            }
        });
    }

    private void show(MineProfileBean p) {
        // Answers can arrive after the screen starts closing, and a missing profile leaves the
        // views as they were.
        if (p == null || isFinishing()) return;
        nameTv.setText(p.getNickname());
        mobileTv.setText(p.getMobile());
        // "1" shows 男 and "2" shows 女. Anything else, null included, shows 未设置. This matches the
        // sex dialog, which saves list index plus one.
        sexTv.setText("1".equals(p.getSex()) ? "男" : "2".equals(p.getSex()) ? "女" : "未设置");
        // Binding is judged only by whether wx_openid is empty.
        statusTv.setText(TextUtils.isEmpty(p.getWx_openid()) ? "未绑定" : "已绑定");
        Glide.with(this).load(p.getFace()).into(headIv);
    }

    /** Saves the fields on the server (api answers the profile) and shows the answer. */
    private void save(String api, Map<String, String> fields) {
        // The fields map becomes the JSON body. Each update API answers the full profile, so show
        // refreshes the views without waiting for onResume.
        HttpClient.request(this, api, new JSONObject(fields).toString(), true, new JsonCallback<BaseResponse<MineProfileBean>>() {
            @Override
            public void onData(String msg, BaseResponse<MineProfileBean> data) {
                show(data.data);
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /** The picked avatar goes to the server as base64. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before the request code check, and only the first path is used.
        List<String> paths = PictureSelectHelperKt.obtainSelectedPaths(data, resultCode);
        if (requestCode != REQUEST_FACE || paths == null || paths.isEmpty()) return;
        // try-with-resources closes the file. The whole image is read into memory, and NO_WRAP
        // keeps line breaks out of the base64 text. A read failure, or an exception thrown by save
        // itself, ends in the toast.
        try (BufferedSource in = Okio.buffer(Okio.source(new File(paths.get(0))))) {
            save("client/member/updateface", Collections.singletonMap("face", Base64.encodeToString(in.readByteArray(), Base64.NO_WRAP)));
        } catch (Exception e) {
            ToastUtils.show("图片读取失败");
        }
    }

    /** WeChat binding: the profile WeChat hands back after the member agrees is bound on the server. */
    private void bindWeChat() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Both ids are sent. A key missing from WeChat's answer yields a null value.
                Map<String, String> wx = new HashMap<>();
                wx.put("wx_openid", data.get("openid"));
                wx.put("wx_unionid", data.get("unionid"));
                save("client/member/wxbind", wx);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.show(getString(R.string.授权失败));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.show(getString(R.string.授权取消));
            }
        });
    }

    /**
     * Clears local state only, with no server call. It runs both after the removal request
     * succeeds and for the plain log out button.
     */
    private void logOut() {
        // Logging out drops the token in memory and in storage.
        AppConfig.token = null;
        PrefUtil.put("user", null);
        PrefUtil.put("user_token", null);
        finish();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_nickname) {
            Intent intent = new Intent(this, ChangeNameActivity.class);
            // Passes the name on screen as the extra that ChangeNameActivity prefills.
            intent.putExtra("nickname", nameTv.getText().toString());
            startActivity(intent);
        } else if (id == R.id.rl_phone) {
            startActivity(ChangeBindPhoneActivity.createIntent(this, null));
        } else if (id == R.id.rl_password) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (id == R.id.rl_diancantip) {
            startActivity(new Intent(this, DiancanTipActivity.class));
        } else if (id == R.id.rl_header) {
            // The picked file comes back to onActivityResult under REQUEST_FACE.
            PictureSelectHelperKt.selectPhoto(this, REQUEST_FACE, 1, 60);
        } else if (id == R.id.rl_sex) {
            // Index 0 (男) saves "1" and index 1 (女) saves "2". Example: choosing 女 sends sex "2",
            // which show then displays as 女.
            new AlertDialog.Builder(this).setItems(new String[]{"男", "女"},
                    (d, which) -> save("client/member/updatesex", Collections.singletonMap("sex", String.valueOf(which + 1)))).show();
        } else if (id == R.id.rl_bind_wecat) {
            bindWeChat();
        } else if (id == R.id.rl_version) {
            ToastUtils.show("当前版本 " + versionNameTv.getText());
        } else if (id == R.id.rl_remove) {
            // The account is removed only after the member confirms. Logout follows only a
            // successful answer. On an error the message is shown and the session is kept.
            new AlertDialog.Builder(this).setMessage("注销后账号和它的资料将被删除，确定注销吗？")
                    .setNegativeButton(R.string.取消, null)
                    .setPositiveButton("注销", (d, which) -> HttpClient.request(this, "client/member/remove", "", true, new JsonCallback<BaseResponse<Object>>() {
                        @Override
                        public void onData(String msg, BaseResponse<Object> data) {
                            logOut();
                        }

                        @Override
                        public void onError(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    })).show();
        } else if (id == R.id.tv_exit_login) {
            // Logs out at once, with no confirmation and no server call.
            logOut();
        }
    }
}

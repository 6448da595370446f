/*
 * Lets the member change the nickname. It prefills the current name from the intent, checks the
 * input is not blank, posts it to client/member/updatename and closes the screen on success.
 * PersonalActivity reloads its profile in onResume, so the new name shows there on return.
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

import com.dorronor.common.model.BaseResponse;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/** Changes the member's nickname (extra "nickname" is the current one). */
public class ChangeNameActivity extends AppCompatActivity {

    ImageView mBackIv;
    TextView mTitleTv;
    EditText mNameEt;
    Button mCommitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.修改名称);
        // A missing extra gives null, which the field shows as empty text.
        mNameEt.setText(getIntent().getStringExtra("nickname"));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.commit_btn) {
            // Trimmed before the check, so a name made only of spaces is rejected here.
            String name = mNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入昵称");
                return;
            }
            JSONObject json = new JSONObject();
            // With a literal key and a string value, put does not throw in practice, so the
            // checked exception is dropped.
            try {
                json.put("nickname", name);
            } catch (JSONException ignored) {
            }
            HttpClient.request(this, "client/member/updatename", json.toString(), true, new JsonCallback<BaseResponse<Object>>() {
                @Override
                public void onData(String msg, BaseResponse<Object> data) {
                    ToastUtils.show("修改成功");
                    finish();
                }

                @Override
                public void onError(Exception e) {
                    // On failure the screen stays open with the input kept, so the member can
                    // retry.
                    ToastUtils.show(e.getMessage());
                }
            });
        }
    }
}

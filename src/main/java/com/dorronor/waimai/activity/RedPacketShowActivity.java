/*
 * Parses the JSON string passed under the "redPacket" extra and shows its title and amount. The
 * close icon finishes the screen, and so does any failure to read the extra.
 */
package com.dorronor.waimai.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a red packet that came by push: extra "redPacket" is the push's JSON extra
 * ({"type":"hongbao", "title", "amount"}).
 */
public class RedPacketShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_show);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        try {
            // Keys missing from the JSON leave their view empty, because optString returns "" for
            // them. A parse failure closes the screen instead of showing blank fields.
            JSONObject packet = new JSONObject(getIntent().getStringExtra("redPacket"));
            ((TextView) findViewById(R.id.tv_title)).setText(packet.optString("title"));
            ((TextView) findViewById(R.id.tv_money)).setText(packet.optString("amount"));
        } catch (JSONException | NullPointerException e) {
            finish();
        }
    }
}

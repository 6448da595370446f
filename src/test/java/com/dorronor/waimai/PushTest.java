package com.dorronor.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorronor.waimai.activity.RedPacketShowActivity;
import com.shahuniao.waimai.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorronor.mall.activity.WebActivity;
import cn.jpush.android.api.JPushInterface;
import testsupport.StandIn;

/** A push handed to the app's JPush receiver opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private static Intent push(Application app, String action, String extra) {
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新消息");
        intent.putExtra(JPushInterface.EXTRA_ALERT, "点开看看");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void aRedPacketPushShowsThePacketAndAnOpenedLinkItsPage() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = push(app, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"hongbao\",\"title\":\"新人红包\",\"amount\":\"5\"}");
        assertEquals(RedPacketShowActivity.class.getName(), next.getComponent().getClassName());
        RedPacketShowActivity packet = Robolectric.buildActivity(RedPacketShowActivity.class, next).setup().get();
        assertEquals("新人红包", ((TextView) packet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("5", ((TextView) packet.findViewById(R.id.tv_money)).getText().toString());

        next = push(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"news\",\"link_url\":\"https://example.org/news/1\"}");
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
    }
}

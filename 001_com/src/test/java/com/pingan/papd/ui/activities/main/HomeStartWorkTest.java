package com.pingan.papd.ui.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.modulebasic.home.HomePerference;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The health home opened at start with a remembered login (action_main_launch): it is kept as the
 * last home, the launch tasks run (the message settings go to the server), the user's messages
 * load from the server at this first switch to the front, and the mine tab shows their unread
 * count.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartWorkTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        MessageDatabase.destroyInstance();
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void homeOpenedAtStartRunsTheLaunchTasksAndShowsTheUnreadCount() throws Exception {
        PriDocApplication app = (PriDocApplication) RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000006");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        JsonArray profiles = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject content = new JsonObject();
            content.addProperty("msgBoxCode", "service");
            content.addProperty("msgBoxName", "服务消息");
            content.addProperty("msgBoxTfsKey", "icon-key");
            content.addProperty("msgSummary", "您的订单已发货 " + i);
            JsonObject profile = new JsonObject();
            profile.addProperty("mid", 501L + i);
            profile.addProperty("gmtCreated", 1000L + i);
            profile.addProperty("tit", "订单");
            profile.addProperty("content", content.toString());
            profile.addProperty("extParams", "{\"batchNo\":\"b" + i + "\"}");
            profiles.add(profile);
        }
        PapdCoreHandlers.putNotifications(server.store(), login.uid, profiles);

        Intent launch = new Intent(app, MainActivityHealth.class).setAction("action_main_launch");
        MainActivityHealth home = Robolectric.buildActivity(MainActivityHealth.class, launch).setup().get();
        TextView count = (TextView) home.findViewById(R.id.tv_mine_msg_count);
        waitUntil(() -> count.getVisibility() == View.VISIBLE
                && !server.store().calls("archery.submitUsrData").isEmpty());

        assertEquals(1, HomePerference.getLastHomeType(app));
        assertEquals(1, server.store().calls("archery.getNotificationProfiles").size());
        assertEquals("2", count.getText().toString());
        assertFalse(server.store().calls("archery.submitUsrData").isEmpty());
    }
}

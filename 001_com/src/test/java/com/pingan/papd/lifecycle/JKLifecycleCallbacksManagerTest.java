package com.pingan.papd.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricks2.infonotify.badge.BadgeManager;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.modulemessage.message.MessageDBUtil;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.consultation.justalk.module.FrontOrBackgroud;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The app's switches between front and background, as PriDocApplication hears them from its
 * screens: the background switch turns the badge switch off and tells the consult modules; coming
 * back to the front loads the user's messages from the server into their message boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class JKLifecycleCallbacksManagerTest {

    private GatewayServer server;
    private Application app;
    private final List<Boolean> heardBackground = new ArrayList<>();

    public void onEvent(FrontOrBackgroud event) {
        heardBackground.add(event.isBackgroud);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        MessageDatabase.setContext(app);
        EventBus.getDefault().register(this);

        JsonObject content = new JsonObject();
        content.addProperty("msgBoxCode", "service");
        content.addProperty("msgBoxName", "服务消息");
        content.addProperty("msgBoxTfsKey", "icon-key");
        content.addProperty("msgSummary", "您的订单已发货");
        JsonObject profile = new JsonObject();
        profile.addProperty("mid", 501L);
        profile.addProperty("gmtCreated", 1000L);
        profile.addProperty("tit", "订单");
        profile.addProperty("content", content.toString());
        profile.addProperty("extParams", "{\"batchNo\":\"b1\"}");
        JsonArray profiles = new JsonArray();
        profiles.add(profile);
        PapdCoreHandlers.putNotifications(server.store(), login.uid, profiles);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        MessageDatabase.destroyInstance();
        server.stop();
    }

    @Test
    public void backgroundAndFrontSwitchesRunTheirJobs() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(BadgeManager.switchOn);

        controller.pause().stop();
        assertFalse(BadgeManager.switchOn);
        assertEquals(Boolean.TRUE, heardBackground.get(heardBackground.size() - 1));

        controller.restart().resume();
        assertTrue(BadgeManager.switchOn);
        assertEquals(Boolean.FALSE, heardBackground.get(heardBackground.size() - 1));

        MessageBoxItem box = null;
        long end = System.currentTimeMillis() + 10000;
        while (box == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            box = MessageDBUtil.getMessageBox("service");
        }
        assertEquals("服务消息", box.msg_box_name);
        assertEquals("您的订单已发货", box.msg_summary);
        assertEquals(1, box.msg_count);
        assertEquals(1, server.store().calls("archery.getNotificationProfiles").size());
    }
}

package com.pingan.papd.ui.activities.healthcircle.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreCircleChatHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * A circle's chat page, hosted on its own with the circle's id: it lists the circle's hot chat
 * users that the gateway answers, and shows their count.
 */
@RunWith(RobolectricTestRunner.class)
public class JKHealthCircleChatFragmentTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000078");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheCirclesHotChatUsers() throws Exception {
        PapdCoreCircleChatHandlers.putChatUser(server.store(), 7, 601, "跑步达人");
        PapdCoreCircleChatHandlers.putChatUser(server.store(), 7, 602, "控糖小组长");
        PapdCoreCircleChatHandlers.putChatUser(server.store(), 8, 603, "别的圈子");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JKHealthCircleChatFragment chat = JKHealthCircleChatFragment.newInstance(7, "群聊");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        long end = System.currentTimeMillis() + 10000;
        while (chat.users.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, chat.users.size());
        assertEquals("跑步达人", chat.users.get(0).nick);
        assertEquals("控糖小组长", chat.users.get(1).nick);
        assertEquals(host.getString(R.string.circle_chat_hot_user_count, 2L),
                ((TextView) chat.getView().findViewById(R.id.tv_hot_user_count)).getText().toString());
    }
}

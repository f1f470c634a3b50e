package com.pingan.papd.health.homepage.widget.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserInfoModel;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine tab's logic (MineControl, which the mine tab fragment drives): the signed-in user's
 * profile from the gateway stand-in, kept in the local cache for the next start; the page's
 * modules and then their booths, each booth with its module's background image.
 */
@RunWith(RobolectricTestRunner.class)
public class MineControlTest {
    private GatewayServer server;
    private Context context;
    private long uid;
    private final List<Message> received = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(context, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        uid = login.uid;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Message await(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : received) {
                if (m.what == what) {
                    return m;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void userProfileComesFromTheGatewayAndIsCachedForTheNextStart() throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("nick", "小明");
        profile.addProperty("imgUrl", "avatar/1.png");
        PapdHealthHandlers.putProfile(server.store(), uid, profile);

        MineControl control = new MineControl(context, handler);
        control.requestUserProfile(context);
        Message msg = await(MineControl.kUserProfile);
        assertNotNull(msg);
        JKUserInfoModel.Api_SIMS_UserProfile got = (JKUserInfoModel.Api_SIMS_UserProfile) msg.obj;
        assertEquals(uid, got.userId);
        assertEquals("小明", got.nick);
        control.cacheUserProfile(got);

        received.clear();
        new MineControl(context, handler).loadCachedProfile();
        Message cached = await(MineControl.kUserProfile);
        assertNotNull(cached);
        assertEquals("小明", ((JKUserInfoModel.Api_SIMS_UserProfile) cached.obj).nick);
        assertEquals("avatar/1.png", ((JKUserInfoModel.Api_SIMS_UserProfile) cached.obj).imgUrl);
    }

    @Test
    public void boothsOfThePageModulesTakeTheirModulesImageAndTheUserRowIsNotLookedUp() throws Exception {
        JsonArray modules = new JsonParser().parse("["
                + "{\"serialNo\":1,\"code\":\"APP_MINE_USER_INFO\"},"
                + "{\"serialNo\":2,\"code\":\"MINE_SERVICE\",\"imgUrl\":\"bg/service.png\"},"
                + "{\"serialNo\":3,\"code\":\"MINE_TOOLS\"}]").getAsJsonArray();
        PapdHealthHandlers.putPageModules(server.store(), "APP_MINE_MODULE", modules);
        PapdCoreHandlers.putBooth(server.store(), new JsonParser().parse(
                "{\"code\":\"MINE_SERVICE\",\"imgUrl\":\"own.png\",\"showcases\":[{\"title\":\"我的订单\"}]}").getAsJsonObject());
        PapdCoreHandlers.putBooth(server.store(), new JsonParser().parse(
                "{\"code\":\"MINE_TOOLS\",\"imgUrl\":\"tools.png\",\"showcases\":[{\"title\":\"设置\"}]}").getAsJsonObject());

        MineControl control = new MineControl(context, handler);
        control.requestMainPageModule("APP_MINE_MODULE");
        Message msg = await(MineControl.kMultiBooths);
        assertNotNull(msg);
        RCBoothList booths = (RCBoothList) msg.obj;
        assertEquals(2, booths.value.size());
        assertEquals("MINE_SERVICE", booths.value.get(0).code);
        assertEquals("bg/service.png", booths.value.get(0).imgUrl);
        String asked = server.store().calls("resourcecenter.getMultiBooths").get(0).get("boothCodes");
        assertEquals("[\"MINE_SERVICE\",\"MINE_TOOLS\"]", asked);

        // the request's key is free again: a second call is sent
        control.requestMainPageModule("APP_MINE_MODULE");
        long end = System.currentTimeMillis() + 10000;
        while (server.store().calls("resourcecenter.getMainPageModule").size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(server.store().calls("resourcecenter.getMainPageModule").size() == 2);
    }
}

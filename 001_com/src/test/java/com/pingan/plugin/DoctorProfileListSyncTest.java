package com.pingan.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.consult.im.internal.db.DoctorProfileDBHelper;
import com.ixrovo.consult.im.internal.db.model.DoctorProfile;
import com.ixrovo.modulemessage.im.IMMessageModel;
import com.ixrovo.modulemessage.message.MessageDBUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.RnVideoPluginHandlers;
import com.pingan.papd.ui.activities.main.init.HomeInitInfo;
import com.pingan.papd.ui.activities.main.init.HomeInitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The doctor list sync that the home's launch runs (HomeInitManager.syncDoctorProfiles): it pages
 * through the doctors of the user's message list at the gateway, stores the main (EXPERT or
 * untyped) doctors' profiles for the message box, and clears the message box of any other doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorProfileListSyncTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000001");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        uid = login.uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launchStoresTheMainDoctorsOfAllPagesAndClearsTheOthersBoxes() throws Exception {
        for (long id = 1; id <= 19; id++) {
            RnVideoPluginHandlers.putMessageListDoctor(server.store(), uid, id, "Dr " + id,
                    "http://img/" + id, "EXPERT", id == 1 ? 2 : 0);
        }
        RnVideoPluginHandlers.putMessageListDoctor(server.store(), uid, 20, "Assistant", "http://img/20", "ASSISTANT", 0);
        RnVideoPluginHandlers.putMessageListDoctor(server.store(), uid, 21, "Dr 21", "http://img/21", null, 0);
        // the assistant's chat already has unread messages in the message box
        IMMessageModel chat = new IMMessageModel();
        chat.msg_box_code = "20";
        chat.msg_box_name = "Assistant";
        chat.msg_count = 3;
        chat.msg_summary = "hello";
        MessageDBUtil.saveIMMessage(chat);
        assertEquals(3, MessageDBUtil.getMessageBox("20").msg_count);

        // the home's launch tasks, as HomeManager.initHomeDelayed hands them on after the login
        HomeInitInfo launch = new HomeInitInfo();
        launch.action = "action_main_launch_without";
        HomeInitManager.dispatchHomeInit(RuntimeEnvironment.getApplication(), launch);

        long end = System.currentTimeMillis() + 10000;
        while (DoctorProfileDBHelper.getHelper().findByDoctorId(21) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        List<Map<String, String>> calls = server.store().calls("consultAssist.getDoctorInfoOfMessageList");
        assertEquals(2, calls.size());
        assertEquals(1, new JsonParser().parse(calls.get(0).get("request")).getAsJsonObject().get("pageIndex").getAsInt());
        assertEquals(2, new JsonParser().parse(calls.get(1).get("request")).getAsJsonObject().get("pageIndex").getAsInt());

        DoctorProfile first = DoctorProfileDBHelper.getHelper().findByDoctorId(1);
        assertNotNull(first);
        assertEquals("Dr 1", first.name);
        assertEquals("http://img/1", first.imgUrl);
        assertTrue(first.showChargeIcon());
        assertFalse(DoctorProfileDBHelper.getHelper().findByDoctorId(19).showChargeIcon());
        assertEquals("Dr 21", DoctorProfileDBHelper.getHelper().findByDoctorId(21).name);
        assertNull(DoctorProfileDBHelper.getHelper().findByDoctorId(20));
        assertEquals(0, MessageDBUtil.getMessageBox("20").msg_count);
    }
}

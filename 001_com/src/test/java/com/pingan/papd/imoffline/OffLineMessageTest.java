package com.pingan.papd.imoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.plugin.consultim.ConsultImManager;
import com.pingan.plugin.rn.page.RNSocialIMActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Offline IM: opening the chat with a doctor (RNSocialIMActivity) has OffLineMessageManager page
 * the doctor's messages that came after the last one the phone holds from the gateway
 * (kangaroo.findByAppUIdAndMentorId), and the IM client stores them in the user's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineMessageTest {
    private static final long DOCTOR = 2002L;
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000002");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openingTheDoctorsChatStoresTheMessagesMissedOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsultImManager.init(app);
        IMessageSendDao dao = RoomDatabase.getMessageSendDaoFact();
        // the user's last question, delivered before the phone went offline
        MessageSend sent = new MessageSend();
        sent.chatId = DOCTOR;
        sent.fromId = uid;
        sent.toId = DOCTOR;
        sent.msgId = 500;
        sent.type = 2;
        sent.msgType = 1;
        sent.status = 1;
        sent.msgText = "fever since yesterday";
        sent.msgSendDate = 500;
        sent.uuid = "uuid-500";
        dao.insert(sent);
        PapdMedicalHandlers.putChatMessage(server.store(), 499, uid, DOCTOR, DOCTOR, uid, 2, 1, "an older answer");
        PapdMedicalHandlers.putChatMessage(server.store(), 501, uid, DOCTOR, DOCTOR, uid, 2, 1, "drink plenty of water");
        PapdMedicalHandlers.putChatMessage(server.store(), 502, uid, DOCTOR, DOCTOR, uid, 2, 1, "come back if it lasts");

        Bundle params = new Bundle();
        params.putString("doctorId", String.valueOf(DOCTOR));
        Intent intent = new Intent(app, RNSocialIMActivity.class).putExtra("intent_key_params", params);
        Robolectric.buildActivity(RNSocialIMActivity.class, intent).create();

        long end = System.currentTimeMillis() + 20000;
        MessageSend last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            last = dao.getLastMessageSuccess(DOCTOR, 0L);
            if (last != null && last.msgId == 502) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(last);
        assertEquals(502, last.msgId);
        assertEquals("500", server.store().calls("kangaroo.findByAppUIdAndMentorId").get(0).get("query")
                .replaceAll(".*\"lastMsgId\":(\\d+).*", "$1"));
        MessageSend missed = dao.getMessageSendByMsgId(501, 0L);
        assertNotNull(missed);
        assertEquals("drink plenty of water", missed.msgText);
        assertEquals(DOCTOR, missed.chatId);
        assertEquals(500, dao.getMessageSendByMsgId(499, 0L).msgId);
    }
}

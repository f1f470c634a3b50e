package com.pingan.papd.imoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.ImExecutor;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.ui.activities.main.init.HomeInitManager;

import localserver.xmpp.LocalXmppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;

/**
 * A VIP user's offline messages of his persons at the IM's connect (home start): the persons come
 * from user.queryPersonRelationInfo, a person's last id at the gateway is the point to page from
 * (diablo.getUserLastMessageIdWithPerson), and at a later start the person's messages after it
 * come (diablo.getAllChatHistoryMessageWithDirectionWithPersons).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipPersonOfflineTest {
    private static final long DOCTOR = 2002L;
    private static final long PERSON = 30002L;
    private GatewayServer server;
    private LocalXmppServer xmpp;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        xmpp = LocalXmppServer.forLocalhost("/xmpp/localhost.p12");
        xmpp.setAccountCheck((user, password) -> String.valueOf(server.store().userOfToken(password)).equals(user));
        System.setProperty(ConfigReader.PROPERTY_XMPP_PORT, String.valueOf(xmpp.start()));
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000042");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserInfoUtil.saveUserBitmap(app, "VIP");
        PapdMedicalHandlers.putDoctorDialog(server.store(), uid, PERSON, DOCTOR, "张医生", "");
        person(700, DOCTOR, uid, "妈妈这两天血压有点高");
    }

    /** A message of the chat about the person. */
    private void person(long id, long to, long from, String text) {
        PapdMedicalHandlers.putChatMessage(server.store(), id, uid, DOCTOR, from, to, 2, 1, text);
        server.store().get("mentorChatMessage", String.valueOf(id)).addProperty("personId", PERSON);
    }

    @After
    public void tearDown() {
        ImCore.getInstance().stop();
        xmpp.stop();
        server.stop();
    }

    private void startIm() {
        HomeInitManager.loginIm(app);
        Robolectric.buildService(ImService.class).create().startCommand(0, 1);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aPersonsMessagesAfterHisLastIdComeAtTheNextStart() throws Exception {
        startIm();
        waitFor(() -> !server.store().calls("diablo.getUserLastMessageIdWithPerson").isEmpty());
        assertEquals(String.valueOf(PERSON), server.store().calls("diablo.getUserLastMessageIdWithPerson").get(0).get("personId"));

        ImCore.getInstance().stop();
        waitFor(() -> !ImExecutor.getInstance().isBusy() && !XMPPClient.getInstance().isConnected());
        person(706, uid, DOCTOR, "血压记得每天早晚各量一次");
        startIm();
        waitFor(() -> RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(706, PERSON) != null);

        MessageSend missed = RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(706, PERSON);
        assertNotNull(missed);
        assertEquals("血压记得每天早晚各量一次", missed.msgText);
        java.util.List<java.util.Map<String, String>> pages = server.store().calls("diablo.getAllChatHistoryMessageWithDirectionWithPersons");
        // the person's page from his last id at the first start
        assertTrue(pages.toString(), pages.stream().anyMatch(page -> "[700]".equals(page.get("msgIds"))));
    }
}

package com.pingan.papd.imoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.utils.SharedPreferenceUtil;
import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.ImExecutor;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;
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
 * The consult IM's offline messages at home start (HomeInitManager.loginIm: the IM's connect
 * loads them): a phone that holds none takes the id of the user's last message at the gateway as
 * the point to page from (diablo.getUserLastMessageId); at a later start it gets the messages that
 * came after it (diablo.getChatHistoryMessageWithDirection).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OfflineSinceLastIdTest {
    private static final long DOCTOR = 2002L;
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
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000041");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        PapdMedicalHandlers.putChatMessage(server.store(), 700, uid, DOCTOR, uid, DOCTOR, 2, 1, "fever since yesterday");
        PapdMedicalHandlers.putChatMessage(server.store(), 705, uid, DOCTOR, DOCTOR, uid, 2, 1, "drink plenty of water");
        // another user's later message
        PapdMedicalHandlers.putChatMessage(server.store(), 900, uid + 1, DOCTOR, DOCTOR, uid + 1, 2, 1, "not yours");
    }

    @After
    public void tearDown() {
        ImCore.getInstance().stop();
        xmpp.stop();
        server.stop();
    }

    /** What the home does at start with a remembered login: the IM signs in, its service connects. */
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
    public void aPhoneStartsFromTheUsersLastIdAndLaterGetsWhatCameAfterIt() throws Exception {
        // no message on the phone: the user's last one at the gateway is where paging starts
        startIm();
        waitFor(() -> SharedPreferenceUtil.getMaxMessageImMsgId(app) == 705);
        assertEquals(705, SharedPreferenceUtil.getMaxMessageImMsgId(app));
        assertNull(RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(705, 0L));

        // the doctor answers while the app is off; at the next start the IM gets the answer
        ImCore.getInstance().stop();
        // the app is off once its disconnect has run (a start during it waits for the disconnect's signal)
        waitFor(() -> !ImExecutor.getInstance().isBusy() && !XMPPClient.getInstance().isConnected());
        PapdMedicalHandlers.putChatMessage(server.store(), 706, uid, DOCTOR, DOCTOR, uid, 2, 1, "come back if it lasts");
        startIm();
        waitFor(() -> RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(706, 0L) != null);

        MessageSend missed = RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(706, 0L);
        assertNotNull(missed);
        assertEquals("come back if it lasts", missed.msgText);
        assertEquals(DOCTOR, missed.chatId);
        assertEquals("705", server.store().calls("diablo.getChatHistoryMessageWithDirection").get(0).get("msgId"));
        assertEquals(706, SharedPreferenceUtil.getMaxMessageImMsgId(app));
    }
}

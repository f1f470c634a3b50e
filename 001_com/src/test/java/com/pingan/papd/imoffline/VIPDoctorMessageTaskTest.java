package com.pingan.papd.imoffline;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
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
 * A VIP user's offline messages of several persons at the IM's connect (home start): a page holds
 * up to 20 messages of each person, and the next page asks again every person that had some.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VIPDoctorMessageTaskTest {
    private static final long DOCTOR = 2002L;
    private static final long FIRST = 30002L;
    private static final long SECOND = 30003L;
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
        PapdMedicalHandlers.putDoctorDialog(server.store(), uid, FIRST, DOCTOR, "张医生", "");
        PapdMedicalHandlers.putDoctorDialog(server.store(), uid, SECOND, DOCTOR, "张医生", "");
    }

    /** A message from the doctor in the chat about the person. */
    private void person(long person, long id) {
        PapdMedicalHandlers.putChatMessage(server.store(), id, uid, DOCTOR, DOCTOR, uid, 2, 1, "消息" + id);
        server.store().get("mentorChatMessage", String.valueOf(id)).addProperty("personId", person);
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
    public void twoPersonsMessagesBeyondAPageAllComeAtTheNextStart() throws Exception {
        person(FIRST, 700);
        person(SECOND, 800);
        startIm();
        waitFor(() -> server.store().calls("diablo.getUserLastMessageIdWithPerson").size() == 2);

        ImCore.getInstance().stop();
        waitFor(() -> !ImExecutor.getInstance().isBusy() && !XMPPClient.getInstance().isConnected());
        // 21 new messages of each person: one more than a page
        for (int i = 1; i <= 21; i++) {
            person(FIRST, 700 + i);
            person(SECOND, 800 + i);
        }
        startIm();
        waitFor(() -> RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(721, FIRST) != null
                && RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(821, SECOND) != null);

        assertNotNull(RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(721, FIRST));
        assertNotNull(RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(821, SECOND));
    }
}

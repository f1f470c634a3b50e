package com.pingan.papd.ui.activities.main;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.ListView;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;
import com.ixrovo.modulemessage.message.model.MessageQueueItem;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;

import localserver.xmpp.LocalXmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

/**
 * The message center as the app runs it: the consult IM client that the app builds at start
 * connects to the IM server once the home screen is open; a doctor's message pushed by the server
 * runs through the client's notify chain into the message box database, and the open message list
 * (MsgBoxActivity) shows it with its unread count.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MsgBoxImMessageTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    @Test
    public void aDoctorsMessagePushedByTheServerShowsInTheMessageList() throws Exception {
        PriDocApplication app = (PriDocApplication) RuntimeEnvironment.getApplication();
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 1001L;
        login.token = "token-1001";
        MobileApiConfig.GetInstant().saveLoginModel(login);

        // the home screen is one of the screens that start the IM core (ConsultImManager)
        Robolectric.buildActivity(MainActivityHealth.class).create();
        Robolectric.buildService(ImService.class, Shadows.shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        LocalXmppServerRule.waitFor(() -> XMPPClient.getInstance().isConnectedAndAuthenticated(), 20000);

        ActivityController<MsgBoxActivity> box = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        ListView list = (ListView) box.get().findViewById(R.id.lv_message);

        XMPPTCPConnection doctor = xmpp.connectUser("2002", "token-2002");
        Message push = new Message("1001@localhost/android", Message.Type.chat);
        push.setBody("{\"action\":1,\"data\":{\"id\":5001,\"fromId\":2002,\"toId\":1001,"
                + "\"type\":2,\"subType\":1,\"content\":\"take the tablets after meals\","
                + "\"feature\":\"{\\\"entranceDoctorId\\\":\\\"2002\\\"}\",\"gmtCreate\":"
                + System.currentTimeMillis() + "}}");
        doctor.sendStanza(push);

        LocalXmppServerRule.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        }, 20000);
        MessageQueueItem item = (MessageQueueItem) list.getAdapter().getItem(0);
        assertEquals("take the tablets after meals", item.content);
        assertEquals("2002", item.extendExtras);
        assertEquals(1, item.count);

        doctor.disconnect();
        ImCore.getInstance().stop();
    }
}

package com.pingan.im.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.model.MessageIm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.xmpp.LocalXmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

/**
 * The old IM service as the home screen starts it (imConnectAgain): it logs the user in to the
 * XMPP server, stores a doctor's chat message through ImDataManager, and sends the user's message.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImServiceTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    @Test
    public void serviceLogsInStoresTheDoctorsMessageAndSendsTheUsers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImCore.init(app, new BasicGlobalProcessListener() {
            @Override
            public long getUserId() {
                return 1001L;
            }

            @Override
            public String getUserToken() {
                return "token-1001";
            }
        });
        ImService.imConnectAgain(app);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ImService.INTENT_ACTION_CONNECT_AGAIN, started.getAction());
        ServiceController<ImService> controller = Robolectric.buildService(ImService.class, started).create();
        final ImService service = controller.get();
        LocalXmppServerRule.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return service.isLogined();
        }, 20000);

        XMPPTCPConnection doctor = xmpp.connectUser("2002", "token-2002");
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        final List<Message> acks = new CopyOnWriteArrayList<>();
        doctor.addAsyncStanzaListener(p -> ("ack".equals(((Message) p).getBody()) ? acks : toDoctor).add((Message) p),
                p -> p instanceof Message);

        Message incoming = new Message("1001@localhost/android", Message.Type.chat);
        incoming.setBody("{\"action\":1,\"data\":{\"fromId\":2002,\"toId\":1001,\"type\":2,"
                + "\"subType\":1,\"content\":\"drink water and rest\"}}");
        JivePropertiesManager.addProperty(incoming, "messageId", "5001");
        JivePropertiesManager.addProperty(incoming, "gmtCreate", String.valueOf(System.currentTimeMillis()));
        JivePropertiesManager.addProperty(incoming, "msgType", "2");
        doctor.sendStanza(incoming);
        final ImDataManager data = ImDataManager.getInstance(app);
        LocalXmppServerRule.waitFor(() -> data.getMessageImByMsgId(5001L) != null, 15000);
        MessageIm stored = data.getMessageImByMsgId(5001L);
        assertEquals("drink water and rest", stored.msgText);
        assertEquals(2002L, stored.chatId);
        assertEquals(0, stored.getUserType());
        // the service acks the message to its sender, with no problem codes
        LocalXmppServerRule.waitFor(() -> !acks.isEmpty(), 15000);
        assertEquals("5001", JivePropertiesManager.getProperty(acks.get(0), "messageId"));
        assertEquals("", JivePropertiesManager.getProperty(acks.get(0), "statudCode"));

        MessageIm mine = new MessageIm();
        mine.toId = 2002L;
        mine.msgType = 1;
        mine.msgText = "thank you, doctor";
        service.sendMessage(mine);
        LocalXmppServerRule.waitFor(() -> !toDoctor.isEmpty(), 15000);
        PajkMessage sent = new Gson().fromJson(toDoctor.get(0).getBody(), PajkMessage.class);
        assertNotNull(sent.data);
        assertEquals("thank you, doctor", sent.data.content);
        assertEquals(1001L, sent.data.fromId);
        assertEquals(2002L, sent.data.toId);
        assertTrue(toDoctor.get(0).getFrom().startsWith("1001@localhost"));

        doctor.disconnect();
        controller.destroy();
    }
}

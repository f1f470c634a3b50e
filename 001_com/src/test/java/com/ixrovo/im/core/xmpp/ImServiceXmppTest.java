package com.ixrovo.im.core.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixrovo.im.core.xmpp.conn.ImServiceWrapper;
import com.ixrovo.im.core.xmpp.model.InitParam;
import com.ixrovo.im.core.xmpp.model.XmppMessageSend;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.xmpp.LocalXmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

/**
 * The XMPP core as the consult SDK drives it: a watched activity starts the IM core, its service
 * connects and logs in over TLS, a send goes through the task queue to the other user, and a
 * stanza from the other user reaches the registered XMPP listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImServiceXmppTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    public static class WatchedActivity extends Activity {
    }

    @Test
    public void watchedActivityStartsImAndMessagesGoBothWays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImServiceWrapper.getInstance().init(app, new InitParam.Builder()
                .setActivityClasses(Collections.<Class<? extends Activity>>singletonList(WatchedActivity.class))
                .setMode(0).build());
        final List<Stanza> received = new CopyOnWriteArrayList<>();
        OnXmppListener listener = new OnXmppListener() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnect(int code, String reason) {
            }

            @Override
            public void onReceivePacket(Stanza stanza) {
                received.add(stanza);
            }
        };
        XmppClientManager.registerOnXmppListener(listener);

        // the watched activity switches IM on; the started service connects
        Robolectric.buildActivity(WatchedActivity.class).create();
        Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ImService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ImService.class, started).create().startCommand(0, 1);
        LocalXmppServerRule.waitFor(() -> XMPPClient.getInstance().isConnectedAndAuthenticated(), 20000);
        assertTrue(xmpp.server.isOnline("1001"));

        XMPPTCPConnection doctor = xmpp.connectUser("2002", "token-2002");
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        doctor.addAsyncStanzaListener(p -> toDoctor.add((Message) p), p -> p instanceof Message);

        XmppMessageSend send = new XmppMessageSend();
        send.setPajkMessage("{\"data\":{\"content\":\"hello doctor\"}}");
        send.setToId("2002");
        send.setUuid("uuid-1");
        send.getExtraProperties().put("msgType", "2");
        ImService.getInstance().sendMessage(send);
        LocalXmppServerRule.waitFor(() -> !toDoctor.isEmpty(), 10000);
        assertEquals("{\"data\":{\"content\":\"hello doctor\"}}", toDoctor.get(0).getBody());
        assertTrue(toDoctor.get(0).getFrom().startsWith("1001@localhost"));

        Message reply = new Message("1001@localhost/android", Message.Type.chat);
        reply.setBody("reply from doctor");
        doctor.sendStanza(reply);
        LocalXmppServerRule.waitFor(() -> {
            for (Stanza s : received) {
                if (s instanceof Message && "reply from doctor".equals(((Message) s).getBody())) {
                    return true;
                }
            }
            return false;
        }, 10000);

        XmppClientManager.unregisterOnXmppListener(listener);
        doctor.disconnect();
        ImCore.getInstance().stop();
    }
}

package com.ixrovo.consult.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.PajkMessage;
import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.conn.ImServiceWrapper;
import com.ixrovo.im.core.xmpp.model.InitParam;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

/**
 * The consult IM SDK as the app builds it: the chat client stores a text message in the user's
 * Room database and sends it over XMPP to the doctor, and the doctor's reply comes back through
 * the receive chain to the chat client's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConsultImClientTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    public static class ChatActivity extends Activity {
    }

    @Test
    public void chatClientSendsTextAndGetsTheReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsultImClient.get().with(app)
                .withUserInfoProvider(new UserInfoProvider() {
                    @Override
                    public long userId() {
                        return 1001L;
                    }

                    @Override
                    public String userToken() {
                        return "token-1001";
                    }

                    @Override
                    public String userProfile() {
                        return "";
                    }
                })
                .setAppConfigurationProvider(key -> null)
                .setFileUploadService(new ImFileUploadProvider() {
                    @Override
                    public Observable<String> uploadFile(File file) {
                        return Observable.error(new IOException("no file store here"));
                    }

                    @Override
                    public Observable<String> uploadImageFileWithZip(File file) {
                        return Observable.error(new IOException("no file store here"));
                    }

                    @Override
                    public Observable<ProgressInfo> uploadFileWithProgress(File file) {
                        return Observable.error(new IOException("no file store here"));
                    }
                })
                .withWhiteMessageListProvider(map -> map.addSupportMessage(new SupportMessage(2, 1)))
                .build();
        ImServiceWrapper.getInstance().init(app, new InitParam.Builder()
                .setActivityClasses(Collections.<Class<? extends Activity>>singletonList(ChatActivity.class)).build());
        Robolectric.buildActivity(ChatActivity.class).create();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        Robolectric.buildService(ImService.class, started).create().startCommand(0, 1);
        LocalXmppServerRule.waitFor(() -> XMPPClient.getInstance().isConnectedAndAuthenticated(), 20000);

        XMPPTCPConnection doctor = xmpp.connectUser("2002", "token-2002");
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        doctor.addAsyncStanzaListener(p -> toDoctor.add((Message) p), p -> p instanceof Message);

        ConsultChatClient chat = ConsultImClient.get().newConsultChatClient();
        assertTrue(chat.isLogined());
        final List<ImMessage> replies = new CopyOnWriteArrayList<>();
        chat.setMessageListener(new ImMessageChangeListener() {
            @Override
            public void onNotifyNewMessageSync(ImMessage imMessage) {
                replies.add(imMessage);
            }

            @Override
            public void onNotifyMsgSendStatus(String uuid, long realMsgId, int status, long date) {
            }

            @Override
            public void onDisconnect(int code, String reason) {
            }

            @Override
            public void onServiceConnected() {
            }

            @Override
            public void onConnect() {
            }
        });
        ImMessage text = new ImMessage();
        text.chatId = 2002L;
        text.toId = 2002L;
        text.type = 2;
        text.msgType = 1;
        text.msgText = "head ache for three days";
        text.uuid = "uuid-test-1";
        chat.sendMessage(text);

        LocalXmppServerRule.waitFor(() -> !toDoctor.isEmpty(), 15000);
        PajkMessage sent = new Gson().fromJson(toDoctor.get(0).getBody(), PajkMessage.class);
        assertEquals("head ache for three days", sent.data.content);
        assertEquals(1001L, sent.data.fromId);
        assertTrue(toDoctor.get(0).getFrom().startsWith("1001@localhost"));

        MessageSend stored = RoomDatabase.getMessageSendDaoFact().getMessageImByUUid("uuid-test-1");
        assertNotNull(stored);
        assertEquals("head ache for three days", stored.msgText);

        Message reply = new Message("1001@localhost/android", Message.Type.chat);
        reply.setBody("{\"action\":1,\"data\":{\"id\":5001,\"fromId\":2002,\"toId\":1001,"
                + "\"type\":2,\"subType\":1,\"content\":\"drink water and rest\","
                + "\"feature\":\"{\\\"entranceDoctorId\\\":\\\"2002\\\"}\",\"gmtCreate\":"
                + System.currentTimeMillis() + "}}");
        doctor.sendStanza(reply);
        // the receive chain hands the message to the listener on the main thread
        LocalXmppServerRule.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return !replies.isEmpty();
        }, 15000);
        assertEquals("drink water and rest", replies.get(0).msgText);
        assertEquals(2002L, replies.get(0).fromId);

        chat.onDestroy();
        doctor.disconnect();
        ImCore.getInstance().stop();
    }
}

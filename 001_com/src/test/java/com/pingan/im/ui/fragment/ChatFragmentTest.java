package com.pingan.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.ui.R;
import com.pingan.im.ui.activity.ChatActivity;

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
 * The old IM private chat: ChatActivity with its ChatFragment for a doctor shows the conversation
 * that ImDataManager stored, and a typed text goes out through ImService to the doctor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatFragmentTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    @Test
    public void chatShowsTheStoredConversationAndSendsATextToTheDoctor() throws Exception {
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
        Intent connect = new Intent(app, ImService.class).setAction(ImService.INTENT_ACTION_CONNECT_AGAIN);
        ServiceController<ImService> serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        idleUntil(service::isLogined);
        // the chat screen binds to the running service
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));

        XMPPTCPConnection doctor = xmpp.connectUser("2002", "token-2002");
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        doctor.addAsyncStanzaListener(p -> {
            if (!"ack".equals(((Message) p).getBody())) {
                toDoctor.add((Message) p);
            }
        }, p -> p instanceof Message);
        Message incoming = new Message("1001@localhost/android", Message.Type.chat);
        incoming.setBody("{\"action\":1,\"data\":{\"fromId\":2002,\"toId\":1001,\"type\":2,"
                + "\"subType\":1,\"content\":\"drink water and rest\"}}");
        JivePropertiesManager.addProperty(incoming, "messageId", "5001");
        JivePropertiesManager.addProperty(incoming, "gmtCreate", String.valueOf(System.currentTimeMillis()));
        JivePropertiesManager.addProperty(incoming, "msgType", "2");
        doctor.sendStanza(incoming);
        final ImDataManager data = ImDataManager.getInstance(app);
        idleUntil(() -> data.getMessageImByMsgId(5001L) != null);

        Intent open = new Intent(app, ChatActivity.class).putExtra("chat_id", 2002L).putExtra("chat_name", "Dr. Li");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        final ChatFragment fragment = new ChatFragment();
        fragment.setArguments(ChatFragment.createArguments(activity.getChatId(), activity.getChatName()));
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();

        // the stored conversation shows
        idleUntil(() -> fragment.adapter != null && fragment.adapter.getCount() == 1);
        assertTrue(texts(fragment.adapter.getView(0, null, fragment.listView)).contains("drink water and rest"));

        idleUntil(() -> fragment.getImUIManager() != null && fragment.getImUIManager().getImService() != null);
        EditText input = (EditText) fragment.getBottomView().findViewById(R.id.im_bottom_input);
        input.setText("thank you, doctor");
        fragment.getBottomView().findViewById(R.id.im_bottom_send).performClick();

        idleUntil(() -> !toDoctor.isEmpty());
        PajkMessage sent = new Gson().fromJson(toDoctor.get(0).getBody(), PajkMessage.class);
        assertEquals("thank you, doctor", sent.data.content);
        assertEquals(1001L, sent.data.fromId);
        assertEquals(2002L, sent.data.toId);
        // the sent text shows below the doctor's and the input is emptied
        assertEquals(2, fragment.adapter.getCount());
        assertTrue(texts(fragment.adapter.getView(1, null, fragment.listView)).contains("thank you, doctor"));
        assertEquals("", input.getText().toString());

        doctor.disconnect();
        serviceController.destroy();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 20000);
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}

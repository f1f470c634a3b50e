package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.model.MessageIm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.xmpp.LocalXmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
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
 * The old chat with a doctor opened by its intent (doctor_id, doctor_name): it lists the stored
 * conversation, a typed text goes out through the IM service to the doctor, and his answer shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImChatDetailActivityTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    private GatewayServer server;
    private ServiceController<ImService> serviceController;

    @After
    public void tearDown() {
        if (serviceController != null) {
            serviceController.destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void chatListsTheStoredMessagesAndSendsATextToTheDoctor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start sets up the image loader
        ImageLoaderUtil.getImageLoader(app);
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2002L);
        doctor.addProperty("name", "张医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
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
        serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        idleUntil(service::isLogined);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));
        XMPPTCPConnection doctorIm = xmpp.connectUser("2002", "token-2002");
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        doctorIm.addAsyncStanzaListener(p -> {
            if (!"ack".equals(((Message) p).getBody())) {
                toDoctor.add((Message) p);
            }
        }, p -> p instanceof Message);

        MessageIm stored = new MessageIm();
        stored.msgId = 5001L;
        stored.chatId = 2002L;
        stored.fromId = 2002L;
        stored.toId = 1001L;
        stored.userType = 0;
        stored.type = 1;
        stored.msgType = 1;
        stored.status = 3;
        stored.msgText = "请多喝水，注意休息";
        stored.msgSendDate = System.currentTimeMillis();
        ImDataManager.getInstance(app).addMessageIm(stored);

        Intent open = new Intent(app, ImChatDetailActivity.class).putExtra("doctor_id", 2002L)
                .putExtra("doctor_name", "张医生");
        final ImChatDetailActivity activity = Robolectric.buildActivity(ImChatDetailActivity.class, open)
                .setup().get();

        idleUntil(() -> activity.messageAdapter != null && activity.messageAdapter.getCount() == 1);
        assertTrue(texts(activity.messageAdapter.getView(0, null, activity.messageListView))
                .contains("请多喝水，注意休息"));

        idleUntil(() -> activity.imUIManager.getImService() != null);
        activity.inputBar.setEditTextInputText("谢谢医生");
        activity.buttonClickListener.onClick(activity.inputBar);

        idleUntil(() -> !toDoctor.isEmpty());
        PajkMessage sent = new Gson().fromJson(toDoctor.get(0).getBody(), PajkMessage.class);
        assertEquals("谢谢医生", sent.data.content);
        assertEquals(2002L, sent.data.toId);
        assertEquals(2, activity.messageAdapter.getCount());
        assertTrue(texts(activity.messageAdapter.getView(1, null, activity.messageListView)).contains("谢谢医生"));
        assertEquals("", activity.inputBar.getEditTextInputText());

        // the doctor answers: his text shows in the chat as it comes
        Message answer = new Message(toDoctor.get(0).getFrom(), Message.Type.chat);
        answer.setBody("{\"action\":1,\"data\":{\"id\":5002,\"fromId\":2002,\"toId\":1001,\"type\":2,"
                + "\"subType\":1,\"content\":\"饭后再量一次\",\"gmtCreate\":" + System.currentTimeMillis() + "}}");
        doctorIm.sendStanza(answer);
        idleUntil(() -> activity.messageAdapter.getCount() == 3);
        assertTrue(texts(activity.messageAdapter.getView(2, null, activity.messageListView)).contains("饭后再量一次"));
        doctorIm.disconnect();
    }

    @Test
    public void aDoctorMessageKeepsTheUsersDraftInTheInput() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoaderUtil.getImageLoader(app);
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2003L);
        doctor.addProperty("name", "李医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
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
        serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        idleUntil(service::isLogined);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));
        XMPPTCPConnection doctorIm = xmpp.connectUser("2003", "token-2003");

        Intent open = new Intent(app, ImChatDetailActivity.class).putExtra("doctor_id", 2003L)
                .putExtra("doctor_name", "李医生");
        final ImChatDetailActivity activity = Robolectric.buildActivity(ImChatDetailActivity.class, open)
                .setup().get();
        idleUntil(() -> activity.imUIManager.getImService() != null);
        activity.inputBar.setEditTextInputText("我想问一下");

        Message answer = new Message("1001@localhost/android", Message.Type.chat);
        answer.setBody("{\"action\":1,\"data\":{\"id\":5003,\"fromId\":2003,\"toId\":1001,\"type\":2,"
                + "\"subType\":1,\"content\":\"还在吗\",\"gmtCreate\":" + System.currentTimeMillis() + "}}");
        doctorIm.sendStanza(answer);
        idleUntil(() -> activity.messageAdapter != null && activity.messageAdapter.getCount() == 1);
        assertTrue(texts(activity.messageAdapter.getView(0, null, activity.messageListView)).contains("还在吗"));
        assertEquals("我想问一下", activity.inputBar.getEditTextInputText());
        doctorIm.disconnect();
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

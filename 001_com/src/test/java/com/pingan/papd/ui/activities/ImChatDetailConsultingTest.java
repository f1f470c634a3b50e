package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.ConsultLiveCircleHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreAskHandlers;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.PajkMessage;

import java.lang.reflect.Field;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

/**
 * The old chat with the doctor of a consultation in progress, signed in as the app does: the IM
 * service fetches the messages kept while the user was offline (one-to-one and group), the chat
 * lists the doctor's, the consult status gives the user the input bar, and a typed text reaches
 * the doctor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImChatDetailConsultingTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "unused");

    private GatewayServer server;
    private ServiceController<ImService> serviceController;

    @After
    public void tearDown() {
        if (serviceController != null) {
            serviceController.destroy();
        }
        server.stop();
    }

    @Test
    public void aConsultInProgressGetsTheInputBarAndTheOfflineMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        String token = server.store().newToken(1001L);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 1001L;
        login.token = token;
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, 1001L);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, token, System.currentTimeMillis() + 3600000L);
        xmpp.server.addUser("1001", token);

        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2002L);
        doctor.addProperty("name", "张医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        PapdCoreAskHandlers.putUserStatus(server.store(), 1001L, "IN_CONSULTING", 2002L);
        ConsultLiveCircleHandlers.putChatMessage(server.store(), 5101L, 2002L, 1001L, "化验单我看过了");
        ConsultLiveCircleHandlers.putChatMessage(server.store(), 5102L, 2002L, 1009L, "别人的消息");
        JsonObject member = new JsonObject();
        member.addProperty("userId", 1001L);
        server.store().put("groupMember", "3003:1001", member);
        ConsultLiveCircleHandlers.putGroupMessage(server.store(), 6101L, 3003L, 2002L, "本周讲座改到周五");

        // the IM service as the app starts it: it signs in and fetches what was kept offline
        Intent connect = new Intent(app, ImService.class).setAction(ImService.INTENT_ACTION_CONNECT_AGAIN);
        serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));
        final ImDataManager data = ImDataManager.getInstance(app);
        idleUntil(() -> service.isLogined() && data.getMessageImByMsgId(5101L) != null
                && data.getMessageDds("6101") != null && !data.getMessageDds("6101").isEmpty());
        assertEquals("本周讲座改到周五", data.getMessageDds("6101").get(0).msgText);
        assertEquals(null, data.getMessageImByMsgId(5102L));

        XMPPTCPConnection doctorIm = xmpp.connectUser("2002", "token-2002");
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        doctorIm.addAsyncStanzaListener(p -> {
            if (!"ack".equals(((Message) p).getBody())) {
                toDoctor.add((Message) p);
            }
        }, p -> p instanceof Message);

        Intent open = new Intent(app, ImChatDetailActivity.class).putExtra("doctor_id", 2002L)
                .putExtra("doctor_name", "张医生");
        final ImChatDetailActivity chat = Robolectric.buildActivity(ImChatDetailActivity.class, open).setup().get();
        idleUntil(() -> chat.inputBar.getParent() == chat.bottomLayout
                && chat.messageAdapter != null && chat.messageAdapter.getCount() == 1);
        assertSame(chat.bottomLayout, chat.inputBar.getParent());
        assertTrue(texts(chat.messageAdapter.getView(0, null, chat.messageListView)).contains("化验单我看过了"));

        idleUntil(() -> chat.imUIManager.getImService() != null);
        chat.inputBar.setEditTextInputText("血糖还是偏高");
        chat.buttonClickListener.onClick(chat.inputBar);
        idleUntil(() -> !toDoctor.isEmpty());
        PajkMessage sent = new Gson().fromJson(toDoctor.get(0).getBody(), PajkMessage.class);
        assertEquals("血糖还是偏高", sent.data.content);
        assertEquals(2002L, sent.data.toId);
        doctorIm.disconnect();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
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

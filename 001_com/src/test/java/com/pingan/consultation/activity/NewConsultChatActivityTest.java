package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.consultation.fragment.consult.CommonConsultFragment;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.ui.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.xmpp.LocalXmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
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
 * The consult chat as the consult_consultchat_jump route opens it (the doctor as chat_id): the
 * doctor and the running consultation come from the gateway, the chat bar shows, a typed text goes
 * through the IM service to the doctor over XMPP and the doctor's reply shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewConsultChatActivityTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    private GatewayServer server;
    private ServiceController<ImService> imService;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000001");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2002L);
        doctor.addProperty("name", "张医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        JsonObject consulting = new JsonObject();
        consulting.addProperty("consultingStatus", "IN_CONSULTING");
        consulting.addProperty("doctorId", 2002L);
        consulting.addProperty("serviceOrderItemId", 9001L);
        consulting.addProperty("serviceCurrentTime", 60L);
        consulting.addProperty("serviceTotalTime", 900L);
        ImConsultHandlers.putConsultingInfo(server.store(), 2002L, consulting);
    }

    @After
    public void tearDown() {
        if (imService != null) {
            imService.destroy();
        }
        server.stop();
    }

    @Test
    public void aTypedTextReachesTheDoctorAndHisReplyShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's IM service, signed in to the XMPP server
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
        imService = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = imService.get();
        idleUntil(service::isLogined);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));
        XMPPTCPConnection doctor = xmpp.connectUser("2002", "token-2002");
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        doctor.addAsyncStanzaListener(p -> {
            if (!"ack".equals(((Message) p).getBody())) {
                toDoctor.add((Message) p);
            }
        }, p -> p instanceof Message);

        Intent open = new Intent(app, NewConsultChatActivity.class).putExtra("chat_id", 2002L);
        final NewConsultChatActivity activity = Robolectric.buildActivity(NewConsultChatActivity.class, open).setup().get();
        // the running consultation puts the chat bar under the conversation
        idleUntil(() -> activity.findViewById(R.id.im_bottom_input) != null);
        assertTrue(activity.consultFragment instanceof CommonConsultFragment);
        assertEquals("Dr. 张医生", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        idleUntil(() -> activity.consultFragment.getImUIManager() != null
                && activity.consultFragment.getImUIManager().getImService() != null);

        ((EditText) activity.findViewById(R.id.im_bottom_input)).setText("head ache for three days");
        activity.findViewById(R.id.im_bottom_send).performClick();
        idleUntil(() -> !toDoctor.isEmpty());
        PajkMessage sent = new Gson().fromJson(toDoctor.get(0).getBody(), PajkMessage.class);
        assertEquals("head ache for three days", sent.data.content);
        assertEquals(1001L, sent.data.fromId);
        assertEquals(2002L, sent.data.toId);

        Message reply = new Message("1001@localhost/android", Message.Type.chat);
        reply.setBody("{\"action\":1,\"data\":{\"fromId\":2002,\"toId\":1001,\"type\":2,"
                + "\"subType\":1,\"content\":\"drink water and rest\"}}");
        JivePropertiesManager.addProperty(reply, "messageId", "5001");
        JivePropertiesManager.addProperty(reply, "gmtCreate", String.valueOf(System.currentTimeMillis()));
        JivePropertiesManager.addProperty(reply, "msgType", "2");
        doctor.sendStanza(reply);
        final ListView list = (ListView) activity.findViewById(R.id.lv_list);
        idleUntil(() -> listText(list).contains("drink water and rest"));
        assertTrue(listText(list).contains("head ache for three days"));
        doctor.disconnect();
    }

    @Test
    public void aDoctorTheGatewayDoesNotKnowShowsTheFailurePageWhoseRetryLoadsTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, NewConsultChatActivity.class).putExtra("chat_id", 3003L);
        final NewConsultChatActivity activity = Robolectric.buildActivity(NewConsultChatActivity.class, open).setup().get();
        idleUntil(() -> activity.findViewById(R.id.btn) != null);
        assertEquals(null, activity.consultFragment);

        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 3003L);
        doctor.addProperty("name", "李医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        activity.findViewById(R.id.btn).performClick();
        idleUntil(() -> activity.consultFragment != null);
        assertEquals(null, activity.findViewById(R.id.btn));
        assertEquals("Dr. 李医生", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 20000);
    }

    private static String listText(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

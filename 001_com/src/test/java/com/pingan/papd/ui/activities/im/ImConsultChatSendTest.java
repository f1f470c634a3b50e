package com.pingan.papd.ui.activities.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.consult.im.msg.PajkMessage;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;
import com.pingan.consultation.R;
import com.pingan.plugin.consultim.ConsultImManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.xmpp.LocalXmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

/**
 * The consult chat with a doctor as the hall opens it: a typed text goes through the consult IM to
 * the doctor over XMPP, and the doctor's reply shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImConsultChatSendTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 1001L;
        login.token = "token-1001";
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // the app's start wires the consult IM client
        ConsultImManager.init(app);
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
        ImCore.getInstance().stop();
        server.stop();
    }

    private static String listText(ListView list) {
        StringBuilder text = new StringBuilder();
        if (list.getAdapter() == null) {
            return "";
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            collect(row, text);
        }
        return text.toString();
    }

    private static void collect(android.view.View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    @Test
    public void aTypedMessageReachesTheDoctorAndTheReplyShows() throws Exception {
        // the main tab started the consult IM service when the app opened
        ImCore.getInstance().start();
        Robolectric.buildService(ImService.class, new Intent(app, ImService.class)).create().startCommand(0, 1);
        LocalXmppServerRule.waitFor(() -> XMPPClient.getInstance().isConnectedAndAuthenticated(), 20000);
        XMPPTCPConnection doctor = xmpp.connectUser("2002", "token-2002");
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        doctor.addAsyncStanzaListener(p -> toDoctor.add((Message) p), p -> p instanceof Message);

        final ImConsultChatActivity activity = Robolectric.buildActivity(ImConsultChatActivity.class,
                ImConsultChatActivity.createIntent(app, 2002L, "张医生", ConsultType.FAMILY_DOCTOR)).setup().get();
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return activity.findViewById(R.id.im_bottom_input) != null;
        }, 10000);

        ((EditText) activity.findViewById(R.id.im_bottom_input)).setText("head ache for three days");
        activity.findViewById(R.id.im_bottom_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !toDoctor.isEmpty();
        }, 15000);
        PajkMessage sent = new Gson().fromJson(toDoctor.get(0).getBody(), PajkMessage.class);
        assertEquals("head ache for three days", sent.data.content);
        assertEquals(1001L, sent.data.fromId);

        Message reply = new Message("1001@localhost/android", Message.Type.chat);
        reply.setBody("{\"action\":1,\"data\":{\"id\":5001,\"fromId\":2002,\"toId\":1001,"
                + "\"type\":2,\"subType\":1,\"content\":\"drink water and rest\","
                + "\"feature\":\"{\\\"entranceDoctorId\\\":\\\"2002\\\"}\",\"gmtCreate\":"
                + System.currentTimeMillis() + "}}");
        doctor.sendStanza(reply);
        final ListView list = (ListView) activity.findViewById(R.id.lv_list);
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return listText(list).contains("drink water and rest");
        }, 15000);
        String shown = listText(list);
        assertTrue(shown, shown.contains("head ache for three days"));
        assertTrue(shown, shown.contains("drink water and rest"));
        doctor.disconnect();
    }
}

package com.pingan.papd.ui.activities.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.papd.ui.activities.main.init.HomeInitManager;

import localserver.xmpp.DoctorDesk;
import localserver.xmpp.LocalXmppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

/**
 * The consult chat as the start command runs it: the app finds the XMPP stand-in through its
 * settings (the port property that ConfigReader reads), signs in to it with the gateway's token at
 * home start (HomeInitManager.loginIm), a typed text reaches the doctors' desk and the doctor's
 * reply shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConsultChatDeskTest {
    private GatewayServer gateway;
    private LocalXmppServer xmpp;
    private DoctorDesk desk;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        gateway = GatewayServer.startForApp();
        xmpp = LocalXmppServer.forLocalhost("/xmpp/localhost.p12");
        xmpp.setAccountCheck((user, password) -> String.valueOf(gateway.store().userOfToken(password)).equals(user));
        int port = xmpp.start();
        System.setProperty(ConfigReader.PROPERTY_XMPP_PORT, String.valueOf(port));
        desk = new DoctorDesk(xmpp, port);
        desk.signIn(2002L, "张医生");
        JsonObject user = BaseHandlers.login(gateway.store(), "mobile:13800000021");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2002L);
        doctor.addProperty("name", "张医生");
        HmSdkHandlers.putDoctor(gateway.store(), doctor);
        JsonObject consulting = new JsonObject();
        consulting.addProperty("consultingStatus", "IN_CONSULTING");
        consulting.addProperty("doctorId", 2002L);
        consulting.addProperty("serviceOrderItemId", 9001L);
        ImConsultHandlers.putConsultingInfo(gateway.store(), 2002L, consulting);
    }

    @After
    public void tearDown() {
        ImCore.getInstance().stop();
        desk.stop();
        xmpp.stop();
        gateway.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("condition not met", done.call());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    @Test
    public void aTypedMessageReachesTheDeskAndTheDoctorsReplyShows() throws Exception {
        HomeInitManager.loginIm(app);
        // the IM core's service, as the phone starts it
        ServiceController<com.ixrovo.im.core.xmpp.ImService> service =
                Robolectric.buildService(com.ixrovo.im.core.xmpp.ImService.class).create();
        service.startCommand(0, 1);
        waitFor(() -> XMPPClient.getInstance().isConnectedAndAuthenticated());

        ImConsultChatActivity chat = Robolectric.buildActivity(ImConsultChatActivity.class,
                ImConsultChatActivity.createIntent(app, 2002L, "张医生", ConsultType.FAMILY_DOCTOR)).setup().get();
        waitFor(() -> chat.findViewById(R.id.im_bottom_input) != null);
        ((EditText) chat.findViewById(R.id.im_bottom_input)).setText("头痛三天了");
        chat.findViewById(R.id.im_bottom_send).performClick();

        ListView list = (ListView) chat.findViewById(R.id.lv_list);
        waitFor(() -> rows(list).contains("张医生 收到：头痛三天了"));
        assertTrue(xmpp.getReceivedMessages().get(0).contains("头痛三天了"));
    }
}

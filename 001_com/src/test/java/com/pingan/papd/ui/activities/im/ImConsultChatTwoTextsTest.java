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
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.plugin.consultim.ConsultImManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The consult chat keeps every text the user sends: each one shows in the list under the id the
 * consult IM's store gave it, so a second message is not taken for the first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImConsultChatTwoTextsTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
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

    private static String listText(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    private void send(ImConsultChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.im_bottom_input)).setText(text);
        chat.findViewById(R.id.im_bottom_send).performClick();
    }

    @Test
    public void bothTextsOfTheUserShowInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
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
        ImConsultHandlers.putConsultingInfo(server.store(), 2002L, consulting);

        ImConsultChatActivity chat = Robolectric.buildActivity(ImConsultChatActivity.class,
                ImConsultChatActivity.createIntent(app, 2002L, "张医生", ConsultType.FAMILY_DOCTOR)).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (chat.findViewById(R.id.im_bottom_input) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ListView list = (ListView) chat.findViewById(R.id.lv_list);
        send(chat, "head ache for three days");
        send(chat, "and a fever since last night");

        end = System.currentTimeMillis() + 15000;
        String shown = listText(list);
        while (!shown.contains("and a fever since last night") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shown = listText(list);
        }
        assertTrue(shown, shown.contains("head ache for three days"));
        assertTrue(shown, shown.contains("and a fever since last night"));
    }
}

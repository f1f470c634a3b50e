package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.im.ui.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message form the doctor page's bottom bar opens (the intent of
 * LeaveMessageActivity.createIntentWithComplaint): its title bar shows Send, and the typed message
 * goes to the gateway as the complaint of a consultation with the doctor, whose chat then opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageSendTest {
    private GatewayServer server;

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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTypedMessageIsSentAsTheComplaintOfAConsultationWithTheDoctor() throws Exception {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 801L);
        doctor.addProperty("name", "孙医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        ConsultFeatures features = ConsultFeatureManager.getInstance().getDefaultConsultFeatures(6);
        Intent intent = LeaveMessageActivity.createIntentWithComplaint(RuntimeEnvironment.getApplication(), 801L, "孙医生",
                6, features, null, null);
        LeaveMessageActivity form = Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();

        TextView send = (TextView) form.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals("发送", send.getText().toString());
        form.messageInput.setText("孩子发烧两天了，还要复查吗");
        send.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(form).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        List<JsonObject> consults = server.store().list("consult");
        assertEquals(1, consults.size());
        assertEquals(801L, consults.get(0).get("doctorId").getAsLong());
        assertEquals("孩子发烧两天了，还要复查吗", consults.get(0).get("description").getAsString());
        Intent chat = shadowOf(form).getNextStartedActivity();
        assertEquals("com.pingan.papd.ui.activities.im.ImConsultChatActivity", chat.getComponent().getClassName());
        assertEquals(801L, chat.getLongExtra("chat_id", 0));
        assertEquals(6, chat.getIntExtra("service_type", 0));
    }
}

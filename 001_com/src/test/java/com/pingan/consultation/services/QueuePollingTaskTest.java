package com.pingan.consultation.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Queue polling asks the gateway for the doctor's consulting context and broadcasts it; the
 * gateway answers with a ConsultingContextV2, which reaches the listeners as a ConsultingContext.
 */
@RunWith(RobolectricTestRunner.class)
public class QueuePollingTaskTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 601L);
        doctor.addProperty("name", "张医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        JsonObject consulting = new JsonObject();
        consulting.addProperty("consultingStatus", "IN_CONSULTING");
        consulting.addProperty("doctorId", 601L);
        ImConsultHandlers.putConsultingInfo(server.store(), 601L, consulting);
    }

    @After
    public void tearDown() {
        QueuePollingTask.getInstance().stopPolling();
        server.stop();
    }

    private Intent queueBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if (QueuePollingTask.ACTION_QUEUE.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void thePolledContextIsBroadcast() throws Exception {
        QueuePollingTask.getInstance().startPolling(app, 601L);
        long end = System.currentTimeMillis() + 10000;
        while (queueBroadcast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent intent = queueBroadcast();
        assertNotNull(intent);
        ConsultingContext context = (ConsultingContext) intent.getSerializableExtra("consulting_context");
        assertNotNull(context.consultingInfo);
        assertEquals("IN_CONSULTING", context.consultingInfo.consultingStatus);
    }
}

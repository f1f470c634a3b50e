package com.pingan.papd.ui.activities.im;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.pingan.consultation.R;
import com.pingan.consultation.fragment.consult.FamilyDoctorChatFragment;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The consult chat as the hall and the paid service card open it for the family doctor: the
 * doctor's consulting context comes from the gateway and the family doctor chat is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ImConsultChatActivityTest {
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
        consulting.addProperty("serviceOrderItemId", 9001L);
        consulting.addProperty("serviceCurrentTime", 60L);
        consulting.addProperty("serviceTotalTime", 900L);
        ImConsultHandlers.putConsultingInfo(server.store(), 601L, consulting);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void familyDoctorChatOpensWithItsFragment() throws Exception {
        final ImConsultChatActivity activity = Robolectric.buildActivity(ImConsultChatActivity.class,
                ImConsultChatActivity.createIntent(app, 601L, "张医生", ConsultType.FAMILY_DOCTOR)).setup().get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout) != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout);
        assertNotNull(shown);
        assertTrue(shown.getClass().getName(), shown instanceof FamilyDoctorChatFragment);
        assertTrue(!server.store().calls("hm.getConsultingContext").isEmpty());
    }
}

package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding an external doctor as the QR scan page opens it (AddOutDoctorActivity.newIntent): the
 * typed number is looked up at the gateway and the doctor's profile page opens for the id it
 * answers; an empty number sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOutDoctorActivityTest {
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
        ImConsultHandlers.putExternalDoctor(server.store(), "D8808", 7301);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTypedNumberOpensTheDoctorsProfile() throws Exception {
        AddOutDoctorActivity activity = Robolectric.buildActivity(AddOutDoctorActivity.class,
                AddOutDoctorActivity.newIntent(app)).setup().get();

        activity.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.store().calls("hm.queryExternalDoctor").size());

        ((EditText) activity.findViewById(R.id.et_doc_number)).setText(" D8808 ");
        activity.findViewById(R.id.btn).performClick();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7301, next.getLongExtra("doctor_id", 0));
        assertEquals("D8808", server.store().calls("hm.queryExternalDoctor").get(0).get("externalDoctorCode"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

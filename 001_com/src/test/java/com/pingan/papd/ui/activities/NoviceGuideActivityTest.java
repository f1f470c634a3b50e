package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The service note and the novice guide it opens: the note's button opens the guide, which shows
 * the recommended doctors from the gateway; choosing one binds it and answers the note, which
 * reopens the guide in bind mode showing the bound doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class NoviceGuideActivityTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        ImageLoaderUtil.getImageLoader(app);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", Integer.getInteger(GatewayServer.PROPERTY_PORT));
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000031");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, login.uid);
        ImConsultHandlers.putRecommendedDoctor(server.store(), doctor(601, "赵安"));
        ImConsultHandlers.putRecommendedDoctor(server.store(), doctor(602, "钱宁"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject doctor(long id, String name) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("gender", "MALE");
        return doctor;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String doctorName(Activity activity) {
        TextView name = (TextView) activity.findViewById(com.pingan.consultation.R.id.ask_doctor_name);
        return name == null ? "" : name.getText().toString();
    }

    @Test
    public void theNoteOpensTheGuideAndABindShowsTheBoundDoctor() throws Exception {
        ServiceNoteActivity note = Robolectric.buildActivity(ServiceNoteActivity.class).setup().get();
        assertEquals(note.getString(R.string.service_note), ((TextView) note.findViewById(R.id.title_bar_name)).getText().toString());
        note.findViewById(R.id.service_guide_first).performClick();
        ShadowActivity noteShadow = shadowOf(note);
        ShadowActivity.IntentForResult forResult = noteShadow.getNextStartedActivityForResult();
        assertNotNull(forResult);
        assertEquals(NoviceGuideActivity.class.getName(), forResult.intent.getComponent().getClassName());

        final NoviceGuideActivity guide = Robolectric.buildActivity(NoviceGuideActivity.class, forResult.intent).setup().get();
        waitUntil(() -> doctorName(guide).contains("赵安"));
        assertTrue(doctorName(guide), doctorName(guide).contains("赵安"));
        guide.findViewById(com.pingan.consultation.R.id.bt_change).performClick();
        assertTrue(doctorName(guide), doctorName(guide).contains("钱宁"));

        guide.findViewById(com.pingan.consultation.R.id.bt_start_ask).performClick();
        waitUntil(guide::isFinishing);
        assertTrue(guide.isFinishing());
        assertEquals(602, server.store().get("profile", String.valueOf(SharedPreferenceUtil.getUid(app))).get("doctorId").getAsLong());

        // the guide's answer reaches the note, which reopens the guide in bind mode and closes
        noteShadow.receiveResult(forResult.intent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        Intent next = noteShadow.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NoviceGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(note.isFinishing());

        final NoviceGuideActivity bound = Robolectric.buildActivity(NoviceGuideActivity.class, next).setup().get();
        waitUntil(() -> doctorName(bound).contains("钱宁"));
        assertTrue(doctorName(bound), doctorName(bound).contains("钱宁"));
        assertNotNull(bound.findViewById(com.pingan.consultation.R.id.go_main_activity));
    }
}

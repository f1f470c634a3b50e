package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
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
 * The family doctor list as the family doctor page opens it: the recommended doctors come from the
 * gateway, "change" steps to the next one, choosing binds that doctor for the signed-in user and
 * closes the list with a BIND answer (a refused bind leaves it open); opened in BIND mode it shows
 * the bound doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFamilyDoctorsActivityTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        ImConsultHandlers.putRecommendedDoctor(server.store(), doctor(501, "王立"));
        ImConsultHandlers.putRecommendedDoctor(server.store(), doctor(502, "李梅"));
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
        TextView name = (TextView) activity.findViewById(R.id.ask_doctor_name);
        return name == null ? "" : name.getText().toString();
    }

    @Test
    public void choosingADoctorBindsItAndAnswersBind() throws Exception {
        Intent intent = new Intent(app, RecommendFamilyDoctorsActivity.class).putExtra("novice_guide", "NOT_BIND");
        final RecommendFamilyDoctorsActivity activity = Robolectric.buildActivity(RecommendFamilyDoctorsActivity.class, intent).setup().get();
        waitUntil(() -> doctorName(activity).contains("王立"));
        assertTrue(doctorName(activity), doctorName(activity).contains("王立"));

        activity.findViewById(R.id.bt_change).performClick();
        assertTrue(doctorName(activity), doctorName(activity).contains("李梅"));

        activity.findViewById(R.id.bt_start_ask).performClick();
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("BIND", shadowOf(activity).getResultIntent().getStringExtra("novice_guide"));
        assertEquals(502, server.store().get("profile", String.valueOf(uid)).get("doctorId").getAsLong());
        assertEquals(502, app.getSharedPreferences("log_status", Context.MODE_PRIVATE).getLong("My_Adviser_Id", 0));
    }

    @Test
    public void aRefusedBindKeepsTheListOpen() throws Exception {
        Intent intent = new Intent(app, RecommendFamilyDoctorsActivity.class).putExtra("novice_guide", "NOT_BIND");
        final RecommendFamilyDoctorsActivity activity = Robolectric.buildActivity(RecommendFamilyDoctorsActivity.class, intent).setup().get();
        waitUntil(() -> doctorName(activity).contains("王立"));
        // the doctor is no longer offered when the user chooses it
        server.store().remove("recommendDoctor", "501");

        activity.findViewById(R.id.bt_start_ask).performClick();
        waitUntil(() -> !server.store().calls("sims.bindAdviser").isEmpty());
        // the answer reaches the page a moment after the call
        long settle = System.currentTimeMillis() + 1000;
        waitUntil(() -> activity.isFinishing() || System.currentTimeMillis() > settle);

        assertTrue(!activity.isFinishing());
        assertEquals(0, app.getSharedPreferences("log_status", Context.MODE_PRIVATE).getLong("My_Adviser_Id", 0));
        assertTrue(server.store().calls("sims.getUserProfile").isEmpty());
    }

    @Test
    public void bindModeShowsTheBoundDoctor() throws Exception {
        app.getSharedPreferences("log_status", Context.MODE_PRIVATE).edit().putLong("My_Adviser_Id", 501).commit();
        Intent intent = new Intent(app, RecommendFamilyDoctorsActivity.class).putExtra("novice_guide", "BIND");
        final RecommendFamilyDoctorsActivity activity = Robolectric.buildActivity(RecommendFamilyDoctorsActivity.class, intent).setup().get();
        waitUntil(() -> doctorName(activity).contains("王立"));

        assertTrue(doctorName(activity), doctorName(activity).contains("王立"));
        assertTrue(activity.findViewById(R.id.go_main_activity) != null);
        assertTrue(!activity.isFinishing());
    }
}

package com.pingan.papd.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's prescriptions for a doctor: the list shows the gateway's prescription, and a tap on it
 * asks the doctor's consulting context, his service, and starts a consultation with him for that
 * prescription (its complaint), whose consult chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionConsultTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aTappedPrescriptionStartsAConsultationWithTheDoctor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:+8613800000000");
        long uid = user.get("uid").getAsLong();
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, uid);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, login.token, System.currentTimeMillis() + 3600000L);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2003L);
        doctor.addProperty("name", "李医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        JsonObject item = new JsonObject();
        item.addProperty("itemId", 8003L);
        server.store().put("doctorItem", "2003", item);
        JsonObject prescription = new JsonObject();
        prescription.addProperty("id", 3001L);
        prescription.addProperty("diagnosis", "上呼吸道感染");
        prescription.addProperty("extData", "{\"patientName\":\"王立\",\"doctorName\":\"李医生\",\"mainSuit\":\"头痛发热两天\"}");
        ImConsultHandlers.putPrescription(server.store(), uid, prescription);

        Intent open = new Intent(app, PrescriptionListActivity.class).putExtra("doctor_id", 2003L);
        PrescriptionListActivity screen = Robolectric.buildActivity(PrescriptionListActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.plv_prescription_list).findViewById(android.R.id.list);
        idleUntil(() -> list.getChildCount() > list.getHeaderViewsCount());
        android.view.View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("王立", ((android.widget.TextView) row.findViewById(R.id.tv_patient_name)).getText().toString());

        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chat);
        JsonObject consult = server.store().list("consult").get(0);
        assertEquals(3001L, consult.get("prescribeId").getAsLong());
        assertEquals(2003L, consult.get("doctorId").getAsLong());
        assertEquals("头痛发热两天", consult.get("description").getAsString());
    }
}

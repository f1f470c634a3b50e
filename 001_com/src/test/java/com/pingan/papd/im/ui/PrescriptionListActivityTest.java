package com.pingan.papd.im.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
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

/**
 * The e-prescription list, started by its intent (doctor_id): the user's prescriptions come from
 * the gateway and each row shows the patient, doctor, drugs and diagnosis of one.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionListActivityTest {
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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject prescription(long id, String patient, String medicine, String diagnosis) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("diagnosis", diagnosis);
        p.addProperty("extData", "{\"patientName\":\"" + patient + "\",\"doctorName\":\"王立\",\"mainSuit\":\"头痛\"}");
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("medicineName", medicine);
        item.addProperty("sku", "10mg");
        item.addProperty("amount", 2);
        items.add(item);
        p.add("prescribeItems", items);
        return p;
    }

    @Test
    public void listsTheUsersPrescriptions() throws Exception {
        ImConsultHandlers.putPrescription(server.store(), uid, prescription(11, "张三", "布洛芬", "偏头痛"));
        ImConsultHandlers.putPrescription(server.store(), uid, prescription(12, "李四", "阿莫西林", "咽炎"));
        Intent intent = new Intent(app, PrescriptionListActivity.class).putExtra("doctor_id", 501L);
        PrescriptionListActivity activity = Robolectric.buildActivity(PrescriptionListActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while ((activity.mAdapter == null || activity.mAdapter.getCount() < 2) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, activity.mAdapter.getCount());

        View row = activity.mAdapter.getView(1, null, new FrameLayout(activity));
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_patient_name)).getText().toString());
        assertEquals("王立 ", ((TextView) row.findViewById(R.id.tv_doc_info)).getText().toString());
        assertEquals("阿莫西林(10mg) x 2", ((TextView) row.findViewById(R.id.tv_drug_info)).getText().toString());
        assertEquals("咽炎", ((TextView) row.findViewById(R.id.tv_diagnosed_result)).getText().toString());
    }
}

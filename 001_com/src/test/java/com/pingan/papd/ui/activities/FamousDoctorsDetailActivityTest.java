package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreUiHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The famous doctor page, started for a doctor id: it asks the gateway for the doctor's detail
 * and shows the doctor, the prices of the service and one reserve line per time on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class FamousDoctorsDetailActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheDoctorFromTheGateway() throws Exception {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 7001);
        doctor.addProperty("name", "王明");
        doctor.addProperty("deptName", "心内科");
        doctor.addProperty("position", "主任医师");
        doctor.addProperty("hospital", "第一人民医院");
        doctor.addProperty("goodField", "冠心病");
        doctor.addProperty("introduction", "从医三十年");
        JsonObject item = new JsonObject();
        item.addProperty("itemId", 55);
        item.addProperty("originalPrice", 50000);
        item.addProperty("guidePrice", 40000);
        item.addProperty("price", 30000);
        item.addProperty("serviceTime", 1800);
        JsonArray skus = new JsonArray();
        JsonObject sku = new JsonObject();
        sku.addProperty("reserveTime", "周一上午");
        skus.add(sku);
        JsonObject sku2 = new JsonObject();
        sku2.addProperty("reserveTime", "周三下午");
        skus.add(sku2);
        item.add("itemSkuInfoList", skus);
        PapdCoreUiHandlers.putFamousDoctor(server.store(), doctor, item);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamousDoctorsDetailActivity.class)
                .putExtra("doctor_id", 7001L);
        FamousDoctorsDetailActivity activity = Robolectric.buildActivity(FamousDoctorsDetailActivity.class, intent)
                .setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_doctor_name);
        long end = System.currentTimeMillis() + 10000;
        while (name.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("王明", name.getText().toString());
        assertEquals("心内科", ((TextView) activity.findViewById(R.id.tv_doctor_dept)).getText().toString());
        assertEquals("第一人民医院", ((TextView) activity.findViewById(R.id.tv_doctor_hospitalan)).getText().toString());
        String intro = ((TextView) activity.findViewById(R.id.tv_doctor_intro)).getText().toString();
        assertTrue(intro, intro.endsWith("从医三十年"));
        assertEquals("原价￥500", ((TextView) activity.findViewById(R.id.tv_doctor_original_gold)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_doctor_price)).getText().toString().endsWith("/30分钟"));
        LinearLayout reserve = (LinearLayout) activity.findViewById(R.id.ll_doctor_subscribe);
        assertEquals(2, reserve.getChildCount());
        assertEquals("周三下午", ((TextView) reserve.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_fa_doctor_circle).getVisibility());
    }
}

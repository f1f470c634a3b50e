package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.entity.DoctorTag;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The doctors of a tag who offer a capability (the tag and the capability bits as extras): the
 * list shows only the tag's doctors with that capability, and a tap opens the tapped doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorListByTagTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject doctor(long id, String name, int capSwitchBits) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("capSwitchBits", capSwitchBits);
        return doctor;
    }

    @Test
    public void theTagsDoctorsWithTheCapabilityAreListed() throws Exception {
        server = GatewayServer.startForApp();
        JsonArray doctors = new JsonArray();
        doctors.add(doctor(2002, "张医生", 4));
        doctors.add(doctor(2005, "周医生", 1));
        doctors.add(doctor(2003, "李医生", 4));
        HmSdkHandlers.putDoctorsOfTag(server.store(), 72, doctors);
        DoctorTag tag = new DoctorTag();
        tag.tagId = 72;
        tag.tagName = "视频问诊";

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class)
                .putExtra("doc_tag", tag).putExtra("doc_cap_switch_bits", 4);
        DoctorListActivity screen = Robolectric.buildActivity(DoctorListActivity.class, open).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (screen.doctors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, screen.doctors.size());
        assertEquals("张医生", screen.doctors.get(0).name);
        assertEquals("李医生", screen.doctors.get(1).name);

        ListView list = screen.findViewById(R.id.plv_doctor_list).findViewById(android.R.id.list);
        int second = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(second), second, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(2003L, detail.getLongExtra("doctor_id", 0));
    }
}

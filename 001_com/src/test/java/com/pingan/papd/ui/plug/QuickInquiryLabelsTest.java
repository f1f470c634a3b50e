package com.pingan.papd.ui.plug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.ImConsultVideoHandlers;
import com.pingan.plugin.question_v3.R;
import com.ryg.dynamicload.DLProxyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The question plugin's quick inquiry, opened by the plugin jump: its tag row shows the hot-word
 * labels of the quick inquiry (labelOperation.getLablesByDominAndCategory), and the doctors of its
 * doctor label (doctormanager.getDoctorInfoByTagId) are suggested.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickInquiryLabelsTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject label(long id, String name) {
        JsonObject label = new JsonObject();
        label.addProperty("id", id);
        label.addProperty("name", name);
        return label;
    }

    @Test
    public void theTagRowShowsTheHotWordsAndTheDoctorsOfTheDoctorLabel() throws Exception {
        ImConsultVideoHandlers.putLabel(server.store(), "hotwordLabel", "fastInquiry", label(61, "发烧"));
        ImConsultVideoHandlers.putLabel(server.store(), "hotwordLabel", "fastInquiry", label(62, "头痛"));
        ImConsultVideoHandlers.putLabel(server.store(), "hotwordLabel", "otherDomain", label(63, "失眠"));
        ImConsultVideoHandlers.putLabel(server.store(), "doctorLabel", "fastInquiry", label(71, "全科"));
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2002);
        doctor.addProperty("name", "张医生");
        doctor.addProperty("deptName", "全科");
        JsonArray doctors = new JsonArray();
        doctors.add(doctor);
        JsonObject tag = new JsonObject();
        tag.add("doctorProfiles", doctors);
        server.store().put("doctorTag", "71", tag);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugJumpDelegateActivity.class)
                .putExtra("params", "{\"a\":\"Android_PAPD_question_v3\","
                        + "\"c\":\"com.pingan.plugin.question_v3.QuickInquiryActivity\"}");
        PlugJumpDelegateActivity jump = Robolectric.buildActivity(PlugJumpDelegateActivity.class, intent).setup().get();
        DLProxyActivity page = Robolectric.buildActivity(DLProxyActivity.class,
                shadowOf(jump).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup doctorList = (ViewGroup) page.findViewById(R.id.ll_docterlist);
        long end = System.currentTimeMillis() + 10000;
        while (doctorList.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        ViewGroup row = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_questions)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("发烧", ((Button) row.getChildAt(0)).getText().toString());
        assertEquals("头痛", ((Button) row.getChildAt(1)).getText().toString());
        assertEquals(1, doctorList.getChildCount());
        assertEquals("张医生", ((TextView) doctorList.getChildAt(0).findViewById(R.id.inquiry_video_doctor_title)).getText().toString());
    }
}

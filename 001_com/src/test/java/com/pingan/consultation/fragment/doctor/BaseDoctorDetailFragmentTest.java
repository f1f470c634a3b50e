package com.pingan.consultation.fragment.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.NewDoctorDetailActivity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The doctor page frame, put in its host's container as the doctor page puts it: the list with the
 * doctor header shows, the bottom bar is hidden, and the back control closes the page. A family
 * doctor's page lists the evaluations users left on his consultations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDoctorDetailFragmentTest {

    @Test
    public void frameShowsWithoutBottomBarAndBackClosesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseDoctorDetailFragment fragment = new BaseDoctorDetailFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, "tag").commitNow();

        View root = fragment.getView();
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(fragment.listView.getRefreshableView() != null);

        root.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void evaluation(GatewayServer server, long order, long doctorId, String rate) {
        JsonObject comment = new JsonObject();
        comment.addProperty("serviceOrderItemId", order);
        comment.addProperty("userId", 10001);
        comment.addProperty("doctorId", doctorId);
        comment.addProperty("evaluate", 3);
        comment.addProperty("rate", rate);
        comment.addProperty("rateTime", order);
        server.store().put("consultComment", String.valueOf(order), comment);
    }

    @Test
    public void aFamilyDoctorsPageListsTheTextsOfHisEvaluations() throws Exception {
        GatewayServer server = new GatewayServer();
        int port = server.start(0);
        try {
            JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
            ConfigWriter.setGatewayAddress("127.0.0.1", port);
            JsonObject doctor = new JsonObject();
            doctor.addProperty("doctorId", 7501);
            doctor.addProperty("name", "王医生");
            HmSdkHandlers.putDoctor(server.store(), doctor);
            evaluation(server, 9601, 7501, "回答很耐心");
            evaluation(server, 9602, 7501, "建议很有用");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDoctorDetailActivity.class)
                    .putExtra("doctor_id", 7501L)
                    .putExtra("service_type", ConsultServiceType.FAMILY_DOCTOR);
            NewDoctorDetailActivity page = Robolectric.buildActivity(NewDoctorDetailActivity.class, intent)
                    .setup().get();

            List<String> shown = new ArrayList<>();
            long end = System.currentTimeMillis() + 10000;
            while (shown.size() < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                shown.clear();
                ListView list = (ListView) page.findViewById(android.R.id.list);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_consult_detail);
                    if (text != null && text.isShown()) {
                        shown.add(text.getText().toString());
                    }
                }
            }
            assertEquals(Arrays.asList("建议很有用", "回答很耐心"), shown);
        } finally {
            server.stop();
        }
    }
}

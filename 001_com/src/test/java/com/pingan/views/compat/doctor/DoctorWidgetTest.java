package com.pingan.views.compat.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.views.compat.doctor.view.DoctorWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The doctor card of a live channel: DoctorWidget.load(channel, artifact) asks the gateway stand-in
 * (opm.getLiveHeadlinePageElement) for the channel's doctor, shows name, title line and speciality,
 * reports the load to the host's config with the doctor's id, and a tap on the card opens the
 * card's scheme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoctorWidgetTest {
    private GatewayServer server;
    private final Map<String, Map<String, Object>> events = new HashMap<>();
    private final List<String> schemes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        DoctorManager.getInstance().setDoctorConfig(new DoctorManager.IDoctorConfig() {
            @Override
            public void onEventMap(Context context, String name, Map<String, Object> map) {
                events.put(name, new HashMap<>(map));
            }

            @Override
            public void operateScheme(Context context, String scheme) {
                schemes.add(scheme);
            }

            @Override
            public String getImageServerUrl() {
                return "";
            }

            @Override
            public void acceptEvent(int onlineStatus) {
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        DoctorManager.getInstance().setDoctorConfig(null);
    }

    @Test
    public void channelDoctorIsShownAndTheCardOpensItsScheme() throws Exception {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 3301);
        doctor.addProperty("name", "李医生");
        doctor.addProperty("jobTitle", "主任医师");
        doctor.addProperty("deptName", "心内科");
        doctor.addProperty("introduction", "高血压");
        JsonObject card = new JsonObject();
        card.add("opmSimpleDoctorInfo", doctor);
        card.addProperty("schemeUrl", "pajk://consult_doctordetail_jump?doctorId=3301");
        card.add("optTags", new JsonArray());
        ImConsultHandlers.putChannelDoctor(server.store(), "live-7", card);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoctorWidget widget = new DoctorWidget(activity);
        activity.setContentView(widget);
        widget.load("live-7", "headline");

        TextView name = (TextView) widget.findViewById(R.id.tv_doctor_name);
        long end = System.currentTimeMillis() + 10000;
        while (name.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("李医生", name.getText().toString());
        assertEquals("主任医师 心内科", ((TextView) widget.findViewById(R.id.tv_doctor_name_sub)).getText().toString());
        assertEquals("擅长：高血压", ((TextView) widget.findViewById(R.id.tv_doctor_desc)).getText().toString());
        assertEquals(View.GONE, ((LinearLayout) widget.findViewById(R.id.layout_tags)).getVisibility());
        Map<String, Object> onload = events.get("pajk_broadcast_consult_entrance_onload");
        assertEquals("3301", onload.get("doctorId"));
        assertEquals("live-7", onload.get("channel"));

        assertTrue(widget.findViewById(R.id.layout_doctor).performClick());
        assertEquals("pajk://consult_doctordetail_jump?doctorId=3301", schemes.get(0));
        assertTrue(events.containsKey("pajk_broadcast_consult_entrance_click"));
    }
}

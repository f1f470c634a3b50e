package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.R;
import com.pingan.consultation.views.MyTagView;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.gateway.stub.handlers.ImConsultPatientHandlers;
import com.pingan.papd.jigsaw.HallPluginHostBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The patient choice of a quick consultation, opened with the intent the plugin's question page
 * gets from the host bridge (getDLIntent): it lists the user's patients from the gateway; picking
 * one chooses a doctor for the complaint (the one on duty whose good field the complaint names) and
 * goes on to the service step with patient and doctor, or, with no doctor on duty, falls back to the first patient, whose commit opens the user info.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceQuestionerActivityTest {
    private GatewayServer server;
    private Application app;
    private long wangId;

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
        ImConsultPatientHandlers.putArchive(server.store(), login.uid, archive("李梅", "FEMALE"));
        wangId = ImConsultPatientHandlers.putArchive(server.store(), login.uid, archive("王立", "MALE"));
        ImConsultPatientHandlers.putArchive(server.store(), login.uid + 1, archive("张三", "MALE"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject archive(String nick, String gender) {
        JsonObject archive = new JsonObject();
        archive.addProperty("nick", nick);
        archive.addProperty("gender", gender);
        archive.addProperty("birthday", 631152000000L); // 1990-01-01
        return archive;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChoiceQuestionerActivity open() throws InterruptedException {
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("context", app);
        args.put("description", "头痛三天，夜里加重");
        args.put("imgUrl", "");
        Intent intent = HallPluginHostBridge.getDLIntent(args);
        final ChoiceQuestionerActivity activity = Robolectric.buildActivity(ChoiceQuestionerActivity.class, intent).setup().get();
        final MyTagView tags = (MyTagView) activity.findViewById(R.id.cq_auto_adapter_view);
        waitUntil(() -> tags.findViewWithTag(2) != null);
        assertEquals("李梅", ((Button) tags.findViewWithTag(0)).getText().toString());
        assertEquals("王立", ((Button) tags.findViewWithTag(1)).getText().toString());
        assertEquals("添加就诊人", ((Button) tags.findViewWithTag(2)).getText().toString());
        assertEquals(null, tags.findViewWithTag(3));
        assertEquals("李梅", ((EditText) activity.findViewById(R.id.cq_choice_name)).getText().toString());
        return activity;
    }

    @Test
    public void pickingAPatientChoosesADoctorAndGoesToTheServiceStep() throws Exception {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 701L);
        doctor.addProperty("name", "赵医生");
        doctor.addProperty("goodField", "头痛,失眠");
        ImConsultHandlers.putDutyDoctor(server.store(), doctor);
        ChoiceQuestionerActivity activity = open();

        ((MyTagView) activity.findViewById(R.id.cq_auto_adapter_view)).findViewWithTag(1).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChoiceServiceActivity.class.getName(), next.getComponent().getClassName());
        Map<?, ?> param = (Map<?, ?>) next.getSerializableExtra(ChoiceQuestionerActivity.class.getName());
        assertEquals("王立", param.get(ChoiceQuestionerActivity.NAME_KEY));
        assertEquals(wangId, param.get(ChoiceQuestionerActivity.ID_KEY));
        assertEquals(false, param.get(ChoiceQuestionerActivity.FLAG_KEY));
        assertEquals("赵医生", ((ConsultingContext.ConsultationDoctor) param.get(ChoiceServiceActivity.CHIEF_DOCTOR_KEY)).doctorInfo.name);
    }

    @Test
    public void withNoDoctorOnDutyThePickFallsBackAndCommitOpensTheUserInfo() throws Exception {
        ChoiceQuestionerActivity activity = open();
        EditText name = (EditText) activity.findViewById(R.id.cq_choice_name);

        ((MyTagView) activity.findViewById(R.id.cq_auto_adapter_view)).findViewWithTag(1).performClick();
        assertEquals("王立", name.getText().toString());
        waitUntil(() -> !server.store().calls("hm.chooseAndGetConsultingContext").isEmpty()
                && "李梅".equals(name.getText().toString()));
        assertEquals("李梅", name.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // the age field opens its picker with the marked hint
        android.widget.TextView age = (android.widget.TextView) activity.findViewById(R.id.cq_choice_age);
        age.performClick();
        assertEquals("Age (required)", age.getHint().toString());

        activity.findViewById(R.id.cq_commit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseUserInfoActivity.class.getName(), next.getComponent().getClassName());
        Map<?, ?> param = (Map<?, ?>) next.getSerializableExtra(ChoiceQuestionerActivity.class.getName());
        assertEquals("李梅", param.get(ChoiceQuestionerActivity.NAME_KEY));
    }
}

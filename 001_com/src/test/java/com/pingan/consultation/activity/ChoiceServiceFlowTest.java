package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.consultation.R;
import com.pingan.consultation.views.MyTagView;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.gateway.stub.handlers.ImConsultPatientHandlers;
import com.pingan.papd.jigsaw.HallPluginHostBridge;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A quick consultation after the patient choice: with a doctor on duty for the complaint, the
 * service step asks for the chosen service with that doctor, the complaint and the patient; with
 * none, the patient page asks for it with the patient's details as typed. The gateway keeps the
 * consultation, the chat of a doctor opens and the quick-inquiry forms are told to close.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceServiceFlowTest {
    private GatewayServer server;
    private Application app;
    private long uid;
    private long liId;
    private long wangId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        uid = login.uid;
        liId = ImConsultPatientHandlers.putArchive(server.store(), uid, archive("李梅", "FEMALE"));
        wangId = ImConsultPatientHandlers.putArchive(server.store(), uid, archive("王立", "MALE"));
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

    private static JsonObject dutyDoctor(long id, String name, String goodField) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("goodField", goodField);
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

    /** The patient choice as the question plugin opens it for the complaint. */
    private ChoiceQuestionerActivity openPatientChoice() throws InterruptedException {
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("context", app);
        args.put("description", "头痛三天，夜里加重");
        args.put("imgUrl", "");
        ChoiceQuestionerActivity activity = Robolectric.buildActivity(ChoiceQuestionerActivity.class,
                HallPluginHostBridge.getDLIntent(args)).setup().get();
        MyTagView tags = (MyTagView) activity.findViewById(R.id.cq_auto_adapter_view);
        waitUntil(() -> tags.findViewWithTag(2) != null);
        return activity;
    }

    private JsonObject onlyConsult() {
        List<JsonObject> consults = server.store().list("consult");
        assertEquals(1, consults.size());
        return consults.get(0);
    }

    private boolean inquiryFormsToldToClose() {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (BaseUserInfoActivity.ACTION_CONSULT_ASKED.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theChosenServiceIsAskedForWithTheDoctorOfTheComplaint() throws Exception {
        ImConsultHandlers.putDutyDoctor(server.store(), dutyDoctor(702L, "钱医生", "眼睛干涩"));
        ImConsultHandlers.putDutyDoctor(server.store(), dutyDoctor(701L, "赵医生", "头痛,失眠"));
        ChoiceQuestionerActivity choice = openPatientChoice();
        ((MyTagView) choice.findViewById(R.id.cq_auto_adapter_view)).findViewWithTag(1).performClick();
        waitUntil(() -> shadowOf(choice).peekNextStartedActivity() != null);

        ChoiceServiceActivity service = Robolectric.buildActivity(ChoiceServiceActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) service.findViewById(R.id.bu_patient)).getText().toString().startsWith("王立 男"));
        assertEquals("赵医生", ((TextView) service.findViewById(R.id.cs_doctor)).getText().toString());
        RadioGroup services = (RadioGroup) service.findViewById(R.id.cs_services);
        services.check(services.getChildAt(1).getId());
        service.findViewById(R.id.bu_commit).performClick();
        waitUntil(() -> shadowOf(service).peekNextStartedActivity() != null);

        JsonObject consult = onlyConsult();
        assertEquals(701L, consult.get("doctorId").getAsLong());
        assertEquals(13, consult.get("serviceType").getAsInt());
        assertEquals("头痛三天，夜里加重", consult.get("description").getAsString());
        assertEquals(wangId, consult.getAsJsonObject("patient").get("personId").getAsLong());
        Intent chat = shadowOf(service).getNextStartedActivity();
        assertEquals("com.pingan.papd.ui.activities.im.ImConsultChatActivity", chat.getComponent().getClassName());
        assertEquals(701L, chat.getLongExtra("chat_id", 0));
        assertTrue(inquiryFormsToldToClose());
        assertTrue(service.isFinishing());
    }

    @Test
    public void withNoDoctorForTheComplaintThePatientAsTypedIsAskedForTheDoctorOnDuty() throws Exception {
        ChoiceQuestionerActivity choice = openPatientChoice();
        EditText name = (EditText) choice.findViewById(R.id.cq_choice_name);
        waitUntil(() -> !server.store().calls("hm.chooseAndGetConsultingContext").isEmpty()
                && "李梅".equals(name.getText().toString()));
        ((EditText) choice.findViewById(R.id.cq_choice_phone)).setText("13912345678");
        choice.findViewById(R.id.cq_commit).performClick();

        BaseUserInfoActivity patient = Robolectric.buildActivity(BaseUserInfoActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        String shown = ((TextView) patient.findViewById(R.id.bu_patient)).getText().toString();
        assertTrue(shown, shown.startsWith("李梅 女") && shown.endsWith("13912345678"));
        patient.findViewById(R.id.bu_commit).performClick();
        waitUntil(patient::isFinishing);

        JsonObject consult = onlyConsult();
        assertEquals(0L, consult.get("doctorId").getAsLong());
        JsonObject sent = consult.getAsJsonObject("patient");
        assertEquals(liId, sent.get("personId").getAsLong());
        assertEquals("李梅", sent.get("nickName").getAsString());
        assertEquals("13912345678", sent.get("phone").getAsString());
        assertEquals("头痛三天，夜里加重", consult.get("description").getAsString());
        assertEquals("IN_QUEUE", server.store().get("userStatus", String.valueOf(uid)).get("consultingStatus").getAsString());
        assertEquals(null, shadowOf(patient).getNextStartedActivity());
        assertTrue(inquiryFormsToldToClose());
    }

    @Test
    public void theGenderTappedOnThePatientChoiceGoesWithTheConsultation() throws Exception {
        ChoiceQuestionerActivity choice = openPatientChoice();
        EditText name = (EditText) choice.findViewById(R.id.cq_choice_name);
        waitUntil(() -> "李梅".equals(name.getText().toString()));
        choice.findViewById(R.id.cq_gender_male).performClick();
        choice.findViewById(R.id.cq_commit).performClick();

        BaseUserInfoActivity patient = Robolectric.buildActivity(BaseUserInfoActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        String shown = ((TextView) patient.findViewById(R.id.bu_patient)).getText().toString();
        assertTrue(shown, shown.startsWith("李梅 男"));
        patient.findViewById(R.id.bu_commit).performClick();
        waitUntil(patient::isFinishing);
        assertEquals(0, onlyConsult().getAsJsonObject("patient").get("gender").getAsInt());
    }
}

package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.DiagnoseCode;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The quick (one-key) question form: the doctor on duty for the typed complaint takes it and his
 * consult chat opens, and the question carries the diagnose answer the user ticked; a complaint no
 * doctor on duty takes is refused with the gateway's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionImmediatelyActivityTest {
    private GatewayServer server;
    private Application app;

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
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 701L);
        doctor.addProperty("name", "赵医生");
        doctor.addProperty("goodField", "头痛,失眠");
        ImConsultHandlers.putDutyDoctor(server.store(), doctor);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private QuestionImmediatelyActivity ask(String complaint) {
        QuestionImmediatelyActivity form = Robolectric.buildActivity(QuestionImmediatelyActivity.class,
                new Intent(app, QuestionImmediatelyActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_input)).setText(complaint);
        form.findViewById(R.id.tv_right).performClick();
        return form;
    }

    @Test
    public void theDoctorOnDutyForTheComplaintTakesTheQuestion() throws Exception {
        final QuestionImmediatelyActivity form = ask("头痛三天了，夜里加重");
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent chat = shadowOf(form).getNextStartedActivity();
        assertEquals("com.pingan.papd.ui.activities.im.ImConsultChatActivity", chat.getComponent().getClassName());
        assertEquals(701L, chat.getLongExtra("chat_id", 0));
        assertTrue(server.store().calls("hm.chooseAndGetConsultingContext").get(0).get("chooseDoctorQuery")
                .contains("头痛三天了，夜里加重"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theTickedDiagnoseAnswerGoesWithTheQuestion() throws Exception {
        final QuestionImmediatelyActivity form = Robolectric.buildActivity(QuestionImmediatelyActivity.class,
                new Intent(app, QuestionImmediatelyActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_input)).setText("头痛三天了，医院说是偏头痛");
        form.findViewById(R.id.rb_diagnose_yes).performClick();
        form.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> !server.store().calls("hm.serveConsult").isEmpty());
        JsonObject complaint = new JsonParser().parse(
                server.store().calls("hm.serveConsult").get(0).get("chiefComplaintParam")).getAsJsonObject();
        assertEquals(DiagnoseCode.ALREDY, complaint.get("isDiagnosed").getAsInt());
    }

    @Test
    public void aComplaintNoDoctorOnDutyTakesIsRefused() throws Exception {
        final QuestionImmediatelyActivity form = ask("眼睛干涩");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no doctor on duty for the complaint", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertTrue(server.store().calls("hm.serveConsult").isEmpty());
    }
}

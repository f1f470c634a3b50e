package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.gateway.stub.handlers.ImConsultPatientHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * An external doctor's question as the doctor's page opens it: the bottom bar's button of the
 * external doctor page (ExternalBottomFragment) opens the question form, which sends the typed
 * complaint for the signed-in user's own archive to the gateway and opens the consult chat; with
 * the reward ticked it opens the reward page, where paying sends the question with the reward and
 * opens the order's pay address (no payment service answers: the reward stays unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionOutActivityTest {
    private static final long DOCTOR = 7301;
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
        SharedPreferenceUtil.setUid(app, login.uid);

        JsonObject archive = new JsonObject();
        archive.addProperty("userId", login.uid);
        archive.addProperty("nick", "王立");
        archive.addProperty("gender", "MALE");
        archive.addProperty("birthday", 631152000000L);
        ImConsultPatientHandlers.putArchive(server.store(), login.uid, archive);

        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", DOCTOR);
        doctor.addProperty("name", "外院刘医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        JsonObject consulting = new JsonObject();
        consulting.addProperty("serviceType", ConsultType.EXTERNAL_DOCTOR);
        consulting.addProperty("consultingStatus", "FINISH_CONSULT");
        consulting.addProperty("isBound", true);
        consulting.addProperty("price", 5);
        consulting.addProperty("doctorId", DOCTOR);
        ImConsultHandlers.putConsultingInfo(server.store(), DOCTOR, consulting);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent waitForStart(Activity activity) throws InterruptedException {
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    private QuestionOutActivity openFormFromDoctorPage() throws InterruptedException {
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                DoctorDetailActivity.newIntent(app, DOCTOR, ConsultType.EXTERNAL_DOCTOR)).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (page.findViewById(R.id.btn_consult) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        page.findViewById(R.id.btn_consult).performClick();
        Intent form = waitForStart(page);
        assertEquals(QuestionOutActivity.class.getName(), form.getComponent().getClassName());
        QuestionOutActivity activity = Robolectric.buildActivity(QuestionOutActivity.class, form).setup().get();
        assertFalse(activity.isFinishing());
        end = System.currentTimeMillis() + 10000;
        while (activity.getPatientName() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private List<JsonObject> waitForComplaints() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.store().list("externalComplaint").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return server.store().list("externalComplaint");
    }

    @Test
    public void theDoctorPageOpensTheFormWhichSendsTheQuestionAndOpensTheChat() throws Exception {
        QuestionOutActivity activity = openFormFromDoctorPage();
        assertEquals("王立", activity.getPatientName());
        assertFalse(((CheckBox) activity.findViewById(R.id.check_money_praise)).isChecked());
        activity.setComment("服药后仍咳嗽");

        activity.findViewById(R.id.tv_right).performClick();

        List<JsonObject> complaints = waitForComplaints();
        assertEquals(1, complaints.size());
        JsonObject sent = complaints.get(0);
        assertEquals(DOCTOR, sent.get("doctorId").getAsLong());
        assertEquals("服药后仍咳嗽", sent.getAsJsonObject("chiefComplaintParam").get("description").getAsString());
        assertEquals("王立", sent.getAsJsonObject("chiefComplaintParam").get("patientName").getAsString());
        assertFalse(sent.getAsJsonObject("chiefComplaintExtendParam").get("needPayfor").getAsBoolean());

        Intent chat = waitForStart(activity);
        assertNotNull(chat);
        assertEquals("com.pingan.papd.ui.activities.im.ImConsultChatActivity", chat.getComponent().getClassName());
        assertEquals(DOCTOR, chat.getLongExtra("chat_id", 0));
        assertEquals(ConsultType.EXTERNAL_DOCTOR, chat.getIntExtra("service_type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTickedRewardGoesToTheRewardPageWhichSendsTheQuestionWithTheEnteredAmount() throws Exception {
        QuestionOutActivity activity = openFormFromDoctorPage();
        ((CheckBox) activity.findViewById(R.id.check_money_praise)).setChecked(true);
        activity.setComment("复诊");
        activity.findViewById(R.id.tv_right).performClick();

        Intent praise = waitForStart(activity);
        assertEquals(OutDoctorPraiseActivity.class.getName(), praise.getComponent().getClassName());
        assertTrue(server.store().list("externalComplaint").isEmpty());

        OutDoctorPraiseActivity page = Robolectric.buildActivity(OutDoctorPraiseActivity.class, praise).setup().get();
        assertEquals("5", page.getMoneyInput());
        page.findViewById(R.id.img_plus).performClick();
        page.findViewById(R.id.img_plus).performClick();
        page.findViewById(R.id.img_minus).performClick();
        assertEquals("6", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        page.findViewById(R.id.btn_confirm).performClick();

        List<JsonObject> complaints = waitForComplaints();
        assertEquals(1, complaints.size());
        JsonObject extend = complaints.get(0).getAsJsonObject("chiefComplaintExtendParam");
        assertTrue(extend.get("needPayfor").getAsBoolean());
        assertEquals(6, extend.get("price").getAsLong());
        assertEquals("复诊", complaints.get(0).getAsJsonObject("chiefComplaintParam").get("description").getAsString());
        JsonObject consulting = server.store().get("consultingInfo", String.valueOf(DOCTOR));
        assertEquals("WAITING_PAY", consulting.get("consultingStatus").getAsString());
        assertFalse(consulting.get("isLastPayed").getAsBoolean());
        assertFalse(page.isFinishing());

        // the app's payment page takes the pay address and answers unpaid: the page shows "not paid"
        Intent pay = waitForStart(page);
        assertEquals("com.pingan.shopmall.ui.PayActivity", pay.getComponent().getClassName());
        shadowOf(page).receiveResult(pay, Activity.RESULT_CANCELED, null);
        Intent result = waitForStart(page);
        assertEquals(0, result.getIntExtra("pay_result", -1));
        assertEquals(consulting.get("serviceOrderItemId").getAsLong(), result.getLongExtra("service_order_id", 0));
        assertTrue(page.isFinishing());
    }
}

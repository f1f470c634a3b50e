package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.consultation.R;
import com.pingan.consultation.widget.pop.FinishLastConsultPop;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A consultation started from a doctor's page as the consult_doctordetail_jump route opens it: the
 * bottom bar's start button confirms a consultation with the doctor for his service item and opens
 * the consult chat with him; a doctor gone off duty refuses it; a consultation still open with
 * another doctor is finished first, when the user agrees. The page lists the evaluations users left
 * on his consultations, newest first, and links his health circle.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPageStartConsultTest {
    private static final long DOCTOR = 7401;
    private static final long OTHER_DOCTOR = 7402;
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
        uid = login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        doctor(DOCTOR, "李医生");
        doctor(OTHER_DOCTOR, "张医生");
        JsonObject item = new JsonObject();
        item.addProperty("itemId", 8401);
        item.addProperty("serviceTime", 1200);
        server.store().put("doctorItem", String.valueOf(DOCTOR), item);
    }

    private void doctor(long id, String name) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("praiseRate", 97.5);
        HmSdkHandlers.putDoctor(server.store(), doctor);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /** The doctor's page with its start button shown, as the route starts it. */
    private DoctorDetailActivity openPage() throws InterruptedException {
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                DoctorDetailActivity.newIntent(app, DOCTOR, 0)).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while ((page.findViewById(R.id.btn_consult) == null || !page.findViewById(R.id.btn_consult).isShown())
                && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(app.getString(R.string.btn_start_consult), ((Button) page.findViewById(R.id.btn_consult)).getText().toString());
        return page;
    }

    @Test
    public void aDoctorWithoutAPraiseRateShowsZeroPercent() throws Exception {
        // the user sees the page of a doctor not yet rated, with a 0.0% good degree
        server.store().get("doctor", String.valueOf(DOCTOR)).remove("praiseRate");
        DoctorDetailActivity page = openPage();

        TextView goodDegree = (TextView) page.findViewById(R.id.tv_doctor_good_degree);
        assertTrue(goodDegree.isShown());
        assertEquals(app.getString(R.string.doctor_good_degree) + " 0.0%", goodDegree.getText().toString());
    }

    private static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private JsonObject consulting(long doctorId) {
        return server.store().get("consultingInfo", String.valueOf(doctorId));
    }

    @Test
    public void theStartButtonConfirmsAConsultationWithTheDoctorAndOpensHisChat() throws Exception {
        DoctorDetailActivity page = openPage();
        page.findViewById(R.id.btn_consult).performClick();

        Intent chat = waitForStart(page);
        assertNotNull(chat);
        assertEquals(ImConsultChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(DOCTOR, chat.getLongExtra("chat_id", 0));
        assertEquals("李医生", chat.getStringExtra("chat_name"));
        JsonObject consulting = consulting(DOCTOR);
        assertEquals("IN_CONFIRM", consulting.get("consultingStatus").getAsString());
        assertEquals(uid, consulting.get("userId").getAsLong());
        assertEquals(8401, consulting.get("itemId").getAsLong());
        assertEquals(1200, consulting.get("serviceTotalTime").getAsLong());
    }

    @Test
    public void aDoctorGoneOffDutyRefusesTheStart() throws Exception {
        DoctorDetailActivity page = openPage();
        server.store().get("doctor", String.valueOf(DOCTOR)).addProperty("userOnlineStatusEnums", "OFFLINE");
        page.findViewById(R.id.btn_consult).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("off duty"));
        assertNull(consulting(DOCTOR));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anOpenConsultationWithAnotherDoctorIsFinishedFirst() throws Exception {
        JsonObject other = new JsonObject();
        other.addProperty("consultingStatus", "IN_CONSULTING");
        other.addProperty("doctorId", OTHER_DOCTOR);
        other.addProperty("userId", uid);
        other.addProperty("serviceOrderItemId", 9401);
        ImConsultHandlers.putConsultingInfo(server.store(), OTHER_DOCTOR, other);
        DoctorDetailActivity page = openPage();
        page.findViewById(R.id.btn_consult).performClick();

        FinishLastConsultPop pop = FinishLastConsultPop.getInstance(page);
        long end = System.currentTimeMillis() + 10000;
        while (!pop.isShowing() && System.currentTimeMillis() < end) {
            idle();
        }
        assertNull(consulting(DOCTOR));
        pop.getContentView().findViewById(R.id.btn_finish_affirm).performClick();

        Intent chat = waitForStart(page);
        assertEquals(DOCTOR, chat.getLongExtra("chat_id", 0));
        assertEquals("FINISH_CONSULT", consulting(OTHER_DOCTOR).get("consultingStatus").getAsString());
        assertEquals("IN_CONFIRM", consulting(DOCTOR).get("consultingStatus").getAsString());
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private void evaluation(long order, long userId, String rate, long rateTime) {
        JsonObject comment = new JsonObject();
        comment.addProperty("serviceOrderItemId", order);
        comment.addProperty("userId", userId);
        comment.addProperty("doctorId", DOCTOR);
        comment.addProperty("evaluate", 5);
        comment.addProperty("rate", rate);
        comment.addProperty("rateTime", rateTime);
        server.store().put("consultComment", String.valueOf(order), comment);
    }

    @Test
    public void thePageListsTheEvaluationsOfHisConsultationsAndLinksHisCircle() throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("nick", "小王");
        server.store().put("profile", String.valueOf(uid), profile);
        evaluation(9501, uid, "回答很耐心", 2000);
        evaluation(9502, uid, "建议有用", 3000);
        JsonObject otherDoctors = new JsonObject();
        otherDoctors.addProperty("serviceOrderItemId", 9503);
        otherDoctors.addProperty("userId", uid);
        otherDoctors.addProperty("doctorId", OTHER_DOCTOR);
        otherDoctors.addProperty("rate", "别的医生");
        server.store().put("consultComment", "9503", otherDoctors);
        server.store().get("doctor", String.valueOf(DOCTOR)).addProperty("userId", 88001);
        DoctorDetailActivity page = openPage();

        List<String> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (!shown.contains("回答很耐心") && System.currentTimeMillis() < end) {
            idle();
            shown.clear();
            texts(page.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.indexOf("建议有用") >= 0 && shown.indexOf("建议有用") < shown.indexOf("回答很耐心"));
        assertTrue(shown.contains("小王"));
        assertTrue(!shown.contains("别的医生"));
        assertTrue(page.findViewById(R.id.btn_doctor_circle).isShown());
    }
}

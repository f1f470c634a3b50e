package com.pingan.papd.ui.activities.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.consultation.ConsutApplication;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ConsultChatActionHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.im.core.model.MessageIm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The consult chat as the consult_consultchat_jump route opens it (ImConsultChatActivity with the
 * doctor as chat): the consultation's status from the gateway puts its action in the bottom bar,
 * and each action changes the consultation in the gateway's store: entering the confirmed one,
 * renewing one near its end, rating a finished one, leaving a phone number while queueing. A
 * status message kept while the chat had no focus is handled when it gets focus.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultChatActionsTest {
    private static final long DOCTOR = 601L;
    private static final long ORDER = 9001L;

    private GatewayServer server;
    private Application app;
    private JsonObject consulting;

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
        doctor.addProperty("doctorId", DOCTOR);
        doctor.addProperty("name", "张医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void consult(String status) {
        consulting = new JsonObject();
        consulting.addProperty("consultingStatus", status);
        consulting.addProperty("doctorId", DOCTOR);
        consulting.addProperty("serviceOrderItemId", ORDER);
        consulting.addProperty("serviceCurrentTime", 880L);
        consulting.addProperty("serviceTotalTime", 900L);
        ImConsultHandlers.putConsultingInfo(server.store(), DOCTOR, consulting);
    }

    private String status() {
        return server.store().get("consultingInfo", String.valueOf(DOCTOR)).get("consultingStatus").getAsString();
    }

    private ImConsultChatActivity open() throws InterruptedException {
        final ImConsultChatActivity activity = Robolectric.buildActivity(ImConsultChatActivity.class,
                ImConsultChatActivity.createIntent(app, DOCTOR, "")).setup().get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout) != null);
        return activity;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aConsultationTheDoctorConfirmedIsEnteredWhenTheChatOpens() throws Exception {
        consult("IN_CONFIRM");
        final ImConsultChatActivity activity = open();
        waitUntil(() -> "IN_CONSULTING".equals(status()));
        assertEquals("IN_CONSULTING", status());
        assertEquals(String.valueOf(ORDER), server.store().calls("hm.agreeConsulting").get(0).get("serviceOrderItemId"));
        waitUntil(() -> activity.findViewById(R.id.ll_progress).isShown());
        assertEquals(900, ((ProgressBar) activity.findViewById(R.id.progress_timer)).getMax());
    }

    @Test
    public void notResolvedYetRenewsTheConsultationForAnotherPeriod() throws Exception {
        consult("GUIDE_FINISHING");
        final ImConsultChatActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.btn_resolve_no) != null);
        activity.findViewById(R.id.btn_resolve_no).performClick();
        final ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progress_timer);
        waitUntil(() -> bar.getMax() == 1800);
        assertEquals("IN_CONSULTING", status());
        assertEquals(1800, bar.getMax());
        // the user can type again
        assertTrue(activity.findViewById(R.id.im_bottom_input).isShown());
    }

    @Test
    public void consultDelayRenewsTheConsultationAndTheUserCanTypeAgain() throws Exception {
        consult("RENEWAL");
        final ImConsultChatActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.btn_consult_delay) != null);
        activity.findViewById(R.id.btn_consult_delay).performClick();
        waitUntil(() -> "IN_CONSULTING".equals(status()) && activity.findViewById(R.id.im_bottom_input) != null
                && activity.findViewById(R.id.im_bottom_input).isShown());
        assertEquals("IN_CONSULTING", status());
        assertEquals(1, consulting.get("renewCount").getAsInt());
        assertTrue(activity.findViewById(R.id.im_bottom_input).isShown());
    }

    @Test
    public void aSatisfiedRatingIsKeptAndEndsTheConsultation() throws Exception {
        consult("FINISH_COMMENT");
        final ImConsultChatActivity activity = open();
        final String satisfied = app.getString(R.string.evaluate_satisfied);
        waitUntil(() -> withText(activity.getWindow().getDecorView(), satisfied) != null);
        withText(activity.getWindow().getDecorView(), satisfied).performClick();
        waitUntil(() -> ConsultChatActionHandlers.comment(server.store(), ORDER) != null);
        assertEquals(1, ConsultChatActionHandlers.comment(server.store(), ORDER).get("evaluate").getAsInt());
        assertEquals("FINISH_CONSULT", status());
        waitUntil(() -> app.getString(R.string.evaluate_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.evaluate_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRatingTheConsultationNoLongerWaitsForShowsTheGatewaysReason() throws Exception {
        consult("FINISH_COMMENT");
        final ImConsultChatActivity activity = open();
        final String satisfied = app.getString(R.string.evaluate_satisfied);
        waitUntil(() -> withText(activity.getWindow().getDecorView(), satisfied) != null);
        // rated meanwhile on another device
        consulting.addProperty("consultingStatus", "FINISH_CONSULT");
        withText(activity.getWindow().getDecorView(), satisfied).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("cannot evaluate a consultation in status FINISH_CONSULT", ShadowToast.getTextOfLatestToast());
        assertNull(ConsultChatActionHandlers.comment(server.store(), ORDER));
    }

    @Test
    public void aPhoneNumberLeftWhileQueueingIsKeptOnTheConsultation() throws Exception {
        consult("IN_QUEUE");
        final ImConsultChatActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.tv_phonenum_submit) != null);
        activity.findViewById(R.id.tv_phonenum_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_phone_num_input)).setText("13912345678");
        pop.getContentView().findViewById(R.id.btn_phone_submit).performClick();
        waitUntil(() -> consulting.has("phoneNo"));
        assertEquals("13912345678", consulting.get("phoneNo").getAsString());
        assertTrue(consulting.get("hasSubmittedPhoneNo").getAsBoolean());
    }

    /** A finger's tap on the queue bar's phone link while a queue poll that brings nothing new answers between its down and up. */
    @Test
    public void aTapOnTheQueuePhoneLinkOpensThePopThoughAPollAnswersMidTap() throws Exception {
        consult("IN_QUEUE");
        final ImConsultChatActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.tv_phonenum_submit) != null && activity.findViewById(R.id.tv_phonenum_submit).isShown());
        View link = activity.findViewById(R.id.tv_phonenum_submit);
        int[] at = new int[2];
        link.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        com.ixrovo.hm.sdk.android.entity.ConsultingContext polled = new com.ixrovo.hm.sdk.android.entity.ConsultingContext();
        polled.consultingInfo = new com.ixrovo.hm.sdk.android.entity.ConsultingInfo();
        polled.consultingInfo.consultingStatus = "IN_QUEUE";
        polled.consultingInfo.serviceOrderItemId = ORDER;
        android.content.Intent poll = new android.content.Intent("action_queue_update").putExtra("consulting_context", polled);
        app.sendBroadcast(poll);
        shadowOf(Looper.getMainLooper()).idle();
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                    at[0] + link.getWidth() / 2f, at[1] + link.getHeight() / 2f, 0));
            app.sendBroadcast(poll);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
    }

    @Test
    public void aStatusMessageKeptWhileTheChatHadNoFocusIsHandledWhenItGetsFocus() throws Exception {
        consult("IN_CONSULTING");
        final ImConsultChatActivity activity = open();
        // the doctor ended the consultation while the chat was covered
        consulting.addProperty("consultingStatus", "FINISH_COMMENT");
        MessageIm control = new MessageIm();
        control.chatId = DOCTOR;
        control.msgType = 10013;
        ConsutApplication application = (ConsutApplication) activity.getApplication();
        application.setMessageIm(control);

        activity.onWindowFocusChanged(true);
        final String satisfied = app.getString(R.string.evaluate_satisfied);
        waitUntil(() -> withText(activity.getWindow().getDecorView(), satisfied) != null);
        assertNotNull(withText(activity.getWindow().getDecorView(), satisfied));
        assertNull(application.takeMessageIm());
    }
}

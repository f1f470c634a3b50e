package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.ImConsultVideoHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The quick-inquiry form started by its intents. A quick inquiry shows the gateway's hot-word tags
 * and doctor cards, refuses an empty description, and with a chosen tag goes on to the patient and
 * doctor choice with the complaint; a doctor inquiry goes to the doctor's page with the typed
 * complaint. A done answer or the form's finish broadcast closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryMessageActivityTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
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

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quickInquiryGoesOnToTheDoctorChoiceWithTheChosenTag() throws Exception {
        ImConsultVideoHandlers.putLabel(server.store(), "hotwordLabel", "fastInquiry", label(1, "头痛"));
        ImConsultVideoHandlers.putLabel(server.store(), "hotwordLabel", "fastInquiry", label(2, "发热"));
        JsonObject card = label(3, "周医生");
        card.addProperty("doctorIds", "701");
        card.addProperty("description", "市一医院");
        ImConsultVideoHandlers.putLabel(server.store(), "doctorLabel", "fastInquiry", card);

        Intent intent = InquiryMessageActivity.buildFastInquiryIntent(app, 0, null, null, null);
        final InquiryMessageActivity activity = Robolectric.buildActivity(InquiryMessageActivity.class, intent).setup().get();
        final View tags = activity.findViewById(R.id.inquiry_tag_recycler_view);
        waitUntil(() -> tags.findViewWithTag(1) != null && activity.doctorAdapter.getItemCount() == 1);

        assertEquals("头痛", ((Button) tags.findViewWithTag(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.doctorListLayout.getVisibility());
        assertEquals("周医生", activity.doctorAdapter.getItem(0).name);
        assertEquals(701, activity.doctorAdapter.getItem(0).doctorId);

        // nothing chosen, nothing typed: refused
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.inquiry_next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tag_description_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        tags.findViewWithTag(1).performClick();
        assertTrue(tags.findViewWithTag(1).isSelected());
        activity.findViewById(R.id.inquiry_next_button).performClick();
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals("com.pingan.consultation.activity.ChoiceQuestionerActivity", next.intent.getComponent().getClassName());
        assertEquals(0, next.requestCode);
        ChiefComplaintParam complaint = (ChiefComplaintParam) next.intent.getSerializableExtra("chief_complaint_param");
        assertEquals(activity.getString(R.string.question_prompt) + "发热。", complaint.description);
        ChooseDoctorQuery query = (ChooseDoctorQuery) next.intent.getSerializableExtra("key_choose_doctor_query");
        assertEquals(SourceFromMask.ConsultChannelFeature.FAST_CONSULT.getMask(), query.chooseFeature);

        shadow.receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doctorInquiryGoesToTheDoctorsPageAndTheBroadcastClosesIt() throws Exception {
        Intent intent = InquiryMessageActivity.buildDoctorInquiryIntent(app, 701, ConsultType.VIDEO_DOCTOR, null, null, null);
        InquiryMessageActivity activity = Robolectric.buildActivity(InquiryMessageActivity.class, intent).setup().get();
        activity.symptomsEdit.getEditText().setText("头疼三天了");
        activity.findViewById(R.id.inquiry_next_button).performClick();

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DoctorDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
        assertEquals(701, next.intent.getLongExtra("doctor_id", 0));
        assertEquals(ConsultType.VIDEO_DOCTOR, next.intent.getIntExtra("service_type", 0));
        assertEquals("头疼三天了。", ((ChiefComplaintParam) next.intent.getSerializableExtra("chief_complaint_param")).description);

        app.sendBroadcast(new Intent("com.pingan.consultation.InquiryMessageActivity"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

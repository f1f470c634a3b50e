package com.pingan.consultation.fragment.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.LeaveMessageActivity;
import com.pingan.consultation.widget.bottom.LeaveView;
import com.pingan.consultation.widget.bottom.ResolveView;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.im.ui.fragment.ChatFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older consult chat fragment, hosted with the consulting context in its arguments as the
 * consult chat hosts its fragments: the consult's status picks the bar at the bottom; "resolved"
 * ends the consult at the gateway, and a doctor that may still get a message opens the message
 * form for him.
 */
@RunWith(RobolectricTestRunner.class)
public class OldBaseConsultationFragmentTest {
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
        consulting = new JsonObject();
        consulting.addProperty("consultingStatus", "GUIDE_FINISHING");
        consulting.addProperty("doctorId", 601L);
        ImConsultHandlers.putConsultingInfo(server.store(), 601L, consulting);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OldBaseConsultationFragment host(ConsultingContext context) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OldBaseConsultationFragment fragment = new OldBaseConsultationFragment();
        Bundle args = ChatFragment.createArguments(601L, "张医生");
        args.putSerializable("consulting_context", context);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static ConsultingContext context(String status) {
        ConsultingContext context = new ConsultingContext();
        context.doctorInfo = new DoctorInfo();
        context.doctorInfo.doctorId = 601L;
        context.doctorInfo.name = "张医生";
        context.consultingInfo = new ConsultingInfo();
        context.consultingInfo.doctorId = 601L;
        context.consultingInfo.serviceOrderItemId = 77L;
        context.consultingInfo.consultingStatus = status;
        return context;
    }

    @Test
    public void resolvedEndsTheConsultAtTheGateway() throws Exception {
        ConsultingContext context = context("GUIDE_FINISHING");
        OldBaseConsultationFragment fragment = host(context);
        fragment.operateContext(context);
        View bar = ((android.view.ViewGroup) fragment.getView().findViewById(R.id.ll_layout)).getChildAt(0);
        assertTrue(bar instanceof ResolveView);

        bar.findViewById(R.id.btn_resolve_ok).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!"FINISH_CONSULT".equals(consulting.get("consultingStatus").getAsString())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("FINISH_CONSULT", consulting.get("consultingStatus").getAsString());
    }

    @Test
    public void aLeaveMessageConsultOpensTheMessageForm() {
        ConsultingContext context = context("LEAVE_MESSAGE");
        OldBaseConsultationFragment fragment = host(context);
        fragment.operateContext(context);
        View bar = ((android.view.ViewGroup) fragment.getView().findViewById(R.id.ll_layout)).getChildAt(0);
        assertTrue(bar instanceof LeaveView);

        bar.findViewById(R.id.btn_leave_msg).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LeaveMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(601L, next.getLongExtra("doctor_id", 0));
        assertEquals("张医生", next.getStringExtra("doctor_name"));
    }
}

package com.pingan.consultation.fragment.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.consultation.activity.LeaveMessageActivity;
import com.pingan.consultation.widget.bottom.LeaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The consult chat fragment of the older consult chat, hosted with the consulting context as
 * buildArguments puts it: a consult in the leave-message state shows the leave bar, whose button
 * opens the message form for the doctor; the doctor's side of the chat opens his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseConsultationFragmentTest {

    private static BaseConsultationFragment host(ConsultingContext context) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseConsultationFragment fragment = new BaseConsultationFragment();
        Bundle args = BaseConsultationFragment.buildArguments(context);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static ConsultingContext context(String status) {
        ConsultingContext context = new ConsultingContext();
        context.consultType = 6;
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
    public void aLeaveMessageConsultOpensTheMessageFormOfTheService() {
        ConsultingContext context = context("LEAVE_MESSAGE");
        BaseConsultationFragment fragment = host(context);
        fragment.handleConsultingStatus(context);
        View bar = ((ViewGroup) fragment.getView().findViewById(R.id.ll_layout)).getChildAt(0);
        assertTrue(bar instanceof LeaveView);

        bar.findViewById(R.id.btn_leave_msg).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LeaveMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(601L, next.getLongExtra("doctor_id", 0));
        assertEquals("张医生", next.getStringExtra("doctor_name"));
        assertEquals(6, next.getIntExtra("service_type", 0));
    }

    @Test
    public void theDoctorsSideOpensHisProfile() {
        BaseConsultationFragment fragment = host(context("IN_CONSULTING"));
        fragment.getPeerClickListener(601L).onClick(null);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(601L, next.getLongExtra("doctor_id", 0));
    }
}

/*
 * Consultation fragment that refreshes the page once its activity exists and stops the timer and
 * queue polling whenever it pauses. When showing a context it marks the consultation as finished,
 * picks the chat key and adds the bottom view.
 */
package com.pingan.consultation.fragment.consult;

import android.os.Bundle;

import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.model.ConsultingContextModel;

public class VIPConsultFragment extends NewBaseConsultFragment {

    /**
     * Wraps the model through createArguments, so the model travels in the fragment arguments.
     */
    public static VIPConsultFragment newInstance(ConsultingContextModel context) {
        VIPConsultFragment fragment = new VIPConsultFragment();
        fragment.setArguments(createArguments(context));
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshConsultingPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown and polling stop on every pause, and onResume does nothing to restart
        // them.
        stopTimer();
        stopQueuePolling();
    }

    @Override
    protected void showConsultingContext(ConsultingContextModel consultingContext) {
        updateConsultingStatus(ConsultStatus.STATUS_IN_FINISH.value);
        // Falls back to getChatId when there is no context or no consultingInfo; otherwise the
        // server doctorId is used as is, even zero.
        doctorId = consultingContext == null || consultingContext.getConsultingInfo() == null
                ? getChatId() : consultingContext.getConsultingInfo().doctorId;
        addBottomView(getBottomView());
    }
}

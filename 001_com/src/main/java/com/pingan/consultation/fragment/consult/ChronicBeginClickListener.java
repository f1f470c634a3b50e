package com.pingan.consultation.fragment.consult;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * "Consult again" after a chronic-disease consultation: the chat's chronic doctor page
 * (ConsultChatActivity.onChronicDoctor).
 */
class ChronicBeginClickListener implements ISingleBtnClickListener {
    private final ChronicChatFragment fragment;
    private final ConsultingContext consultingContext;
    private final int statusCode;

    ChronicBeginClickListener(ChronicChatFragment fragment, ConsultingContext consultingContext, int statusCode) {
        this.fragment = fragment;
        this.consultingContext = consultingContext;
        this.statusCode = statusCode;
    }

    @Override
    public void doPositiveClick() {
        fragment.refreshActivity();
    }
}

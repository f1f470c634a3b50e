package com.pingan.consultation.activity;

import android.content.Intent;
import android.view.View;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;

/**
 * The quick-inquiry form's next button: with a description that may be sent and every picture
 * uploaded, a quick inquiry goes on to the choice of a doctor; a doctor inquiry goes to that
 * doctor's page with the complaint, where the consult is started.
 */
class NextClickListener implements View.OnClickListener {

    final InquiryMessageActivity activity;

    NextClickListener(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String description = activity.getSubmitDescription();
        if (description == null || !activity.areImagesUploaded()) {
            return;
        }
        if (activity.isFastInquiry()) {
            activity.submitFastInquiry(description);
            return;
        }
        ChiefComplaintParam chiefComplaint = activity.getChiefComplaintParam();
        if (chiefComplaint == null) {
            chiefComplaint = new ChiefComplaintParam();
        }
        chiefComplaint.description = description;
        chiefComplaint.medicalRecordImgUrl = activity.getImageUrls();
        Intent intent = DoctorDetailActivity.newIntent(activity, activity.getDoctorId(), activity.getServiceType(),
                activity.getConsultFeatures(), chiefComplaint, activity.getChiefComplaintExtendParam());
        activity.startActivityForResult(intent, 1);
    }
}

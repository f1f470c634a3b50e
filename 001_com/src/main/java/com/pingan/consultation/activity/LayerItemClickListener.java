package com.pingan.consultation.activity;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.widget.adapter.InquiryVideoLayerAdapter;
import com.pingan.entity.api.bean.DoctorItem;

/**
 * A tap on a doctor of the video-consult home: opens the doctor's page for a video consult.
 */
class LayerItemClickListener implements InquiryVideoLayerAdapter.OnItemClickListener {

    final MainInquiryVideoActivity activity;

    LayerItemClickListener(MainInquiryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DoctorItem doctor) {
        if (doctor == null) {
            return;
        }
        activity.openDoctorDetail(doctor.doctorId, ConsultType.VIDEO_DOCTOR,
                ConsultFeatureManager.getInstance().getConsultFeatures(ConsultType.VIDEO_DOCTOR, SourceFromMask.getDoctorConsultSource()));
    }

    @Override
    public void onItemLongClick(DoctorItem doctor) {
    }
}

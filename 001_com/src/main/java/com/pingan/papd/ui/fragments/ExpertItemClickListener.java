package com.pingan.papd.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.consultation.activity.DoctorDetailActivity;

/**
 * A tap on a recommended expert opens that doctor's detail screen.
 */
class ExpertItemClickListener implements AdapterView.OnItemClickListener {

    private final RecommendExpertFragment fragment;

    ExpertItemClickListener(RecommendExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof DoctorProfile && fragment.getActivity() != null) {
            fragment.startActivity(DoctorDetailActivity.newIntent(fragment.getActivity(), ((DoctorProfile) item).doctorId));
        }
    }
}

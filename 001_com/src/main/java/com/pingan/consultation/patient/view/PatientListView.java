package com.pingan.consultation.patient.view;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.consultation.contract.ConsultationView;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * The patient list: its first page, further pages (with the pull mode that says whether more
 * remain) and a click on a patient.
 */
public interface PatientListView extends ConsultationView {

    void onPatientsLoaded(List<UserArchive> list, PullToRefreshBase.Mode mode);

    void onMorePatientsLoaded(List<UserArchive> list, PullToRefreshBase.Mode mode);

    void onPatientClicked(int position);
}

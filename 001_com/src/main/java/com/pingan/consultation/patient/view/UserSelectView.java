package com.pingan.consultation.patient.view;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.consultation.contract.ConsultationView;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * Choosing the patient of a consultation: the patients (first page and further pages, with the
 * pull mode that says whether more remain), a choice, and adding a patient.
 */
public interface UserSelectView extends ConsultationView {

    void showUserList(List<UserArchive> userlist);

    void onRefreshSuccess(List<UserArchive> list, PullToRefreshBase.Mode mode);

    void onLoadMoreSuccess(List<UserArchive> list, PullToRefreshBase.Mode mode);

    void onUserSelected(int positon);

    void openEditUserInfo();
}

/*
 * The screen contract that PrescriptionListPresenter drives: it shows pages of prescriptions, a
 * prompt about a consultation that is already open with another doctor, an offline notice, error
 * toasts, and either opens the IM page or closes itself.
 */
package com.pingan.papd.im.iviews;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.doctor.model.EPPrescriptionQueryModel;
import com.pingan.consultation.views.IConsultBaseView;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

import java.util.List;

public interface IPrescriptionListView extends IConsultBaseView {

    /**
     * The mode sets which pull directions stay enabled. The presenter passes PULL_FROM_START once
     * no further page is expected, which stops loading more.
     */
    public void updateListView(List<EPPrescriptionQueryModel.Api_EP_EPrescriptionInfo> ePrescriptionInfoList,PullToRefreshBase.Mode mode);

    public void showFinishLastPop(DoctorInfo doctorInfo,IBtnClickListener clickListener);

    public void finishPage();

    public void navigateToImPage(long doctorId,int serviceType);

    public void showDoctorOfflinePop();

    public void toastErrorMessage(String msg);

    public void clearAdapter();

}

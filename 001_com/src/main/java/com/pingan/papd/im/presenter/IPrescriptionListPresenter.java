/*
 * Actions the prescription list screen sends to its presenter: reload from the first page, fetch
 * the next page, and start a consultation for a tapped prescription.
 */
package com.pingan.papd.im.presenter;

import com.ixrovo.hm.sdk.doctor.model.EPPrescriptionQueryModel;
import com.pingan.consultation.presenter.IPresenter;

public interface IPrescriptionListPresenter extends IPresenter{
    public void refresh();

    public void loadMore();

    public void onItemClick(EPPrescriptionQueryModel.Api_EP_EPrescriptionInfo ePrescriptionInfo);
}

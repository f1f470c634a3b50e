/*
 * Forwards a doctor-info response to the presenter's view, passing null when the response itself
 * is null, and does nothing while the view is detached.
 */
package com.pingan.papd.hmp;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.api.response.ApiResponse;

import io.reactivex.functions.Consumer;

class MainPagePresenterDoctorInfoConsumer implements Consumer<ApiResponse<DoctorInfo>> {
    /**
     * Must be set before accept runs, since it is dereferenced without a null check.
     */
    MainPagePresenter presenter;

    @Override
    public void accept(ApiResponse<DoctorInfo> response) throws Exception {
        onResponse(response);
    }

    public void onResponse(ApiResponse<DoctorInfo> response) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.view.showDoctorInfo(response == null ? null : response.content);
        }
    }
}

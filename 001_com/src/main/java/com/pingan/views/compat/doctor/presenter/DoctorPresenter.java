/*
 * Loads doctor information for a widget view. The presenter asks its own model for the data using
 * a caller-supplied parameter map, and passes the stream through RxSchedulersHelper.io2Main()
 * before subscribing. A reply counts as usable only when the response, its content and the nested
 * doctor info are all non-null. In that case the view first gets the route scheme and then the
 * whole content. Any null level, or a stream error, goes to the view's onError instead. The
 * lifecycle callbacks do nothing.
 */
package com.pingan.views.compat.doctor.presenter;

import com.pingan.views.compat.doctor.IDoctorWidgetContact;
import com.pingan.views.compat.doctor.api.response.ApiResponse;
import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfoResp;
import com.pingan.views.compat.doctor.model.DoctorWidgetModelImpl;
import com.pingan.views.compat.doctor.model.IDoctorWidgetModel;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

public class DoctorPresenter implements IDoctorWidgetContact.Presenter {

    /**
     * Receives every outcome of request. It is set once in the constructor and is not cleared by
     * onDestroy.
     */
    private IDoctorWidgetContact.View mView;
    private IDoctorWidgetModel mWidgetModel;

    public DoctorPresenter(IDoctorWidgetContact.View view) {
        mView = view;
        // The model is created here rather than passed in, so each presenter has its own model
        // instance.
        mWidgetModel = new DoctorWidgetModelImpl();
    }

    @Override
    public void request(Map<String, Object> data) {
        mWidgetModel.requestGetDoctorInfo(data)
                .compose(RxSchedulersHelper.io2Main())
                .subscribe(new DisposableObserver<ApiResponse<OpmSimpleDoctorInfoResp>>() {

                    @Override
                    public void onNext(ApiResponse<OpmSimpleDoctorInfoResp> response) {
                        if (response == null) {
                            mView.onError(new NullPointerException("response maybe not null!"));
                            return;
                        }
                        if (response.content == null) {
                            mView.onError(new NullPointerException("response.content maybe not null!"));
                            return;
                        }
                        if (response.content.opmSimpleDoctorInfo == null) {
                            mView.onError(new NullPointerException(
                                    "response.content.opmSimpleDoctorInfo maybe not null!"));
                            return;
                        }

                        // The scheme is handed over before onResponse, so the view already has its
                        // route when it handles the content. schemeUrl itself is not null-checked.
                        mView.setRouteScheme(response.content.schemeUrl);
                        mView.onResponse(response.content);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                    }

                    // No action is needed on completion, because each result has already been
                    // delivered in onNext or onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }



    @Override
    public void onResume() {

    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onDestroy() {
    }
}

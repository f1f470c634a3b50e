package com.pingan.consultation.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.consultation.views.DoctorAddView;

/**
 * Adds an external doctor: a typed number is submitted; the server looks the number up
 * (hm queryExternalDoctor) and answers the doctor's id, whose profile page then opens (it binds
 * the doctor). A refusal is shown with its text. After release no answer reaches the view.
 */
public class AddDoctorPresenterImpl implements AddDoctorPresenter {
    private final Context context;
    private DoctorAddView view;

    public AddDoctorPresenterImpl(Context context, DoctorAddView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onAddDoctorClick() {
        if (view != null && !TextUtils.isEmpty(view.getDocNumber())) {
            view.submit();
        }
    }

    @Override
    public void addDoctor() {
        if (view == null) {
            return;
        }
        NetManager.getInstance(context).doQueryExternalDoctor(view.getDocNumber(), new OnResponseListener<Long>() {
            @Override
            public void onComplete(boolean isSuccess, Long doctorId, int code, String msg) {
                if (view == null) {
                    return;
                }
                view.hiddenProgress();
                if (isSuccess && doctorId != null && doctorId > 0) {
                    context.startActivity(DoctorDetailActivity.newIntent(context, doctorId));
                } else {
                    view.showFailedView(msg);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                onComplete(false, null, code, msg);
            }
        });
    }

    @Override
    public void release() {
        view = null;
    }
}

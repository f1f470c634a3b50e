package com.pingan.consultation.fragment.doctor;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.im.core.util.ToastUtil;

/** The binding of an external doctor (hm bindExternalDoctor): once bound, the question form opens. */
class BindExternalDoctorCallback implements OnResponseListener<Object> {
    private final OutDoctorDetailFragment fragment;

    BindExternalDoctorCallback(OutDoctorDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object result, int code, String msg) {
        fragment.hideLoading();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (isSuccess) {
            fragment.openQuestionPage();
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(fragment.getActivity(), msg);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}

package com.pingan.consultation.fragment.doctor.other;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.listener.AbstractNetCallback;
import com.pingan.im.core.util.ToastUtil;

/** The answer to agreeing to a transfer: agreed, the consult chat with the doctor opens. */
class AgreeTransferCallback extends AbstractNetCallback<Boolean> {
    private final TransferBottomFragment fragment;

    AgreeTransferCallback(TransferBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean agreed) {
        fragment.dismissLoading();
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.startConsult();
        }
    }

    @Override
    public void onError(int code, String msg) {
        fragment.dismissLoading();
        if (fragment.getActivity() != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.show(fragment.getActivity(), msg);
        }
    }
}

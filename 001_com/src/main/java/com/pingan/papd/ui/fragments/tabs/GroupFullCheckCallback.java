package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.listener.OnIsFullWithGroupListener;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import org.fentanex.util.MessageUtil;

/**
 * Whether the group of a banner is full: a full group is told by a toast, otherwise the user is
 * asked to join it.
 */
class GroupFullCheckCallback implements OnIsFullWithGroupListener {

    private final HallTabFragment fragment;

    GroupFullCheckCallback(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        fragment.dismissLoading();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (!isSuccess) {
            MessageUtil.showShortToast(fragment.getActivity(), ErrorCodeUtil.getErrorMessage(fragment.getActivity(), code));
        } else if (Boolean.TRUE.equals(data)) {
            MessageUtil.showShortToast(fragment.getActivity(), fragment.getString(com.pingan.papd.R.string.consult_hall_group_full));
        } else {
            HallTabFragment.showJoinGroupDialog(fragment, fragment.getActivity());
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}

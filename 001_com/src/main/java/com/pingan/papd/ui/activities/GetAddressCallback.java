package com.pingan.papd.ui.activities;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.SnsAddress;
import com.ixrovo.hm.sdk.android.entity.SnsPoi;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.papd.utils.ListUtils;

import java.util.List;

/**
 * Answer of CurrentLocationActivity's address request: the places around the position fill the
 * list after the default and city entries. On failure the message is shown; without an address
 * the list keeps the default entry, so the user can still choose not to show a location.
 */
class GetAddressCallback implements OnResponseListener<SnsAddress> {

    private final CurrentLocationActivity activity;

    GetAddressCallback(CurrentLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, SnsAddress address, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (!isSuccess) {
            LocalUtils.showToast(activity, msg);
        }
        if (address == null) {
            address = new SnsAddress();
        }
        show(address);
    }

    @Override
    public void onInernError(int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        LocalUtils.showToast(activity, msg);
        show(new SnsAddress());
    }

    private void show(SnsAddress address) {
        List<SnsPoi> pois = activity.buildPoiList(address);
        if (!ListUtils.isEmpty(pois)) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.poiAdapter.setData(pois);
        }
    }
}

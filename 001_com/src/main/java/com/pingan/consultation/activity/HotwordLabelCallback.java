package com.pingan.consultation.activity;

import com.ixrovo.hm.sdk.android.entity.CommonLabelOperation;
import com.ixrovo.hm.sdk.android.entity.CommonLabelOperation_ArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick inquiry's hot-word labels: shown as the tags the description may start with (none:
 * the tag row is hidden).
 */
class HotwordLabelCallback implements OnResponseListener<CommonLabelOperation_ArrayResp> {

    final InquiryMessageActivity activity;

    HotwordLabelCallback(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, CommonLabelOperation_ArrayResp labels, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        List<CommonLabelOperation> list = isSuccess && labels != null && labels.value != null
                ? labels.value : new ArrayList<CommonLabelOperation>();
        activity.updateTagView(list);
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}

package com.pingan.papd.ui.activities;

import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Answer of the recommended personal doctors (the answer's JSON text, a DoctorInfoList) for
 * NoviceGuideActivity: the doctors are shown; none, or an error, closes the guide.
 */
final class RecommendDoctorsCallback implements OnResponseListener<Object> {
    private final NoviceGuideActivity activity;

    RecommendDoctorsCallback(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!isSuccess) {
            Message.obtain(activity.handler, NoviceGuideHandler.MSG_CLOSE, msg).sendToTarget();
            return;
        }
        DoctorInfoList list = null;
        try {
            list = DoctorInfoList.deserialize((String) obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list == null || list.doctorProfiles == null || list.doctorProfiles.isEmpty()) {
            Message.obtain(activity.handler, NoviceGuideHandler.MSG_CLOSE, (String) null).sendToTarget();
            return;
        }
        Message.obtain(activity.handler, NoviceGuideHandler.MSG_DOCTORS,
                new ArrayList<DoctorInfo>(list.doctorProfiles)).sendToTarget();
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}

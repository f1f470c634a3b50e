package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.ConsultProfile;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;

import java.io.File;

import org.json.JSONObject;

import org.fentanex.ui.async.SafeAsyncTask;

/**
 * Submits a question with a picture: the picture is uploaded first, its address goes with the
 * question, then the user joins the doctor's queue.
 */
final class SubmitConsultTask extends SafeAsyncTask<String> {
    private final QuestionActivity activity;
    private final String imagePath;
    private final ConsultProfile profile;

    SubmitConsultTask(QuestionActivity activity, String imagePath, ConsultProfile profile) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.profile = profile;
    }

    @Override
    protected void onUIBefore() throws Exception {
    }

    @Override
    protected String onDoAsync() throws Exception {
        // The file service answers {"code":0,"content":{"<file name>":"<stored name>"}}.
        String json = SyncApiRequest.uploadFile(imagePath);
        JSONObject content = json == null ? null : new JSONObject(json).optJSONObject("content");
        return content == null ? null : content.optString(new File(imagePath).getName(), null);
    }

    @Override
    protected void onUIAfter(String key) throws Exception {
        profile.otherAccessory = key;
        QuestionActivity.startConsult(activity, profile, activity.doctorId, activity.doctorName);
    }

    @Override
    protected void onHandleAkException(Exception e) {
        activity.dismissLoadingDialog();
        QuestionActivity.startConsult(activity, profile, activity.doctorId, activity.doctorName);
    }
}

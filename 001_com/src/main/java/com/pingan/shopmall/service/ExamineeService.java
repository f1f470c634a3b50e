package com.pingan.shopmall.service;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.android.entity.shopmall.Examinee;
import com.ixrovo.hm.sdk.android.entity.shopmall.ExamineeList;

import org.json.JSONObject;

/**
 * The examinees (people a gene test is for) of the signed-in user at the gateway. Results go to
 * the screen's handler: 200 list loaded (ExamineeList) / 201 failed (message), 202 saved
 * (the saved Examinee) / 203 failed, 204 deleted (Boolean) / 205 failed.
 */
public class ExamineeService {

    public static final String API_GET_EXAMINEES = "shopmall.getExaminees";
    public static final String API_SAVE_EXAMINEE = "shopmall.saveExaminee";
    public static final String API_DELETE_EXAMINEE = "shopmall.deleteExaminee";

    public static final int MSG_LIST_OK = 200;
    public static final int MSG_LIST_FAILED = 201;
    public static final int MSG_SAVE_OK = 202;
    public static final int MSG_SAVE_FAILED = 203;
    public static final int MSG_DELETE_OK = 204;
    public static final int MSG_DELETE_FAILED = 205;

    private final Context context;
    private final Handler handler;

    public ExamineeService(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void loadExamineeList() {
        send(new JkRequest.Builder().setApiName(API_GET_EXAMINEES).build(), MSG_LIST_OK, MSG_LIST_FAILED);
    }

    public void saveExaminee(Examinee examinee) {
        String json;
        try {
            json = examinee.serialize().toString();
        } catch (Exception e) {
            post(MSG_SAVE_FAILED, e.getMessage());
            return;
        }
        send(new JkRequest.Builder().setApiName(API_SAVE_EXAMINEE).addParam("examinee", json).build(),
                MSG_SAVE_OK, MSG_SAVE_FAILED);
    }

    public void deleteExaminee(long examineeId) {
        send(new JkRequest.Builder().setApiName(API_DELETE_EXAMINEE)
                .addParam("examineeId", String.valueOf(examineeId)).build(), MSG_DELETE_OK, MSG_DELETE_FAILED);
    }

    private void send(JkRequest request, final int okWhat, final int failWhat) {
        ASyncApiRequest.sendRequest(request, new ResultCallback(this, okWhat, failWhat));
    }

    void onResult(int okWhat, int failWhat, JkResponse response) {
        JSONObject content = response.getContent();
        if (response.getErrorCode() != 0 || content == null) {
            post(failWhat, errorMessage(response));
            return;
        }
        try {
            switch (okWhat) {
                case MSG_LIST_OK:
                    post(okWhat, ExamineeList.deserialize(content.toString()));
                    break;
                case MSG_SAVE_OK:
                    post(okWhat, Examinee.deserialize(content.toString()));
                    break;
                default:
                    post(okWhat, content.optBoolean("value"));
                    break;
            }
        } catch (Exception e) {
            post(failWhat, errorMessage(response));
        }
    }

    private String errorMessage(JkResponse response) {
        return context.getString(com.pingan.jktcard.R.string.shop_request_failed) + "(" + response.getErrorCode() + ")";
    }

    private void post(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    private static class ResultCallback implements JkCallback<JSONObject> {
        private final ExamineeService service;
        private final int okWhat;
        private final int failWhat;

        ResultCallback(ExamineeService service, int okWhat, int failWhat) {
            this.service = service;
            this.okWhat = okWhat;
            this.failWhat = failWhat;
        }

        @Override
        public void onComplete(int errorCode, JSONObject data) {
        }

        @Override
        public boolean onRawResponse(JkResponse response) {
            service.onResult(okWhat, failWhat, response);
            return true;
        }
    }
}

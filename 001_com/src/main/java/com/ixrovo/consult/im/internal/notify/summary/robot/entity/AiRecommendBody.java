/*
 * Parses an AI-recommendation message body. After the shared base fields are read, it takes the
 * recommendMsg text and parses the nested answerBody string into an AnswerBody. It logs the input,
 * any parse failure and the resulting object.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import com.ixrovo.consult.im.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AiRecommendBody extends ContentBody<AiRecommendBody> {

    private static final String TAG = AiRecommendBody.class.getSimpleName();
    public String recommendMsg;

    public AnswerBody answerBody;

    @Override
    public AiRecommendBody parse(final String contentJson) {
        super.parse(contentJson);
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                LogUtils.e(TAG,"MessageDbDao Protocol parse OperateRDBody json:" + contentJson);
                JSONObject json = new JSONObject(contentJson);
                if (json != null) {
                    this.recommendMsg = json.optString("recommendMsg");
                    // optString gives the nested object's JSON text, or an empty string when the
                    // key is absent. AnswerBody.parse then reparses that text; an empty string
                    // leaves the new AnswerBody with its default fields.
                    String answerBody = json.optString("answerBody");
                    this.answerBody = new AnswerBody().parse(answerBody);
                }

            } catch (JSONException e) {
                LogUtils.e(TAG, "MessageDbDao Protocol parse OperateRDBody json error=====>>:" + contentJson);
            }
        }
        LogUtils.e(TAG,"MessageDbDao Protocol parse OperateRDBody result=====>>:" + this.toString());
        return this;
    }

}

/*
 * Parses a body that calls up a function view. After the base fields it reads the integer
 * functionType, logging the input, any failure and the result.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import com.ixrovo.consult.im.log.LogUtils;

import org.json.JSONObject;

public class EvokeBody extends ContentBody<EvokeBody> {

    private static final String TAG = EvokeBody.class.getSimpleName();

    public int functionType;

    @Override
    public EvokeBody parse(final String contentJson) {
        super.parse(contentJson);
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                LogUtils.e(TAG, "MessageDbDao Protocol parse AnswerBody json:" + contentJson);
                JSONObject json = new JSONObject(contentJson);
                if (json != null) {
                    this.functionType = json.optInt("functionType");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "MessageDbDao Protocol parse AnswerBody json error=====>>:" + contentJson);
            }
        }
        LogUtils.e(TAG,"MessageDbDao Protocol parse AnswerBody result=====>>:" + this.toString());
        return this;
    }

}

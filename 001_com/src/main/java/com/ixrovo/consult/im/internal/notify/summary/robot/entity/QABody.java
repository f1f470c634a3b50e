/*
 * Parses a question-and-answer node. After the base class's parse, it reads the node name and
 * hands the nested questionBody and answerBody objects to their own parsers.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@SuppressWarnings("UnusedDeclaration")
public class QABody extends ContentBody<QABody> {
    public QuestionBody questionBody;
    public AnswerBody answerBody;
    public String nodeName;

    @Override
    public QABody parse(final String decodeJson) {
        // The base parse runs first on the same text, before the fields declared here are read.
        super.parse(decodeJson);

        if (!TextUtils.isEmpty(decodeJson)) {
            try {
                JSONObject jsonObject = new JSONObject(decodeJson);
                if (jsonObject != null) {
                    // A missing nodeName becomes an empty string. A missing or non-object
                    // questionBody or answerBody leaves that field unchanged.
                    nodeName = jsonObject.optString("nodeName");

                    JSONObject questionBodyObj = jsonObject.optJSONObject("questionBody");
                    if (questionBodyObj != null) {
                        questionBody = new QuestionBody().parse(!(questionBodyObj instanceof JSONObject) ? questionBodyObj.toString() : JSONObjectInstrumentation.toString(questionBodyObj));
                    }

                    JSONObject answerBodyObj = jsonObject.optJSONObject("answerBody");
                    if (answerBodyObj != null) {
                        answerBody = new AnswerBody().parse(!(answerBodyObj instanceof JSONObject) ? answerBodyObj.toString() : JSONObjectInstrumentation.toString(answerBodyObj));
                    }
                }
            } catch (JSONException e) {
            }
        }

        return this;
    }

    @Override
    public String toString() {
        return "QABody{" + "questionBody=" + questionBody + ", answerBody=" + answerBody + ", nodeName='" + nodeName + '\'' + ", callBack='" + super.callback + '\'' + '}';
    }
}

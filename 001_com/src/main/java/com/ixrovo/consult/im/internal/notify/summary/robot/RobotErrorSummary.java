/*
 * Summarizes an error message by its ErrorBody description. It falls back to a single exclamation
 * mark when the description is empty, and to null when there is no body.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.ErrorBody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.notify.ISummary;

public class RobotErrorSummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        // Requires non-null content holding an ErrorBody, since another body type throws
        // ClassCastException.
        ErrorBody contentBody = (ErrorBody)protocol.getContent().getContentBody();
        if (null == contentBody) {
            return null;
        }
        String descMessage = contentBody.descMessage;
        // TextUtils.isEmpty covers both null and "", so either one yields "!" rather than an empty
        // summary.
        if (TextUtils.isEmpty(descMessage)) {
            return "!";
        }
        return descMessage;
    }
}

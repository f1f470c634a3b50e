/*
 * Summarizes a tip message by parsing the TipBody's content string from JSON into a CommonImTip
 * and returning that tip's own content text. A missing body gives null, and so does a parse
 * yielding null, after the full protocol has been logged as JSON.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.TipBody;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.pingan.im.core.robot.CommonImTip;

public class RobotInfoSummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        // Requires non-null content holding a TipBody, since other body types throw
        // ClassCastException.
        TipBody contentBody = (TipBody)protocol.getContent().getContentBody();
        if (null == contentBody) {
            return null;
        }
        CommonImTip commonImTip = JsonUtil.jsonToBean(contentBody.content, CommonImTip.class);
        if (null == commonImTip) {
            LogWrapper.log(getClass().getSimpleName(), "TipBody解析异常<原始数据:"+JsonUtil.objectToJson(protocol));
            return null;
        }
        return commonImTip.content;
    }
}

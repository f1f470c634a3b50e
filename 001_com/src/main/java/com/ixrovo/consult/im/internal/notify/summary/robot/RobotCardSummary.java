/*
 * Summarizes a card message by parsing the CardBody's content string from JSON into a CommonImCard
 * and inserting the card's name into the ci_sdk_summary_jump_url string resource. A missing body,
 * or a parse that yields null, gives a null summary.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.CardBody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.CommonImCard;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.internal.utils.ResourceManager;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;

public class RobotCardSummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        // Requires non-null content holding a CardBody, since another body type throws
        // ClassCastException.
        CardBody contentBody = (CardBody)protocol.getContent().getContentBody();
        if (null == contentBody) {
            return null;
        }
        CommonImCard commonImCard = JsonUtil.jsonToBean(contentBody.content, CommonImCard.class);
        if (null == commonImCard) {
            // Logs the whole protocol serialized back to JSON, so the card data that failed to
            // parse can be inspected.
            LogWrapper.log(getClass().getSimpleName(), "CardBody解析异常<原始数据:"+JsonUtil.objectToJson(protocol));
            return null;
        }
        // The card name is passed as the argument of the resource lookup, and a null name is
        // passed on unchanged.
        return ResourceManager.getString(R.string.ci_sdk_summary_jump_url, commonImCard.name);
    }
}

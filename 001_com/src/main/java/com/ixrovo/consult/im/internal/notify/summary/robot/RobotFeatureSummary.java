/*
 * Derives a summary from the feature JSON attached to the protocol's ImMessage by parsing it into
 * a PajkMessage.FeatureMap and returning its title entry. Each missing link gives null: a null
 * protocol, a message converted from an old type, a null message, an empty feature string, a
 * failed parse or an absent title.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.PajkMessage;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;

public class RobotFeatureSummary implements ISummary<RobotProtocol> {
    /**
     * Map key whose value becomes the summary text.
     */
    private static final String KEY_TITLE = "title";

    @Override
    public String summary(RobotProtocol protocol) {
        if (protocol == null) {
            return null;
        }

        //转过来的老消息类型, 则不需要处理
        if (protocol.isOldMessageType) {
            return null;
        }

        ImMessage imMessage = protocol.imMessage;
        if (imMessage == null) {
            return null;
        }
        // TextUtils.isEmpty rejects both a null and an empty feature string before any JSON
        // parsing is attempted.
        String feature = imMessage.feature;
        if (TextUtils.isEmpty(feature)) {
            return null;
        }

        PajkMessage.FeatureMap map = JsonWrapper.fromJson(feature, PajkMessage.FeatureMap.class);
        if (null == map) {
            return null;
        }

        if (!map.containsKey(KEY_TITLE)) {
            return null;
        }
        return map.getString(KEY_TITLE);
    }
}

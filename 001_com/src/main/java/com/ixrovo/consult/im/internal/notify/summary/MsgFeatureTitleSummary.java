/*
 * Takes the summary from the "title" entry of a message's feature JSON, parsed into a feature map.
 * It returns null when there is no message, the feature text is empty, the parse yields null or
 * the key is absent.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.text.TextUtils;

import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.PajkMessage;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;

public class MsgFeatureTitleSummary implements ISummary<NotifyMessageContext> {

    private static final String KEY_TITLE = "title";

    @Override
    public String summary(NotifyMessageContext data) {

        ImMessage msg = data.getImMessage();
        if (msg == null) {
            return null;
        }

        String feature = msg.feature;
        if (TextUtils.isEmpty(feature)) {
            return null;
        }

        PajkMessage.FeatureMap map = JsonWrapper.fromJson(feature, PajkMessage.FeatureMap.class);
        if (map == null) {
            return null;
        }

        // Only a present title key is read; an absent key returns null directly.
        if (!map.containsKey(KEY_TITLE)) {
            return null;
        }
        return map.getString(KEY_TITLE);
    }
}

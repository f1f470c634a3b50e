/*
 * Tags outgoing IM messages with an appId feature before they are sent.
 */
package com.pingan.plugin.consultim;

import com.ixrovo.consult.im.MessageSendParser;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.PajkMessage;
import com.pingan.devlog.DLog;

import java.util.HashMap;

public class MessageSendParserImpl implements MessageSendParser {
    @Override
    public void parser(ImMessage msg, PajkMessage pajkMessage, PajkMessage.Feature feature, PajkMessage.PajkData pajkData, HashMap<String, String> notification) {
        // Writes "1" only when the feature map exists and has no appId; an existing value is left
        // as it is.
        if(feature != null && !feature.containsKey("appId")){
            feature.put("appId", "1");
            DLog.withTag("MessageSendParserImpl").logMessage("add appId to sending message :"+feature.get("appId"));
        }
    }
}

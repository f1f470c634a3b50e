/*
 * Handles packets whose action type is 4. It points the message's chat at the entrance doctor,
 * swaps media content for placeholder text and marks the packer not to be saved. Other action
 * types pass through untouched, and every packet is handed on. It runs after
 * MessageImContentParser, so it overrides the chatId and text that parser set.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.notify.summary.robot.DefaultTextFactory;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessageFeatureMap;
import com.ixrovo.consult.im.msg.MessagePacker;

public class ServiceImMessageParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "ServiceImMessageParser... ");
        int actType = packer.getMessageActType();
        if (4 == actType) {
            parseServiceMessage(packer);
            // Set before the packet moves on, so later parsers in the chain see it. It applies
            // even when the feature map or message was missing.
            packer.setSaveMessage(false);
        }
        LogUtils.log2File("MessageParser", "ServiceImMessageParser with " + " actType=" + actType);
        preformNextParser(packer);
    }

    private void parseServiceMessage(MessagePacker packer){
        MessageFeatureMap featureMap = packer.featureMap();
        ImMessage imMessage = packer.messageIm();
        // Without a feature map or message, the action type, chat id and text stay as they were.
        if(!(featureMap == null || imMessage == null)){
            imMessage.actionType = 4;
            parserChatId(featureMap, imMessage);
            parserMessageType(imMessage);
        }
    }

    private void parserChatId(MessageFeatureMap featureMap, ImMessage imMessage) {
        if (featureMap.containsKey("entranceDoctorId")) {
            if (featureMap.get("entranceDoctorId") != null) {
                try {
                    // The value is read as decimal text and truncated, so "77.0" gives 77. On a
                    // parse failure the chatId set earlier in the chain stays.
                    imMessage.setChatId(Double.valueOf(featureMap.get("entranceDoctorId").toString()).longValue());
                } catch (NumberFormatException e) {
                    LogUtils.log2File("MessageParser", "parserChatId numberExceprion" + e.getMessage());
                }
            }
        }
    }

    private void parserMessageType(ImMessage message) {
        // Types 2, 3 and 5 get fixed text from DefaultTextFactory; any other type keeps its text.
        switch (message.getMsgType()) {
            case 2:
                message.setMsgText(DefaultTextFactory.getDefaultRobotAudioText());
                break;
            case 3:
                message.setMsgText(DefaultTextFactory.getDefaultImageText());
                break;
            case 5:
                message.setMsgText(DefaultTextFactory.getDefaultVideoText());
                break;
            default:
        }
    }
}

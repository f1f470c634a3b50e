/*
 * Decides from a message's type and JSON text whether it continues down the chain. Types 65000 and
 * 65001 need a "platforms" list containing "native". Type 90010 is decided by comparing the
 * direction field with AppType's client value. Type 65021 needs a non-empty "noShowTips" string,
 * and every other type passes. Rejected or null messages are logged and dropped without an ack.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.consult.im.AppType;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessagePacker;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据消息内容判断是否需要继续处理
 */
public class MessageContentTypeParser extends MessageParser<MessagePacker> {

    /**
     * One Gson instance per parser, reused by isNativePlatforms for each message.
     */
    Gson gson = new Gson();

    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "MessageContentTypeParser... ");
        ImMessage messageIm = packer.messageIm();
        if (messageIm != null && handMessage(messageIm)) {
            preformNextParser(packer);
        } else {
            LogUtils.log2File("MessageParser",
                    "MessageContentTypeParser is not platforms native message: " + (
                            messageIm == null ? null : messageIm.msgText));
        }
    }

    private boolean handMessage(ImMessage messageIm) {
        LogUtils.log2File("MessageParser",
                "MessageContentTypeParser handMessage msgType=" + messageIm.msgType);
        if (65000 == messageIm.msgType
                || 65001 == messageIm.msgType) {
            return isNativePlatforms(messageIm.msgText);
        } else if (90010 == messageIm.msgType) {

            // 根据direction和客户端类型判断是否显示
            return isNativePlatformsForAudioVideo(messageIm.msgText);
        } else if (65021 == messageIm.msgType) {
            return isNotEmptyTipForMiniProgram("noShowTips", messageIm.getMsgText());
        } else {
            return true;
        }
    }

    /**
     * A missing key or malformed JSON throws JSONException and gives false. An empty string value
     * also gives false, so only a non-empty noShowTips lets the message through.
     */
    private boolean isNotEmptyTipForMiniProgram(String targetKey, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return !TextUtils.isEmpty(jsonObject.getString(targetKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isNativePlatformsForAudioVideo(String msgText) {

        if(TextUtils.isEmpty(msgText)) {
            return false;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msgText);
            // getDouble throws when the field is absent or not numeric, and the catch turns that
            // into false.
            Double direction = jsonObject.getDouble("direction");

            // True for direction 2 when the client is 2, or for direction 1 or 3 when the client
            // is 1. For example, direction 3 with client 1 passes, but direction 2 with client 1
            // does not.
            return  (direction == 2 && AppType.getInstance().getClient() == 2)
                    || (direction == 1 || direction == 3) && AppType.getInstance().getClient() == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isNativePlatforms(String msgText) {

        if (TextUtils.isEmpty(msgText)) {
            return false;
        }

        try {
            Map<String, Object> extMap = gson.fromJson(msgText, Map.class);
            if (extMap == null) {
                return false;
            }
            if (!extMap.containsKey("platforms")) {
                return false;
            }
            Object platforms = extMap.get("platforms");
            // Only a JSON array is checked. {"platforms": ["native", "web"]} passes, while
            // {"platforms": "native"} returns false, and text that is not a JSON object fails
            // parsing and returns false.
            if (platforms instanceof List) {
                if (((List) platforms).contains("native")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }
}

/*
 * Reads the feature map of an incoming packet into the chain's ImMessage and rewrites the peer ids
 * around the entrance doctor. parser creates or fetches the ImMessage and fills it through
 * parseFeature. parseFeature in turn calls parseDoctorId, which may replace body.data.fromId or
 * toId and set the packer's convertDoctor flag. Later parsers in the chain, such as the user-table
 * and content parsers, read the flag and the rewritten ids. A packet whose entranceDoctorId is
 * missing, unparsable or not positive is logged to APM and goes no further down the chain.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.AppType;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessageFeatureMap;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.consult.im.support.apm.ApmProxy;

public class MessageFeatureParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker packer) {
        MessageFeatureMap featureMap = packer.featureMap();
        // getOrCreate is used so that later parsers calling messageIm() find the same instance
        // filled here.
        ImMessage imMessage = packer.getOrCreateNewMessageIm();
        LogUtils.log2File("MessageParser", "MessageFeatureParser... featureMap=" + featureMap);
        if (featureMap != null) {
            imMessage.feature = packer.feature();
            parseFeature(packer, featureMap, imMessage);
        }
        // A null map also yields 0 here, so packets without features always stop at this check.
        long doctorId = parserEntranceDoctorId(featureMap);
        if (doctorId <= 0) {
            ApmProxy.postApmLog("pajk_app_im_receive_msg_entranceDoctorId_error", "recv message entranceDoctorId <= 0 ,msgId = " + imMessage.msgId);
            return;
        }
        // Reached only with a positive entranceDoctorId; otherwise the chain ends at the return
        // above.
        preformNextParser(packer);
    }

    /**
     * Copies known keys onto the ImMessage. Which keys are read depends on the client type from
     * AppType (1 or 2), and the convertDoctor flag is written at several steps in order, so the
     * last write wins.
     */
    private void parseFeature(MessagePacker packer, MessageFeatureMap featureMap, ImMessage imMessage) {
        if (featureMap.containsKey("1001")) {
            // String.valueOf turns a key that is present with a null value into the text "null".
            imMessage.imageScale = String.valueOf(featureMap.get("1001"));
        }
        if (featureMap.containsKey("1002")) {
            imMessage.audioLength = parserInt(featureMap.get("1002"));
        }
        if (featureMap.containsKey("c3")) {
            imMessage.nickName = String.valueOf(featureMap.get("c3"));
        }

        if (AppType.getInstance().getClient() == 2) {
            if (featureMap.containsKey("c1")) {
                // The c3 null check matters because String.valueOf above has already stored the
                // non-empty text "null" for a null c3.
                if (TextUtils.isEmpty(imMessage.nickName)
                        || featureMap.get("c3") == null) {
                    imMessage.nickName = String.valueOf(featureMap.get("c1"));
                }
            }
            // On client 2 the flag is set to false here, and parseDoctorId returns early for that
            // client, so it stays false.
            packer.setConvertDoctor(false);
        }

        if (featureMap.containsKey("c2")) {
            imMessage.userIconUrl = String.valueOf(featureMap.get("c2"));
        }
        if (featureMap.containsKey("uuid")) {
            imMessage.uuid = String.valueOf(featureMap.get("uuid"));
        }
        if (AppType.getInstance().getClient() == 1) {
            if (featureMap.containsKey("personId")) {
                imMessage.personId = parserLong(featureMap.get("personId"));
            }
            // Example: planes "3" gives originPlanes 3 and planes 3. A missing key gives
            // originPlanes -1 and planes 1, and an unparsable value gives 0 and planes 1.
            if (featureMap.containsKey("planes")) {
                imMessage.originPlanes = parserInt(featureMap.get("planes"));
            } else {
                imMessage.originPlanes = -1;
            }
            imMessage.planes = Math.max(imMessage.originPlanes, 1);
        }
        // Must run after personId is read, since parseDoctorId checks personId when deciding
        // convertDoctor.
        parseDoctorId(featureMap, packer);

        // Runs after parseDoctorId so that, for action type 4 on client 1, it overrides any true
        // that method set.
        if (AppType.getInstance().getClient() == 1 && packer.getMessageActType() == 4) {
            packer.setConvertDoctor(false);
        }


    }

    /**
     * Returns 0 for null or unparsable input. Numbers are truncated, so 2.7 gives 2. Strings are
     * trimmed first, so " 12 " gives 12, but "1.5" throws and gives 0.
     */
    private int parserInt(Object value) {
        try {
            if (value == null) {
                return 0;
            }
            if (Number.class.isInstance(value)) {
                return ((Number) value).intValue();
            }
            return Integer.valueOf(value.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rules as parserInt but for long; the string "12.0" fails and gives 0.
     */
    private long parserLong(Object value) {
        try {
            if (value == null) {
                return 0;
            }
            if (Number.class.isInstance(value)) {
                return ((Number) value).longValue();
            }
            return Long.valueOf(value.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * For client 1 and a non-zero entrance id only, replaces the peer id in the body with the
     * entrance doctor. Example: with userId 10, a message from 55 to 10 with entrance id 77 gets
     * fromId 77, and a message from 10 to 55 gets toId 77.
     */
    private void parseDoctorId(MessageFeatureMap featureMap, MessagePacker packer) {
        MessageBody body = packer.optMessageBody();
        if (body == null || body.data == null) {
            return;
        }
        long entranceDoctorId = parserEntranceDoctorId(featureMap);
        LogUtils.log2File("MessageParser", "MessageFeatureParser parseDoctorId entranceDoctorId=" + entranceDoctorId + ",----fromId=" + body.data.fromId + ",----userId=" + ConsultImClient.get().getUserInfoProvider().userId());
        if (entranceDoctorId == 0) {
            return;
        }

        //医生不需要纠正id
        if (AppType.getInstance().getClient() == 2) {
            return;
        }

        // A missing doctorId gives -1, and failed conversions give 0.
        long doctorId = parserDoctorId(featureMap);
        if (doctorId == entranceDoctorId) {
            packer.setConvertDoctor(false);
        }

        //对端发来的消息，发送方改为入口医生；自己发出的消息，接收方改为入口医生
        if (ConsultImClient.get().getUserInfoProvider().userId() != body.data.fromId) {
            body.data.fromId = entranceDoctorId;

            // This can overturn the false set just above when the message came from the peer and
            // carries a positive personId.
            if (packer.getOrCreateNewMessageIm().personId > 0) {
                packer.setConvertDoctor(true);
            }
        } else {
            body.data.toId = entranceDoctorId;

        }
    }

    /**
     * 容错解析 entranceDoctorId，解析失败返回0
     */
    private long parserEntranceDoctorId(MessageFeatureMap featureMap) {
        if (featureMap == null || !featureMap.containsKey("entranceDoctorId")) {
            return 0;
        }
        Object entranceDoctorObj = featureMap.get("entranceDoctorId");
        try {
            // Non-numeric objects are parsed as decimal text and truncated, so "123.0" gives 123.
            // Any failure logs and falls through to 0. Negative results are returned as they are,
            // and the caller rejects them.
            if (entranceDoctorObj instanceof Number) {
                return ((Number) entranceDoctorObj).longValue();
            }
            return Double.valueOf(Double.parseDouble(entranceDoctorObj.toString())).longValue();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log2File("MessageParser", "entranceDoctorId 解析异常! obj=" + entranceDoctorObj);
        }
        return 0;
    }

    /**
     * Accepts only Double, String, Long and Integer values; any other type, null included, is
     * logged and yields 0. String values go through parserLong, so "12.0" also yields 0.
     */
    private long parserDoctorId(MessageFeatureMap featureMap) {
        long doctorId = -1L;
        if (!featureMap.containsKey("doctorId")) {
            return doctorId;
        }
        Object entranceDoctorObj = featureMap.get("doctorId");
        if (entranceDoctorObj instanceof Double) {
            return ((Double) entranceDoctorObj).longValue();
        } else if (entranceDoctorObj instanceof String) {
            return parserLong(entranceDoctorObj);
        } else if (entranceDoctorObj instanceof Long) {
            return (Long) entranceDoctorObj;
        } else if (entranceDoctorObj instanceof Integer) {
            return (int) entranceDoctorObj;
        } else {
            LogUtils.log2File("MessageParser", "entranceDoctorId 解析异常! obj=" + entranceDoctorObj);
        }
        return 0;
    }
}

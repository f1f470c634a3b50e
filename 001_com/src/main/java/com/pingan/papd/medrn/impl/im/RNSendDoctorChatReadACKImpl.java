/*
 * Sends a read acknowledgement for doctor chat messages through the shared chat client.
 * sendReadAck reads the doctor, the entrance doctor, the last message id, an optional list of
 * message ids and the person id from the JS map. It then builds an AckMessage addressed to the
 * doctor, with the current user as sender. Nothing is sent without a chat client, without a
 * positive user id, or when there is neither a positive lastMessageId nor a non-empty messageIds.
 */
package com.pingan.papd.medrn.impl.im;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.msg.AckMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNSendDoctorChatReadACK;
import com.pingan.papd.medrn.impl.im.util.PersonIdParser;
import com.pingan.papd.medrn.impl.inter.RNIMServiceImpl;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class RNSendDoctorChatReadACKImpl implements RNSendDoctorChatReadACK {

    @Override
    public void operation(ReactContext context, String purpose, Object... args) {

    }

    @Override
    public void onDestroy(ReactContext context) {

    }

    @Override
    public void initialize(ReactContext context) {

    }

    @Override
    public void sendReadAck(ReactContext context, ReadableMap message) {
        ConsultChatClient chatClient = RNIMServiceImpl.getInstance().getChatClient();
        if (null != chatClient && message != null) {
            long userId = ConsultImClient.get().getUserInfoProvider().userId();
            // messageTo and entranceDoctorId are read with getDouble and truncated to long, so
            // both must be JS numbers.
            long doctorId = (long) message.getDouble("messageTo");
            long consultId = (long) message.getDouble("entranceDoctorId");
            long ackId = 0;
            if (message.hasKey("lastMessageId")) {
                ackId = (long) message.getDouble("lastMessageId");
            }
            ReadableArray array = null;
            if (message.hasKey("messageIds")) {
                array = message.getArray("messageIds");
            }
            long personId = PersonIdParser.getLong(message, "personId");


            if (userId <= 0) {
                return;
            }
            // Either a positive lastMessageId or at least one entry in messageIds is enough for
            // the ack to be sent.
            if (ackId <= 0 && (array == null || array.size() <= 0)) {
                return;
            }

            String fromId = String.valueOf(userId);
            StringBuilder ids = new StringBuilder();
            // Numbers go through DecimalFormat("#.##"), which prints whole values with no fraction
            // and no grouping (12345.0 becomes "12345"). Strings are copied as they are, and other
            // types are skipped. For example, [101, "102"] builds "101,102," here, and the
            // trailing comma is trimmed when the ack is built.
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    DecimalFormat df = new DecimalFormat("#.##");
                    if (array.getType(i) == ReadableType.Number) {
                        ids.append(df.format(array.getDouble(i)));
                        ids.append(",");
                    } else if (array.getType(i) == ReadableType.String) {
                        ids.append(array.getString(i));
                        ids.append(",");
                    }
                }
            }

            Map<String, String> extraProperties = new HashMap<>();
            // personId goes into extraProperties only when it is positive; otherwise the map is
            // sent empty.
            if (personId > 0) {
                extraProperties.put("personId", String.valueOf(personId));
            }
            // lastMessageId is sent as "0" when the key is absent. The same user id string fills
            // both fromId and userId.
            chatClient.sendMessage(AckMessage.create()
                            .toUserId(String.valueOf(doctorId))
                            .body(AckMessage.ReadAck.create()
                                            .fromId(fromId)
                                            .userId(fromId)
                                            .entranceDoctorId(String.valueOf(consultId))
                                            .lastMessageId(String.valueOf(ackId))
                                            .messageIds(ids.toString().endsWith(",") ? ids.toString().substring(0, ids.length() - 1) : ids.toString())
                                            .extraProperties(extraProperties)
                            )
                            .build()
            );
        }
    }
}

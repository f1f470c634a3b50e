/*
 * Builds an acknowledgement message from an AckBody subclass that fixes the XML namespace and
 * fills a key-value map. Callers create the message, set the body, an optional version and the
 * target user, then call build(). build() copies the body's namespace and properties, plus a
 * version entry, into the message's own map. Until build() runs, getXmlns throws and the map stays
 * empty. ConsumeACK and ReadAck are the two body kinds.
 */
package com.ixrovo.consult.im.msg;

import java.util.HashMap;
import java.util.Map;

/**
 * ACK消息体
 */

public class AckMessage extends Message {
    public static final String ACTION = "ack";
    /**
     * Filled only by build(); the target user id is kept apart in mToUerId and never enters this
     * map.
     */
    private HashMap<String, String> mExtraProperties;
    private String mVersion = VERSION;
    private String mXmlns;
    private String mToUerId;

    {
        mExtraProperties = new HashMap<>();
    }

    /**
     * Reaches the map only if called before build(), or if build() is run again afterwards.
     */
    public AckMessage version(String version) {
        mVersion = version;
        return AckMessage.this;
    }

    public static AckMessage create() {
        return new AckMessage();
    }

    public AckMessage toUserId(String toUserId) {
        mToUerId = toUserId;
        return AckMessage.this;
    }

    public AckMessage body(AckBody body) {
        mAckBody = body;
        return AckMessage.this;
    }

    public String getXmlns() {
        if (mXmlns == null)
            throw new NullPointerException("Must set body first!");
        return mXmlns;
    }

    public HashMap<String, String> getExtraProperties() {
        return mExtraProperties;
    }

    public String getToUerId() {
        return mToUerId;
    }

    /**
     * Running build() again re-copies the body map over the same keys, so later body changes show
     * up, while keys removed from the body stay. Example: a ReadAck with messageIds "5" gives
     * {messageIds=5, version=0.1}.
     */
    public AckMessage build() {
        if (mAckBody == null)
            throw new NullPointerException("AckBody can not be null!");
        mXmlns = mAckBody.mXmlns;
        mExtraProperties.putAll(mAckBody.body());
        mExtraProperties.put("version", mVersion);
        return AckMessage.this;
    }

    private AckBody mAckBody;

    @Override
    public String toString() {
        return "AckMessage{" +
                "mExtraProperties=" + mExtraProperties +
                ", mVersion='" + mVersion + '\'' +
                ", mXmlns='" + mXmlns + '\'' +
                ", mToUerId='" + mToUerId + '\'' +
                '}';
    }

    /**
     * The namespace is private here and is read by AckMessage.build through the enclosing class;
     * subclasses add entries to the protected map.
     */
    public static abstract class AckBody {
        private String mXmlns;
        protected HashMap<String, String> mExtraProperties;

        {
            mExtraProperties = new HashMap<>();
        }

        public AckBody(String xmlns) {
            mXmlns = xmlns;
        }

        public HashMap<String, String> body() {
            return mExtraProperties;
        }

        @Override
        public String toString() {
            return "AckBody{" +
                    "mExtraProperties=" + mExtraProperties +
                    ", mXmlns='" + mXmlns + '\'' +
                    '}';
        }
    }

    public static class ConsumeACK extends AckBody {
        private static final String XMLNS = "urn:ietf:params:xml:ns:messageConsumeACK";

        public ConsumeACK() {
            super(XMLNS);
        }

        public static ConsumeACK create() {
            return new ConsumeACK();
        }

        public ConsumeACK withExtraProperties(String key, String value) {
            mExtraProperties.put(key, value);
            return ConsumeACK.this;
        }

        /**
         * Stores the pair only when value is non-null and differs from defaultValue. For example,
         * ("count", "0", "0") stores nothing, while ("count", "2", "0") stores 2.
         */
        public ConsumeACK withExtraProperties(String key, String value, String defaultValue) {
            if (value != null && !value.equals(defaultValue))
                mExtraProperties.put(key, value);
            return ConsumeACK.this;
        }
    }

    public static class ReadAck extends AckBody {
        private static final String XMLNS = "urn:ietf:params:xml:ns:messageReadACK";

        public String fromId;
        public String entranceDoctorId;
        public String messageIds;
        public String userId;
        public String lastMessageId;

        public ReadAck() {
            super(XMLNS);
        }

        public static ReadAck create() {
            return new ReadAck();
        }

        /**
         * Each setter writes into the body map under a key equal to its own name and replaces any
         * earlier value.
         */
        public ReadAck fromId(String fromId) {
            mExtraProperties.put("fromId", fromId);
            return ReadAck.this;
        }

        public ReadAck entranceDoctorId(String entranceDoctorId) {
            mExtraProperties.put("entranceDoctorId", entranceDoctorId);
            return ReadAck.this;
        }

        public ReadAck messageIds(String messageIds) {
            mExtraProperties.put("messageIds", messageIds);
            return ReadAck.this;
        }

        public ReadAck userId(String userId) {
            mExtraProperties.put("userId", userId);
            return ReadAck.this;
        }

        public ReadAck lastMessageId(String lastMessageId) {
            mExtraProperties.put("lastMessageId", lastMessageId);
            return ReadAck.this;
        }

        /**
         * Copies every entry of extra, so it can overwrite values set by the named setters,
         * depending on call order.
         */
        public ReadAck extraProperties(Map<String, String> extra) {
            mExtraProperties.putAll(extra);
            return ReadAck.this;
        }

        /**
         * Checks only that one of the two keys holds a non-null value. AckMessage.build does not
         * call this, so it must be invoked on the body directly.
         */
        public ReadAck build() {
            if (mExtraProperties.get("messageIds") == null && mExtraProperties.get("lastMessageId") == null)
                throw new NullPointerException("Must set one of messageIds or lastMessageId");
            return ReadAck.this;
        }

        @Override
        public String toString() {
            return "ReadAck{" +
                    "fromId='" + fromId + '\'' +
                    ", entranceDoctorId='" + entranceDoctorId + '\'' +
                    ", messageIds='" + messageIds + '\'' +
                    ", userId='" + userId + '\'' +
                    ", lastMessageId='" + lastMessageId + '\'' +
                    '}';
        }
    }

    /**
     * Returns TYPE_ACK, which tells this kind apart from ImMessage, which returns TYPE_IM.
     */
    @Override
    public String type() {
        return TYPE_ACK;
    }
}

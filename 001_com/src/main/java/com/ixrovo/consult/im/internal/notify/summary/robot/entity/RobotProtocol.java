/*
 * Wraps one robot protocol message tied to an ImMessage. parse reads the user and consultant ids,
 * a header, the protocol type and a content payload from JSON, and toJson writes them back. The
 * protocol type must be read before the content, because parserContentBody passes it to the
 * Content constructor. copyOf makes a new instance that shares the message and content but has its
 * own copy of the header.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;
import android.util.Pair;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.consult.im.msg.ImMessage;

import org.fentanex.util.JsonMapper;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@SuppressWarnings("UnusedDeclaration")
public class RobotProtocol implements ProtocolParser<RobotProtocol> {
    public ImMessage imMessage;
    public boolean isOldMessageType;

    public long userId;
    public long consultantId;
    public HeaderMap header;
    public ProtocolType protocolType;
    private Content content;

    public RobotProtocol(ImMessage imMessage, boolean isOldMessageType) {
        // The header map is created here so parse can fill it in place without a null check.
        header = new HeaderMap();
        this.imMessage = imMessage;
        this.isOldMessageType = isOldMessageType;
    }

    public RobotProtocol(ImMessage imMessage) {
        this(imMessage, false);
    }

    public HeaderMap getHeaderMap() {
        return header;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    /**
     * Returns null for empty or malformed JSON and this otherwise. Missing ids read as 0, and an
     * unknown protocolType id leaves protocolType null. A missing header or content is passed on
     * as an empty string.
     */
    @Override
    public RobotProtocol parse(final String json) {
        JSONObject jsonObject;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                userId = jsonObject.optLong("userId");
                consultantId = jsonObject.optLong("consultantId");
                String headerStr = jsonObject.optString("header");
                header.parse(headerStr);
                protocolType = ProtocolType.of(jsonObject.optInt("protocolType"));
                String contentJson = jsonObject.optString("content");
                parserContentBody(contentJson);
            }
            return this;
        } catch (JSONException e) {
        }

        return null;
    }

    public static RobotProtocol create(ImMessage imMessage, boolean isOldMessageType) {
        return new RobotProtocol(imMessage, isOldMessageType);
    }

    public static RobotProtocol create(ImMessage imMessage) {
        return new RobotProtocol(imMessage, false);
    }

    /**
     * Private no-argument factory used by copyOf; it starts from a null message and
     * isOldMessageType false.
     */
    private static RobotProtocol create() {
        return new RobotProtocol(null, false);
    }


    /**
     * The factory is tried first with a constructor taking the ProtocolType. If it yields null, a
     * Content is built directly and, for non-empty text, parsed anyway, so content is never null
     * after this method.
     */
    private void parserContentBody(String json) {
        content = ProtocolParser.ProtocolParserFactory.parse(Content.class, json, Pair.create(ProtocolType.class, protocolType));
        if (null == content) {
            content = new Content(protocolType);
            if (!TextUtils.isEmpty(json)) {
                content.parse(json);
            }
        }
    }

    public Content getContent() {
        return content;
    }

    public ImMessage getImMessage() {
        return imMessage;
    }

    /**
     * The header gets its own copy, but content is the same object, so changes to one copy's
     * content show in the other.
     */
    public RobotProtocol copyOf() {
        RobotProtocol entity = create();

        entity.imMessage = imMessage;
        entity.userId = userId;
        entity.consultantId = consultantId;
        entity.protocolType = protocolType;
        entity.header = header.copyOf();
        entity.content = content;

        return entity;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException ignored) {
        }
        try {
            jsonObject.put("consultantId", consultantId);
        } catch (JSONException ignored) {
        }

        try {
            // A null protocolType omits the key instead of writing a placeholder, and a null
            // content is omitted the same way. Each put is isolated, so one failure does not drop
            // the others.
            if (protocolType != null) {
                jsonObject.put("protocolType", protocolType.getId());
            }
        } catch (JSONException ignored) {
        }
        try {
            jsonObject.put("header", JsonMapper.pojo2json(header));
        } catch (JSONException ignored) {
        }

        if (content != null) {
            try {
                jsonObject.put("content", content.toJson());
            } catch (JSONException ignored) {
            }
        }

        return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject);
    }

    @Override
    public String toString() {
        return "RobotProtocol{" + "imMessage=" + imMessage + "userId=" + userId + ", consultantId=" + consultantId + ", header=" + header + ", protocolType=" + protocolType + ", content=" + content + '}';
    }
}

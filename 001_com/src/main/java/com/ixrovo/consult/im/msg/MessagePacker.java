/*
 * Abstract wrapper around one incoming message, which subclasses fill from their own source,
 * exposing its type, subtype, sender, feature data and body through one set of methods. It also
 * carries flags for saving, forwarding to the UI and doctor conversion, all true by default, plus
 * an ack status list that only grows. getOrCreateNewMessageIm builds the ImMessage on first use
 * and marks it as a leave message whenever the subclass reports the offline source.
 */
package com.ixrovo.consult.im.msg;

import com.ixrovo.consult.im.internal.AckStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONException;

public abstract class MessagePacker {

    /**
     * Returns null unless a subclass overrides it; message, messageBody and optMessageBody default
     * to null in the same way.
     */
    public Stanza getPacket() {
        return null;
    }

    /**
     * Cache for the parsed feature map; it stays null until a subclass assigns it, as
     * OffLineMessageMessage does inside featureMap().
     */
    protected MessageFeatureMap featureMap;

    protected ImMessage mMessageIm;

    /**
     * Only addAckStatus2List appends to it and nothing here removes entries, so duplicates are
     * kept; getAckStatusList hands out this same list, so changes made by callers show here.
     */
    private List<AckStatus> ackStatusList = new ArrayList<>();

    protected boolean saveMessage = true;

    /**
     * 标记报文是否需要转发到UI层
     */
    protected boolean sendMessageToUi = true;

    /**
     * 标记是否需要对报文进行转换
     */
    protected boolean isConvertDoctor = true;

    /**
     * 离线消息的type
     */
    public static final int MSG_TYPE_OFF_LINE = 1;

    /**
     * IM消息的type
     */
    public static final int MSG_TYPE_IM = 0;

    /**
     * SOURCE retention drops the annotation at compile time, so it only marks the return of
     * msgFromType for readers and tools.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public ImMessage messageIm() {
        return mMessageIm;
    }

    public abstract int messageType();

    public abstract int messageSubType();

    public abstract long msgFromId();

    public abstract int getMessageActType();

    /**
     * 标记消息来源，离线消息或者IM消息
     */
    public abstract @Type
    int msgFromType();

    public org.jivesoftware.smack.packet.Message message() {
        return null;
    }

    public MessageBody messageBody() throws JSONException {
        return null;
    }

    public MessageBody optMessageBody() {
        return null;
    }

    public abstract MessageFeatureMap featureMap();

    public boolean preformNextParser() {
        return true;
    }

    public abstract String feature();

    public ImMessage getOrCreateNewMessageIm() {
        if (mMessageIm == null) {
            mMessageIm = new ImMessage();
        }
        // Checked on every call, not just when the message is created, so a reused message is
        // marked again; this method never clears the mark.
        if (MSG_TYPE_OFF_LINE == msgFromType()) {
            mMessageIm.setLeaveMessage(true);
        }
        return mMessageIm;
    }

    public boolean isConvertDoctor() {
        return isConvertDoctor;
    }

    public void setConvertDoctor(boolean convertDoctor) {
        isConvertDoctor = convertDoctor;
    }

    public void setSaveMessage(boolean needSave) {
        saveMessage = needSave;
    }

    public boolean needSaveMessage() {
        return saveMessage;
    }

    /**
     * 设置是否需要转发报文到UI层
     *
     * @param toUi 是否转发到UI
     */
    public void setSendMessageToUi(boolean toUi) {
        sendMessageToUi = toUi;
    }

    public boolean isSendMessageToUi() {
        return sendMessageToUi;
    }

    public void addAckStatus2List(AckStatus ackStatus) {
        ackStatusList.add(ackStatus);
    }

    public List<AckStatus> getAckStatusList() {
        return ackStatusList;
    }

}

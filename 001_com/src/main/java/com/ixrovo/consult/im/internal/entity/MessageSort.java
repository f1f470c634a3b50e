/*
 * Holds three lists of message records together so one object can carry them at once: sends,
 * send-failure mappings, and older failed sends. Each setter stores the list reference it is given
 * and each getter returns it, so every field stays null until it is set.
 */
package com.ixrovo.consult.im.internal.entity;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.List;

public class MessageSort {
    List<MessageSend> messageSends;

    List<MessageSendFailMapping> messageSendFailMappings;

    List<MessageSend> messageSendFailOlds;

    public List<MessageSend> getMessageSends() {
        return messageSends;
    }

    public void setMessageSends(List<MessageSend> messageSends) {
        this.messageSends = messageSends;
    }

    public List<MessageSendFailMapping> getMessageSendFailMappings() {
        return messageSendFailMappings;
    }

    public void setMessageSendFailMappings(List<MessageSendFailMapping> messageSendFailMappings) {
        this.messageSendFailMappings = messageSendFailMappings;
    }

    public List<MessageSend> getMessageSendFailOlds() {
        return messageSendFailOlds;
    }

    public void setMessageSendFailOlds(List<MessageSend> messageSendFailOlds) {
        this.messageSendFailOlds = messageSendFailOlds;
    }
}

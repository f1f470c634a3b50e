/*
 * Chat body with no fields beyond the nodeId, callback and extData from ContentBody.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

public class ChatBody extends ContentBody<ChatBody> {
}

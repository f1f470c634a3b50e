/*
 * Plain data holder that pairs an action with a message box code, a message type and two integer
 * settings.
 */
package com.ixrovo.modulemessage.message.entity;

public class ActionRelateMsgBoxDTO {
    public String action;
    public String msgBoxCode;
    public String msgType;
    public int planes;
    public int queryFrequency;
}

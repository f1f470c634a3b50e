/*
 * Carries a call id, status code and reason; CallInComingActivity tears down the incoming call on
 * any CallEvent it receives.
 */
package com.pingan.consultation.justalk;

/**
 * 关闭通话界面
 */
public class CallEvent {


    public int dwCallId;
    public int dwStatusCode;
    public String pcReason;

    public CallEvent(int dwCallId, int dwStatusCode, String pcReason) {
        this.dwCallId = dwCallId;
        this.dwStatusCode = dwStatusCode;
        this.pcReason = pcReason;
    }
}

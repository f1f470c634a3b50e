/*
 * A plain state record for one polling task: doctor id, new-message flag, running flag and run
 * count, with getters, setters and a toString that prints all four.
 */
package com.pingan.consultation.model;

/**
 * 轮询任务信息类
 */

public class PollingTaskInfo {

    //医生id
    private long doctorId;
    //是否有新消息
    private boolean hasNewMsg;
    //轮询是否在运行中
    private boolean isRunning;
    //轮询任务次数
    private int count;

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * The flag holds only what callers last set; nothing in this class starts or stops polling.
     */
    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "PollingTaskInfo{" +
                "doctorId=" + doctorId +
                ", hasNewMsg=" + hasNewMsg +
                ", isRunning=" + isRunning +
                ", count=" + count +
                '}';
    }
}

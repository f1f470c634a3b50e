/*
 * Carries the data of one push message between components. It does no parsing of its own and is
 * filled through public fields or setters.
 */
package com.ixrovo.mensesrecord.entity;

import com.pingan.papd.entity.DataItemContent;

import java.io.Serializable;

public class DataFromPush implements Serializable {

    private static final long serialVersionUID = 6295598276631332569L;

    public String baseString;

    public int action;

    public DataItemContent mDataItemContent;

    /**
     * mid, planes, displayStyle and dotSpecialPara have no accessors and are read and written
     * directly.
     */
    public long mid;

    public int planes;

    public int displayStyle;

    public String getBaseString() {
        return baseString;
    }

    public void setBaseString(String baseString) {
        this.baseString = baseString;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String dotSpecialPara;

    public DataItemContent getmDataItemContent() {
        return mDataItemContent;
    }

    public void setmDataItemContent(DataItemContent mDataItemContent) {
        this.mDataItemContent = mDataItemContent;
    }

    public String batchNo;

    public String getBatchNo() {
        return batchNo;
    }

    /**
     * Returns this so the call can be chained after construction or after other setters.
     */
    public DataFromPush setBatchNo(String batchNo) {
        this.batchNo = batchNo;
        return this;
    }

}

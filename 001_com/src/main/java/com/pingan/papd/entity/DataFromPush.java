/*
 * Serializable holder for push message data: action, content item, base string, display style, an
 * extra parameter, message id and batch number.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

/**
 * 推送消息数据
 *
 */
public class DataFromPush implements Serializable{

	private static final long serialVersionUID = 6295598276631332569L;
	public int action;
	public DataItemContent mDataItemContent;
	public String baseString;
	public int displayStyle; //显示样式类型
	public String dotSpecialPara;
	public long mid;
	public String batchNo; // 批次号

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
	public DataItemContent getmDataItemContent() {
		return mDataItemContent;
	}
	public void setmDataItemContent(DataItemContent mDataItemContent) {
		this.mDataItemContent = mDataItemContent;
	}
	
	public String getBatchNo() {
		return batchNo;
	}

	/**
	 * Unlike the other setters, this one returns this, so setBatchNo can be chained onto
	 * construction.
	 */
	public DataFromPush setBatchNo(String batchNo) {
		this.batchNo = batchNo;
		return this;
	}
	
}

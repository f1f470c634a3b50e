/*
 * Holds the titles and message count shown for a business message, in two parallel sets: the
 * dis-prefixed fields for card messages and the plain fields for push and pop-up messages. Every
 * value, including the counts, is a String, and each getter returns null until its setter runs.
 */
package com.pingan.anydoor.common.bizmsg.model;

/**
 * 业务数据模型
 */
public class BizData{
	/**
	 * Counts are kept as text, so callers must parse disMsgCount and msgCount themselves when they
	 * need a number.
	 */
	private String disSubTitle;  //二级标题(卡消息)
	private String disTitle;     //一级标题(卡消息)
	private String disMsgCount;  //消息个数(卡消息)
	private String title;        //一级标题(推送消息与弹窗消息)
	private String subTitle;     //二级标题(推送消息与弹窗消息)
	private String msgCount;     //消息个数(推送消息与弹窗消息)
	
	public String getDisSubTitle() {
		return disSubTitle;
	}

	public void setDisSubTitle(String disSubTitle) {
		this.disSubTitle = disSubTitle;
	}

	public String getDisTitle() {
		return disTitle;
	}

	public void setDisTitle(String disTitle) {
		this.disTitle = disTitle;
	}

	public String getDisMsgCount() {
		return disMsgCount;
	}

	public void setDisMsgCount(String disMsgCount) {
		this.disMsgCount = disMsgCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}
}

/*
 * Holds the initial configuration: mask colour and ratio as strings, a message-centre switch whose
 * values follow the Y/N/H constants, and personal-centre settings both as a parsed map and as its
 * raw string. It also holds the message-centre URL and limits on how many messages to keep and how
 * old they may be. Fields are public and also reachable through getters and setters that neither
 * copy nor validate.
 */
package com.pingan.anydoor.common.model;

import java.util.HashMap;

/**
 * @desc 初期化配置的数据模型
 * 
 */
public class InitialConfigData {
	/** 开关状态为打开*/
	public static final String SWITCH_STATE_OPEN   = "Y";
	/** 开关状态为关闭*/
	public static final String SWITCH_STATE_CLOSE  = "N";
	/** 开关状态为隐藏*/
	public static final String SWITCH_STATE_HIDE   = "H";
	
	/** 阴影颜色*/
	public String maskColor;
	/** 阴影透明度*/
	public String maskRatio;
	/** 消息中心开关*/
	public String msgCenterSwitch;
	
	/** 个人中心相关配置项*/
	public HashMap<String,String> personalCfg;
	/** 个人中心数据的原生String*/
	public String personalCfgList;
	/** 消息中心url*/
	public String msgCenterUrl;
	
	//消息，默认最新100条，时间不超过10分钟
	public int messageCount = 100;				//条数限制
	/**
	 * 10 * 60 * 1000 = 600000 milliseconds, that is ten minutes; together with messageCount this
	 * gives the default of the newest 100 messages no older than ten minutes.
	 */
	public long messageTimeLimit = 10*60*1000; //时间限制
	
	/** 获取个人中心配置信息*/
	public HashMap<String, String> getPersonalCfg() {
		// Returns the stored map itself, so a change made by one caller is seen by every other
		// holder of this object.
		return personalCfg;
	}
	
	/** 设置个人中心配置信息*/
	public void setPersonalCfg(HashMap<String, String> personalCfg) {
		this.personalCfg = personalCfg;
	}
	
	public String getPersonalCfgList() {
		return personalCfgList;
	}
	
	public void setPersonalCfgList(String personalCfgList) {
		this.personalCfgList = personalCfgList;
	}
	
	/** 获取消息中心URL*/
	public String getMsgCenterUrl() {
		return msgCenterUrl;
	}
	
	/** 设置消息中心URL*/
	public void setMsgCenterUrl(String msgCenterUrl) {
		this.msgCenterUrl = msgCenterUrl;
	}
	
	/** 获取蒙版颜色*/
	public String getMaskColor() {
		return maskColor;
	}
	
	/** 设置蒙版颜色*/
	public void setMaskColor(String maskColor) {
		this.maskColor = maskColor;
	}

	public String getMaskRatio() {
		return maskRatio;
	}
	
	public void setMaskRatio(String maskRatio) {
		this.maskRatio = maskRatio;
	}
	
	/** 获取消息中心开关*/
	public String getMsgCenterSwitch() {
		return msgCenterSwitch;
	}
	
	/** 设置消息中心开关*/
	public void setMsgCenterSwitch(String msgCenterSwitch) {
		this.msgCenterSwitch = msgCenterSwitch;
	}
	
	/** 获取消息个数*/
	public int getMessageCount() {
		return messageCount;
	}
	
	/** 设置消息个数*/
	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
	
	/** 获取消息阈值*/
	public long getMessageTimeLimit() {
		return messageTimeLimit;
	}
	
	/** 设置消息阈值*/
	public void setMessageTimeLimit(long messageTimeLimit) {
		this.messageTimeLimit = messageTimeLimit;
	}
	
	/**
	 * The output leaves out messageCount and messageTimeLimit.
	 */
	@Override
	public String toString() {
		return "InitialConfigData [maskColor=" + maskColor + ", maskRatio=" + maskRatio
				+ ", msgCenterSwitch=" + msgCenterSwitch
				+ ", personalCfgList=" + personalCfgList
				+ ", personalCfg=" + personalCfg
				+ ", msgCenterUrl=" + msgCenterUrl + "]";
	}
}

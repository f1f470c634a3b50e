/*
 * Collects every piece of home page data in one holder whose fields are volatile, so a write on
 * one thread is seen by readers on others.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;

import org.fentanex.util.JsonMapper;

/**
 * 整个界面数据的集合
 */
public class MainPageModule
{
	public volatile int inactivatedCount;
	/** 个人服务内容 */
	public volatile OctopusLandingPageQueryResp mpModuleData;
	/** 对话框和扩展按钮 */
	public volatile PersonListAndDialogBoothsResp pDoctorData;
	/** 消息对象 */
	public volatile OCIconInfoList ocIconInfoList;
	/** 已预约复诊 */
	public volatile com.pingan.papd.hmp.entity.ConsultRevisitResult consultRevisitResult;
	/** 广告 */
	public volatile HealthSourceBoothsResp healthSourceBoothsResp;
	/** 运动/血压管家，广告 */
	public volatile DynamicRightBoothsResp dynamicRightBoothsResp;

	/**
	 * Deep copies through a JSON round trip, so the copy shares no objects with this one;
	 * synchronized guards only against other copy calls, not plain field writes.
	 */
	public synchronized MainPageModule copy()
	{
		return JsonMapper.json2pojo(JsonMapper.pojo2json(this), MainPageModule.class);
	}

	/**
	 * Resets only the four module fields; inactivatedCount, ocIconInfoList and
	 * consultRevisitResult keep their values.
	 */
	public void clear()
	{
		mpModuleData = null;
		pDoctorData = null;
		healthSourceBoothsResp = null;
		dynamicRightBoothsResp = null;
	}

	@Override public String toString()
	{
		return "MainPageModule{" +
				"inactivatedCount=" + inactivatedCount +
				", mpModuleData=" + mpModuleData +
				", pDoctorData=" + pDoctorData +
				'}';
	}
}

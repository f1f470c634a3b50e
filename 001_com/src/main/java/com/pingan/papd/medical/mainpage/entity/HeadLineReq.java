/*
 * Builds the request parameters for a headline content feed, starting from fixed defaults that
 * each chained setter can replace.
 */
package com.pingan.papd.medical.mainpage.entity;

public class HeadLineReq
{
	public static final String APP_CODE = "APP_HAOYISHENG";
	public static final String ROURE_CODE = "APP_DOCTOR";
	public static final String SCENE_CODE = "Dr_HLHome_ContentFeed";
	/**
	 * An alternative scene code; pass it to setSceneCode to request a different feed.
	 */
	public static final String SCENE_CODE_VIDEO = "Dr_SVideoHome_SVideoFeed";
	public static final int CHANNEL_ID_DEFAULT = 1000;
	public static final int PAGE_SIZE = 10;

	public String appCode = APP_CODE;
	public String pageCode = "medical_main_page";
	public String routeCode = ROURE_CODE;
	public String sceneCode = SCENE_CODE;
	public int channelId = CHANNEL_ID_DEFAULT;
	public int pageSize = PAGE_SIZE;

	/**
	 * Each call returns a fresh instance with the defaults, so setters on one request never change
	 * another.
	 */
	public static HeadLineReq newOne()
	{
		return new HeadLineReq();
	}

	/**
	 * Every setter returns this, so calls chain, for example
	 * newOne().setPageSize(20).setChannelId(5).
	 */
	public HeadLineReq setAppCode(String appCode)
	{
		this.appCode = appCode;
		return this;
	}

	public HeadLineReq setPageCode(String pageCode)
	{
		this.pageCode = pageCode;
		return this;
	}

	public HeadLineReq setRouteCode(String routeCode)
	{
		this.routeCode = routeCode;
		return this;
	}

	public HeadLineReq setSceneCode(String sceneCode)
	{
		this.sceneCode = sceneCode;
		return this;
	}

	public HeadLineReq setChannelId(int channelId)
	{
		this.channelId = channelId;
		return this;
	}

	public HeadLineReq setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
		return this;
	}
}

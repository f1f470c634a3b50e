/*
 * Describes one home page load: which page, where the request came from, the service type code,
 * and three flags that control cache and database use. Setters return this, so a request is built
 * by chaining from newOne.
 */
package com.pingan.papd.medical.mainpage.entity;

/**
 * MainPage(MP):
 */
public class MPRequest
{
	/** 请求来源 */
	public String serverFrom;
	/** 首页类型 */
	public String mpCode;
	/** 是否开始载入缓存 */
	public boolean startWithCache;
	/** 是否加载缓存 */
	public boolean loadFromCache;
	/** 强制载入数据库 */
	public boolean forceLoadFromDb;
	/** 服务“我的”界面请求 */
	public String myServicesTypeCody;

	/**
	 * Returns a request with null strings and all flags false.
	 */
	public static MPRequest newOne()
	{
		return new MPRequest();
	}

	/**
	 * Builds an independent request with all six fields copied, so the copy can change without
	 * touching this one; a new field must be added here too, or copies will lose it.
	 */
	public MPRequest copyOne()
	{
		return new MPRequest()
				.setServerFrom(serverFrom)
				.setMpCode(mpCode)
				.setStartWithCache(startWithCache)
				.setForceLoadFromDb(forceLoadFromDb)
				.setMyServicesTypeCody(myServicesTypeCody)
				.setLoadFromCache(loadFromCache);
	}

	public MPRequest setServerFrom(String serverFrom)
	{
		this.serverFrom = serverFrom;
		return this;
	}

	public MPRequest setMpCode(String mpCode)
	{
		this.mpCode = mpCode;
		return this;
	}

	public MPRequest setStartWithCache(boolean startWithCache)
	{
		this.startWithCache = startWithCache;
		return this;
	}

	public MPRequest setLoadFromCache(boolean loadFromCache)
	{
		this.loadFromCache = loadFromCache;
		return this;

	}

	public MPRequest setForceLoadFromDb(boolean forceLoadFromDb)
	{
		this.forceLoadFromDb = forceLoadFromDb;
		return this;
	}

	public MPRequest setMyServicesTypeCody(String myServicesTypeCody)
	{
		this.myServicesTypeCody = myServicesTypeCody;
		return this;
	}

	@Override public String toString()
	{
		return "MPRequest{" +
				"serverFrom='" + serverFrom + '\'' +
				", mpCode='" + mpCode + '\'' +
				", startWithCache=" + startWithCache +
				", loadFromCache=" + loadFromCache +
				", forceLoadFromDb=" + forceLoadFromDb +
				", myServicesTypeCody='" + myServicesTypeCody + '\'' +
				'}';
	}
}

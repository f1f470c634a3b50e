/*
 * Holds the landing page query result as a list of booths, with a flag telling whether it came
 * from the network.
 */
package com.pingan.papd.medical.mainpage.entity;

import java.util.List;

/**
 * 八爪鱼服务返回的服务内容的接口
 */
public class OctopusLandingPageQueryResp
{
	public static final OctopusLandingPageQueryResp DEFAULT = new OctopusLandingPageQueryResp();
	public String code;
	public String name;
	public List<OctopusBooth> booths;
	/** 是否是从网络获取数据的标志位 */
	public boolean dataFromNet = false;

	/** 解码出每个展位的自定义数据 */
	public void boothDecode()
	{
		// A null booth list is skipped; each booth decodes its own binding, so call this after
		// parsing and before reading mJsonData.
		if (booths != null)
		{
			for (OctopusBooth booth : booths)
			{
				booth.parseParamBinding();
			}
		}
	}

	@Override
	public String toString()
	{
		return "OctopusLandingPageQueryResp{" +
				"code='" + code + '\'' +
				", name='" + name + '\'' +
				", booths=" + booths +
				'}';
	}
}

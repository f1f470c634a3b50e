/*
 * Bundles two headline query results, held as headLine and video, so both travel as one value;
 * either may be null since the constructor stores them as given.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.pingan.papd.medical.mainpage.entity.api.resp.HeadlineInfoResult;

public class HeadlineInfoMeger
{

	public HeadlineInfoResult headLine;
	public HeadlineInfoResult video;

	public HeadlineInfoMeger(HeadlineInfoResult headLine, HeadlineInfoResult video)
	{
		this.headLine = headLine;
		this.video = video;
	}

	@Override public String toString()
	{
		return "HeadlineInfoMeger{" +
				"headLine=" + headLine +
				", video=" + video +
				'}';
	}
}

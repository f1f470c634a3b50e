/*
 * Pairs a base result with the data for an already booked follow-up visit, and prints both for
 * logs.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

/**
 * 已预约复诊
 */

public class ConsultRevisitResult
{
	public BaseResult baseResult;
	/**
	 * Fully qualified because this package has its own MyRevisit class.
	 */
	public com.pingan.papd.hmp.entity.MyRevisit myRevisit;

	@Override public String toString()
	{
		return "ConsultRevisitResult{" +
				"baseResult=" + baseResult +
				", myRevisit=" + myRevisit +
				'}';
	}
}

/*
 * Describes one booth from the landing page query; its parameter binding arrives Base64 encoded
 * and parseParamBinding decodes it into mJsonData.
 */
package com.pingan.papd.medical.mainpage.entity;

import android.text.TextUtils;

import com.ixrovo.support.util.EncodeUtil;

public class OctopusBooth
{
	public String code;
	public String name;
	public String paramBinding;
	/** api 请求的配置，存在这个变量里面 */
	public String mJsonData;


	public void parseParamBinding()
	{
		// A null or empty binding leaves mJsonData as it was, which is null for a fresh booth.
		if (!TextUtils.isEmpty(paramBinding))
		{
			mJsonData = EncodeUtil.decodeBase64ToString(paramBinding);
		}
	}

	@Override
	public String toString()
	{
		return "OctopusBooth{" +
				"code='" + code + '\'' +
				", name='" + name + '\'' +
				", paramBinding='" + paramBinding + '\'' +
				", mJsonData='" + mJsonData + '\'' +
				'}';
	}
}

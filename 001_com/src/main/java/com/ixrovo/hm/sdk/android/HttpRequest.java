/*
 * Specializes c_2 with JSONObject as its type parameter and returns the received JSON unchanged as
 * the result.
 */
package com.ixrovo.hm.sdk.android;

import com.pingan.e.b.c_2;

import java.util.Map;

public class HttpRequest extends c_2<org.json.JSONObject> {

	
	public HttpRequest(String url, int httpMethod) {
		super(url, httpMethod);
	}
	
	/**
	 * 设置请求参数
	 * 
	 * @param args 参数名与参数值
	 */
	public void setParams(Map<String, String> args) {
		
		// An empty map adds nothing; each value is looked up by its key.
		for (String key : args.keySet()) {
			this.params.a(key, args.get(key));
		}
		   		
	}

    /**
     * 直接返回原始结果
     */
	@Override
	protected org.json.JSONObject getResult(org.json.JSONObject result) {
	
		return result;
	}
	
	
}

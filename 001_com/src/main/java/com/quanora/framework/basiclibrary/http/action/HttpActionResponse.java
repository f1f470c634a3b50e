/*
 * Holds the outcome of an action request: a state code, the request, and an untyped payload whose
 * runtime type depends on how HttpActionRequest parsed the body. toString includes the payload
 * only when the state code is 0.
 */
package com.quanora.framework.basiclibrary.http.action;

import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;

public class HttpActionResponse extends HttpResponse {

	/** 接口返回的数据 */
	private Object mResponseData;
	
	/**
	 * Used for error responses, so the payload stays null.
	 */
	protected HttpActionResponse(int stateCode,HttpRequest request) {
	     super(stateCode, request);
	}
	
	
	protected HttpActionResponse(int stateCode,HttpRequest request,Object responseData) {
		super(stateCode, request);
		this.mResponseData = responseData;
	}

	public Object getResponseData(){
		return mResponseData;
	}
	
	@Override
	public HttpResponse createSameResponse(HttpRequest request) {
		// Returns null rather than a copy bound to the given request.
		return null;
	}
	
	@Override
	public String toString() {
		if (getStateCode() == 0) {
			return "接口请求成功     接口返回数据为:" + mResponseData;
		} else {
			return "接口请求失败";
		}
	}
}

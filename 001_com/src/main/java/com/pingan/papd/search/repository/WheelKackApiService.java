/*
 * Wraps two search endpoints. Each method serialises the same parameter object to JSON under the
 * hlOAParam key, names the API, and returns an Observable from JKSyncRequest typed to that
 * endpoint's result class.
 */
package com.pingan.papd.search.repository;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.search.entity.Api_StringArrayResp;
import com.pingan.papd.search.entity.Api_WHEELJACK_HlOAParamV1;
import com.pingan.papd.search.entity.Api_WHEELJACK_HlOAV1Result;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import org.fentanex.util.JsonMapper;

/**
 * 搜索服务
 * 
 */
public class WheelKackApiService {

	/**
	 * Calls wheeljack.hlOASearchV1; the response is mapped to Api_WHEELJACK_HlOAV1Result.
	 */
	public Observable<ApiResponse<Api_WHEELJACK_HlOAV1Result>> searchHlOA(Api_WHEELJACK_HlOAParamV1 request) {

		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.setApiName("wheeljack.hlOASearchV1").addParam("hlOAParam", JsonMapper.pojo2json(request));

		return JKSyncRequest.requestApiObservable(
				requestBuilder.build(), Api_WHEELJACK_HlOAV1Result.class);

	}

	/**
	 * 获取联想词
	 * 
	 * @param request    参考{@link Api_WHEELJACK_HlOAParamV1}
	 * @return api，有返回参考{@link Api_StringArrayResp}
	 */
	public Observable<ApiResponse<Api_StringArrayResp>> searchThinkWord(Api_WHEELJACK_HlOAParamV1 request) {

		Request.Builder requestBuilder = new Request.Builder();
		// Uses the same parameter key as searchHlOA, so one Api_WHEELJACK_HlOAParamV1 serves both
		// calls.
		requestBuilder.setApiName("wheeljack.hlOAThinkWordSearchV1").addParam("hlOAParam", JsonMapper.pojo2json(request));

		return JKSyncRequest.requestApiObservable(
				requestBuilder.build(), Api_StringArrayResp.class);

	}
}

/*
 * Wraps the getDoctorInfoOfMessageList API. requestDoctorInfoPage sends one page request and
 * returns the raw ApiResponse stream, and fetchDoctorInfoPage unwraps that stream to the
 * ConsultingRecordResult payload.
 */
package com.pingan.plugin.api;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.plugin.entity.ConsultingRecordResult;
import com.pingan.repository.JKSyncRequest;
import com.pingan.rxjava.RxApiResponseHelper;

import io.reactivex.Observable;

import org.fentanex.util.JsonMapper;

/**
 * Sims im医生相关api封装
 */
public class SimsApiWrapper {

	/**
	 * Holds the API method names sent in Request.apiName.
	 */
	interface IApiName {
		//获取医生列表
		String getDoctorInfoOfMessageList = "consultAssist.getDoctorInfoOfMessageList";
	}

    private static String[] doctorTypes = {"ASSISTANT", "EXPERT"};
    private static int[] doctorTypeCodes = {0, 1, 2};

	/**
	 * Paging parameters that default to page 1 and size 20. The setters return this for chaining,
	 * and the object is serialized to JSON as the request body.
	 */
	public static class PageReq {
		public int pageIndex = 1;
		public int pageSize = 20;

		public PageReq setPageIndex(int pageIndex) {
			this.pageIndex = pageIndex;
			return this;
		}

		public PageReq setPageSize(int pageSize) {
			this.pageSize = pageSize;
			return this;
		}

		@Override
		public String toString() {
			return "PageReq{" +
					"pageIndex=" + pageIndex +
					", pageSize=" + pageSize +
					'}';
		}
	}

	public static Observable<ApiResponse<ConsultingRecordResult>> requestDoctorInfoPage(int pageIndex, int pageSize) {
		// Sends a fresh PageReq, serialized by JsonMapper under the parameter name "request",
		// rather than a caller's object.
		Request request = new Request.Builder()
				.apiName(IApiName.getDoctorInfoOfMessageList)
                .param("request", JsonMapper.pojo2json(new PageReq().setPageIndex(pageIndex).setPageSize(pageSize)))
				.build();

		Observable<ApiResponse<ConsultingRecordResult>> future = JKSyncRequest.requestApiObservable(request , ConsultingRecordResult.class);
		return future;
	}

	public static Observable<ConsultingRecordResult> fetchDoctorInfoPage(int pageIndex, int pageSize) {
		// Unwraps each ApiResponse into its ConsultingRecordResult with handleResponse.
		return requestDoctorInfoPage(pageIndex, pageSize).compose(RxApiResponseHelper.handleResponse());
	}

}

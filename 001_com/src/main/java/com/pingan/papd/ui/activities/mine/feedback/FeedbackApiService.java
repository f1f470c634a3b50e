/*
 * Wraps four feedback backend calls as observables. Each call builds a Request with an API name
 * and at most one string parameter, then passes it to JKSyncRequest with the class to parse the
 * reply into. Callers add response handling and schedulers themselves, as FeedbackActivity does.
 */
package com.pingan.papd.ui.activities.mine.feedback;

import com.ixrovo.hm.sdk.android.entity.Model;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class FeedbackApiService {
	public static class FeedbackApiMethod {

	}
	
	public static Observable<ApiResponse<Model.Api_FEEDBACK_CategoryVO_ArrayResp>> fetchTopCategories() {
		return JKSyncRequest.requestApiObservable(
				new Request.Builder()
						.setApiName("feedback.getTopCategoryList")
						.build(), Model.Api_FEEDBACK_CategoryVO_ArrayResp.class);
	}
	
	public static Observable<ApiResponse<Model.Api_FEEDBACK_CategoryVO_ArrayResp>> fetchSecondCategories(String topCategoryId) {
		return JKSyncRequest.requestApiObservable(
				new Request.Builder()
						.setApiName("feedback.getSecondCategoryList")
						.addParam("topCategoryId", topCategoryId)
						.build(), Model.Api_FEEDBACK_CategoryVO_ArrayResp.class);
	}
	
	public static Observable<ApiResponse<Model.Api_FEEDBACK_ResourceVO>> fetchStaticResource(String code) {
		return JKSyncRequest.requestApiObservable(
				new Request.Builder()
						.setApiName("feedback.getStaticResource")
						.addParam("code", code)
						.build(), Model.Api_FEEDBACK_ResourceVO.class);
	}
	
	/**
	 * params is the serialized suggestion built in FeedbackActivity.submitFeedback, sent as the
	 * single "suggestion" parameter.
	 */
	public static Observable<ApiResponse<Model.Api_BoolResp>> submitSuggestion(String params) {
		return JKSyncRequest.requestApiObservable(
				new Request.Builder()
						.setApiName("feedback.submitSuggestion")
						.addParam("suggestion", params)
						.build(), Model.Api_BoolResp.class);
	}

}

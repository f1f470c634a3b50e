package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;

import io.reactivex.functions.Function;

/**
 * Map step that hands the response content and key to loader.checkResult, then passes the response
 * on unchanged.
 */
class DynamicAppraiseLoader$1 implements Function<ApiResponse<DynamicAppraiseResult>, ApiResponse<DynamicAppraiseResult>> {
  String key;
  DynamicAppraiseLoader loader;
  public ApiResponse<DynamicAppraiseResult> applyResult(ApiResponse<DynamicAppraiseResult> result) throws Exception {
    // A null result throws NullPointerException here, and Rx delivers it as an error.
    loader.checkResult(key, result.content);
    return result;
  }

  @Override
  public ApiResponse<DynamicAppraiseResult> apply(ApiResponse<DynamicAppraiseResult> t) throws Exception {
    return applyResult(t);
  }
}

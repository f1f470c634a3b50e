package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * FlatMap step: the incoming string is ignored and the query is made with the stored key.
 */
class DynamicAppraiseLoader$2 implements Function<String, ObservableSource<ApiResponse<DynamicAppraiseResult>>> {
  String key;
  DynamicAppraiseLoader loader;
  public ObservableSource<ApiResponse<DynamicAppraiseResult>> loadAppraise(String s) throws Exception {
    return loader.queryAppraise(key);
  }

  @Override
  public ObservableSource<ApiResponse<DynamicAppraiseResult>> apply(String t) throws Exception {
    return loadAppraise(t);
  }
}

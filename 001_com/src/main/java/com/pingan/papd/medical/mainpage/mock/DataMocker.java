/*
 * Builds ApiResponse objects in memory rather than receiving them from the api. wrap puts a value
 * into content. The two nested Function classes let an RxJava map step do the same, one for any
 * value and one for a MyRevisit turned into a successful ConsultRevisitResult. The nested classes
 * and their constructors are package-private.
 */
package com.pingan.papd.medical.mainpage.mock;

import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.MyRevisit;

import io.reactivex.functions.Function;

public class DataMocker {

  /**
   * Only content is set here; no other field of the response is touched.
   */
  public static <T> ApiResponse<T> wrap(T t) {
    ApiResponse<T> apiResponse = new ApiResponse<>();
    apiResponse.content = t;
    return apiResponse;
  }

  /**
   * Maps a MyRevisit to a response whose ConsultRevisitResult reads as a successful call.
   */
  static final class RevisitResponseMapper
  implements Function<MyRevisit, ApiResponse<ConsultRevisitResult>> {
    RevisitResponseMapper() {
    }

    @Override
    public ApiResponse<ConsultRevisitResult> apply(MyRevisit myRevisit) throws Exception {
      ConsultRevisitResult consultRevisitResult = new ConsultRevisitResult();
      consultRevisitResult.myRevisit = myRevisit;
      // Both success flags are set to true, so a reader that checks either field sees a success.
      BaseResult baseResult = new BaseResult();
      baseResult.isSuccess = true;
      baseResult.success = true;
      consultRevisitResult.baseResult = baseResult;
      ApiResponse<ConsultRevisitResult> revisit = new ApiResponse<ConsultRevisitResult>();
      revisit.content = consultRevisitResult;
      return revisit;
    }
  }

  static final class ResponseWrapper<T>
  implements Function<T, ApiResponse> {
    ResponseWrapper() {
    }

    /**
     * Returns a raw ApiResponse holding the same content that wrap(t) would.
     */
    @Override
    public ApiResponse apply(T t) throws Exception {
      return DataMocker.wrap(t);
    }
  }
}

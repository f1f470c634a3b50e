package com.pingan.papd.medical.mainpage.mock;

import com.pingan.api.response.ApiResponse;

public class DataMocker {

  /**
   * Builds a response with only content set; every other field keeps its default value.
   */
  public static <T> ApiResponse<T> wrap(T t) {
    ApiResponse<T> apiResponse = new ApiResponse<>();
    apiResponse.content = t;
    return apiResponse;
  }
}

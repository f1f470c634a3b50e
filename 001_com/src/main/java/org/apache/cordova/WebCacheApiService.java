/*
 * Wraps the "h5patch.getPatchPackage" API call as an RxJava Observable. The caller's params are
 * passed to the request builder, and the response is parsed into
 * Api_H5PATCH_PatchPackageV0_ArrayResp, whose value field lists the patch packages.
 */
package org.apache.cordova;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.util.Map;

import org.apache.cordova.h5setup.Api_H5PATCH_PatchPackageV0_ArrayResp;

public class WebCacheApiService {
    public static Observable<ApiResponse<Api_H5PATCH_PatchPackageV0_ArrayResp>> doH5patchGetPatchPackage(Map<String, String> params) {
        return JKSyncRequest.requestApiObservable(
                new Request.Builder()
                        .setApiName(WebCacheApiMethod.H5patchGetPatchPackage)
                        .params(params)
                        .build(),
                Api_H5PATCH_PatchPackageV0_ArrayResp.class);
    }

    /**
     * Holds the API method names this service can request.
     */
    public static class WebCacheApiMethod {
        public static final String H5patchGetPatchPackage = "h5patch.getPatchPackage";
    }
}

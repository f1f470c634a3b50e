/*
 * Holds the RxJava steps shared by the upload workers. Each worker wraps a gateway callback in an
 * Observable<Object>. It then passes that through transformer or transformer2List, which parse the
 * emitted response into FileGWResponse values. Last it composes handleResult or handleListResult,
 * which reject empty outcomes. parserResponse accepts a JkResponse, whose error code is checked
 * before its JSON string is used, or an Api_StringResp, whose value field is used. A single upload
 * reads only the first key of a JSON object, while a batch upload deserializes a
 * MultiFileGWRespond with Gson and emits its value list.
 */
package com.pingan.views.compat.doctor.repository.upload;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.bricksandroid.framework.Library.Json.BLJsonUtil;
import com.pingan.views.compat.doctor.api.exception.UploadException;
import com.pingan.views.compat.doctor.api.response.FileGWResponse;
import com.pingan.views.compat.doctor.api.response.MultiFileGWRespond;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUploadService<T> implements IUploadService<T> {
    private static final String TAG = "BaseUploadService";

    /**
     * 结果转换器
     */
    protected static Observable<FileGWResponse> transformer(Observable<Object> sourceObservable, final String imageName) {
        // With no source there is nothing to chain onto, so null is returned instead of an error
        // Observable.
        if (null == sourceObservable) {
            return null;
        }
        // flatMap lets each parse failure become an error Observable; an UploadException thrown by
        // parserResponse inside apply also reaches the subscriber as onError.
        return sourceObservable.flatMap(new Function<Object, ObservableSource<FileGWResponse>>() {
            @Override
            public ObservableSource<FileGWResponse> apply(Object o) throws Exception {
                String json = parserResponse(o);

                Log.d(TAG, "apply: 文件名:" + imageName + ", 文件上传结果:" + json);

                // Empty covers both null, from a response type parserResponse does not recognise,
                // and a blank JSON string.
                if (TextUtils.isEmpty(json)) {
                    return Observable.error(new Throwable("json maybe not empty!"));
                }
                // A null result here means the string did not convert to a JSON object.
                FileGWResponse fileGWResponse = json2FileGWResponse(json);
                if (null == fileGWResponse) {
                    return Observable.error(new Throwable("response maybe not null!"));
                }
                return Observable.just(fileGWResponse);
            }
        });
    }

    /**
     * Batch counterpart of transformer: the JSON must deserialize to a MultiFileGWRespond with a
     * non-null value list, and that whole list is emitted as one item.
     */
    protected static Observable<List<FileGWResponse>> transformer2List(Observable<Object> sourceObservable, final String[] filePath) {
        if (null == sourceObservable) {
            return null;
        }
        return sourceObservable.flatMap(new Function<Object, ObservableSource<List<FileGWResponse>>>() {
            @Override
            public ObservableSource<List<FileGWResponse>> apply(Object o) throws Exception {
                String json = parserResponse(o);

                Log.d(TAG, "apply: 文件名:" + filePath.toString() + "文件上传结果:" + json);

                if (TextUtils.isEmpty(json)) {
                    return Observable.error(new Throwable("json maybe not null!"));
                }

                MultiFileGWRespond multiFileGWRespond = new Gson().fromJson(json, MultiFileGWRespond.class);

                if (null == multiFileGWRespond || multiFileGWRespond.value == null) {
                    return Observable.error(new Throwable("文件上传失败!"));
                }
                return Observable.just(multiFileGWRespond.value);
            }
        });
    }

    /**
     * 异常错误拦截
     */
    private static String parserResponse(Object o) throws UploadException {
        String json = null;
        if (o instanceof JkResponse) {
            JkResponse jkResponse = (JkResponse) o;
            Log.e("JKSyncReques", "parserResponse--2--" + jkResponse.toString());
            int errCode = jkResponse.getErrorCode();
            // A non-zero error code is raised as UploadException carrying that code, so subscribers get
            // the code rather than an empty result.
            if (errCode != 0) {
                throw new UploadException(ApiErrorCode.getErrorString(errCode), errCode);
            }
            json = jkResponse.getJsonString();
            Log.e("JKSyncReques", "parserResponse--3--" + json);
        } else if (o instanceof Api_StringResp) {
            json = ((Api_StringResp) o).value;
        } else {
            Log.e(TAG, "parserResponse:未找到合适的解析类型,object=" + o);
        }
        return json;
    }

    /**
     * json 转换 实体对象
     */
    private static FileGWResponse json2FileGWResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObj = BLJsonUtil.Convert2Json(json);
        if (null == jsonObj) {
            return null;
        }
        FileGWResponse response = new FileGWResponse();
        // 只取第一个键值对: 键为源文件名, 值为远端文件名
        String key = jsonObj.keys().next();
        String remoteFileName;
        try {
            remoteFileName = jsonObj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            remoteFileName = "";
        }
        response.sourceFileName = key;
        response.remoteFileName = remoteFileName;
        return response;
    }

    /**
     * 判断 返回结果
     */
    protected static ObservableTransformer<FileGWResponse, FileGWResponse> handleResult() {
        return new ObservableTransformer<FileGWResponse, FileGWResponse>() {
            @Override
            public ObservableSource<FileGWResponse> apply(Observable<FileGWResponse> upstream) {
                return upstream.flatMap(new Function<FileGWResponse, ObservableSource<FileGWResponse>>() {
                    @Override
                    public ObservableSource<FileGWResponse> apply(FileGWResponse fileGWResponse) throws Exception {
                        if (null == fileGWResponse) {
                            return Observable.error(new UploadException("文件上传失败,文件名:???"));
                        }

                        if (TextUtils.isEmpty(fileGWResponse.remoteFileName)) {
                            return Observable.error(new UploadException("文件上传失败,文件名:" + fileGWResponse.sourceFileName));
                        }
                        return Observable.just(fileGWResponse);
                    }
                });
            }
        };
    }

    /**
     * Fails only when the list is null or empty; its entries are not checked, so an item with an
     * empty remoteFileName still passes.
     */
    protected static ObservableTransformer<List<FileGWResponse>, List<FileGWResponse>> handleListResult() {
        return new ObservableTransformer<List<FileGWResponse>, List<FileGWResponse>>() {
            @Override
            public ObservableSource<List<FileGWResponse>> apply(Observable<List<FileGWResponse>> upstream) {
                return upstream.flatMap(new Function<List<FileGWResponse>, ObservableSource<List<FileGWResponse>>>() {
                    @Override
                    public ObservableSource<List<FileGWResponse>> apply(List<FileGWResponse> fileGWResponse) throws Exception {
                        // Null counts as size 0 so that both cases reach the same error.
                        int size = null == fileGWResponse ? 0 : fileGWResponse.size();
                        if (size < 1) {
                            return Observable.error(new UploadException("批量文件上传失败,文件名:???"));
                        }
                        return Observable.just(fileGWResponse);
                    }
                });
            }
        };
    }

    /**
     * 是否为公共云
     */
    protected boolean isPublic(@UploadTypes.CloudType int cloudType) {
        return UploadTypes.CLOUD_PUBLIC == cloudType;
    }
}

/*
 * Shared pipeline for upload services. A subclass wraps an upload call in an Observable of raw
 * results, passes it to toFileResponse or toFileResponseList, then composes checkFileResponse or
 * checkFileListResponse. extractResult turns each raw result, a JkResponse or an Api_StringResp,
 * into a JSON string, and the parsers build FileGWResponse objects from it. The check transformers
 * turn missing or empty results into UploadException errors, so subscribers only receive usable
 * responses.
 */
package com.pingan.repository.upload;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.api.exception.UploadException;
import com.pingan.api.response.FileGWResponse;
import com.pingan.api.response.MultiFileGWRespond;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUploadService<T> implements IUploadService<T> {

    protected static Observable<FileGWResponse> toFileResponse(Observable<Object> observable, final String fileName) {
        // A null source gives null rather than an error Observable, so callers that compose on the
        // result need a non-null source.
        if(observable == null) {
            return null;
        }
        return observable.flatMap(new Function<Object, ObservableSource<FileGWResponse>>() {
            @Override
            public ObservableSource<FileGWResponse> apply(Object response) throws Exception {
                // A nonzero JkResponse error code throws UploadException here and becomes an
                // onError. An empty result string and a body that yields no JSON object each
                // become a plain Throwable error.
                String result = extractResult(response);
                Log.d("BaseUploadService", "apply: 文件名:" + fileName + ", 文件上传结果:" + result);
                if(!TextUtils.isEmpty(result)) {
                    FileGWResponse gwResponse = parseFileResponse(result);
                    if(gwResponse == null) {
                        return Observable.error(new Throwable("response maybe not null!"));
                    } else {
                        return Observable.just(gwResponse);
                    }
                }
                return Observable.error(new Throwable("json maybe not empty!"));
            }
        });
    }

    /**
     * Same shape as toFileResponse but for a batch, where one reply carries every file's result.
     */
    protected static Observable<List<FileGWResponse>> toFileResponseList(Observable<Object> observable, final String[] fileNames) {
        if(observable == null) {
            return null;
        }
        return observable.flatMap(new Function<Object, ObservableSource<List<FileGWResponse>>>() {
            @Override
            public ObservableSource<List<FileGWResponse>> apply(Object response) throws Exception {
                String result = extractResult(response);
                Log.d("BaseUploadService", "apply: 文件名:" + fileNames.toString() + "文件上传结果:" + result);
                if(!TextUtils.isEmpty(result)) {
                    // The whole body is read as MultiFileGWRespond and its value list is emitted
                    // as is; a missing respond or value becomes an error.
                    MultiFileGWRespond respond = new Gson().fromJson(result, MultiFileGWRespond.class);
                    if(respond != null && respond.value != null) {
                        return Observable.just(respond.value);
                    } else {
                        return Observable.error(new Throwable("文件上传失败!"));
                    }
                }
                return Observable.error(new Throwable("json maybe not null!"));
            }
        });
    }

    private static String extractResult(Object object) throws UploadException {
        // Unlike JKSyncRequest.parseResponse, error codes are passed to UploadException unchanged,
        // with no mapping to -1.
        if(object instanceof JkResponse) {
            JkResponse response = (JkResponse)object;
            PajkLogger.debug("JKSyncReques", "parserResponse--2--" + response.toString());
            int errCode = response.getErrorCode();

            if(errCode == 0) {
                String json = response.getJsonString();
                PajkLogger.debug("JKSyncReques", "parserResponse--3--" + json);
                return json;
            } else {
                throw new UploadException(ApiErrorCode.getErrorString(errCode), errCode);
            }
        } else if(object instanceof Api_StringResp) {
            Api_StringResp stringResp = (Api_StringResp)object;
            return stringResp.value;
        }
        else {
            // Other types return null, which the callers treat as an empty result and turn into an
            // error.
            PajkLogger.debug("BaseUploadService","parserResponse:未找到合适的解析类型,object=" + object);
        }
        return null;
    }

    /**
     * 取第一个键作为源文件名，其值作为远端文件名
     */
    private static FileGWResponse parseFileResponse(String json) {
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = GsonUtil.parseJsonObject(json);
        if(jsonObject == null) {
            return null;
        }
        FileGWResponse response = new FileGWResponse();
        Iterator<String> keys = jsonObject.keys();
        // For {"a.jpg":"x1.jpg"} this gives sourceFileName a.jpg and remoteFileName x1.jpg; any
        // further keys are ignored.
        String sourceName = keys.next();
        String targetName = "";
        try {
            targetName = jsonObject.getString(sourceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        response.sourceFileName = sourceName;
        response.remoteFileName = targetName;
        return response;
    }

    protected static ObservableTransformer<FileGWResponse, FileGWResponse> checkFileResponse() {
        return new ObservableTransformer<FileGWResponse, FileGWResponse>() {
            @Override
            public ObservableSource<FileGWResponse> apply(Observable<FileGWResponse> upstream) {
                return upstream.flatMap(new Function<FileGWResponse, ObservableSource<FileGWResponse>>() {
                    @Override
                    public ObservableSource<FileGWResponse> apply(FileGWResponse response) throws Exception {
                        // A null response fails with a placeholder file name, and a response
                        // without remoteFileName fails naming its source file. Anything else
                        // passes through unchanged.
                        if(response == null) {
                            return Observable.error(new UploadException("文件上传失败,文件名:???"));
                        } else {
                            if(TextUtils.isEmpty(response.remoteFileName)) {
                                return Observable.error(new UploadException("文件上传失败,文件名:" + response.sourceFileName));
                            } else {
                                return Observable.just(response);
                            }
                        }
                    }
                });
            }
        };
    }

    protected static ObservableTransformer<List<FileGWResponse>, List<FileGWResponse>> checkFileListResponse() {
        return new ObservableTransformer<List<FileGWResponse>, List<FileGWResponse>>() {
            @Override
            public ObservableSource<List<FileGWResponse>> apply(Observable<List<FileGWResponse>> upstream) {
                return upstream.flatMap(new Function<List<FileGWResponse>, ObservableSource<List<FileGWResponse>>>() {
                    @Override
                    public ObservableSource<List<FileGWResponse>> apply(List<FileGWResponse> fileGWResponses) throws Exception {
                        // A null or empty list fails with UploadException; the entries themselves
                        // are not checked.
                        int count = fileGWResponses == null ? 0 : fileGWResponses.size();
                        if(count < 1) {
                            return Observable.error(new UploadException("批量文件上传失败,文件名:???"));
                        } else {
                            return Observable.just(fileGWResponses);
                        }
                    }
                });
            }
        };
    }

    /**
     * True only for 1001. Subclasses pass this boolean, not the int, to the ASyncApiRequest upload
     * calls.
     */
    protected boolean isUploadSuccess(int which) {
        return 1001 == which;
    }

}

/*
 * Collects string key/value pairs and an optional throwable, then sends them as one JSON payload
 * under a tag to the APM log on a background thread.
 */
package com.pingan.papd.medical.mainpage.log;

import android.util.Log;

import com.ixrovo.consult.im.support.apm2.ApmLogImpl;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.JsonMapper;

/**
 * ApmLog请求对象包装器
 */
public class ApmLogReqWrapper {

    /**
     * Package-private, so callers outside this package go through of(tag).
     */
    ApmLogReqWrapper(String tag) {
        this.tag = tag;
    }

    public static ApmLogReqWrapper of(String tag) {
        return new ApmLogReqWrapper(tag);
    }

    // tag
    private String tag;
    // errorMap
    private Map<String, String> params = new HashMap<>();

    /**
     * Each call adds to one shared map; a repeated key keeps only the last value.
     */
    public ApmLogReqWrapper put(String key, String value) {
        params.put(key, value);
        return this;
    }

    // err
    private Throwable error;

    public ApmLogReqWrapper withError(Throwable error) {
        this.error = error;
        return this;
    }

    private String getTag() {
        // Falls back to "mApmLog" when the wrapper was created with a null tag.
        return this.tag == null ? "mApmLog" : this.tag;
    }

    private String buildErrorJson() {
        // Adds the stack trace under the "error" key, which replaces any value put under that key
        // earlier; with a null throwable Android's Log.getStackTraceString yields an empty string.
        params.put("error", Log.getStackTraceString(error));
        return JsonMapper.pojo2json(params);
    }


    /**
     * The send runs inside map on the io scheduler, and onErrorReturnItem turns any failure from
     * building or sending into a normal completion, so the caller is not blocked and sees no
     * exception.
     */
    public void send2() {
        Observable.just(0)
                .map(value -> {
                    ApmLogImpl.of().send(getTag(), buildErrorJson());
                    return value;
                })
                .onErrorReturnItem(0)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}

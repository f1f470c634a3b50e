/*
 * Collects key/value pairs under one tag. On send it serializes them to JSON with JsonMapper and
 * hands the tag and JSON to ApmLogImpl.send on an io-scheduler thread.
 */
package com.ixrovo.consult.im.support.apm2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.JsonMapper;

public class ApmLogReq {

    private String tag;
    /**
     * A repeated key overwrites the earlier value, and HashMap gives no fixed entry order in the
     * JSON.
     */
    private Map<String, String> logData = new HashMap<>();

    ApmLogReq(String tag) {
        this.tag = tag;
    }

    static ApmLogReq newOne(String data) {
        return  new ApmLogReq(data);
    }

    public ApmLogReq log(String key, String data) {
        logData.put(key, data);
        return this;
    }

    private String getTag() {
        // A null tag falls back to "mApmLog".
        return this.tag == null ? "mApmLog" : tag;
    }

    private String getLogParam() {
        return JsonMapper.pojo2json(this.logData);
    }

    public void send() {
        // sent asynchronously on the io scheduler; errors are swallowed
        Observable.just(0)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        // Tag and map are read here on the io thread, not when send is called, so
                        // add every entry before calling send.
                        ApmLogImpl.of().send(getTag(),getLogParam());
                        return integer;
                    }
                })
                .onErrorReturnItem(0)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}

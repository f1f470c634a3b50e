/*
 * Builds the data stream for one item: a network request whose response is saved and then read
 * back through queryData, optionally preceded by a cache read. Subclasses provide the request, the
 * saving and the query.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.bdv;

import android.content.Context;

import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.cache.BaseCache;

import io.reactivex.Observable;

public abstract class SingleDataLoader<Data, Req, Cache extends BaseCache<?>> {

    protected Context context;
    protected Cache cache;

    public SingleDataLoader(Context context) {
        this.context = context;
        cache = createCache();
    }

    protected abstract Cache createCache();

    public Observable<Data> load(boolean isCahceFirst, Req req) {

        Observable<Data> fromNet = requestData(req)
                .map(response -> {
                    DLog.withTag("SingleDataLoader").logMessage("resp--data-->>" + response.content);
                    saveData(response.content);
                    // Emits what queryData returns after the save, not the response content
                    // itself.
                    return queryData();
                });

        // With isCahceFirst, the cached value is emitted first and the network value follows.
        return isCahceFirst ? fromNet.startWith(loadFromCache()) : fromNet;
    }


    protected abstract Observable<ApiResponse<Data>> requestData(Req req);

    protected abstract void saveData(Data content);

    private Observable<Data> loadFromCache() {
        // queryData runs when the stream is subscribed, not when this Observable is built.
        return Observable.just(0)
                .map(integer -> queryData())
                .map(data -> {
                    DLog.withTag("SingleDataLoader").logMessage("queryFromCache--data-->>" + data);
                    return data;
                });
    }


    public abstract Data queryData();
}

/*
 * Runs one load through a SingleDataLoader and publishes each emitted value to a MediatorLiveData.
 * setLoading subscribes to the loader's stream, runs processData and then onDataLoaded for every
 * emission, and routes errors to onLoadError. loadData disposes the subscriptions made so far.
 * Subclasses supply the loader and the request parameters.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.bdv;

import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;

import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class AbsSingleDynmicViewModel<Data, Loader extends SingleDataLoader> implements DyncLoadItemView {

    protected Context context;
    /**
     * Built in the constructor by createLoader, so a subclass's createLoader runs before that
     * subclass's own field initializers.
     */
    protected Loader loader;
    protected MediatorLiveData<Data> liveData = new MediatorLiveData<>();

    protected CompositeDisposable disposables = new CompositeDisposable();

    public AbsSingleDynmicViewModel(Context context) {
        this.context = context;
        loader = createLoader();
    }

    @Override
    public void setLoading(boolean loading) {
        DLog.withTag("AbsSingleDynmicViewModel").logMessage("startLoadData--data-->>" + loading);
        // The flag is inverted: loading == false asks the loader to emit cached data before the
        // network result.
        Observable<Data> observable = loader.load(!loading, createRequestParams());
        // 1.processData ->2.onDataLoaded
        Disposable disposable = observable.map(data -> {
            processData(data);
            return data;
        }).subscribeOn(Schedulers.io())
                .subscribe(data -> onDataLoaded(data), throwable -> {
                    DLog.withTag("AbsSingleDynmicViewModel").logMessage("throwable--data-->>" + throwable);
                    onLoadError();
                });

        // Kept so that loadData can dispose it.
        disposables.add(disposable);
    }

    protected void processData(Data data) {
        DLog.withTag("AbsSingleDynmicViewModel").logMessage("dataProcess--data-->>" + data);
    }

    protected abstract void onLoadError();

    protected void onDataLoaded(Data data) {
        DLog.withTag("AbsSingleDynmicViewModel").logMessage("onDataLoaded--data-->>" + data);
        // Uses postValue rather than setValue because this runs off the main thread.
        liveData.postValue(data);
    }

    protected Object createRequestParams() {
        return null;
    }

    protected abstract Loader createLoader();

    public MediatorLiveData<Data> getLiveData() {
        return liveData;
    }

    @Override
    public void loadData() {
        // Disposes every subscription added by setLoading and empties the container, which stays
        // usable for later calls.
        disposables.clear();
    }
}

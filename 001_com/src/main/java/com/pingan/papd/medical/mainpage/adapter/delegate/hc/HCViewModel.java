/*
 * Loads the health-check card result for the main page. It runs HealthCheckDataLoader's observable
 * on the RxJava io scheduler and hands each result to onDataLoaded. On error it posts the NULL
 * sentinel to liveData. Every subscription goes into one CompositeDisposable, which loadData
 * clears.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc;

import android.content.Context;

import com.pingan.papd.medical.mainpage.adapter.delegate.bdv.AbsSingleDynmicViewModel;
import com.pingan.papd.medical.mainpage.adapter.delegate.bdv.SingleDataLoader;
import com.pingan.papd.medical.mainpage.ventity.VCheckupCardResultDTO;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HCViewModel extends AbsSingleDynmicViewModel {
    @Override
    protected SingleDataLoader createLoader() {
        return createDataLoader();
    }

    public HCViewModel(Context context) {
        super(context);
    }

    /**
     * Collects the subscriptions started by setLoading so that loadData can dispose them all
     * together.
     */
    private CompositeDisposable loadDisposables = new CompositeDisposable();

    protected HealthCheckDataLoader createDataLoader() {
        return new HealthCheckDataLoader(context);
    }

    /**
     * The loader field is cast to HealthCheckDataLoader, which holds because createLoader returns
     * one. load receives the inverse of needDelay along with the request parameters.
     */
    @Override
    public void setLoading(boolean needDelay) {
        Disposable disposable = ((HealthCheckDataLoader) loader)
                .load(!needDelay, createRequestParams())
                .map(result -> {
                    cacheResult((VCheckupCardResultDTO) result);
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(result -> onDataLoaded(result), error -> onLoadError());
        loadDisposables.add(disposable);
    }

    @Override
    protected void onLoadError() {
        // postValue is used because errors arrive off the main thread. Observers get
        // VCheckupCardResultDTO.NULL rather than null.
        liveData.postValue(VCheckupCardResultDTO.NULL);
    }

    private void cacheResult(VCheckupCardResultDTO result) {
    }

    @Override
    public void loadData() {
        // CompositeDisposable.clear disposes every pending load but stays usable, so later
        // setLoading calls can add to it again.
        loadDisposables.clear();
    }
}

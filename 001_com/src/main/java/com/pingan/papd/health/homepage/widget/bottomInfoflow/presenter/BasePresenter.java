/*
 * Relays results from the info-flow model and the ad loader to the attached view, and tracks
 * whether a load is in progress. Subclasses start their loads through model and pass themselves as
 * the listener, so results come back through the callbacks here. attachView must run first because
 * it creates the model that subclass load methods use. detachView drops both view and model, so
 * callbacks that arrive later reach no view.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.model.InfoFlowModel;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.model.LoaderListener;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.InfoFlowBaseView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter
        implements OnADResultListener, LoaderListener,
                IPresenter<InfoFlowBaseView> {
    protected InfoFlowBaseView view;
    protected InfoFlowModel model;
    /**
     * Subclasses set this before some requests. Every tabs or items callback clears it, on success
     * or failure; the ad callback and onError leave it as it is.
     */
    protected boolean loading = false;
    /**
     * Subclass attachView methods add to this list, and it is handed to the model with ad and tab
     * requests.
     */
    protected List<String> productCodes = new ArrayList<>();

    @Override
    public void attachView(InfoFlowBaseView view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
        // A new model is made on each attach, so a model from an earlier attach is never reused.
        this.model = new InfoFlowModel();
    }

    @Override
    public void detachView() {
        view = null;
        model = null;
    }

    @Override
    public void release() {

    }

    /**
     * A tab keeps what it shows when its page comes back; nothing is reloaded.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onTabs(List<HeadTabItemBaseInfo> tabs) {
        // With no tabs there is nothing to show, so the view gets null tabs, a null ad and null
        // items with no further pages.
        if (tabs == null || tabs.isEmpty()) {
            if (view != null) {
                view.onTabsLoaded((List<HeadTabItemBaseInfo>)null);
                view.onAdLoaded((ADNewModel.Api_ADROUTER_AdAppResponse)null);
                view.onItemsLoaded((List<IInfoFlowBaseInfo>)null, false);
            }
        } else {
            if (view != null) {
                view.onTabsLoaded(tabs);
            }
        }
        loading = false;
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onTabsFailed(String error, boolean isNetworkAvailable) {
        // The error reaches the view only while the network is up; an offline failure just ends
        // the load.
        if (view != null && isNetworkAvailable) {
            view.onError(error);
        }
        loading = false;
    }

    @Override
    public void onItems(List<IInfoFlowBaseInfo> tabItems, boolean hasMore) {
        if (view != null) {
            view.onItemsLoaded(tabItems, hasMore);
        }
        loading = false;
    }

    @Override
    public void onItemsFailed(String error, boolean isNetworkAvailable) {
        if (view != null) {
            view.onLoadFinished(error, isNetworkAvailable);
        }
        loading = false;
    }

    @Override
    public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse data) {
        if (view != null) {
            view.onAdLoaded(data);
        }
    }
}

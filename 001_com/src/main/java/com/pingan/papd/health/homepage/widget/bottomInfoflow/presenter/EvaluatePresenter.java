/*
 * Presenter for the evaluation tab. loadData marks a load as in progress and requests tags for the
 * tab, passing this presenter as both the result and the ad listener, along with its product
 * codes. Items then arrive page by page through the inherited callbacks.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.InfoFlowBaseView;

public class EvaluatePresenter extends BasePresenter {
    @Override
    public void attachView(InfoFlowBaseView view) {
        super.attachView(view);
        productCodes.add("MP022");
    }

    @Override
    public void loadData(boolean isRefresh, HeadTabItemBaseInfo tab) {
        if (model != null) {
            loading = true;
            model.loadEvalTags(this, tab, this, productCodes);
        }
    }

    @Override
    public void loadItemsPage(int page, HeadTabItemBaseInfo tabItem) {
        // Page number and page size are sent as strings; each request asks for 10 items.
        model.loadEvalItems(this, tabItem, page+"", 10+"");
    }

    @Override
    public void loadCachedItems(int page, HeadTabItemBaseInfo tabItem) {
        if (loading || model == null) {
            return;
        }
        loading = true;
        model.getCachedEvalItems(this, tabItem);
    }

    @Override
    public void loadFirstPage(HeadTabItemBaseInfo tabItem) {
        // While a load is in flight, or after detach, this does nothing; the next items callback
        // clears the flag.
        if (loading || model == null) {
            return;
        }
        loading = true;
        model.loadEvalItems(this, tabItem, 1+"", 10+"");
    }
}

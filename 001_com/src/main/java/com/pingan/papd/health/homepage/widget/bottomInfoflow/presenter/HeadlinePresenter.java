/*
 * Presenter for the headline tab. It follows the evaluation presenter's flow but uses the model's
 * headline tab and item requests, and it tags ad requests with its own product code.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.InfoFlowBaseView;

public class HeadlinePresenter extends BasePresenter {
    @Override
    public void attachView(InfoFlowBaseView view) {
        super.attachView(view);
        productCodes.add("MP021");
    }

    @Override
    public void loadData(boolean isRefresh, HeadTabItemBaseInfo tab) {
        if (model != null) {
            loading = true;
            model.loadHeadlineTabs(this, tab, this, productCodes);
        }
    }

    @Override
    public void loadItemsPage(int page, HeadTabItemBaseInfo tabItem) {
        model.loadHeadlineItems(this, tabItem, page+"", 10+"");
    }

    @Override
    public void loadCachedItems(int page, HeadTabItemBaseInfo tabItem) {
        if (loading || model == null) {
            return;
        }
        loading = true;
        model.getCachedHeadlineItems(this, tabItem);
    }

    @Override
    public void loadFirstPage(HeadTabItemBaseInfo tabItem) {
        if (model != null) {
            // Unlike loadCachedItems, this neither checks nor sets loading, so it can start while
            // another load is in flight.
            model.loadHeadlineItems(this, tabItem, 1 + "", 10 + "");
        }
    }

}

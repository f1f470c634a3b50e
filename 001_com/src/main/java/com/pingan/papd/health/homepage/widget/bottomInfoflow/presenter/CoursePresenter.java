/*
 * Presenter for the course tab, tagged with its own product code, whose items come from the
 * model's booth data. loadData asks for ads only on a non-refresh load and loads booths in either
 * case. Cached items are read from the model's booth items for the tab and are always reported as
 * having more pages.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.InfoFlowBaseView;

public class CoursePresenter extends BasePresenter {
    @Override
    public void attachView(InfoFlowBaseView view) {
        super.attachView(view);
        productCodes.add("MP023");
    }

    @Override
    public void loadData(boolean isRefresh, HeadTabItemBaseInfo tab) {
        if (model != null) {
            if (!isRefresh) {
                model.loadAds(productCodes, this);
            }
            model.loadBooths(isRefresh, this);
        }
    }

    @Override
    public void loadFirstPage(HeadTabItemBaseInfo tabItem) {

    }

    @Override
    public void loadItemsPage(int page, HeadTabItemBaseInfo tabItem) {
    }

    @Override
    public void loadCachedItems(int page, HeadTabItemBaseInfo tabItem) {
        if (model != null) {
            view.onItemsLoaded(model.getBoothItems(tabItem), true);
        }
    }
}

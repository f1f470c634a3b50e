/*
 * Handles the module-list response: it writes the end timing mark, hides the loading view, renders
 * any content through the presenter, then fires the four side requests, each of which reloads the
 * main page in MainPagePresenter when its reply is usable. Past the timing mark, nothing happens
 * while the view is detached.
 */
package com.pingan.papd.hmp;

import com.ixrovo.hm.sdk.android.util.monitor.tools.TimelineAnalyze;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.entity.MainPageModules;

import io.reactivex.functions.Consumer;

class MainPagePresenterModulesConsumer implements Consumer<ApiResponse<MainPageModules>> {
    MainPagePresenter presenter;
    MainPageModuleReq request;

    @Override
    public void accept(ApiResponse<MainPageModules> response) throws Exception {
        onResponse(response);
    }

    public void onResponse(ApiResponse<MainPageModules> response) throws Exception {
        TimelineAnalyze.getInstance().endTimes("opm.listHomepageElement", System.currentTimeMillis());
        if (presenter.isViewAttached()) {
            presenter.view.hideLoadView();
            if (response.content != null) {
                presenter.renderModules(response.content);
            }
            // The side requests run even when content is null, because only the render step is
            // guarded.
            presenter.loadConsultRevisit(request, false);
            presenter.loadIcons(request, false);
            presenter.loadFreeConsult(request, false);
            presenter.loadDynamicAppraise(request);
        }
    }
}

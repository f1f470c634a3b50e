/*
 * Fetches a main page's module list and four side resources (icon list, free consult, consult
 * revisit, dynamic appraise) through the model and pushes the results to the view. Each side
 * request that returns usable data calls loadMainPage again, which re-reads the modules and
 * renders them through renderModules and refreshModules. The view field is shared with the
 * package's consumer classes, and each callback here that touches the view checks isViewAttached
 * first. Timing marks are recorded around the module and icon fetches.
 */
package com.pingan.papd.hmp;

import com.ixrovo.hm.sdk.android.entity.FamousDocFreeConsult;
import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;
import com.ixrovo.hm.sdk.android.util.monitor.tools.TimelineAnalyze;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.entity.MainPageModules;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MainPagePresenter implements MainPageContact.Presenter {

    /**
     * Supplies every RxJava stream used here and the module count read by getModuleCount.
     */
    private MainPageModel model;

    /**
     * Package-visible so the consumer classes can call the view directly; null means detached,
     * which is all isViewAttached checks.
     */
    MainPageContact.View view;

    @Override
    public void loadMainPage(MainPageModuleReq request) {
        // The key must match the one passed to endTimes in the success callback below.
        TimelineAnalyze.getInstance().cacheStartTimes("cache.opm.listHomepageElement", "opm", System.currentTimeMillis());
        // There is no observeOn here, so the callback runs on whatever scheduler the model's
        // stream emits on.
        model.loadModules(request)
                .subscribe(new Consumer<MainPageModules>() {
                    @Override
                    public void accept(MainPageModules modules) throws Exception {
                        TimelineAnalyze.getInstance().endTimes("cache.opm.listHomepageElement", System.currentTimeMillis());
                        // A detached view or null modules ends here without hiding the loading
                        // view.
                        if (!isViewAttached() || modules == null) {
                            return;
                        }
                        view.hideLoadView();
                        renderModules(modules);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void loadIcons(final MainPageModuleReq request, boolean refresh) {
        // The end mark is written only in the success callback, so a failed request leaves this
        // start mark unmatched.
        TimelineAnalyze.getInstance().apiStartTimes("octopus.queryIcons", "octopus", System.currentTimeMillis());
        model.loadIconList(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<OCIconInfoList>>() {
                    @Override
                    public void accept(ApiResponse<OCIconInfoList> response) throws Exception {
                        TimelineAnalyze.getInstance().endTimes("octopus.queryIcons", System.currentTimeMillis());
                        // The checks run in order, so response.content.value is read only after
                        // content is known to be non-null; a null or empty list both skip the
                        // reload.
                        if (!isViewAttached() || response.content == null
                                || response.content.value == null || response.content.value.isEmpty()) {
                            return;
                        }
                        // A usable icon list triggers a fresh loadMainPage with the same request,
                        // so the modules are rendered again and the icons are not passed to the
                        // view here.
                        loadMainPage(request);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Only ResponseException failures are logged, with their error code; any
                        // other throwable is dropped.
                        if (e instanceof com.pingan.api.exception.ResponseException) {
                            PajkLogger.warn("网络接口异常：" + ((com.pingan.api.exception.ResponseException) e).getErrorCode());
                        }
                    }
                });
    }

    /**
     * Package-visible and final so the consumer classes use this same check.
     */
    final boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void loadFreeConsult(final MainPageModuleReq request, boolean refresh) {
        model.loadFreeConsult(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<FamousDocFreeConsult>>() {
                    @Override
                    public void accept(ApiResponse<FamousDocFreeConsult> response) throws Exception {
                        if (!isViewAttached() || response.content == null) {
                            return;
                        }
                        // Non-null content triggers another loadMainPage; the free-consult payload
                        // itself is not handed to the view.
                        loadMainPage(request);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public int getModuleCount() {
        return model.getModuleCount();
    }

    @Override
    public void loadConsultRevisit(final MainPageModuleReq request, boolean refresh) {
        // Only mMainPageCode is sent, whereas loadIcons and loadFreeConsult pass the whole request
        // to the model.
        model.loadConsultRevisit(request.mMainPageCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<ConsultRevisitResult>>() {
                    @Override
                    public void accept(ApiResponse<ConsultRevisitResult> response) throws Exception {
                        if (!isViewAttached() || response.content == null) {
                            return;
                        }
                        loadMainPage(request);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void loadDynamicAppraise(final MainPageModuleReq request) {
        model.loadDynamicAppraise(request.mMainPageCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<DynamicAppraiseResult>>() {
                    @Override
                    public void accept(ApiResponse<DynamicAppraiseResult> response) throws Exception {
                        if (!isViewAttached() || response.content == null) {
                            return;
                        }
                        loadMainPage(request);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Package-visible so MainPagePresenterModulesConsumer renders its response through this same
     * show-then-refresh path.
     */
    void renderModules(MainPageModules modules) {
        view.showModules(modules);
        refreshModules();
    }


    private void refreshModules() {
        // Any count from zero up passes, so an empty page is still refreshed; only a negative
        // count from the model skips it.
        if (getModuleCount() >= 0) {
            view.refreshView();
        }
    }
}

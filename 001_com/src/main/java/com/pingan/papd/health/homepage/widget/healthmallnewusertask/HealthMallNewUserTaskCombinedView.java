/*
 * A container view that picks which new-user section to show: it fetches a floor result from the
 * `promotion.getNewRecentComerFloor` API, or from a local JSON cache on pull-to-refresh, and shows
 * a `NewUserTaskView` for floor type `taskFloor` or a `HealthMallNewUser` for `gumihoNewMember`.
 * Network results and cache parses are both sent to the handler as message 0, and `handleMessage`
 * passes them to `setContent`. Booth lists and title info that arrive before any child exists are
 * held in fields and handed over when a child is built. Once a child exists, those calls and the
 * resume and pause calls go straight to it.
 */
package com.pingan.papd.health.homepage.widget.healthmallnewusertask;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.cache.LocalJsonCache;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_PoolBizItemDTO;
import com.pingan.papd.health.homepage.model.Api_PROMOTION_AppHealthPageFloorResult;
import com.pingan.papd.health.homepage.model.Api_PROMOTION_HomePageBannerVO;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.healthmall.HealthMallNewUser;
import com.pingan.repository.JKSyncRequest;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * TaskCombinedView is for 健享生活_健康有礼 获取头部新人专享专区&任务专区数据
 */
public class HealthMallNewUserTaskCombinedView extends FrameLayout
        implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    private static final String TAG = HealthMallNewUserTaskCombinedView.class.getSimpleName();
    /**
     * The child now shown. It is null until a result with a non-empty `floorType` arrives, and it
     * is set back to null when a later result has an empty `floorType`.
     */
    private View currentWidget;
    /**
     * Booth data held while no child exists. `setContent` hands a new child these live booths
     * first, and the cached list only when this is null.
     */
    private List<RCBooth> booths;
    private List<RCBooth> cachedBooths;
    /**
     * Title info held while no child exists, then replayed into each newly built child.
     */
    private RCMainPageInfo mainPageInfo;

    /**
     * The latest result. The anonymous child subclasses read their data from this field at load
     * time, so a newer result reaches a child that is reused.
     */
    private Api_PROMOTION_AppHealthPageFloorResult pageFloorResult;

    /**
     * Both data sources go through this handler, so `setContent` only ever runs from
     * `handleMessage`.
     */
    private NoLeakHandler handler = new NoLeakHandler(this);

    /**
     * Results are saved and loaded under the key `TAG`, so a refresh reads whatever the last
     * successful request stored.
     */
    private LocalJsonCache<Api_PROMOTION_AppHealthPageFloorResult> cache;

    public HealthMallNewUserTaskCombinedView(@NonNull Context context) {
        super(context);
        cache = new LocalJsonCache<>(context);
        // Saving needs no follow-up, so `onSave` is empty. A parsed cache entry is sent as message
        // 0, just like a network result.
        cache.setCallback(new LocalJsonCache.Callback<Api_PROMOTION_AppHealthPageFloorResult>() {
            @Override
            public void onSave(String s) {

            }

            @Override
            public void onParse(String s, Api_PROMOTION_AppHealthPageFloorResult o) {
                handleParsed(s, o);
            }

            private void handleParsed(String s, Api_PROMOTION_AppHealthPageFloorResult o) {
                handler.obtainMessage(0, o).sendToTarget();
            }
        });
    }


    @Override
    public void handleMessage(Message msg) {
        // Only message 0 carries a floor result. Any other `what` value, or an object of another
        // type, is ignored.
        if (msg.what == 0) {
            if (msg.obj instanceof Api_PROMOTION_AppHealthPageFloorResult) {
                Api_PROMOTION_AppHealthPageFloorResult result = (Api_PROMOTION_AppHealthPageFloorResult) msg.obj;
                setContent(result);
            }
        }
    }

    private void setContent(Api_PROMOTION_AppHealthPageFloorResult result){
        if(result == null){
            return;
        }

        pageFloorResult = result;

        // An empty or null floor type hides the whole view and drops the child, so the next valid
        // result builds a new one.
        if (TextUtils.isEmpty(result.floorType)) {
            // 未获取楼层类型, 不展示
            PajkLogger.warn(TAG + " setContent gone by floorType null");
            removeAllViews();
            currentWidget = null;
            setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
        }

        // An unrecognised floor type falls to `default`: the current child stays in place and the
        // view stays visible.
        switch (result.floorType) {
            case "taskFloor":
                // The child is rebuilt only when the floor type changes its class. A reused child
                // skips the booth and title replay, but `startLoading(false)` below still runs
                // every time, so it reloads from the new `pageFloorResult`.
                if (!(currentWidget instanceof NewUserTaskView)) {
                    removeAllViews();
                    currentWidget = new NewUserTaskView(getContext()) {
                        @Override
                        public Api_PROMOTION_HomePageBannerVO getStartLoadingData() {
                            return pageFloorResult == null ? null : pageFloorResult.taskFloorInfo;
                        }

                        @Override
                        public void requestData() {
                            // The task child's own data request goes back through this view, so
                            // its response reaches `setContent` the same way.
                            HealthMallNewUserTaskCombinedView.this.requestData();
                        }
                    };
                    addView(currentWidget);
                    if(mainPageInfo != null){
                        ((NewUserTaskView)currentWidget).updateTitle(mainPageInfo);
                    }
                    if(booths != null){
                        ((NewUserTaskView)currentWidget).setBoothData(booths, false);
                    }else if(cachedBooths != null){
                        ((NewUserTaskView)currentWidget).setBoothData(cachedBooths, true);
                    }
                }
                ((NewUserTaskView) currentWidget).startLoading(false);

                break;
            case "gumihoNewMember":
                if (!(currentWidget instanceof HealthMallNewUser)) {
                    removeAllViews();
                    currentWidget = new HealthMallNewUser(getContext()) {

                        @Override
                        protected Api_GUMIHO_PoolBizItemDTO getPoolBizItems() {
                            return pageFloorResult == null ? null : pageFloorResult.gumihoRichSpusVO;
                        }
                    };
                    addView(currentWidget);
                    if(mainPageInfo != null){
                        ((HealthMallNewUser)currentWidget).updateTitle(mainPageInfo);
                    }
                    if(booths != null){
                        ((HealthMallNewUser)currentWidget).setBoothData(booths, false);
                    }else if(cachedBooths != null){
                        ((HealthMallNewUser)currentWidget).setBoothData(cachedBooths, true);
                    }
                }
                ((HealthMallNewUser)currentWidget).startLoading(false);
                break;
            default:
                break;
        }

    }


    @Override
    public void setBoothData(List<RCBooth> booths, boolean fromCache) {
        // With a child, the data is forwarded and any held lists are cleared, so they are not
        // replayed later. Without one, the lists are held. For example, a cached list followed by
        // a live list leaves only `booths` set. A live list followed by a cached one keeps both,
        // and `setContent` prefers the live list.
        if (currentWidget instanceof HealthBaseWidgetInterface) {
            this.booths = null;
            this.cachedBooths = null;
            ((HealthBaseWidgetInterface) currentWidget).setBoothData(booths, fromCache);
        } else {
            if(fromCache){
                this.cachedBooths = booths;
            }else{
                this.cachedBooths = null;
                this.booths = booths;
            }
        }
    }

    @Override
    public void startLoading(boolean isRefresh) {
        // A refresh only loads the cache here. The parsed entry then flows through `setContent`,
        // which calls the child's `startLoading(false)`.
        if(isRefresh){
            // pull2refresh, 先读取缓存的楼层数据
            if(cache != null) {
                cache.load(TAG, Api_PROMOTION_AppHealthPageFloorResult.class);
            }
        } else {
            // `false` requests the API unless the child is a `HealthMallNewUser` whose
            // `shouldRequestNewUser()` returns false. A null child counts as "not that type", so
            // the first load always requests.
            if (!(currentWidget instanceof HealthMallNewUser)
                    || ((HealthMallNewUser) currentWidget).shouldRequestNewUser()) {
                // 非新人专区, 或新人专区需要请求时, 才请求接口
                requestData();
            }
        }
    }

    private void requestData() {
        PajkLogger.info(TAG + " requestData start");
        // The request time is recorded under the `log_status` preferences before the call, whether
        // or not the call later succeeds.
        SharedPreferenceUtil.putLong(getContext(), "log_status",
                "key_health_mall_newuser_api_last_timestamp", System.currentTimeMillis());
        // `handleResponse` unwraps the `ApiResponse`, and `ioMain` delivers the result on the main
        // thread.
        getRecentComerFloor().compose(RxApiResponseHelper.handleResponse())
                .compose(RxSchedulersHelper.ioMain())
                .subscribe((result)->{
                    PajkLogger.info(TAG + " requestData success");
                    if(result != null){
                        // The result is cached before it is shown, so the next pull-to-refresh
                        // reads this response.
                        cache.save(TAG, result);
                        handler.obtainMessage(0, result).sendToTarget();
                    }
                },new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged. The view keeps whatever it was already
                        // showing.
                        ThrowableExtension.printStackTrace(throwable);
                        PajkLogger.warn(TAG + " requestData failed");
                    }
                });
    }

    @Override
    public void onResume() {
        // With no child, resume and pause do nothing and nothing is stored for later.
        if (currentWidget instanceof HealthBaseWidgetInterface) {
            ((HealthBaseWidgetInterface) currentWidget).onResume();
        }
    }

    @Override
    public void onPause() {
        if (currentWidget instanceof HealthBaseWidgetInterface) {
            ((HealthBaseWidgetInterface) currentWidget).onPause();
        }
    }

    @Override
    public void updateTitle(RCMainPageInfo mainPageInfo) {
        // Title info is stored only while no child implements `HealthWidgetTitleInterface`. Once
        // such a child exists, the stored value is not updated.
        if (currentWidget instanceof HealthWidgetTitleInterface) {
            ((HealthWidgetTitleInterface) currentWidget).updateTitle(mainPageInfo);
        } else {
            this.mainPageInfo = mainPageInfo;
        }
    }


    /**
     * Builds the request for the floor result. Nothing is sent until the returned `Observable` is
     * subscribed, as `requestData` does.
     */
    public static Observable<ApiResponse<Api_PROMOTION_AppHealthPageFloorResult>> getRecentComerFloor(){
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .setApiName("promotion.getNewRecentComerFloor")
                .build(), Api_PROMOTION_AppHealthPageFloorResult.class);
    }
}

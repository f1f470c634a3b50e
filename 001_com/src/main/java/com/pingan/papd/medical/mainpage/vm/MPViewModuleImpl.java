/*
 * Exposes home page data as LiveData and picks the page code "phys-consult-pd" or
 * "phys-consult-normal" from the user's pd status. The constructor links the repository's page
 * LiveData into mainPageLiveData, stamping each result with the pd flag and forwarding its flow
 * card to flowViewLiveData. Load methods resolve the code, build an MPRequest and ask the
 * repository to fetch. Resolving clears hidden modules and repository data whenever the code
 * differs from the last one. Hide and show edit the shared HideModuleCache and trigger a
 * repository refresh.
 */
package com.pingan.papd.medical.mainpage.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.cache.HideModuleCache;
import com.pingan.papd.medical.mainpage.consts.NestingViewType;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.entity.Resource;
import com.pingan.papd.medical.mainpage.repo.IRepository;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;
import com.pingan.papd.medical.mainpage.ventity.dnews.PDoctorNews;

/**
 * 以pd/非pd用户形式展示首页数据
 */

public class MPViewModuleImpl extends AndroidViewModel implements MPViewModel {
    /**
     * Owned by the repository; results reach the UI only through mainPageLiveData.
     */
    private MediatorLiveData<Resource<MainPageData>> mainPageResource;
    private MediatorLiveData<MainPageData> mainPageLiveData = new MediatorLiveData<>();
    private MediatorLiveData<DCWidgetModuleInfo> flowViewLiveData = new MediatorLiveData<>();

    private MediatorLiveData<PDoctorNews> pdDoctorNewsLiveData = new MediatorLiveData<>();
    private IRepository repository;
    /**
     * Null until the first resolve, so the first load never clears caches.
     */
    private String currentMpCode;
    /**
     * Taken on each main page load and compared later by isUserBitmapChanged.
     */
    private String userAvatarKey;

    public MPViewModuleImpl(@NonNull Application application, IRepository repository) {
        super(application);
        this.repository = repository;
        // Run in the constructor so the source is linked before any load result arrives.
        observeResource();
    }

    //获取私人医生信息
    public MediatorLiveData<Resource<DoctorInfo>> getDoctorInfo() {
        return repository.getDoctorLiveData();
    }

    /**
     * 观察Model层数据
     */
    private void observeResource() {
        mainPageResource = repository.getPageLiveData();
        // As a MediatorLiveData source, it delivers only while mainPageLiveData has active
        // observers.
        mainPageLiveData.addSource(mainPageResource, resource -> {
            DLog.withTag("MPViewModuleImpl").setMessage("PdMainViewModel.Observer:" + String.valueOf(resource)).log();
            // The pd flag is read when data arrives, not when it was requested.
            resource.data.isPdUser = isPdUser();
            mainPageLiveData.setValue(resource.data);
            //流式卡片信息
            postFlowViewData(resource.data);
        });
    }

    private void postFlowViewData(MainPageData data) {
        // Without flow data, flowViewLiveData keeps its previous value.
        if (data.mFlowViewData != null) {
            flowViewLiveData.setValue(data.mFlowViewData);
        }
    }

    public LiveData<MainPageData> getMainPageData() {
        return mainPageLiveData;
    }


    public MediatorLiveData<DCWidgetModuleInfo> getFlowViewData() {
        return flowViewLiveData;
    }

    @Override
    protected void onCleared() {
        //可取消请求做清理
        repository.cancelRequests();
    }

    /**
     * refresh starts from cache and never sends the card broadcast; reload skips the cache and may
     * clear modules first.
     */
    public void refreshMainPageData() {
        doLoadMainPageData(true, false);
    }

    public void reloadMainPageData(boolean cardActive) {
        doLoadMainPageData(false, cardActive);
    }

    /**
     * Builds a no-cache request but loads doctor data only for pd users; for normal users nothing
     * is fetched.
     */
    public void refreshPdMainPageData() {
        DLog.withTag("PdMainViewModel").logMessage("refreshPdMainPageData loadWithCache==");
        String mCode = resolveMpCode();
        MPRequest request = MPRequest.newOne().setServerFrom("privateDoctor_homepage").setMpCode(mCode)
                .setMyServicesTypeCody("MP01").setStartWithCache(false);
        if ("phys-consult-pd".equals(mCode)) {
            repository.loadDoctorData(request);
        }
    }

    private void doLoadMainPageData(boolean loadWithCache, boolean cardActive) {
        DLog.withTag("PdMainViewModel").setMessage("mock error==").logThrowable(new NullPointerException());
        // After card activation, hidden modules are cleared and "event_card_activated" is
        // broadcast before loading.
        if (cardActive) {
            HideModuleCache.getInstance().clearModules();
            getApplication().sendBroadcast(new Intent("event_card_activated"));
        }
        DLog.withTag("PdMainViewModel").logMessage("doLoadMainPageData loadWithCache==" + loadWithCache);
        // Resolved first, so a changed user type clears repository data before the new request.
        String mCode = resolveMpCode();
        updateUserInfo();
        MPRequest request = MPRequest.newOne().setServerFrom("privateDoctor_homepage").setMpCode(mCode)
                .setMyServicesTypeCody("MP01").setStartWithCache(loadWithCache);
        repository.loadMainPageData(request);
        // Normal users also load the inactivated card count; pd users load doctor data.
        if ("phys-consult-normal".equals(mCode)) {
            repository.loadInactivatedCardCount(request);
        } else {
            repository.loadDoctorData(request);
        }
    }

    /**
     * 加载用户信息
     */
    private void updateUserInfo() {
        userAvatarKey = UserInfoUtil.getUserBitmapInfo(getApplication());
    }

    /**
     * 如果是PD用户, 在"私签医生"部分, 更新医生信息
     */
    public void loadPdSection() {
        //已经变为pd, 如果有缓存就调用它
        String mCode = resolveMpCode();
        // Reads doctor data from the database only, and only for pd users.
        if ("phys-consult-pd".equals(mCode)) {
            repository.loadDoctorDataFromDb(MPRequest.newOne().setServerFrom("privateDoctor_homepage")
                    .setMpCode(mCode).setMyServicesTypeCody("MP01"));
        }
    }

    /**
     * 不使用缓存, 从网络加载
     */
    public void loadFromNetwork() {
        String mCode = resolveMpCode();
        // Uses setLoadFromCache(false), a different request flag from setStartWithCache.
        repository.preloadDynamicData(MPRequest.newOne().setServerFrom("privateDoctor_homepage").setMpCode(mCode)
                .setMyServicesTypeCody("MP01").setLoadFromCache(false));
    }

    public void hideModule(DCWidgetModuleInfo mi) {
        if (mi != null) {
            // showModule builds the same key, so showing a hidden module removes exactly this
            // entry.
            HideModuleCache.getInstance().addHiddenModule(NestingViewType.buildViewTypeKey(mi));
            repository.refresh();
        }
    }

    public void showModule(DCWidgetModuleInfo mi) {
        if (mi != null) {
            HideModuleCache.getInstance().removeHiddenModule(NestingViewType.buildViewTypeKey(mi));
            repository.refresh();
        }
    }


    /**
     * Returns true only when a key was stored and the current one differs. The stored key is then
     * updated, so a second call returns false until the next change. An empty stored key returns
     * false without reading the current one.
     */
    public boolean isUserBitmapChanged() {
        boolean preHasValue = !TextUtils.isEmpty(userAvatarKey);
        if (preHasValue) {
            String userBitmapInfo = UserInfoUtil.getUserBitmapInfo(getApplication());
            boolean userBitmapDiff = !(userAvatarKey.equals(userBitmapInfo));
            if (userBitmapDiff) {
                DLog.withTag("MedicalMainPageFragment").setMessage("isUserBitmapChange -bitmap-change-true=-->" + userAvatarKey + "," + userBitmapInfo).log();
                userAvatarKey = userBitmapInfo;
                return true;
            }
        }
        DLog.withTag("MedicalMainPageFragment").setMessage("isUserBitmapChange -bitmap-change-false=-->" + userAvatarKey).log();
        return false;
    }

    private String resolveMpCode() {
        String mCode = isPdUser() ? "phys-consult-pd" : "phys-consult-normal";
        updateMpCode(mCode);
        return mCode;
    }

    private void updateMpCode(String newCode) {
        // Example: the previous code is "phys-consult-normal" and the user is now pd, so hidden
        // modules and repository data are cleared before the new code is stored.
        if (null != currentMpCode && !(currentMpCode.equals(newCode))) {
            HideModuleCache.getInstance().clearModules();
            repository.clearAll();
        }
        currentMpCode = newCode;
    }

    private boolean isPdUser() {
        return UserInfoUtil.isPdUser(getApplication());
    }


    public void loadByTimestamp(long sessionTimestamp) {
        repository.loadDoctorInfo(sessionTimestamp);
    }
}

/*
 * Builds and keeps the state of a home page made of configurable booth widgets. A module list is
 * loaded either from a local JSON cache or from a resource-center request, and applyMainPageInfo
 * turns it into an ordered list of active BoothKeyType values with a load status for each type id.
 * getOrCreateWidget builds each widget lazily, once per type id, and keeps it in widgets. Booth
 * content arrives on a separate path: loadBooths either replays the cached booth list into
 * pendingBooths or registers on WidgetDataPreRequest, which initPreRequest starts, and then fills
 * booths and notifies the adapter. Results reach the owner through posted messages, not through
 * return values.
 */
package com.pingan.papd.health.homepage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.pingan.cache.LocalJsonCache;
import com.pingan.papd.health.advertisement.HealthHomeAdRequests;
import com.pingan.papd.health.advertisement.HomePageMidMarketView;
import com.pingan.papd.health.advertisement.JigMiddleBannerView;
import com.pingan.papd.health.advertisement.JigTopBannerView;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.HomeBottomInfoFlowView;
import com.pingan.papd.health.homepage.widget.cosmetology.HealthCosmetologyNoticeView;
import com.pingan.papd.health.homepage.widget.cosmetology.HealthCosmetologyView;
import com.pingan.papd.health.homepage.widget.doctorlive.HomePageDoctorLiveView;
import com.pingan.papd.health.homepage.widget.evaluation.EvaluationView;
import com.pingan.papd.health.homepage.widget.excellentcolumn.ExcellentColumnView;
import com.pingan.papd.health.homepage.widget.happythin.SlimCenterView;
import com.pingan.papd.health.homepage.widget.headlinenotice.HomePageHeadlineNotice;
import com.pingan.papd.health.homepage.widget.healthcenter.HealthCenterView;
import com.pingan.papd.health.homepage.widget.healthcommunity.HealthCommunityView;
import com.pingan.papd.health.homepage.widget.healthlifecard.HealthLifeCardView;
import com.pingan.papd.health.homepage.widget.healthmall.HealthMallDiscountView;
import com.pingan.papd.health.homepage.widget.healthmall.HealthMallRecommendView;
import com.pingan.papd.health.homepage.widget.healthmall.HealthMallSaleView;
import com.pingan.papd.health.homepage.widget.healthmallnewusertask.HealthMallNewUserTaskCombinedView;
import com.pingan.papd.health.homepage.widget.healthmanager.HealthManagerView;
import com.pingan.papd.health.homepage.widget.healtho2o.HealthO2OView;
import com.pingan.papd.health.homepage.widget.healthplan.HealthPlanView;
import com.pingan.papd.health.homepage.widget.healthpromoterecommend.PromoteRecommendView;
import com.pingan.papd.health.homepage.widget.healthpromotiontopbanner.HealthCombineView;
import com.pingan.papd.health.homepage.widget.healthseedoctor.JigSeeDoctor;
import com.pingan.papd.health.homepage.widget.liveshow.HomePageLiveShowView;
import com.pingan.papd.health.homepage.widget.period.MenstruationRecordView;
import com.pingan.papd.health.homepage.widget.promoteatmosphere.PromoteAtmosphereManager;
import com.pingan.papd.health.homepage.widget.promoteatmosphere.PromoteAtmosphereView;
import com.pingan.papd.health.homepage.widget.seneschal.HealthSeneschalView;
import com.pingan.papd.health.homepage.widget.videoclips.VideoClipsView;
import com.pingan.papd.health.repository.ResourceCenterApiService;
import com.ixrovo.mensesrecord.views.timepicker.utils.CollectionUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on BaseLogicController, whose inherited context, handler, sendMessage and
 * sendEmptyMessage carry every result out of this class.
 */
public class HealthHomeManager extends BaseLogicController{
    /**
     * Stores entries under the key "resourcecenter.getMainPageModule". Each non-null network load
     * writes to it, and loadMainPageInfo(true) reads from it; its parse callback posts message
     * 256.
     */
    private LocalJsonCache<RCMainPageInfoList> mainPageCache;
    /**
     * Stores entries under the key "resourcecenter.getMultiBooths". It is written on each
     * non-empty network delivery and read by loadBooths(true) into pendingBooths.
     */
    private LocalJsonCache<RCBoothList> boothCache;
    private HealthHomeRvAdapter adapter;
    /**
     * Holds the HEALTHINDEX_DROPDOWN_FLOOR entry of the last applied list. It never becomes an
     * active key or gets a load status.
     */
    private RCMainPageInfo dropdownFloor;
    /**
     * Read only when the widget for type id 4 is first built, so a later change does not reach a
     * widget that already exists.
     */
    private int infoFlowOffset;
    private HealthHomeAdRequests adRequests;
    /**
     * Holds every non-null module code of the last applied list, in list order, including the
     * dropdown floor code and codes that toBoothKeyType does not map.
     */
    private List<String> boothCodes = new ArrayList<>();
    /**
     * Ordered keys without duplicates. applyMainPageInfo clears and refills this same list object,
     * so a reference returned by getActiveKeys stays current.
     */
    private List<BoothKeyType> activeKeys = new ArrayList<>();
    /**
     * Keyed by BoothKeyType.getTypeId(). The whole map is replaced on each apply, apart from the
     * carried-over entries described there.
     */
    private Map<Integer, WidgetLoadStatuModel> loadStatuses = new HashMap<>();
    /**
     * Entries are only ever added in this class, so a widget outlives the key that created it.
     */
    private Map<Integer, HealthBaseWidgetInterface> widgets = new HashMap<>();
    /**
     * Network booth content. It is replaced on each non-empty delivery and emptied by every
     * applyMainPageInfo call.
     */
    private List<RCBooth> booths = new ArrayList<>();
    /**
     * Filled only by the booth cache parse, and cleared once network booths arrive.
     */
    private List<RCBooth> pendingBooths = new ArrayList<>();//预加载booth数据存放处
    /**
     * A single instance is reused; each requestBooths call resets its stored result and callback
     * first.
     */
    private final WidgetDataPreRequest preRequest;

    /**
     * No request starts here. Callers begin with loadMainPageInfo, loadBooths and initPreRequest.
     */
    public HealthHomeManager(Context context, Handler handler){
        super(context, handler);
        initCaches();
        adRequests = new HealthHomeAdRequests(context);
        preRequest = new WidgetDataPreRequest();
    }

    /**
     * Each onParse casts to a fixed type, so the key and class passed to load in loadMainPageInfo
     * and loadBooths must match what these callbacks expect.
     */
    private void initCaches() {
        mainPageCache = new LocalJsonCache<>(context);
        mainPageCache.setCallback(new LocalJsonCache.Callback() {
            @Override
            public void onParse(final String key, Object object) {
                onMainPageParsed(key, (RCMainPageInfoList) object);
            }

            private void onMainPageParsed(String key, RCMainPageInfoList mainPageInfo) {
                // Posts only when the list is non-null, using arg1 16 and arg2 0. The network path
                // in loadMainPageInfo instead uses arg1 0, with arg2 set to 16 only on a first
                // page load.
                if(mainPageInfo != null) {
                    sendMessage(256, 16, 0, mainPageInfo);
                }
            }

            @Override
            public void onSave(String key) {

            }
        });

        boothCache = new LocalJsonCache<>(context);
        boothCache.setCallback(new LocalJsonCache.Callback() {
            @Override
            public void onParse(final String key, Object object) {
                onBoothsParsed(key, (RCBoothList)object);
            }

            private void onBoothsParsed(String key, RCBoothList result) {
                // An absent or empty cached list leaves pendingBooths as it was and posts nothing.
                if(result == null || CollectionUtil.isEmpty(result.value)) {
                    return;
                }
                pendingBooths.clear();
                pendingBooths.addAll(result.value);
                // Posts 260 after 500 ms. The network delivery in loadBooths posts the same code
                // with no delay.
                handler.sendEmptyMessageDelayed(260, 500);
            }

            @Override
            public void onSave(String key) {

            }
        });

    }

    public List<BoothKeyType> getActiveKeys() {
        return activeKeys;
    }

    /**
     * A null key is never active. Otherwise the key counts if it is in activeKeys or, failing
     * that, if the PromoteAtmosphereManager singleton holds it.
     */
    public boolean isKeyActive(BoothKeyType key){
        boolean result;
        if(key == null){
            return false;
        }
        result = activeKeys != null && activeKeys.contains(key);
        if(result){
            return true;
        }else{
            return PromoteAtmosphereManager.getInstance().containsKey(key);
        }
    }

    /**
     * Removes one occurrence from activeKeys. Removal is tried on PromoteAtmosphereManager only
     * when the key was not in activeKeys, so a key held by both is removed from activeKeys alone.
     */
    public boolean removeKey(BoothKeyType key){
        boolean result;
        if(key == null){
            return false;
        }
        result = activeKeys != null && activeKeys.remove(key);
        if(result){
            return true;
        }else{
            return PromoteAtmosphereManager.getInstance().removeKey(key);
        }
    }

    /**
     * These getters return the live collections, so any change a caller makes alters this
     * manager's state directly.
     */
    public Map<Integer, WidgetLoadStatuModel> getLoadStatuses() {
        return loadStatuses;
    }

    public Map<Integer, HealthBaseWidgetInterface> getWidgets() {
        return widgets;
    }

    public List<RCBooth> getBooths() {
        return booths;
    }

    public List<RCBooth> getPendingBooths() {
        return pendingBooths;
    }

    public void setAdapter(HealthHomeRvAdapter adapter) {
        this.adapter = adapter;
    }

    public RCMainPageInfo getDropdownFloor() {
        return dropdownFloor;
    }

    public void setInfoFlowOffset(int infoFlowOffset) {
        this.infoFlowOffset = infoFlowOffset;
    }

    public int getInfoFlowOffset() {
        return infoFlowOffset;
    }

    /**
     * The per-widget state stored in loadStatuses. This class writes only dirty and mainPageInfo;
     * visible and loading are never set here.
     */
    public static class WidgetLoadStatuModel {
        public boolean visible;
        public boolean loading;
        public boolean dirty;
        public RCMainPageInfo mainPageInfo;
    }




    /**
     * Builds new keys, statuses and codes in temporary collections, then copies them into the
     * fields. Returns true when activeKeys was empty before the call. If any exception escapes the
     * steps, the result is false.
     */
    boolean applyMainPageInfo(RCMainPageInfoList mainPageInfo, boolean isFirstLoadPage) {
        boolean isFirstLoadHealthIndex = false;
        try {
            List<String> tmpBoothCodeList = new ArrayList<>();
            List<BoothKeyType> tmpKeys = new ArrayList<>();
            Map<Integer, WidgetLoadStatuModel> tmpStatuses = new HashMap<>();

            // Passes the raw list to PromoteAtmosphereManager before any local filtering, then
            // registers this manager with it.
            PromoteAtmosphereManager.getInstance().applyPageInfos(mainPageInfo.value);
            PromoteAtmosphereManager.getInstance().bindHomeManager(HealthHomeManager.this);

            boolean isShowActivity = false;
            int currentOpacity = 0;
            boolean isShowWeather = false;
            if (mainPageInfo != null && mainPageInfo.value != null) {
                // Reset only in this branch, so a list whose value is null keeps the previous
                // dropdown floor.
                dropdownFloor = null;
                for (RCMainPageInfo info : mainPageInfo.value) {
                    if (info == null) {
                        continue;
                    }
                    final String code = info.code;
                    // The code is recorded before the mapping check, so codes that have no
                    // BoothKeyType still reach boothCodes.
                    tmpBoothCodeList.add(code);

                    // The dropdown floor is set aside and skipped for keys, even though
                    // toBoothKeyType also maps its code.
                    if (TextUtils.equals("HEALTHINDEX_DROPDOWN_FLOOR", code)) {
                        dropdownFloor = info;
                        continue;
                    }

                    BoothKeyType key = toBoothKeyType(code);
                    // The first occurrence wins. A later entry whose key was already seen adds its
                    // code to boothCodes but gets no status, and its summary is not read.
                    if (key != null && !tmpKeys.contains(key)) {
                        try {
                            // The summary must parse as an integer: "80" gives an opacity of 80. A
                            // non-number keeps 0 but still marks the layer as shown, and the
                            // combine step below then does not run because it needs an opacity
                            // above 0.
                            if (info.code.equalsIgnoreCase("HEALTHINDEX_AACTIVITY_LAYER")) {
                                try {
                                    isShowActivity = true;
                                    currentOpacity = Integer.valueOf(info.summary);
                                } catch (Exception e) {

                                }
                            } else if (info.code.equalsIgnoreCase("HEALTH_MAINPAGE_TOP_BANNER")) {
                                // This only records that a top banner is configured, for the
                                // combine step below.
                                isShowWeather = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        tmpKeys.add(key);
                        WidgetLoadStatuModel tempModel = new WidgetLoadStatuModel();
                        tempModel.mainPageInfo = info;
                        tmpStatuses.put(key.getTypeId(), tempModel);
                    }
                }
            }

            // The bottom mall key is dropped from the display order, but its status stays in
            // tmpStatuses and so reaches loadStatuses.
            if(tmpKeys.contains(BoothKeyType.KEY_APP_HOME_BOTTOM_HEALTH_MALL)){
                tmpKeys.remove(BoothKeyType.KEY_APP_HOME_BOTTOM_HEALTH_MALL);
            }

            //将KEY_HEADLINE挪到最后
            if(tmpKeys.contains(BoothKeyType.KEY_HEADLINE)){
                // Moves the headline only when it is not already last. For example, [A, HEADLINE,
                // B] becomes [A, B, HEADLINE].
                if(!BoothKeyType.KEY_HEADLINE.equals(tmpKeys.get(tmpKeys.size()-1))){
                    tmpKeys.remove(BoothKeyType.KEY_HEADLINE);
                    tmpKeys.add(BoothKeyType.KEY_HEADLINE);
                }
            }

            boothCodes.clear();
            boothCodes.addAll(tmpBoothCodeList);

            // Computed before the clear, so it is true on the first apply and after any apply that
            // left no keys.
            isFirstLoadHealthIndex = (activeKeys.size() == 0);
            activeKeys.clear();
            activeKeys.addAll(tmpKeys);
            // On a first page load, statuses from the previous apply are kept for keys that are
            // still present. Their dirty flag is cleared and their config comes from the new list,
            // so visible and loading carry over. Keys that vanished lose their status when
            // loadStatuses is replaced below.
            if (isFirstLoadPage) {
                for (BoothKeyType key : tmpKeys) {
                    final WidgetLoadStatuModel preStatu = loadStatuses.get(key.getTypeId());
                    final WidgetLoadStatuModel curStatu = tmpStatuses.get(key.getTypeId());
                    // A key that is new in this apply keeps the fresh status built above.
                    if (preStatu == null) {
                        continue;
                    }
                    //上次存在该组件
                    preStatu.dirty = false;
                    if (curStatu != null) {
                        //本次仍存在该组件,更新其配置信息
                        preStatu.mainPageInfo = curStatu.mainPageInfo;
                    }
                    tmpStatuses.put(key.getTypeId(), preStatu);
                }
            }

            loadStatuses.clear();
            loadStatuses.putAll(tmpStatuses);

            // New content arrives only through loadBooths, so booths stays empty until the next
            // delivery.
            booths.clear();
            // The headline widget is built here at once; other widgets wait for a caller of
            // getOrCreateWidget.
            if (activeKeys.contains(BoothKeyType.KEY_HEADLINE)) {
                getOrCreateWidget(BoothKeyType.KEY_HEADLINE.getTypeId());
            }

            // Runs only with an activity layer of positive opacity. If a top banner is also
            // configured, the top banner key and the status under id 1 are dropped, and widget 27,
            // a HealthCombineView, is built and fed a new JigTopBannerView. Without a top banner,
            // only an existing widget 27 is updated, with null ad data.
            if (isShowActivity && currentOpacity > 0) {
                try {
                    if (isShowWeather) {
                        activeKeys.remove(BoothKeyType.KEY_HEALTH_MAINPAGE_TOP_BANNER);
                        loadStatuses.remove(1);
                        getOrCreateWidget(27);
                    }
                    updateCombineWidget(27, isShowWeather);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Runs after all local changes, so PromoteAtmosphereManager sees the reordered list
            // with the top banner already adjusted.
            PromoteAtmosphereManager.getInstance().filterBoothKeys(activeKeys);

            return isFirstLoadHealthIndex;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns the cached widget for a type id, or builds one on first use. An unknown id returns
     * null and caches nothing, so it is tried again on each call. Widgets are never rebuilt, so
     * constructor arguments such as infoFlowOffset and boothCodes are read only once.
     */
    public HealthBaseWidgetInterface getOrCreateWidget(int key) {
        HealthBaseWidgetInterface result = widgets.get(key);
        if(result == null) {
            switch (key) {
                case 2:
                    //健康球
                    result = new JigSeeDoctor(context);
                    break;
                case 3:
                    result = new HealthCenterView(context);
                    break;
                case 6:
                    result = new HealthLifeCardView(context);
                    break;
                case 4:
                    // The offset is captured now, and setInfoFlowOffset has no effect on this
                    // widget afterwards.
                    result = new HomeBottomInfoFlowView(context, getInfoFlowOffset());
                    break;
                case 8:
                    result = new HomePageLiveShowView(context, handler);
                    break;
                case 7:
                    result = new HealthMallSaleView(context);
                    break;
                case 14:
                    result = new HomePageHeadlineNotice(context);
                    break;
                case 12:
                    result = new EvaluationView(context);
                    break;
                case 11:
                    //健康计划
                    result = new HealthPlanView(context);
                    break;
                case 10:
                    result = new MenstruationRecordView(context);
                    break;
                case 17:
                    result = new HealthCosmetologyView(context, boothCodes);
                    break;
                case 18:
                    result = new HealthCosmetologyNoticeView(context);
                    break;
                case 1:
                    //顶部轮播图
                    result = new JigTopBannerView(context, adRequests);
                    break;
                case 27:
                    //顶部轮播图天气
                    result = new HealthCombineView(context, key);
                    break;
                case 15:
                    result = new HomePageMidMarketView(context, adRequests);
                    break;
                case 5:
                    result = new JigMiddleBannerView(context, adRequests);
                    break;
                case 32:
                    // The override looks up loadStatuses at call time, so it sees the status map
                    // as later applies leave it, not as it was at creation.
                    result = new HealthMallDiscountView(context) {
                        @Override
                        public WidgetLoadStatuModel getWidgetLoadStatuModel() {
                            return loadStatuses.get(key);
                        }
                    };
                    break;
                case 33:
                    result = new HealthMallRecommendView(context){
                        @Override
                        public WidgetLoadStatuModel getWidgetLoadStatuModel() {
                            return loadStatuses.get(key);
                        }
                    };
                    break;
                case 19:
                    result = new HealthSeneschalView(context);
                    break;
                case 20:
                    result = new ExcellentColumnView(context);
                    break;
                case 22:
                    result = new VideoClipsView(context);
                    break;
                case 24:
                    result = new SlimCenterView(context);
                    break;
                //城市服务
                case 25:
                    result = new HealthO2OView(context);
                    break;
                //圈子
                case 26:
                    result = new HealthCommunityView(context);
                    break;
                case 30:
                    result = new HealthMallNewUserTaskCombinedView(context);
                    break;
                //健康管家
                case 34:
                    result = new HealthManagerView(context);
                    break;
                // Both ids share one view class, which is told apart by the key and also receives
                // this manager.
                case 36:
                case 37:
                    result = new PromoteAtmosphereView(context,this,key);
                    break;
                case 39:
                    result = new PromoteRecommendView(context);
                    break;
                case 16:
                    result = new HomePageDoctorLiveView(context);
                    break;
                default:
                    break;
            }
            if (result != null) {
                widgets.put(key, result);
            }
        }
        return result;
    }




    /**
     * Maps a module code to its key and gives null for unknown codes. Some codes map to keys with
     * other names, such as HEALTH_MALL to KEY_APP_HOME_SALE and PA_HAPPY_SLIMMING to KEY_HAPPY. A
     * null code makes the string switch throw NullPointerException, which the outer catch in
     * applyMainPageInfo turns into false.
     */
    public static BoothKeyType toBoothKeyType(String key) {
        switch (key) {

            case "HEALTH_MAINPAGE_TOP_BANNER":
                return BoothKeyType.KEY_HEALTH_MAINPAGE_TOP_BANNER;
            case "HEALTH_BALL":
                return BoothKeyType.KEY_HEALTH_BALL;
            case "HEALTH_MAINPAGE_HEALTH_CENTER":
                return BoothKeyType.KEY_HEALTH_MAINPAGE_HEALTH_CENTER;
            case "HEADLINE":
                return BoothKeyType.KEY_HEADLINE;
            case "APP_HOME_MIDDLE":
                return BoothKeyType.KEY_APP_HOME_MIDDLE;
            case "HEALTH_MAINPAGE_LIFE_CARD":
                return BoothKeyType.KEY_HEALTH_MAINPAGE_LIFE_CARD;
            case "HEALTH_MALL":
                return BoothKeyType.KEY_APP_HOME_SALE;
            case "HEALTHY_LIVE":
                return BoothKeyType.KEY_HEALTHY_LIVE;
            case "APP_MENSTRUATION":
                return BoothKeyType.KEY_APP_MENSTRUATION;
            case "HEALTH_PLAN":
                return BoothKeyType.KEY_HEALTH_PLAN;
            case "EVALUATION":
                return BoothKeyType.KEY_EVALUATION;
            case "APP_HOME_BOTTOM_HEALTH_MALL":
                return BoothKeyType.KEY_APP_HOME_BOTTOM_HEALTH_MALL;
            case "HEALTH_HEADLINE_NOTICE":
                return BoothKeyType.KEY_HEALTH_HEADLINE_NOTICE;
            case "HEALTH_MIDDLE_MARKETING":
                return BoothKeyType.KEY_HEALTH_MIDDLE_MARKETING;
            case "HEALTH_DOCTOR_LIVE":
                return BoothKeyType.KEY_HEALTH_DOCTOR_LIVE;
            case "HEALTH_MAINPAGE_MEDICAL_BEAUTY":
                return BoothKeyType.KEY_HEALTH_MAINPAGE_MEDICAL_BEAUTY;
            case "HEALTH_MAINPAGE_MEDICAL_BEAUTY_BROAD":
                return BoothKeyType.KEY_HEALTH_MAINPAGE_MEDICAL_BEAUTY_BROAD;
            case "HEALTH_MAINPAGE_HEALTHY_HOUSEKEEPER":
                return BoothKeyType.KEY_HEALTH_MAINPAGE_HEALTHY_HOUSEKEEPER;
            case "APP_HOME_HEADLINE_EXCELLENT":
                return BoothKeyType.KEY_HEALTH_MAINPAGE_HEADLINE_EXCELLENT;
            case "HEALTH_INDEX_VIDEO_CLIPS":
                return BoothKeyType.KEY_HEALTH_INDEX_VIDEO_CLIPS;
            case "PA_HAPPY_SLIMMING":
                return BoothKeyType.KEY_HAPPY ;
            case "HEALTH_O2O_CITY_GUIDE":
                return BoothKeyType.KEY_HEALTH_O2O_CITY_GUIDE;
            case "PAJK_HEALTHY_REVOLVE_HEADLINE_CIRCLE":
                return BoothKeyType.KEY_HEALTH_COMMUNITY;
            case "HEALTHINDEX_AACTIVITY_LAYER":
                return BoothKeyType.KEY_HEALTH_AACTIVITY_LAYER;
            case "HEALTH_MALL_NEWUSER":
                return BoothKeyType.KEY_HEALTH_MALL_NEWUSER;
            case "HEALTHY_SECKILL":
                return BoothKeyType.KEY_HEALTHY_SECKILL;
            case "HEALTHY_SHOPACCCATEGARY":
                return BoothKeyType.KEY_HEALTHY_SHOPACCCATEGARY;
            case "HEALTHINDEX_DROPDOWN_FLOOR":
                return BoothKeyType.KEY_HEALTH_INDEX_DROPDOWN_FLOOR;
            case "HEALTH_MANAGE_CENTER":
                return BoothKeyType.KEY_HEALTH_MANAGE_CENTER;
            case "PROMOTE_ATMOSPHERE_A":
                return BoothKeyType.KEY_PROMOTE_ATMOSPHERE_A;
            case "PROMOTE_ATMOSPHERE_B":
                return BoothKeyType.KEY_PROMOTE_ATMOSPHERE_B;
            case "RECOMMEND_IN_HEARD":
                return BoothKeyType.KEY_PROMOTE_RECOMMEND;
            default:
                return null;
        }
    }

    /**
     * Resumes only widgets that already exist and whose keys are active. Widgets kept in the map
     * from earlier applies are not resumed.
     */
    void resumeWidgets() {
        for(BoothKeyType key : activeKeys) {
            HealthBaseWidgetInterface widget = widgets.get(key.getTypeId());
            if(widget != null) {
                widget.onResume();
            }
        }
    }

    /**
     * Pauses only current active keys, so a key removed after resumeWidgets ran is not paused
     * here.
     */
    void pauseWidgets() {
        for(BoothKeyType key : activeKeys) {
            HealthBaseWidgetInterface widget = widgets.get(key.getTypeId());
            if(widget != null) {
                widget.onPause();
            }
        }
    }

    /**
     * Acts only when the widget at this id is a HealthCombineView; for any other id, or a missing
     * widget, nothing happens.
     */
    void refreshCombineWidget(int key) {
        try {
            HealthBaseWidgetInterface widget = widgets.get(key);
            if(widget != null && widget instanceof HealthCombineView) {
                ((HealthCombineView)widget).resumeAutoHide();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of refreshCombineWidget: it turns auto hide off on the same kind of widget, and
     * the other method turns it back on.
     */
    void startCombineWidget(int key) {
        try {
            HealthBaseWidgetInterface widget = widgets.get(key);
            if(widget != null && widget instanceof HealthCombineView) {
                ((HealthCombineView)widget).disableAutoHide();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With weather shown, each call builds a new JigTopBannerView that shares adRequests.
     * Otherwise the widget gets null ad data and false.
     */
    void updateCombineWidget(int key, final boolean isShowWeather) {
        try {
            HealthBaseWidgetInterface widget = widgets.get(key);
            if(widget != null && widget instanceof HealthCombineView) {
                HealthCombineView view = (HealthCombineView)widget;
                if(isShowWeather){
                    view.setAdData(new JigTopBannerView(context), true,adRequests);
                }else {
                    view.setAdData(null, false,adRequests);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies nothing itself. The cache path answers later through the mainPageCache callback, and
     * the network path posts 256 with the result, or 257 on error.
     */
    public void loadMainPageInfo(boolean localData, final boolean isFirstLoadPage) {
        if (localData) {
            if(mainPageCache != null) {
                // This key must match the one used by the save below.
                mainPageCache.load("resourcecenter.getMainPageModule", RCMainPageInfoList.class);
            }
        } else {
            ResourceCenterApiService.getMainPageModule("APP_MAINPAGE_MODULE").compose(RxApiResponseHelper.<RCMainPageInfoList>handleResponse(context))
                    .compose(RxSchedulersHelper.<RCMainPageInfoList>applySchedulers())
                    .subscribe(new Consumer<RCMainPageInfoList>() {
                        @Override
                        public void accept(RCMainPageInfoList value) throws Exception {
                            onMainPageLoaded(value);
                        }

                        private void onMainPageLoaded(RCMainPageInfoList value) throws Exception {
                            // A null response is still posted, with null as its object, but is not
                            // saved, so the cache keeps the last non-null list.
                            if(value != null) {
                                mainPageCache.save("resourcecenter.getMainPageModule", value);
                            }
                            sendMessage(256, 0, isFirstLoadPage?16:0, value);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable value) throws Exception {
                            onMainPageError(value);
                        }

                        private void onMainPageError(Throwable value) throws Exception {
                            // An error posts 257 with no payload and leaves the cache untouched.
                            sendEmptyMessage(257);
                        }
                    });
        }
    }

    /**
     * With cacheData true, the stored list lands in pendingBooths through the boothCache callback.
     * Otherwise a callback is registered on the pre-request: it runs at once if both booth batches
     * have already answered, or later when they do. Only one callback is held, so a second
     * registration before delivery replaces the first.
     */
    public void loadBooths(boolean cacheData) {
        if(cacheData) {
            if(boothCache != null) {
                boothCache.load("resourcecenter.getMultiBooths", RCBoothList.class);
            }
        } else {
            preRequest.registerCallback(new WidgetDataPreRequest.DataCallBack() {
                @Override
                public void onDataLoaded(List<RCBooth> data) {
                    // An empty result keeps the old booths and the cache, but the adapter below is
                    // still notified.
                    if(!CollectionUtil.isEmpty(data)) {
                        //数据缓存
                        RCBoothList boothList = new RCBoothList();
                        boothList.value = data;
                        boothCache.save("resourcecenter.getMultiBooths", boothList);

                        // Network data replaces both the cached preview and any earlier booths.
                        pendingBooths.clear();
                        getBooths().clear();
                        getBooths().addAll(data);
                    }
                    // The follow-up steps need an adapter. A delivery that arrives before
                    // setAdapter posts nothing and is not repeated.
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();//更新widget数据
                        // Posts 259 after 1.5 seconds only when isKeyActive reports
                        // KEY_HEALTHY_LIVE as not active. 260 is sent at once in either case.
                        if(!isKeyActive(BoothKeyType.KEY_HEALTHY_LIVE)) {
                            handler.sendEmptyMessageDelayed(259, 1500);
                        }
                        handler.sendEmptyMessage(260);
                    }
                }
            });
        }
    }

    /**
     * Delegates to the shared adRequests instance, which is the same one given to the banner and
     * marketing widgets.
     */
    public void startAds() {
        adRequests.requestAds();
    }

    public void stopAds() {
        adRequests.reset();
    }

    public HealthHomeAdRequests getAdRequests(){
        return adRequests;
    }

    void release() {

    }

    /**
     * Starts both booth batches. It resets the stored result and callback first, so a callback
     * registered by an earlier loadBooths has to be registered again.
     */
    public void initPreRequest(Context context){
        preRequest.requestBooths(context);
    }

    /**
     * Drops the stored result and callback. Requests already sent are not cancelled, and when they
     * finish their list is stored for the next registerCallback.
     */
    public void clearPreRequest(){
        preRequest.reset();
    }

    /**
     * Fetches booth content in two batches and merges them into one list, delivered once both have
     * answered, whether they succeed or fail. The merged result is kept so that a callback
     * registered after delivery gets it at once.
     */
    private static class WidgetDataPreRequest {
        interface DataCallBack {
            void onDataLoaded(List<RCBooth> data);
        }
        /**
         * Stays null until a delivery happens, and becomes null again on reset.
         */
        List<RCBooth> data;
        DataCallBack callback;

        /**
         * The first batch of codes; the list is sent as is to getMultiBooths.
         */
        List<String> topBoothCodes = new ArrayList<>();
        List<String> secondBoothCodes = new ArrayList<>();

        Map<String, String> topParams = new HashMap<>();
        Map<String, String> secondParams = new HashMap<>();

        WidgetDataPreRequest() {
            topBoothCodes.add("HEALTH_MAINPAGE_TOP_BANNER");
            topBoothCodes.add("HEALTH_BALL");
            topBoothCodes.add("HEALTH_HEADLINE_NOTICE");
            topBoothCodes.add("HEALTH_MAINPAGE_HEALTH_CENTER");
            topBoothCodes.add("APP_HOME_MIDDLE");
            topBoothCodes.add("HEALTH_MAINPAGE_LIFE_CARD");
            topBoothCodes.add("HEALTH_MIDDLE_MARKETING");
            topBoothCodes.add("HEALTH_MAINPAGE_MEDICAL_BEAUTY");
            topBoothCodes.add("HEALTH_MAINPAGE_HEALTHY_HOUSEKEEPER");
            topBoothCodes.add("HEALTH_INDEX_VIDEO_CLIPS");
            topBoothCodes.add("HEALTHINDEX_AACTIVITY_LAYER");
            topParams.put("boothCodes", JSON.toJSONString(topBoothCodes));


            // The second batch includes HEALTH_INDEX_COMMUNITY_FAST_TAB, which toBoothKeyType does
            // not map.
            secondBoothCodes.add("HEALTH_MALL");
            secondBoothCodes.add("HEALTHY_LIVE");
            secondBoothCodes.add("APP_MENSTRUATION");
            secondBoothCodes.add("HEALTH_PLAN");
            secondBoothCodes.add("EVALUATION");
            secondBoothCodes.add("HEADLINE");
            secondBoothCodes.add("HEALTH_DOCTOR_LIVE");
            secondBoothCodes.add("HEALTH_MAINPAGE_MEDICAL_BEAUTY_BROAD");
            secondBoothCodes.add("APP_HOME_HEADLINE_EXCELLENT");
            //圈子
            secondBoothCodes.add("HEALTH_INDEX_COMMUNITY_FAST_TAB");
            //圈子
            secondBoothCodes.add("PAJK_HEALTHY_REVOLVE_HEADLINE_CIRCLE");
            secondBoothCodes.add("RECOMMEND_IN_HEARD");
            secondParams.put("boothCodes", JSON.toJSONString(secondBoothCodes));
        }

        private static class OnResponse {
            Consumer<RCBoothList> successConsumer;//此处相同对象可能会被注册2次，故请注意不要用finish标志来判断是否提前结束
            Consumer<Throwable> errorConsumer;
        }

        /**
         * Each call creates a new OnResponse, whose counter and merged list belong to that call
         * only. Both subscriptions share the same two consumers. For example, if the first batch
         * returns 5 booths and the second fails, the count goes 1 then 2, and those 5 booths are
         * delivered.
         */
        void requestBooths(Context context) {
            reset();
            // The initializer block only creates the consumers. The fields declared after it are
            // set before any consumer can run, because a consumer is called only once a
            // subscription answers.
            final OnResponse response = new OnResponse() {
                {
                    successConsumer = new Consumer<RCBoothList>() {
                        @Override
                        public void accept(RCBoothList value) throws Exception {
                            onBoothsReceived(value);
                        }

                        private void onBoothsReceived(RCBoothList value) throws Exception {
                            if(value != null && value.value != null) {
                                receivedBooths.addAll(value.value);
                            }
                            // Booths are added before the count rises, so the answer that reaches
                            // 2 has its booths included in the delivery.
                            requestCount++;
                            if(2 <= requestCount) {//两个请求所以此处要限制下，避免重复结束
                                deliverData(receivedBooths);
                            }
                        }

                    };
                    errorConsumer = new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable value) throws Exception {
                            onBoothsError(value);
                        }

                        private void onBoothsError(Throwable value) throws Exception {
                            // A failure counts as an answer too. One failed batch still lets the
                            // other batch's booths through, and two failures deliver an empty
                            // list, which loadBooths does not store.
                            requestCount++;
                            if(2 <= requestCount) {//两个请求所以此处要限制下，避免重复结束
                                deliverData(receivedBooths);
                            }
                        }
                    };
                }
                private int requestCount = 0;
                private List<RCBooth> receivedBooths = new ArrayList<>();
            };

            // Both batches start together and may answer in either order, so the merged list
            // follows the order of arrival.
            ResourceCenterApiService.getMultiBooths(topBoothCodes).compose(RxApiResponseHelper.<RCBoothList>handleResponse(context.getApplicationContext()))
                    .compose(RxSchedulersHelper.<RCBoothList>applySchedulers())
                    .subscribe(response.successConsumer, response.errorConsumer);
            ResourceCenterApiService.getMultiBooths(secondBoothCodes).compose(RxApiResponseHelper.<RCBoothList>handleResponse(context.getApplicationContext()))
                    .compose(RxSchedulersHelper.<RCBoothList>applySchedulers())
                    .subscribe(response.successConsumer, response.errorConsumer);
        }

        /**
         * Stores the data before calling back, so the result stays available to callbacks
         * registered later.
         */
        private void deliverData(List<RCBooth> data) {
            this.data = data;
            if(callback != null) {
                callback.onDataLoaded(this.data);
            }
        }

        /**
         * A null callback is ignored. With data already present, the callback runs at once and is
         * not stored; otherwise it replaces any stored callback.
         */
        void registerCallback(DataCallBack callback) {
            if(callback == null) {
                return;
            }

            if(this.data != null) {
                callback.onDataLoaded(this.data);
            }else{
                this.callback = callback;
            }
        }

        /**
         * Clears only what is held here; consumers already subscribed keep running and can still
         * call deliverData.
         */
        void reset() {
            this.callback = null;
            this.data = null;
        }
    }
}

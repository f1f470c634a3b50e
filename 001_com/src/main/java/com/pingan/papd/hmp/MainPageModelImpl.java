/*
 * Builds the medical home page module list from a page layout, which is fetched from the server
 * and cached both in memoryCache and on file through JSonFileCache. loadModules reads the cached
 * layout, while fetchMainPage pulls a new one and caches it. Both paths then run
 * applyModuleOverrides, which fills modules with cached icon, free consult and message data, drops
 * modules lacking it and moves some, before toMainPageModules wraps each module for display. Side
 * loads for icons and free consults refresh the item caches that applyModuleOverrides reads.
 * loadState bits set by both paths decide whether loadModules emits its cached result.
 */
package com.pingan.papd.hmp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.ixrovo.hm.sdk.android.entity.FamousDocFreeConsult;
import com.ixrovo.hm.sdk.android.entity.HomepageElementResult;
import com.ixrovo.hm.sdk.android.entity.MedicalMessageInfo;
import com.ixrovo.hm.sdk.android.entity.MedicalServiceMessage;
import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RecommendTagResult;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.response.ApiResponse;
import com.ixrovo.advertmodule.util.cache.JSonFileCache;
import com.pingan.db.DBManager;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.entity.MainPageModules;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;
import com.pingan.papd.hmp.model.MainPageCodeCache;
import com.pingan.papd.hmp.model.da.DynamicAppraiseLoader;
import com.pingan.papd.hmp.model.dt.TemplateDataParserManager;
import com.pingan.papd.hmp.model.fc.FurtherConsultLoader;
import com.pingan.papd.medical.mainpage.api.MPApiServiceImpl;
import com.pingan.papd.msgcenter.controller.MedicalServiceMsgController;
import com.pingan.papd.repository.FamousDocFreeConsultApiService;
import com.pingan.papd.repository.OpmApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * All page state lives in instance fields, so the cache-read path and the network path share it;
 * memoryCache is a ConcurrentHashMap, and fetchMyServicesIcons writes to it on the io scheduler.
 */
public class MainPageModelImpl implements MainPageModel {
    /**
     * Keys map to HomepageElementResult copies or to item results (icon lists, recommend tags,
     * free consults); values are found by key and then checked by type.
     */
    private ConcurrentHashMap<String, Object> memoryCache;
    private JSonFileCache cache;
    private Context context;
    /**
     * Bit values used with loadState: loadModules ORs in loadedFlag, cacheHomepageResponse ORs in
     * expectedState unless loadedFlag already shows under stateMask, and a masked match with
     * expectedState resets loadState to idleState.
     */
    private int loadedFlag;
    private int expectedState;
    private int stateMask;
    private int idleState;

    /**
     * Page checksums held in memory beside the file copy that cacheHomepageResponse saves.
     */
    private Map<String, String> checksums;

    private TemplateDataParserManager templateParser;

    private FurtherConsultLoader furtherConsultLoader;
    private DynamicAppraiseLoader dynamicAppraiseLoader;

    private volatile int loadState;

    /**
     * The legal case floor module found in the latest applyModuleOverrides pass; it is reset to
     * null at the start of each pass.
     */
    private OPMMainPageInfo floorInfo;
    /**
     * Position of the city guide module in the layout list as received, before
     * applyModuleOverrides rebuilds it; it is set to -1 when a kept value no longer points at that
     * module.
     */
    private int cityGuideIndex;

    @Override
    public Observable<MainPageModules> loadModules(final MainPageModuleReq req) {
        return Observable.just(req.mMainPageCode)
                .map(new Function<String, HomepageElementResult>() {
                    @Override
                    public HomepageElementResult apply(String s) throws Exception {
                        return getHomepageElement(s);
                    }
                })
                .map(new Function<HomepageElementResult, MainPageModules>() {
                    @Override
                    public MainPageModules apply(HomepageElementResult homepageElementResult) throws Exception {
                        // After loadedFlag is ORed in, if the bits under stateMask equal
                        // expectedState, loadState goes back to idleState and null is emitted
                        // instead of the modules; only cacheHomepageResponse ORs in expectedState.
                        loadState |= loadedFlag;
                        if (homepageElementResult != null) {
                            // Works on the object getHomepageElement returned, so the entry held
                            // in memoryCache keeps the full module list.
                            applyModuleOverrides(homepageElementResult, req);
                        }
                        MainPageModules mainPageModules = toMainPageModules(homepageElementResult);
                        if ((loadState & stateMask) == expectedState) {
                            loadState = idleState;
                            return null;
                        }
                        return mainPageModules;
                    }
                });
    }

    /**
     * Looks in memoryCache first and then the file cache, promoting a file hit into memory as a
     * copy(); a memory hit is handed back as a copy(), because callers such as
     * applyModuleOverrides rewrite its data list.
     */
    private HomepageElementResult getHomepageElement(String pageCode) {
        Object o = memoryCache.get(homepageCacheKey(pageCode));
        if (o != null) {
            return ((HomepageElementResult) o).copy();
        }
        HomepageElementResult result = cache.load(homepageCacheKey(pageCode), HomepageElementResult.class);
        if (result != null) {
            memoryCache.put(homepageCacheKey(pageCode), result.copy());
        }
        return result;
    }

    /**
     * Rebuilds data in place: modules whose backing data is missing are dropped, cached data is
     * attached to the others, the legal case floor is moved to the end, and the further consult
     * and dynamic appraise loaders may claim a module.
     */
    private void applyModuleOverrides(HomepageElementResult homepageElementResult, MainPageModuleReq req) {
        if (homepageElementResult == null) {
            return;
        }
        if (homepageElementResult.data == null || homepageElementResult.data.isEmpty()) {
            return;
        }
        // Item data here comes only from caches, which loadIconList and loadFreeConsult refresh;
        // the recommend tag lookup just brings a file entry into memoryCache.
        OCIconInfoList iconInfoList = getIconInfoList(req.mMyServicesTypeCody);
        getRecommendTag(req.mConsultType.domain);
        FamousDocFreeConsult freeConsult = getFreeConsult("DOCTOR_MAINPAGE_FREETREATMENT");

        floorInfo = null;
        List<OPMMainPageInfo> data = new ArrayList<OPMMainPageInfo>();
        Map<String, String> codes = new HashMap<String, String>();

        for (OPMMainPageInfo opmMainPageInfo : homepageElementResult.data) {
            // Codes are recorded before any skip, so MainPageCodeCache also receives codes of
            // modules that are dropped.
            codes.put(opmMainPageInfo.code, opmMainPageInfo.code);
            if ("DOCTOR_MAINPAGE_MYSERVICE_1".equals(opmMainPageInfo.code)) {
                if (iconInfoList == null || iconInfoList.value == null || iconInfoList.value.isEmpty()) {
                    // no icon info list, skip this module.
                    continue;
                }
                opmMainPageInfo.iconInfoList = iconInfoList.value;
            } else if ("DOCTOR_MAINPAGE_FREETREATMENT".equals(opmMainPageInfo.code)) {
                if (freeConsult == null || freeConsult.items == null || freeConsult.items.length <= 0) {
                    // no free consult items, skip this module.
                    continue;
                }
                opmMainPageInfo.famousDocFreeConsult = freeConsult;
            } else if ("DOCTOR_MAINPAGE_MESSAGE_SERVICE".equals(opmMainPageInfo.code)
                    || "DOCTOR_MAINPAGE_FAMILY_DOCTOR".equals(opmMainPageInfo.code)) {
                MedicalMessageInfo medicalMessageInfo = new MedicalMessageInfo();
                // The unread count and the first row ordered by push_time descending are read on
                // every pass; a database error only leaves message unset and is logged.
                medicalMessageInfo.MessageCount = MedicalServiceMsgController.getUnreadCount(context);
                MedicalServiceMessage message = null;
                try {
                    message = DBManager.getOrCreateDb(context).findFirst(
                            Selector.from(MedicalServiceMessage.class)
                                    .orderBy("push_time", true));
                } catch (Exception e) {
                    PajkLogger.log("read medical service is error");
                }
                if (message != null) {
                    medicalMessageInfo.message = message;
                }
                opmMainPageInfo.messageInfo = medicalMessageInfo;

                if (homepageElementResult != null && homepageElementResult.doctorInfo != null) {
                    opmMainPageInfo.familyDoctor = homepageElementResult.doctorInfo;
                }
            } else if ("DOCTOR_MAINPAGE_LEGALCASE_FLOOR".equals(opmMainPageInfo.code)) {
                // 暂存起来，最后再加到列表末尾
                floorInfo = opmMainPageInfo;
                // Skipping the loaders and the plain add keeps the floor out of the loop's output,
                // so it appears once, appended after the loop.
                continue;
            } else if ("MEDICAL_O2O_CITY_GUIDE".equals(opmMainPageInfo.code)) {
                // 记录城市导医的位置
                cityGuideIndex = homepageElementResult.data.indexOf(opmMainPageInfo);
            }

            // A true result means the loader has dealt with the module, so it is not added here;
            // further consult is asked before dynamic appraise.
            if (furtherConsultLoader.addFurtherConsult(data, opmMainPageInfo, req, homepageElementResult)) {
                continue;
            }

            if (dynamicAppraiseLoader.appendModule(data, opmMainPageInfo, req, homepageElementResult)) {
                continue;
            }

            data.add(opmMainPageInfo);
        }

        // Example: [A, LEGALCASE_FLOOR, B] becomes [A, B, LEGALCASE_FLOOR] when no loader claims A
        // or B.
        if (floorInfo != null) {
            data.add(floorInfo);
        }

        // cityGuideIndex is not reset at the start of a pass, so a value from an earlier layout
        // may remain; it becomes -1 when that slot in the received list holds another code.
        // Positions count the received list, e.g. [MYSERVICE_1 without icons, CITY_GUIDE] gives 1
        // although the city guide sits at 0 in data.
        if (cityGuideIndex >= 0 && cityGuideIndex < homepageElementResult.data.size()) {
            OPMMainPageInfo pageInfo = homepageElementResult.data.get(cityGuideIndex);
            if (!"MEDICAL_O2O_CITY_GUIDE".equals(pageInfo.code)) {
                cityGuideIndex = -1;
            }
        }

        MainPageCodeCache.getInstance().updateCodes(codes);
        // Replacing data only after the loop lets the loop walk the received list while the new
        // one is built.
        homepageElementResult.data = data;
    }

    private ApiResponse<MainPageModules> toModulesResponse(ApiResponse<HomepageElementResult> response) {
        return response.withContent(toMainPageModules(response.content));
    }

    /**
     * Returns null when there is no layout or no data list, so toModulesResponse then carries null
     * content; modules whose wrapper is null or not a supported delegate type are left out.
     */
    private MainPageModules toMainPageModules(HomepageElementResult elementResult) {
        if (elementResult == null || elementResult.data == null) {
            return null;
        }

        List<PageModuleInfoWrapper> list = new ArrayList<>();
        for (OPMMainPageInfo mainPageInfo : elementResult.data) {
            PageModuleInfoWrapper wrapper = toModuleWrapper(mainPageInfo);
            if (wrapper != null && wrapper.isSupportDelegateType()) {
                list.add(wrapper);
            }
        }

        return new MainPageModules(list, elementResult.checksum);
    }

    private PageModuleInfoWrapper toModuleWrapper(OPMMainPageInfo pageInfo) {
        PageModuleInfoWrapper wrapper = createModuleWrapper(pageInfo);
        return wrapper;
    }

    /**
     * Modules the template parser recognises are parsed into their wrapper; all others are wrapped
     * as they are.
     */
    private PageModuleInfoWrapper createModuleWrapper(OPMMainPageInfo pageInfo) {
        return templateParser.isSupported(pageInfo)
                ? templateParser.parse(pageInfo) : new PageModuleInfoWrapper(pageInfo);
    }

    private void cacheHomepageResponse(ApiResponse<HomepageElementResult> response, String pageCode) {
        HomepageElementResult elementResult = response.content;

        // Empty or missing layouts are not cached, so the previous cache stays in place.
        if (elementResult == null || elementResult.data == null || elementResult.data.isEmpty()) {
            return;
        }

        // Flags a fresh layout unless loadModules has already marked its load under stateMask.
        if ((loadState & stateMask) != loadedFlag) {
            loadState |= expectedState;
        }

        // The memory copy is taken before fetchMainPage runs applyModuleOverrides, which rewrites
        // elementResult.data.
        memoryCache.put(homepageCacheKey(pageCode), elementResult.copy());
        cache.save(homepageCacheKey(pageCode), elementResult);
        // A checksum is stored only when non-empty; otherwise getPageChecksum falls back to the
        // earlier stored value or an empty string.
        if (!TextUtils.isEmpty(elementResult.checksum)) {
            checksums.put(pageCode, elementResult.checksum);
            cache.save(checksumCacheKey(pageCode), elementResult.checksum);
        }
    }

    /**
     * Checks the cached layout, not the server, so it returns false until some layout has been
     * cached; no codes also gives false.
     */
    private boolean containsModuleCode(MainPageModuleReq req, String... codes) {
        if (codes == null || codes.length <= 0) {
            return false;
        }

        HomepageElementResult elementResult = getHomepageElement(req.mMainPageCode);
        if (elementResult != null && elementResult.data != null) {
            for (OPMMainPageInfo info : elementResult.data) {
                for (int i = 0; i < codes.length; i++) {
                    if (codes[i].equals(info.code)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private Observable<ApiResponse<OCIconInfoList>> fetchMyServicesIcons(final String type) {
        MPApiServiceImpl service = new MPApiServiceImpl();
        // Content is written to both caches under itemCacheKey(type); null content removes both
        // entries, so the next getIconInfoList finds nothing and the my-service module is dropped.
        // The request runs on the io scheduler.
        return service.getOctopusIcons(type)
                .map(new Function<ApiResponse<OCIconInfoList>, ApiResponse<OCIconInfoList>>() {
                    @Override
                    public ApiResponse<OCIconInfoList> apply(ApiResponse<OCIconInfoList> response) throws Exception {
                        String medicalCacheKey = itemCacheKey(type);
                        if (response.content != null) {
                            memoryCache.put(medicalCacheKey, response.content);
                            cache.save(medicalCacheKey, response.content);
                        } else {
                            memoryCache.remove(medicalCacheKey);
                            cache.deleteFile(medicalCacheKey, null);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                ;
    }

    @Override
    public Observable<ApiResponse<OCIconInfoList>> loadIconList(final MainPageModuleReq req) {
        // Emits nothing when the cached layout has no DOCTOR_MAINPAGE_MYSERVICE_1 module;
        // otherwise fetches icons for req.mMyServicesTypeCody.
        return Observable.just(req)
                .filter(new Predicate<MainPageModuleReq>() {
                    @Override
                    public boolean test(MainPageModuleReq mainPageModuleReq) throws Exception {
                        return containsModuleCode(req, "DOCTOR_MAINPAGE_MYSERVICE_1");
                    }
                })
                .flatMap(new Function<MainPageModuleReq, ObservableSource<ApiResponse<OCIconInfoList>>>() {
                    @Override
                    public ObservableSource<ApiResponse<OCIconInfoList>> apply(MainPageModuleReq mainPageModuleReq)
                            throws Exception {
                        return fetchMyServicesIcons(req.mMyServicesTypeCody);
                    }
                });
    }

    /**
     * Icon lists, recommend tags and free consults share the itemCacheKey prefix, so the
     * instanceof check sends a memory entry of another type on to the file lookup; e.g. a
     * RecommendTagResult under key X is passed over when asking for the icon list X.
     */
    private OCIconInfoList getIconInfoList(String typeCode) {
        Object object = memoryCache.get(itemCacheKey(typeCode));
        if (object instanceof OCIconInfoList) {
            return (OCIconInfoList) object;
        }

        OCIconInfoList cacheIconList = cache.load(itemCacheKey(typeCode), OCIconInfoList.class);
        if (cacheIconList != null) {
            memoryCache.put(itemCacheKey(typeCode), cacheIconList);
        }
        return cacheIconList;
    }

    /**
     * Same memory-then-file lookup as getIconInfoList, typed for RecommendTagResult.
     */
    private RecommendTagResult getRecommendTag(String typeCode) {
        Object object = memoryCache.get(itemCacheKey(typeCode));
        if (object instanceof RecommendTagResult) {
            return (RecommendTagResult) object;
        }

        RecommendTagResult cacheIconList = cache.load(itemCacheKey(typeCode), RecommendTagResult.class);
        if (cacheIconList != null) {
            memoryCache.put(itemCacheKey(typeCode), cacheIconList);
        }
        return cacheIconList;
    }

    /**
     * Same memory-then-file lookup, typed for FamousDocFreeConsult; applyModuleOverrides calls it
     * with DOCTOR_MAINPAGE_FREETREATMENT.
     */
    private FamousDocFreeConsult getFreeConsult(String code) {
        Object object = memoryCache.get(itemCacheKey(code));
        if (object instanceof FamousDocFreeConsult) {
            return (FamousDocFreeConsult) object;
        }

        FamousDocFreeConsult cacheIconList = cache.load(itemCacheKey(code), FamousDocFreeConsult.class);
        if (cacheIconList != null) {
            memoryCache.put(itemCacheKey(code), cacheIconList);
        }
        return cacheIconList;
    }

    /**
     * Memory map first, then file, then an empty string, so fetchMainPage always gets a non-null
     * checksum.
     */
    final String getPageChecksum(String pageCode) {
        if (checksums.get(checksumCacheKey(pageCode)) != null) {
            return checksums.get(checksumCacheKey(pageCode));
        }
        String cachePageChecksum = cache.load(checksumCacheKey(pageCode), String.class);
        if (cachePageChecksum != null) {
            return cachePageChecksum;
        }

        return "";
    }

    /**
     * e.g. DOCTOR_MAINPAGE_FREETREATMENT becomes
     * medical_item_module_cache_DOCTOR_MAINPAGE_FREETREATMENT.
     */
    private String itemCacheKey(String key) {
        return "medical_item_module_cache_" + key;
    }

    // the key is the same for every page code
    private String homepageCacheKey(String key) {
        return "medical_module_cache_";
    }

    // the key is the same for every page code
    private String checksumCacheKey(String pageCode) {
        return "medical_page_data_checksum_";
    }

    /**
     * Sends the stored checksum with the page code; the response is cached before
     * applyModuleOverrides, so the caches keep the full server list while the emitted response
     * carries the rebuilt one.
     */
    final Observable<ApiResponse<MainPageModules>> fetchMainPage(final MainPageModuleReq req, String pageCheckSum) {
        OpmApiService service = new OpmApiService();
        return service.listHomepageElements(req.mMainPageCode, pageCheckSum)
                .map(new Function<ApiResponse<HomepageElementResult>, ApiResponse<HomepageElementResult>>() {
                    @Override
                    public ApiResponse<HomepageElementResult> apply(ApiResponse<HomepageElementResult> homepageElementResultApiResponse) throws Exception {
                        cacheHomepageResponse(homepageElementResultApiResponse, req.mMainPageCode);
                        applyModuleOverrides(homepageElementResultApiResponse.content, req);
                        return homepageElementResultApiResponse;
                    }
                })
                .map(new Function<ApiResponse<HomepageElementResult>, ApiResponse<MainPageModules>>() {
                    @Override
                    public ApiResponse<MainPageModules> apply(ApiResponse<HomepageElementResult> response) throws Exception {
                        return toModulesResponse(response);
                    }
                });

    }

    // methodPrams 为 Base64 编码的 JSON，包含 methodName 和 params
    public Observable<ApiResponse<FamousDocFreeConsult>> loadFreeConsultByMethod(final MainPageModuleReq req, String methodPrams) {
        // Returns null, not an empty Observable, when the argument is empty, the decoded text is
        // not valid JSON or methodName is blank.
        if (TextUtils.isEmpty(methodPrams)) {
            return null;
        }

        // Decoding uses the platform default charset; params is read as a string and Gson turns it
        // into a map whose numbers become doubles.
        String decodeStr = new String(Base64.decode(methodPrams, Base64.DEFAULT));
        Map<String, Object> paramsMap = new HashMap<>();
        String methodName;
        try {
            JSONObject jsonObject = new JSONObject(decodeStr);
            methodName = jsonObject.optString("methodName");
            String paramsStr = jsonObject.optString("params");
            Gson gson = new Gson();
            paramsMap = gson.fromJson(paramsStr, HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (TextUtils.isEmpty(methodName)) {
            return null;
        }

        FamousDocFreeConsultApiService service = new FamousDocFreeConsultApiService();

        return service.fetchFreeConsult(methodName, paramsMap)
                .map(new Function<ApiResponse<FamousDocFreeConsult>, ApiResponse<FamousDocFreeConsult>>() {
                    @Override
                    public ApiResponse<FamousDocFreeConsult> apply(ApiResponse<FamousDocFreeConsult> response) throws Exception {
                        // A null response or null content is passed on without touching the
                        // caches.
                        if (response == null || response.content == null) {
                            return response;
                        }

                        FamousDocFreeConsult consult = response.content;
                        // The key comes from req.freeFamoudDocConsult, which loadFreeConsult sets
                        // to DOCTOR_MAINPAGE_FREETREATMENT beforehand, so getFreeConsult finds the
                        // result in the next applyModuleOverrides pass.
                        String freeConsultKey = itemCacheKey(req.freeFamoudDocConsult);
                        memoryCache.put(freeConsultKey, consult);
                        cache.save(freeConsultKey, consult);

                        return response;
                    }
                });
    }

    @Override
    public Observable<ApiResponse<FamousDocFreeConsult>> loadFreeConsult(final MainPageModuleReq req) {
        return Observable.just(req)
                .filter(new Predicate<MainPageModuleReq>() {
                    @Override
                    public boolean test(MainPageModuleReq req) throws Exception {
                        // Proceeds only when the cached layout has the free treatment module with
                        // a non-empty summary; that summary is the Base64 text handed to
                        // loadFreeConsultByMethod.
                        return containsModuleCode(req, "DOCTOR_MAINPAGE_FREETREATMENT")
                                && !TextUtils.isEmpty(getSummaryByCode(req, "DOCTOR_MAINPAGE_FREETREATMENT"));
                    }
                })
                .flatMap(new Function<MainPageModuleReq, ObservableSource<ApiResponse<FamousDocFreeConsult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<FamousDocFreeConsult>> apply(MainPageModuleReq req) throws Exception {
                        // Set before the call so the response is cached under the key that
                        // getFreeConsult reads.
                        req.setFreeFamoudDocConsult("DOCTOR_MAINPAGE_FREETREATMENT");
                        return loadFreeConsultByMethod(req, getSummaryByCode(req, "DOCTOR_MAINPAGE_FREETREATMENT"));
                    }
                });
    }

    @Override
    public int getModuleCount() {
        // Returns the city guide's index in the received layout, or -1 once applyModuleOverrides
        // found that slot holding another module.
        return cityGuideIndex;
    }

    @Override
    public Observable<ApiResponse<ConsultRevisitResult>> loadConsultRevisit(String pageCode) {
        // The same loader later sees each module through addFurtherConsult in
        // applyModuleOverrides.
        return furtherConsultLoader.loadFurtherConsult(pageCode);
    }

    @Override
    public Observable<ApiResponse<DynamicAppraiseResult>> loadDynamicAppraise(String pageCode) {
        // The same loader later sees each module through appendModule in applyModuleOverrides.
        return dynamicAppraiseLoader.loadAppraise(pageCode);
    }

    /**
     * Returns the summary of the first cached module with that code, or null when the code is
     * empty, no layout is cached or the code is absent.
     */
    private String getSummaryByCode(MainPageModuleReq req, String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        HomepageElementResult elementResult = getHomepageElement(req.mMainPageCode);
        if (elementResult != null && elementResult.data != null) {
            for (OPMMainPageInfo info : elementResult.data) {
                if (code.equals(info.code)) {
                    return info.summary;
                }
            }
        }

        return null;
    }

    /**
     * Hands out the instance used internally, so entries written through it are seen by every
     * lookup in this class.
     */
    public JSonFileCache getCache() {
        return cache;
    }

    public ConcurrentHashMap<String, Object> getMemoryCache() {
        return memoryCache;
    }

    /**
     * Adapter for the step that takes a checksum from PageChecksumFunction and calls fetchMainPage
     * for the captured request.
     */
    static class FetchMainPageFunction implements Function<String, ObservableSource<ApiResponse<MainPageModules>>> {
        final MainPageModelImpl this$0;
        final MainPageModuleReq val$req;

        FetchMainPageFunction(MainPageModelImpl this$0, MainPageModuleReq mainPageModuleReq) {
            this.this$0 = this$0;
            this.val$req = mainPageModuleReq;
        }

        public ObservableSource<ApiResponse<MainPageModules>> apply(String checksum) throws Exception {
            return this.this$0.fetchMainPage(this.val$req, checksum);
        }
    }

    static class PageChecksumFunction implements Function<String, String> {
        final MainPageModelImpl this$0;

        PageChecksumFunction(MainPageModelImpl this$0) {
            this.this$0 = this$0;
        }

        /**
         * Gives an empty string rather than null when no checksum is stored.
         */
        public String apply(String pageCode) throws Exception {
            return this.this$0.getPageChecksum(pageCode);
        }
    }
}

/*
 * Holds the parameters of one search analytics event on a reusable object whose setters return
 * this so they can be chained. A caller starts with reset() or one of its aliases, sets typed
 * fields or named extras, then uploads at once with report, send(Context) or track, or queues the
 * event on DataTask with reportViaTask or send(). buildParamMap starts from a copy of the extras
 * and adds each non-empty typed field under its report key. A typed field therefore replaces an
 * extra with the same key, with channel as the one exception. State lives on the instance until
 * the next reset, and nothing here is synchronized.
 */
package com.pingan.papd.search.dataanalysis;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;

import java.util.HashMap;
import java.util.List;

public class SearchData {

    /**
     * Used as the event id by both upload paths; reset() does not clear it, so it carries over to
     * the next event until it is set again.
     */
    String eventName;

    /**
     * Reported as "keyword" after buildParamMap strips newline, tab, carriage-return and '|'
     * characters, and the stripped text is written back here.
     */
    String keyword;

    String page;

    /**
     * Not reported as is: buildParamMap sends CovertTabCodeToDes.convert of this code under
     * "channeltitle", an empty string when no row matches.
     */
    String channelCode;

    String keywordCategory;

    String keywordType;

    String sortBy;

    String filterBy;

    /**
     * Reported as "source"; when set it replaces a value put by setSource, because typed fields
     * are added after the extras.
     */
    String source;

    String service;

    /**
     * Reported as "doctor_id", a separate key from the "doctorid" extra that setDoctorId writes.
     */
    String doctorId;

    String city;

    String itemId;

    String tag;

    String title;

    String keyTips;

    String type;

    String sickQa;

    String clickType;

    /**
     * Null until the first reset, which sets the default channel value. No setter in this class
     * assigns it, and it is reported only when no "channel" extra is set.
     */
    String channel;

    String resultPage;

    String functionId;

    String functionName;

    String doctorSource;

    String spuId;

    String topicId;

    String topicName;

    /**
     * Reported under the key "hosiptital_id".
     */
    String hospitalId;

    String diseaseId;

    String sickCaseId;
    String sickQaId;

    /**
     * Reported under "healine_id", not the "headline_id" key that the list and value fields use.
     */
    String headlineId;

    String headlineType;

    String officialAccountId;

    String resultLoc;

    String isPage;

    String tipsType;

    String tipsKeyword;

    String tipsLabel;

    String tipsEntry;

    String tipsByBusiness;

    /**
     * 搜索关键字
     */
    String keywords;
    /**
     * 购物车点击
     */
    String cartClickValue;
    /**
     * 购物车类型
     */
    String cartType;
    /**
     * 上一页面
     */
    String lastPage;
    /**
     * 搜索页面标识
     */
    String searchPage;
    /**
     * SPU类型：o2o 或 b2c
     */
    String spuType;
    /**
     * 是否是广告
     */
    String isAd;


    /**
     * 会话ID
     */
    String sessionId;


    /**
     * 权限分类
     */
    String authority;
    /**
     * 当前网络类型
     */
    String currentNet;
    /**
     * 优惠券ID
     */
    String couponId;

    /**
     * 优惠券筛选类型
     */
    String couponFilterType;
    /**
     * 是否筛选过
     */
    String isFilter;
    /**
     * 页面状态
     */
    String pageStatus;
    /**
     * altemex 错误信息
     */
    String altemexError;
    /**
     * 页面加载类型
     */
    String onloadType;
    /**
     * 联想推荐关键词
     */
    String keywordsRecommend;
    /**
     * 推荐医生
     */
    String doctorRecommend;
    /**
     * 推荐医生id列表
     */
    List<String> doctorRecommendList;

    /**
     * 推荐标签
     */
    String recTag;

    /**
     * 推荐标签分类
     */
    String recTag2;

    /**
     * 头条id列表
     */
    List<String> headlineIdList;
    /**
     * 头条id
     */
    String headlineIdValue;

    /**
     * 门店ID
     */
    String storeId;

    /**
     * 错误信息
     */
    String errorMsg;

    /**
     * 搜索结果按钮
     */
    String searchResultButton;

    /**
     * 事件标签
     */
    String eventTag;


    /**
     * Both start at 0 until reset() sets them to -1, so a never-reset instance reports hasresult=0
     * and altemex_error_type=0.
     */
    int altemexErrorType;
    /**
     * A value of -1 leaves "hasresult" out of the report; any other value, 0 included, is sent as
     * an int.
     */
    int hasResult;

    public SearchData eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public SearchData keywordsSetter(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public SearchData keyTipsSetter(String keyTips) {
        this.keyTips = keyTips;
        return this;
    }

    public SearchData clickTypeSetter(String clickType) {
        this.clickType = clickType;
        return this;
    }


    public SearchData itemIdSetter(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public SearchData keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchData type(String type) {
        this.type = type;
        return this;
    }

    public SearchData tipsType(String tipsType) {
        this.tipsType = tipsType;
        return this;
    }

    public SearchData tipsEntry(String tipsEntry) {
        this.tipsEntry = tipsEntry;
        return this;
    }

    /**
     * Sets channelCode, not channel, so it changes only the reported "channeltitle".
     */
    public SearchData channelCode(String channel) {
        this.channelCode = channel;
        return this;
    }

    public SearchData keywordCategory(String keywordCategory) {
        this.keywordCategory = keywordCategory;
        return this;
    }

    public SearchData keywordType(String keywordType) {
        this.keywordType = keywordType;
        return this;
    }

    public String getKeywordType() {
        return keywordType;
    }

    public SearchData sortBy(String sortBy) {
        this.sortBy = sortBy;
        return this;
    }

    public SearchData filterBy(String filterBy) {
        this.filterBy = filterBy;
        return this;
    }

    public SearchData source(String source) {
        this.source = source;
        return this;
    }

    public SearchData city(String city) {
        this.city = city;
        return this;
    }

    public SearchData tag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Passing -1 hides the value from the report.
     */
    public SearchData hasResult(int hasResult) {
        this.hasResult = hasResult;
        return this;
    }

    public SearchData resultPage(String resultPage) {
        this.resultPage = resultPage;
        return this;
    }

    public SearchData functionId(String functionId) {
        this.functionId = functionId;
        return this;
    }

    public SearchData functionName(String functionName) {
        this.functionName = functionName;
        return this;
    }

    public SearchData doctorSource(String doctorSource) {
        this.doctorSource = doctorSource;
        return this;
    }

    public SearchData spuId(String spuId) {
        this.spuId = spuId;
        return this;
    }

    public SearchData topicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public SearchData topicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

    public SearchData hospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
        return this;
    }

    public SearchData headlineId(String headlineId) {
        this.headlineId = headlineId;
        return this;
    }

    public SearchData doctorId(String doctorId) {
        this.doctorId = doctorId;
        return this;
    }

    public SearchData headlineType(String headlineType) {
        this.headlineType = headlineType;
        return this;
    }

    public SearchData officialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
        return this;
    }

    public SearchData resultLoc(String resultLoc) {
        this.resultLoc = resultLoc;
        return this;
    }

    public SearchData isPage(String isPage) {
        this.isPage = isPage;
        return this;
    }


    public SearchData page(String page) {
        this.page = page;
        return this;
    }


    public SearchData cartClick(String cartClickValue) {
        this.cartClickValue = cartClickValue;
        return this;
    }

    public SearchData cartType(String cartType) {
        this.cartType = cartType;
        return this;
    }

    public SearchData lastPage(String lastPage) {
        this.lastPage = lastPage;
        return this;
    }

    public SearchData searchPage(String searchPage) {
        this.searchPage = searchPage;
        return this;
    }

    public SearchData isAd(String isAd) {
        this.isAd = isAd;
        return this;
    }

    public SearchData sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * true gives "o2o" and false gives "b2c"; after a reset the field is null and "spu_type" is
     * omitted until this is called.
     */
    public SearchData spuType(boolean isO2o) {
        if (isO2o) {
            spuType = "o2o";
        } else {
            spuType = "b2c";
        }
        return this;
    }


    public SearchData pageStatus(String pageStatus) {
        this.pageStatus = pageStatus;
        return this;
    }

    public SearchData altemexError(String altemexError) {
        this.altemexError = altemexError;
        return this;
    }

    public SearchData onloadType(String onloadType) {
        this.onloadType = onloadType;
        return this;
    }

    public SearchData keywordsRecommend(String keywordsRecommend) {
        this.keywordsRecommend = keywordsRecommend;
        return this;
    }

    /**
     * Passing -1 leaves "altemex_error_type" out of the report.
     */
    public SearchData altemexErrorType(int altemexErrorType) {
        this.altemexErrorType = altemexErrorType;
        return this;
    }

    public SearchData authority(String authority) {
        this.authority = authority;
        return this;
    }

    public SearchData currentNet(String currentNet) {
        this.currentNet = currentNet;
        return this;
    }

    public SearchData couponId(String couponId) {
        this.couponId = couponId;
        return this;
    }

    public SearchData couponFilterType(String couponFilterType) {
        this.couponFilterType = couponFilterType;
        return this;
    }

    public SearchData isFilter(String isFilter) {
        this.isFilter = isFilter;
        return this;
    }

    public SearchData recTag(String recTag) {
        this.recTag = recTag;
        return this;
    }

    public SearchData recTag2(String recTag2) {
        this.recTag2 = recTag2;
        return this;
    }

    public SearchData doctorRecommend(String doctorRecommend) {
        this.doctorRecommend = doctorRecommend;
        return this;
    }

    /**
     * The list is kept by reference, so later changes to it show up in the next report. When not
     * null it is reported under "doctor_recommend" in place of the doctorRecommend string.
     */
    public SearchData doctorRecommendList(List<String> list) {
        this.doctorRecommendList = list;
        return this;
    }

    public SearchData storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public SearchData errorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public SearchData searchResultButton(String searchResultButton) {
        this.searchResultButton = searchResultButton;
        return this;
    }

    /**
     * Only report() passes this on as the spm prefix; reportViaTask queues the event without it.
     */
    public SearchData eventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public SearchData headlineIdValue(String headlineIdValue) {
        this.headlineIdValue = headlineIdValue;
        return this;
    }

    /**
     * Reported under "headline_id" unless headlineIdValue is non-empty, which replaces it.
     */
    public SearchData headlineIdList(List<String> list) {
        this.headlineIdList = list;
        return this;
    }


    /**
     * Clears every extra and every field except eventName. Both ints go to -1 so they are hidden,
     * and channel gets its default. It returns this, so no new object is made.
     */
    public SearchData reset() {
        extraParams.clear();
        keyword = null;
        page = null;
        channelCode = null;
        keywordCategory = null;
        keywordType = null;
        sortBy = null;
        filterBy = null;
        source = null;
        service = null;
        city = null;
        tag = null;
        itemId = null;
        title = null;
        hasResult = -1;
        keyTips = null;
        type = null;
        clickType = null;
        sickQa = null;
        // The one field that reset gives a value instead of null, so each event reports a channel
        // unless setChannel overrides it.
        channel = "pajk";
        resultPage = null;
        functionId = null;
        functionName = null;
        doctorSource = null;
        spuId = null;
        topicId = null;
        topicName = null;
        hospitalId = null;
        diseaseId = null;
        sickQaId = null;
        sickCaseId = null;
        headlineId = null;
        doctorId = null;
        headlineType = null;
        officialAccountId = null;
        resultLoc = null;
        isPage = null;
        tipsType = null;
        tipsKeyword = null;
        tipsLabel = null;
        tipsEntry = null;
        tipsByBusiness = null;
        keywords = null;
        cartClickValue = null;
        cartType = null;
        lastPage = null;
        searchPage = null;
        spuType = null;
        isAd = null;
        pageStatus = null;
        altemexError = null;
        onloadType = null;
        keywordsRecommend = null;
        altemexErrorType = -1;
        sessionId = null;
        authority = null;
        currentNet = null;
        couponId = null;
        couponFilterType = null;
        isFilter = null;

        recTag = null;
        recTag2 = null;
        doctorRecommend = null;
        doctorRecommendList = null;
        headlineIdValue = null;
        headlineIdList = null;
        storeId = null;
        eventTag = null;
        searchResultButton = null;
        errorMsg = null;

        return this;
    }


    /**
     * Builds the map and uploads one event at once, timestamped now, with eventTag as the spm
     * prefix.
     */
    public void report(Context context) {
        HashMap<String, Object> map = buildParamMap();
        if (map == null) {
            return;
        }
        ManualEventHelper.uploadManualEvent(context, new ManualEventInfo.Builder().setEventId(eventName)
                .setTimestamp(System.currentTimeMillis())
                .setParams(map)
                .setSpmPrefix(eventTag)
                .build());
    }

    /**
     * Queues the map on the shared DataTask, which timestamps it and uploads it in the next batch;
     * eventTag is not passed.
     */
    public void reportViaTask() {
        HashMap<String, Object> map = buildParamMap();
        if (map == null) {
            return;
        }
        DataTask.getInstance().addEvent(eventName, map);
    }

    /**
     * Each call returns a new map, a shallow copy of the extras, so changes to it do not touch
     * this object's extras.
     */
    public HashMap<String, Object> buildParamMap() {
        HashMap<String, Object> map = new HashMap<>(extraParams);
        if (TextUtils.isEmpty(keyword) == false) {
            // The pattern is a character class, so it removes '|' as well as line breaks and tabs:
            // "a|b\n" becomes "ab".
            keyword = keyword.replaceAll("[\n|\t|\r]", "");
            map.put("keyword", keyword);
        }

        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }

        if (!TextUtils.isEmpty(filterBy)) {
            map.put("filterby", filterBy);
        }
        if (!TextUtils.isEmpty(sortBy)) {
            map.put("sortby", sortBy);
        }
        if (!TextUtils.isEmpty(channelCode)) {
            // A code with no table row still puts the key, with an empty string as its value.
            map.put("channeltitle", CovertTabCodeToDes.convert(channelCode));
        }
        if (!TextUtils.isEmpty(keywordCategory)) {
            map.put("keywordcate", keywordCategory);
        }
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source);
        }
        if (!TextUtils.isEmpty(service)) {
            map.put("service", service);
        }
        if (!TextUtils.isEmpty(doctorId)) {
            map.put("doctor_id", doctorId);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        if (!TextUtils.isEmpty(tag)) {
            map.put("tag", tag);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(tipsType)) {
            map.put("tips_type", tipsType);
        }
        if (!TextUtils.isEmpty(tipsKeyword)) {
            map.put("tipskeyword", tipsKeyword);
        }
        if (!TextUtils.isEmpty(tipsLabel)) {
            map.put("tipslabel", tipsLabel);
        }
        if (!TextUtils.isEmpty(tipsEntry)) {
            map.put("tipsentry", tipsEntry);
        }
        if (!TextUtils.isEmpty(keywordType)) {
            map.put("keywordtype", keywordType);
        }
        if (!TextUtils.isEmpty(clickType)) {
            map.put("clickType", clickType);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(itemId)) {
            map.put("id", itemId);
        }
        if (!TextUtils.isEmpty(keyTips)) {
            map.put("keytips", keyTips);
        }
        // A never-reset instance sends 0 here, while a reset one sends nothing until hasResult is
        // set.
        if (hasResult != -1) {
            map.put("hasresult", hasResult);
        }
        if (!TextUtils.isEmpty(sickQa)) {
            map.put("sickQA", sickQa);
        }
        // After setChannel("x") the copied extra keeps "x"; otherwise the default from reset is
        // sent.
        if (!TextUtils.isEmpty(channel) && !extraParams.containsKey("channel")) {
            map.put("channel", channel);
        }
        if (!TextUtils.isEmpty(resultPage)) {
            map.put("result_page", resultPage);
        }
        if (!TextUtils.isEmpty(functionId)) {
            map.put("function_id", functionId);
        }
        if (!TextUtils.isEmpty(functionName)) {
            map.put("function_name", functionName);
        }
        if (!TextUtils.isEmpty(doctorSource)) {
            map.put("doctor_source", doctorSource);
        }
        if (!TextUtils.isEmpty(spuId)) {
            map.put("spu_id", spuId);
        }
        if (!TextUtils.isEmpty(topicId)) {
            map.put("topic_id", topicId);
        }
        if (!TextUtils.isEmpty(topicName)) {
            map.put("topic_name", topicName);
        }
        if (!TextUtils.isEmpty(hospitalId)) {
            map.put("hosiptital_id", hospitalId);
        }
        if (!TextUtils.isEmpty(diseaseId)) {
            map.put("disease_id", diseaseId);
        }
        if (!TextUtils.isEmpty(hospitalId)) {
            map.put("hosiptital_id", hospitalId);
        }
        if (!TextUtils.isEmpty(sickQaId)) {
            map.put("sickQA_id", sickQaId);
        }
        if (!TextUtils.isEmpty(sickCaseId)) {
            map.put("sickCase_id", sickCaseId);
        }
        if (!TextUtils.isEmpty(headlineId)) {
            map.put("healine_id", headlineId);
        }
        if (!TextUtils.isEmpty(headlineType)) {
            map.put("headline_type", headlineType);
        }
        if (!TextUtils.isEmpty(officialAccountId)) {
            map.put("official_account_id", officialAccountId);
        }
        if (!TextUtils.isEmpty(resultLoc)) {
            map.put("result_loc", resultLoc);
        }
        if (!TextUtils.isEmpty(isPage)) {
            map.put("is_page", isPage);
        }
        if (!TextUtils.isEmpty(tipsByBusiness)) {
            map.put("tipsbybusiness", tipsByBusiness);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(cartClickValue)) {
            map.put("cart_click", cartClickValue);
        }
        if (!TextUtils.isEmpty(cartType)) {
            map.put("carttype", cartType);
        }
        if (!TextUtils.isEmpty(lastPage)) {
            map.put("lastpage", lastPage);
        }
        if (!TextUtils.isEmpty(searchPage)) {
            map.put("searchpage", searchPage);
        }
        if (!TextUtils.isEmpty(spuType)) {
            map.put("spu_type", spuType);
        }
        if (!TextUtils.isEmpty(isAd)) {
            map.put("isad", isAd);
        }
        if (!TextUtils.isEmpty(altemexError)) {
            map.put("altemex_error", altemexError);
        }
        if (!TextUtils.isEmpty(pageStatus)) {
            map.put("page_status", pageStatus);
        }
        if (!TextUtils.isEmpty(onloadType)) {
            map.put("onload_type", onloadType);
        }
        if (!TextUtils.isEmpty(keywordsRecommend)) {
            map.put("keywords_recommend", keywordsRecommend);
        }
        if (altemexErrorType != -1) {
            map.put("altemex_error_type", altemexErrorType);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            map.put("session_id", sessionId);
        }
        if (!TextUtils.isEmpty(authority)) {
            map.put("authority", authority);
        }
        if (!TextUtils.isEmpty(currentNet)) {
            map.put("current_net", currentNet);
        }
        if (!TextUtils.isEmpty(couponId)) {
            map.put("couponid", couponId);
        }
        if (!TextUtils.isEmpty(couponFilterType)) {
            map.put("couponfiltertype", couponFilterType);
        }
        if (!TextUtils.isEmpty(isFilter)) {
            map.put("isFilter", isFilter);
        }

        if (!TextUtils.isEmpty(recTag)) {
            map.put("rectag", recTag);
        }

        if (!TextUtils.isEmpty(recTag2)) {
            map.put("rectag2", recTag2);
        }

        if (!TextUtils.isEmpty(doctorRecommend)) {
            map.put("doctor_recommend", doctorRecommend);
        }

        if (!TextUtils.isEmpty(storeId)) {
            map.put("store_id", storeId);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            map.put("error_msg", errorMsg);
        }
        if (!TextUtils.isEmpty(searchResultButton)) {
            map.put("search_result_button", searchResultButton);
        }
        // Put after the doctorRecommend string, so a non-null list replaces it under the same key.
        if (doctorRecommendList != null) {
            map.put("doctor_recommend", doctorRecommendList);
        }

        if (headlineIdList != null) {
            map.put("headline_id", headlineIdList);
        }

        // Put after the list, so a non-empty value replaces the list under "headline_id".
        if (!TextUtils.isEmpty(headlineIdValue)) {
            map.put("headline_id", headlineIdValue);
        }

        return map;
    }

    /**
     * The further parameters of an event, each under its own name; reset() clears them and
     * buildParamMap reports the set ones.
     */
    private final HashMap<String, Object> extraParams = new HashMap<>();

    /** Starts a new event: the parameters of the last one are cleared. */
    public SearchData init() {
        return reset();
    }

    /**
     * Like each reset alias below, this resets and returns the same instance and does not create a
     * new one.
     */
    public SearchData builder() {
        return reset();
    }

    public SearchData newEvent() {
        return reset();
    }

    public SearchData begin() {
        return reset();
    }

    public SearchData create() {
        return reset();
    }

    /**
     * Only resets; a click type is set through clickTypeSetter or setClickType.
     */
    public SearchData click() {
        return reset();
    }

    public SearchData createEvent() {
        return reset();
    }

    /**
     * Both eventId and setEventId only set eventName.
     */
    public SearchData eventId(String eventId) {
        return eventName(eventId);
    }

    public SearchData setEventId(String eventId) {
        return eventName(eventId);
    }

    /**
     * These spm aliases all set eventTag, so they only affect report() and not the queued path.
     */
    public SearchData spm(String spm) {
        return eventTag(spm);
    }

    public SearchData setSpm(String spm) {
        return eventTag(spm);
    }

    public SearchData setSpmId(String spm) {
        return eventTag(spm);
    }

    public SearchData setSpmEvent(String spm) {
        return eventTag(spm);
    }

    public SearchData setEvent(String spm) {
        return eventTag(spm);
    }

    /**
     * Sets the "keywords" field, which is a separate key from the single "keyword".
     */
    public SearchData keywords(String keywords) {
        return keywordsSetter(keywords);
    }

    public SearchData setKeyword(String keyword) {
        return keyword(keyword);
    }

    public SearchData setClickType(String clickType) {
        return clickTypeSetter(clickType);
    }

    /**
     * Stored as the "searchtype" extra; an empty or null value removes it.
     */
    public SearchData searchType(String searchType) {
        return putExtra("searchtype", searchType);
    }

    /**
     * Returns null when the extra was never set or was removed, and otherwise the stored value's
     * toString.
     */
    public String getSearchType() {
        Object searchType = extraParams.get("searchtype");
        return searchType == null ? null : searchType.toString();
    }

    /** Uploads the event now. */
    public void send(Context context) {
        report(context);
    }

    /**
     * Same as send(Context): an immediate upload, whereas the no-argument send() queues.
     */
    public void track(Context context) {
        report(context);
    }

    /** Queues the event for the next batch. */
    public void send() {
        reportViaTask();
    }

    /**
     * Writes the same "tabcode" key as setTabCode, so the later call wins.
     */
    public SearchData tabCode(Object value) {
        return putExtra("tabcode", value);
    }

    /**
     * "sourcepage" is a different key from the "pagesource" written by pageSource and
     * setPageSource.
     */
    public SearchData sourcePage(Object value) {
        return putExtra("sourcepage", value);
    }

    public SearchData pageSource(Object value) {
        return putExtra("pagesource", value);
    }

    public SearchData pageName(Object value) {
        return putExtra("pagename", value);
    }

    /**
     * "filter" and "sort" are extras separate from the typed "filterby" and "sortby" keys.
     */
    public SearchData filter(Object value) {
        return putExtra("filter", value);
    }

    public SearchData sort(Object value) {
        return putExtra("sort", value);
    }

    public SearchData action(Object value) {
        return putExtra("action", value);
    }

    public SearchData couponSource(Object value) {
        return putExtra("couponsource", value);
    }

    public SearchData sortType(Object value) {
        return putExtra("sorttype", value);
    }

    public SearchData filterType(Object value) {
        return putExtra("filtertype", value);
    }

    public SearchData categoryId(Object value) {
        return putExtra("categoryid", value);
    }

    public SearchData moduleType(Object value) {
        return putExtra("moduletype", value);
    }

    /**
     * Values are kept as Objects, so a number is sent as a number and not as text.
     */
    public SearchData pageIndex(Object value) {
        return putExtra("pageindex", value);
    }

    public SearchData searchSource(Object value) {
        return putExtra("searchsource", value);
    }

    public SearchData clickItem(Object value) {
        return putExtra("clickitem", value);
    }

    public SearchData status(Object value) {
        return putExtra("status", value);
    }

    public SearchData contentType(Object value) {
        return putExtra("contenttype", value);
    }

    public SearchData specialCategory(Object value) {
        return putExtra("specialcategory", value);
    }

    public SearchData business(Object value) {
        return putExtra("business", value);
    }

    public SearchData position(Object value) {
        return putExtra("position", value);
    }

    public SearchData errorInfo(Object value) {
        return putExtra("errorinfo", value);
    }

    public SearchData entranceType(Object value) {
        return putExtra("entrancetype", value);
    }

    public SearchData resultType(Object value) {
        return putExtra("resulttype", value);
    }

    public SearchData itemFlag(Object value) {
        return putExtra("itemflag", value);
    }

    public SearchData resultCount(Object value) {
        return putExtra("resultcount", value);
    }

    public SearchData itemPosition(Object value) {
        return putExtra("itemposition", value);
    }

    public SearchData itemType(Object value) {
        return putExtra("itemtype", value);
    }

    public SearchData sugFlag(Object value) {
        return putExtra("sugflag", value);
    }

    public SearchData sugPosition(Object value) {
        return putExtra("sugposition", value);
    }

    public SearchData productId(Object value) {
        return putExtra("productid", value);
    }

    public SearchData adId(Object value) {
        return putExtra("adid", value);
    }

    public SearchData adName(Object value) {
        return putExtra("adname", value);
    }

    public SearchData route(Object value) {
        return putExtra("route", value);
    }

    public SearchData bizType(Object value) {
        return putExtra("biztype", value);
    }

    public SearchData pharmacyId(Object value) {
        return putExtra("pharmacyid", value);
    }

    public SearchData originalWord(Object value) {
        return putExtra("originalword", value);
    }

    public SearchData rewrittenWord(Object value) {
        return putExtra("rewrittenword", value);
    }

    public SearchData module(Object value) {
        return putExtra("module", value);
    }

    public SearchData cutdownId(Object value) {
        return putExtra("cutdownid", value);
    }

    public SearchData showcase(Object value) {
        return putExtra("showcase", value);
    }

    public SearchData lableWord(Object value) {
        return putExtra("lableword", value);
    }

    public SearchData searchId(Object value) {
        return putExtra("searchid", value);
    }

    public SearchData filterValue(Object value) {
        return putExtra("filtervalue", value);
    }

    public SearchData sortValue(Object value) {
        return putExtra("sortvalue", value);
    }

    public SearchData category(Object value) {
        return putExtra("category", value);
    }

    public SearchData contentId(Object value) {
        return putExtra("contentid", value);
    }

    public SearchData word(Object value) {
        return putExtra("word", value);
    }

    public SearchData accountId(Object value) {
        return putExtra("accountid", value);
    }

    public SearchData elementName(Object value) {
        return putExtra("elementname", value);
    }

    public SearchData clickTarget(Object value) {
        return putExtra("clicktarget", value);
    }

    /**
     * Same key as sourcePage.
     */
    public SearchData setSourcePage(Object value) {
        return putExtra("sourcepage", value);
    }

    public SearchData setTabCode(Object value) {
        return putExtra("tabcode", value);
    }

    public SearchData setPageSource(Object value) {
        return putExtra("pagesource", value);
    }

    public SearchData setCategory(Object value) {
        return putExtra("category", value);
    }

    public SearchData setSearchId(Object value) {
        return putExtra("searchid", value);
    }

    /**
     * Overrides the default channel, because buildParamMap skips its own channel when this extra
     * is present.
     */
    public SearchData setChannel(Object value) {
        return putExtra("channel", value);
    }

    public SearchData setPageIndex(Object value) {
        return putExtra("pageindex", value);
    }

    public SearchData setPageName(Object value) {
        return putExtra("pagename", value);
    }

    /**
     * Writes "doctorid"; the typed doctorId field is reported separately as "doctor_id", so both
     * can appear.
     */
    public SearchData setDoctorId(Object value) {
        return putExtra("doctorid", value);
    }

    /**
     * "doctorsource" is separate from the typed "doctor_source" key.
     */
    public SearchData setDoctorSource(Object value) {
        return putExtra("doctorsource", value);
    }

    public SearchData setLoadSource(Object value) {
        return putExtra("loadsource", value);
    }

    public SearchData setHotwords(Object value) {
        return putExtra("hotwords", value);
    }

    public SearchData setCityCode(Object value) {
        return putExtra("citycode", value);
    }

    /**
     * Loses to the typed source field when that field is non-empty, since both use the "source"
     * key.
     */
    public SearchData setSource(Object value) {
        return putExtra("source", value);
    }

    public SearchData setTipType(Object value) {
        return putExtra("tiptype", value);
    }

    public SearchData setTagName(Object value) {
        return putExtra("tagname", value);
    }

    /**
     * "headlineid" is a third key, distinct from "healine_id" and "headline_id".
     */
    public SearchData setHeadlineId(Object value) {
        return putExtra("headlineid", value);
    }

    public SearchData setSourceId(Object value) {
        return putExtra("sourceid", value);
    }

    public SearchData setPageType(Object value) {
        return putExtra("pagetype", value);
    }

    public SearchData setTips(Object value) {
        return putExtra("tips", value);
    }

    public SearchData setErrorCode(Object value) {
        return putExtra("errorcode", value);
    }

    /**
     * Same key as searchSource.
     */
    public SearchData setSearchSource(Object value) {
        return putExtra("searchsource", value);
    }

    /**
     * Shared by every extra setter, and it returns this for chaining.
     */
    private SearchData putExtra(String key, Object value) {
        // A null or empty string removes the key, so tabCode("") after tabCode("a") drops
        // "tabcode"; other values, such as 0 or an empty list, are stored.
        if (value == null || (value instanceof String && TextUtils.isEmpty((String) value))) {
            extraParams.remove(key);
        } else {
            extraParams.put(key, value);
        }
        return this;
    }
}

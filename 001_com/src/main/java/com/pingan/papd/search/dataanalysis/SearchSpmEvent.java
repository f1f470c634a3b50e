/*
 * Holds the SPM id strings sent with click tracking on the search default page, the suggestion
 * (tips) page and the results page, plus the search boxes and hot words of other home pages. Each
 * id is a dot-separated string whose last segment is 1 or 0 for a single control, or is absent
 * when a caller appends an item's ordinal. Two sets coexist: public static fields that are
 * assigned in four static blocks and can be reassigned, and public static final constants. Some
 * pairs across the two sets hold identical text while ids for similar controls differ, so a call
 * site must pick the exact one its reports expect.
 */
package com.pingan.papd.search.dataanalysis;

/**
 * Every member is static and instances carry no state.
 */
public class SearchSpmEvent {
    /**
     * These fields start out null and get their values from the static block below. That block
     * runs during class initialization, before any other class can read them.
     */
    public static String searchTipsTopReturn;
    public static String searchTipsTopCancel;
    public static String searchTipsTopSearch;
    public static String searchTipsTopSearchBox;
    public static String searchTipsTopX;
    public static String searchTipsPromptQuickConsult;
    public static String searchTipsPromptMallSearch;
    public static String searchTipsPromptDoctorSearch;
    /**
     * This field and searchTipsPromptTags end in a dot, so they hold prefixes rather than complete
     * ids.
     */
    public static String searchTipsPrompt;
    public static String searchTipsPromptTags;

    static {
        // Same text as CLOSE_TIPS. Because this field is not final, reassigning it at runtime
        // would not change that constant.
        searchTipsTopReturn = "search.search_tips.search_top-return.1";//预测搜索页，点击返回按钮
        // Same text as CANCEL_TIPS.
        searchTipsTopCancel = "search.search_tips.search_top-cancel.1";//预测搜索页，点击取消按钮
        searchTipsTopSearch = "search.search_tips.search_top-search.1";//预测搜索页点击搜索按钮
        // Same text as INPUT_CLICK_TIPS, and the next line matches CLEAR_TIPS.
        searchTipsTopSearchBox = "search.search_tips.search_top-search_box.1";//预测搜索页点击搜索框
        searchTipsTopX = "search.search_tips.search_top-x.1";//预测搜索页点击x(返回)
        searchTipsPromptQuickConsult = "search.search_tips.prompt-quick_consult.1";//预测搜索页点击引导问诊区中快速问诊
        // Same text as TIPS_MEDICAL, and the next line matches TIPS_DOCTOR.
        searchTipsPromptMallSearch = "search.search_tips.prompt-mall_search.1";//预测搜索页点击病症关联药品区更多搜索结果按钮(跳转到商城搜索页)
        searchTipsPromptDoctorSearch = "search.search_tips.prompt-doctor_search.1";//预测搜索页点击其他付费问诊区域中更多搜索结果按钮(跳转到问诊搜索页)
        // Appending ordinal 2 gives search.search_tips.prompt-tips.2.
        searchTipsPrompt = "search.search_tips.prompt-tips.";//X=序数词，预测搜索页，点击下拉提示列表结果项
        searchTipsPromptTags = "search.search_tips.prompt-tags.";//X=序数词，预测搜索页，点击标签联想列表结果项
    }

    /**
     * Result-page fields, filled by the second static block.
     */
    public static String searchResultTopSearchBox;
    public static String searchResultTopVoiceSearch;
    public static String searchResultTopX;
    public static String searchResultTopReturn;
    public static String searchResultFunction;
    public static String searchResultNavigation;
    public static String searchResultSort;
    public static String searchResultFilterReset;
    public static String searchResultFilterSure;
    /**
     * 搜索结果页点击banner图
     */
    public static String searchResultBanner;
    public static String searchResultDoctor;
    public static String searchResultMall;
    public static String searchResultMallAddCart;
    public static String searchResultCart;
    public static String searchResultHospital;
    public static String searchResultHl;
    public static String searchResultMallCfyMedical;
    public static String searchResultKeyboardVoiceSearch;
    public static String searchResultKeyboardSearch;

    static {
        // Same text as INPUT_CLICK_RESULT.
        searchResultTopSearchBox = "search.search_result.search_top-search_box.1";//搜索结果一级页，点击搜索框
        // Differs from VOICE_BOX_RESULT, which ends in search_top-voice.1, so the two report
        // different ids for voice search.
        searchResultTopVoiceSearch = "search.search_result.search_top-voice_search.1";//点击语音搜索图标(开始语音搜索)
        // Same text as CLEAR_RESULT.
        searchResultTopX = "search.search_result.search_top-x.1";//点击x(返回)图标
        searchResultTopReturn = "search.search_result.search_top-return.1";//点击返回按钮
        searchResultFunction = "search.search_result.function.1";//搜索结果页位置曝光引导处曝光院内功能
        searchResultNavigation = "search.search_result.navigation.";//点击资讯聚合子项位置
        // Differs from SORT_CLICK, which sits under the filter block as filter-sort.1.
        searchResultSort = "search.search_result.sort.1";//点击排序按钮
        // Same text as FILTER_RESET.
        searchResultFilterReset = "search.search_result.filter-reset.1";//点击筛选重置按钮
        // Differs from RESULT_FILTER, which ends in filter-filter_confirm.1.
        searchResultFilterSure = "search.search_result.filter-sure.1";//点击筛选确定按钮
        searchResultBanner = "search.search_result.banner.1";
        // Appending ordinal 1 gives search.search_result.doctor_search_result.1, a different id
        // from DOCTOR_ITEM plus the same ordinal.
        searchResultDoctor = "search.search_result.doctor_search_result.";  //X=序数词
        searchResultMall = "search.search_result.mall_search_result.";   //X=序数词
        // Same block name as searchResultMall with -add_cart added, so both take the same ordinal
        // scheme.
        searchResultMallAddCart = "search.search_result.mall_search_result-add_cart.";   //X=序数词
        // Differs from SHOPPING_CART, which ends in search_top-shopping_cart.1.
        searchResultCart = "search.search_result.cart.1";
        searchResultHospital = "search.search_result.hospItal_search_result.";   //X=序数词 点击医院
        searchResultHl = "search.search_result.hl_search_result.";   //点击资讯  X=序数词
        // Differs from VOICE_KEYBOARD_RESULT, which ends in keyboard-voice.1.
        searchResultKeyboardVoiceSearch = "search.search_result.keyboard-voice_search.1";

        // Same text as KEYBOARD_SEARCH_RESULT.
        searchResultKeyboardSearch = "search.search_result.keyboard-search.1";

        //点击药品（处方药，不显示购物车）
        searchResultMallCfyMedical = "search.search_result.mall_search_result-cfy_medical.";
    }

    /**
     * Fields for pages outside the search screens, filled by the third static block.
     */
    public static String hthMainSearchBox;
    public static String medMainSearchBox;
    public static String mallHealthHomeSearchBox;
    public static String headlineHlSectionSearchBox;
    public static String consultFindDoctorSearchBox;
    public static String mallMedicalHomeSearchBox;
    public static String hthMainHotSearchWords;
    public static String mallHealthHomeHotSearchWords;

    static {
        // The search-box ids in this block end in .0 instead of the .1 used on the search pages.
        hthMainSearchBox = "app.hthmain.search_box.0";  //	一级页搜索框
        medMainSearchBox = "app.medmain.search_box.0";//药品搜索框
        mallHealthHomeSearchBox = "mall.health_home.search_box.0";//最佳营养搜索框
        headlineHlSectionSearchBox = "headline.hl_section.search_box.0";//	生活搜索框
        consultFindDoctorSearchBox = "consult.find_doctor.search_box.0";//	问诊找医生搜索框
        mallMedicalHomeSearchBox = "mall.medical_home.search_box.0";
        // Both hot-word fields are prefixes. They differ from HEALTH_HOME_HOTWORD_SPM and
        // MALL_MAIN_HOTWORD_SPM, which are complete ids ending in .1.
        hthMainHotSearchWords = "app.hthmain.hot_search_words.";//点击一级页热搜词
        mallHealthHomeHotSearchWords = "mall.health_home.hot_search_words.";//点击一级页热搜词
    }

    //------------以下搜索默认页spm------------
    public static String searchDefaultTopSearchBox;//	点击上搜索框
    public static String searchDefaultTopVoiceSearch;//	点击语音搜索图标(准备语音搜索)
    public static String searchDefaultTopReturn;//	点击返回按钮
    public static String searchDefaultTopCancel;//	点击取消按钮(搜索词输入页点击取消或长按后)
    public static String searchDefaultTopSearch;//	点击搜索按钮(开始搜索)
    public static String searchDefaultNavigation;//	点击资讯聚合子项位置
    public static String searchDefaultHistorySearch;//	点击历史搜索项
    public static String searchDefaultHistoryManager;//	点击历史搜索记录管理按钮（切换到可编辑状态）
    public static String searchDefaultHistoryDeleteAll;//	点击清空历史搜索搜索记录按钮(编辑状态时可见）
    public static String searchDefaultHistoryDone;//	点击完成按钮（编辑状态时可见）
    public static String searchDefaultHistoryDelete;   //点击删除锚点标签按钮(编辑状态役所可见）（X=序数词）
    public static String searchDefaultHotSearch;   //点击热门按钮搜索项（X=序数词）
    public static String searchDefaultMallHotSearch;   //点击商城热门按钮搜索项（X=序数词）
    public static String searchDefaultDoctorHotSearch;   //点击付费问诊热门按钮搜索项（X=序数词）
    public static String searchDefaultKeyboardVoiceSearch;   //点击键盘语音搜索
    public static String searchDefaultKeyboardSearch;   //点击搜索按钮(开始搜索)

    static {
        // Same text as INPUT_CLICK_HOME.
        searchDefaultTopSearchBox = "search.search_default.search_top-search_box.1"; //	点击上搜索框
        // Differs from VOICE_BOX_DEFAULT, which ends in search_top-voice.1.
        searchDefaultTopVoiceSearch = "search.search_default.search_top-voice_search.1";  ///	点击语音搜索图标(准备语音搜索)
        // Same text as CLOSE_DEFAULT, and the next line matches CANCEL_DEFAULT.
        searchDefaultTopReturn = "search.search_default.search_top-return.1";  //	点击返回按钮
        searchDefaultTopCancel = "search.search_default.search_top-cancel.1";  //	点击取消按钮(搜索词输入页点击取消或长按后)
        // Same text as SEARCH_DEFAULT.
        searchDefaultTopSearch = "search.search_default.search_top-search.1";  //	点击搜索按钮(开始搜索)
        searchDefaultNavigation = "search.search_default.navigation.";  //	点击资讯聚合子项位置
        // Differs from the SPM_HISTORY_ITEM prefix, which uses history-item.
        searchDefaultHistorySearch = "search.search_default.history_search.";  //	点击历史搜索项（X=序数词）
        searchDefaultHistoryManager = "search.search_default.history_manager-manager.1";  //点击历史搜索记录管理按钮（切换到可编辑状态）
        // Differs from SPM_HISTORY_CLEAR, which uses history-clear.1.
        searchDefaultHistoryDeleteAll = "search.search_default.history_manager-delete_all.1";  //点击清空历史搜索搜索记录按钮(编辑状态时可见）
        searchDefaultHistoryDone = "search.search_default.history_manager-done.1";  //点击完成按钮（编辑状态时可见）
        // Differs from the SPM_HISTORY_DELETE prefix, which uses history-delete.
        searchDefaultHistoryDelete = "search.search_default.history_manager-delete.";  //点击删除锚点标签按钮(编辑状态役所可见）（X=序数词）
        searchDefaultHotSearch = "search.search_default.hot_search.";  //点击热门按钮搜索项（X=序数词）
        searchDefaultMallHotSearch = "search.search_default.mall_hot_search.";  //点击商城热门按钮搜索项（X=序数词）
        searchDefaultDoctorHotSearch = "search.search_default.doctor_hot_search.";  //点击付费问诊热门按钮搜索项（X=序数词）
        // Differs from VOICE_KEYBOARD_DEFAULT, which ends in keyboard-voice.1.
        searchDefaultKeyboardVoiceSearch = "search.search_default.keyboard-voice_search.1";  //点击语音搜索
        // Same text as KEYBOARD_SEARCH_DEFAULT.
        searchDefaultKeyboardSearch = "search.search_default.keyboard-search.1";  //点击键盘搜索
    }

    // Ids of the search pages (default, tips, result) and of the hot words outside search. Ids
    // ending in a dot are prefixes that take the ordinal of the clicked item.
    public static final String CANCEL_DEFAULT = "search.search_default.search_top-cancel.1";//首页点击取消
    /**
     * These are compile-time constants, so Java copies their text into every class that reads
     * them. Changing one means recompiling those classes.
     */
    public static final String CANCEL_TIPS = "search.search_tips.search_top-cancel.1";//预测页点击取消
    public static final String CANCEL_RESULT = "search.search_result.search_top-cancel.1";//结果页点击取消
    public static final String CLOSE_DEFAULT = "search.search_default.search_top-return.1";//首页点击返回
    public static final String CLOSE_TIPS = "search.search_tips.search_top-return.1";//预测页点击返回
    public static final String CLEAR_TIPS = "search.search_tips.search_top-x.1";//预测页清空输入
    public static final String CLEAR_RESULT = "search.search_result.search_top-x.1";//结果页清空输入
    public static final String INPUT_CLICK_HOME = "search.search_default.search_top-search_box.1";//首页点击搜索框
    public static final String INPUT_CLICK_TIPS = "search.search_tips.search_top-search_box.1";//预测页点击搜索框
    public static final String INPUT_CLICK_RESULT = "search.search_result.search_top-search_box.1";//结果页点击搜索框
    public static final String SEARCH_DEFAULT = "search.search_default.search_top-search.1";//首页点击搜索
    public static final String KEYBOARD_SEARCH_DEFAULT = "search.search_default.keyboard-search.1";//首页键盘搜索
    public static final String KEYBOARD_SEARCH_RESULT = "search.search_result.keyboard-search.1";//结果页键盘搜索
    /**
     * No mutable field above holds this id.
     */
    public static final String SEARCH_TIPS_ACTIVE = "search.search_tips.prompt-active.1";//预测页活动
    public static final String TIPS_MEDICAL = "search.search_tips.prompt-mall_search.1";//预测页药品更多
    public static final String TIPS_DOCTOR = "search.search_tips.prompt-doctor_search.1";//预测页医生更多
    public static final String VOICE_BOX_DEFAULT = "search.search_default.search_top-voice.1";//首页点击语音
    public static final String VOICE_BOX_RESULT = "search.search_result.search_top-voice.1";//结果页点击语音
    public static final String VOICE_KEYBOARD_DEFAULT = "search.search_default.keyboard-voice.1";//首页键盘语音
    public static final String VOICE_KEYBOARD_RESULT = "search.search_result.keyboard-voice.1";//结果页键盘语音
    public static final String SHOPPING_CART = "search.search_result.search_top-shopping_cart.1";//结果页点击购物车
    /**
     * Clicking the filter control and clicking a filter label report under separate item names in
     * the same filter block.
     */
    public static final String FILTER_CLICK = "search.search_result.filter-filter.1";//点击筛选
    public static final String FILTER_CLICK_SPM = "search.search_result.filter-label.1";//点击筛选标签
    public static final String FILTER_RESET = "search.search_result.filter-reset.1";//筛选重置
    public static final String SORT_CLICK = "search.search_result.filter-sort.1";//点击排序
    public static final String RESULT_FILTER = "search.search_result.filter-filter_confirm.1";//筛选确定
    public static final String RESULT_SORT = "search.search_result.filter-sort_item.1";//选择排序
    /**
     * Appending ordinal 3 gives search.search_result.function-entrance.3.
     */
    public static final String TAG_FUNCTION_ENTRANCE = "search.search_result.function-entrance.";//X=序数词，功能入口
    public static final String TAG_TOKYO_HEAT = "search.search_result.tokyo_heat-item.";//X=序数词，热卖
    /**
     * These two are complete ids ending in .1 on pages outside search, not prefixes.
     */
    public static final String HEALTH_HOME_HOTWORD_SPM = "health.home.search-hotword.1";//健康首页搜索热词
    public static final String MALL_MAIN_HOTWORD_SPM = "mall.main.search-hotword.1";//商城首页搜索热词
    /**
     * The default and result pages use separate tab prefixes, so the same tab ordinal yields a
     * different id on each page.
     */
    public static final String DEFAULT_TAB_PREFIX = "search.search_default.tab-tab.";//X=tab序数
    public static final String RESULT_TAB_PREFIX = "search.search_result.tab-tab.";//X=tab序数
    public static final String DOCTOR_ITEM = "search.search_result.doctor-item.";//X=序数词
    public static final String NO_RESULT_CARD = "search.search_result.no_result-card.";//X=序数词
    public static final String PRESCRIPTION_SPM_PREFIX = "search.search_result.prescription-item.";//X=序数词
    public static final String SPM_CART_CLICK = "search.search_result.drug-cart.";//X=序数词
    public static final String SPM_CONTENT = "search.search_result.content-item.";//X=序数词
    public static final String SPM_DETAIL_CLICK = "search.search_result.drug-detail.";//X=序数词
    public static final String SPM_PRESCRIBE_CLICK = "search.search_result.drug-prescribe.";//X=序数词
    public static final String SPM_EXTEND_WORD = "search.search_result.extend_word-word.";//X=序数词
    public static final String SPM_HISTORY_CLEAR = "search.search_default.history-clear.1";//清空历史
    public static final String SPM_HISTORY_DELETE = "search.search_default.history-delete.";//X=序数词
    public static final String SPM_HISTORY_FINISH = "search.search_default.history-finish.1";//完成
    public static final String SPM_HISTORY_ITEM = "search.search_default.history-item.";//X=序数词
    public static final String SPM_HISTORY_MANAGE = "search.search_default.history-manage.1";//管理历史
    public static final String SPM_HOTWORD = "search.search_default.hotword-item.";//X=序数词
    /**
     * Hot-word prefix for the tab keyed by the number in its name. SPM_HOTWORD serves the general
     * list, and the next constant serves the other numbered tab.
     */
    public static final String SPM_HOTWORD_TAB_13000 = "search.search_default.hotword_13000-item.";//X=序数词
    public static final String SPM_HOTWORD_TAB_14000 = "search.search_default.hotword_14000-item.";//X=序数词
}

/*
 * Holds string constants that serve as keys for timing records stored through TimelineAnalyze and
 * read back by TimeLineDebugActivity. The keys are grouped by what is timed: cache loads, API
 * calls, fragment start-up and main-page actions.
 */
package com.ixrovo.hm.sdk.android.util.monitor.tools;

public interface ITimeRecordKey {

    // 缓存相关的
    interface ICacheKey {

        /**
         * The cache keys are the API names with a "cache." prefix.
         */
        String CACHE_OPM_LIST_HOMEPAGE_ELEMENT = "cache.opm.listHomepageElement";
        String CACHE_OCTOPUS_QUERY_ICONS = "cache.octopus.queryIcons";
        String CACHE_RECSYS_GET_CONSULT_TAG_SERVICE = "cache.recsys.getConsultTagService";
    }

    // 接口相关的
    interface IApiName {
        String OPM_LIST_HOMEPAGE_ELEMENT = "opm.listHomepageElement";
        String OCTOPUS_QUERY_ICONS = "octopus.queryIcons";
        String RECSYS_GET_CONSULT_TAG_SERVICE = "recsys.getConsultTagService";
    }


    // 医疗中心第一个fragment初始化完成
    interface IMedicalMainFragmentKey {
        // 第一个fragment显示，说明初始化完成
        String FRAG_INIT = "frag_init";
    }

    // mainPage相关block
    interface IMainPageTabKey {
        // TAB切换时间
        String TAB1_SWITCH_TAB0 = "tab1_switch_tab0";

        // 下拉刷新
        String PULL_2_REFRESH = "pull_2_refresh";

        // 首页切换耗时
        String HEALTH_2_MEDICAL = "health_2_medical";
    }

}

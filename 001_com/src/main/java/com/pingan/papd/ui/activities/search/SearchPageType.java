package com.pingan.papd.ui.activities.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The page a search starts from: its key (the stored hint of its search bar is "<key>_hint"), the
 * tracking event and label of a tap on its search bar, and the tip the bar shows by default.
 */
public enum SearchPageType {
    HOME("home", "搜索医生、疾病、药品"),
    HALL("hall", "搜索医生、科室、疾病"),
    FAMOUS_DOC("famous_doc", "搜索名医");

    private final String key;
    private final String defaultTip;

    SearchPageType(String key, String defaultTip) {
        this.key = key;
        this.defaultTip = defaultTip;
    }

    public String getKey() {
        return key;
    }

    public String getEventId() {
        return "pajk_search_entrance_click";
    }

    public String getEventLabel() {
        return key;
    }

    public String getDefaultTip() {
        return defaultTip;
    }

    /**
     * The result sections (search db codes) the composite search asks for: the one category of a
     * narrowed search; else the sections of the page the search started from (the famous doctors
     * page: doctors; the hall: doctors, diseases and consultations; any other page: all).
     */
    public static List<String> getDbList(Context context, SearchPageType page, SearchType scope) {
        List<String> dbs = new ArrayList<String>();
        if (scope != null && scope != SearchType.ALL && scope.getCode() != null) {
            dbs.add(scope.getCode());
            return dbs;
        }
        if (page == FAMOUS_DOC) {
            dbs.add(SearchType.DOCTOR.getCode());
        } else if (page == HALL) {
            dbs.add(SearchType.DOCTOR.getCode());
            dbs.add(SearchType.DISEASE.getCode());
            dbs.add(SearchType.INQUIRY.getCode());
        } else {
            dbs.add(SearchType.DISEASE.getCode());
            dbs.add(SearchType.INQUIRY.getCode());
            dbs.add(SearchType.DOCTOR.getCode());
            dbs.add(SearchType.NEWS.getCode());
            dbs.add(SearchType.DRUG.getCode());
            dbs.add(SearchType.EVALUATION.getCode());
        }
        return dbs;
    }
}

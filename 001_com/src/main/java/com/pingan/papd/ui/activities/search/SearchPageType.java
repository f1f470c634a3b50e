package com.pingan.papd.ui.activities.search;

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
}

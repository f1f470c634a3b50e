package com.pingan.papd.search.data;

/**
 * Which page the search screen shows: the home page (history, hot words) or the results.
 */
public enum SearchState {
    HOME,
    RESULT;

    /** Name of this page in event tags. */
    public String getValue() {
        return name().toLowerCase();
    }

    /** Suffix of the fragment tags of this page (tab code + tag). */
    public String getTag() {
        return "_" + name().toLowerCase();
    }
}

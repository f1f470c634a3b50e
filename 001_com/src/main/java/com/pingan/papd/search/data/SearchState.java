package com.pingan.papd.search.data;

/**
 * Which page the search screen shows: the home page (history, hot words) or the results.
 */
public enum SearchState {
    HOME,
    RESULT
}

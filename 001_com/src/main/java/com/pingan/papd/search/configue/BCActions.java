package com.pingan.papd.search.configue;

/**
 * Actions for search BC.
 */
public class BCActions {
}

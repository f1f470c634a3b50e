package com.pingan.papd.search.dataanalysis;

/**
 * Holds a page name and an index; the index starts at 0.
 */
public class ViewPageInfo {
    public String pageName;
    public int pageIndex = 0;
    /** The row's position tag, "type_index". */
    public String position;
    public String itemType;
}

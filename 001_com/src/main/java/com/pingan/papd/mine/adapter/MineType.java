package com.pingan.papd.mine.adapter;

/**
 * Row types of the mine page; the ordinal is the RecyclerView view type.
 */
public enum MineType {
    ITEM_TYPE_TITLE_CONTENT,
    ITEM_TYPE_TITLE_CONTENT_NOMORE,
    ITEM_TYPE_TITLE_BACKGROUND_CONTENT,
}

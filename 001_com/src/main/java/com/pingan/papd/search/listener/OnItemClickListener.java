package com.pingan.papd.search.listener;

import android.view.View;

import com.pingan.papd.search.dataanalysis.SearchData;

/**
 * Shared row click callback; statsInfo carries the report data for the tap.
 */
public interface OnItemClickListener<T> {
    /**
     * the click of item  of list
     * @param view clicked item
     * @param position position of item
     * @param data data
     * @param statsInfo stat info
     */
    void onItemClick(View view, int position, T data, SearchData statsInfo);
}

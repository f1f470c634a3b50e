/*
 * Callback for a filter item being checked or unchecked within a named group.
 */
package com.pingan.papd.search.listener;

public interface FilterListener<T> {
    void onFilterChanged(T data, boolean isChecked, String group);
}

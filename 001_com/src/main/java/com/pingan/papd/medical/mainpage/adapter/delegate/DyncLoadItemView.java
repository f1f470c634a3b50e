/*
 * Callback for item views that can load their data and show a loading state.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

public interface DyncLoadItemView {
    void loadData();

    void setLoading(boolean loading);
}

package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.widget;

/**
 * <pre>
 * 描述： 自带埋点功能控件接口。
 * </pre>
 */

public interface AbsEventView<T> {
    /**
     * Stores the item and its list position for a later exposure report.
     */
    void bindData(T data, int position);
}

/*
 * Per-page view helper that sets up views, binds content and tracks visibility and lifecycle.
 */
package com.pingan.papd.media.preview.fragment;

public interface IViewMode extends ActivityLifeCycle {

    void initView();

    void processView();

    void setUserVisibleHint(boolean isVisibleToUser);
}

/*
 * Lets callers show or hide a view's title and control bars.
 */
package com.pingan.papd.media.preview.fragment;

public interface ViewContract {

    void showTitleView(boolean visible);

    void showControlView(boolean visible);
}

/*
 * Lifecycle callbacks that a preview fragment forwards to its view helpers.
 */
package com.pingan.papd.media.preview.fragment;

public interface ActivityLifeCycle {

    void onPause();

    void onStop();

    void onResume();

    void onDestroy();

    void onDestroyView();
}

/*
 * Lets a view be registered with a listener for automatic exposure tracking. The overloads add
 * either a threading flag or a pair of strict and upward-only flags.
 */
package com.ixrovo.healthmodulebridge.service;

import android.view.View;

import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;

public interface AutoExposureService {

    /**
     * Fallback whose registrations are all ignored, so any AutoExposureListener passed here is
     * never called.
     */
    AutoExposureService DEFAULT = new AutoExposureService() {
        @Override
        public void register(View view, AutoExposureListener exposureListener) {

        }

        @Override
        public void register(View view, AutoExposureListener exposureListener, boolean inThreadSens) {

        }

        @Override
        public void register(View view, AutoExposureListener exposureListener, boolean strict, boolean inUpDirOnly) {

        }

        @Override
        public void isViewOnScreen(View view) {

        }
    };

    void register(View view, AutoExposureListener exposureListener);

    void register(View view, AutoExposureListener exposureListener, boolean inThreadSens);

    void register(View view, AutoExposureListener exposureListener, boolean strict, boolean inUpDirOnly);

    /**
     * Returns void, so this contract gives the caller no on-screen answer; any result must come
     * through the implementation's own side effects.
     */
    void isViewOnScreen(View view);
}

/*
 * Starts the owning view's countdown when an ad load succeeds; rlView must be assigned before
 * onSuccess, and errors leave the countdown unstarted.
 */
package com.ixrovo.advertmodule.util.startup;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

class StartupAdsRlViewResultListener implements OnADResultListener {
    StartupAdsRlView rlView;

    @Override
    public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response) {
        // Start countdown once the ad has loaded
        rlView.startCountdown();
    }

    @Override
    public void onError(String msg) {
    }
}

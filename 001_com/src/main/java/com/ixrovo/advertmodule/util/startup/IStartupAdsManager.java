/*
 * Declares only the two callback contracts of the startup ad flow: IADModelCallback receives the
 * matched ad with a cache flag, and IStartupCallback reports the end of display and clicks on the
 * image.
 */
package com.ixrovo.advertmodule.util.startup;

import android.view.View;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * Description: AD interface.
 */

public interface IStartupAdsManager {

    public interface IADModelCallback{
        public void onResult(ADNewModel.Api_ADROUTER_AdMatched mFirstAdMatched, boolean isCache);
    }

    public interface IStartupCallback {
        public void onFinished();

        /**
         * Image click callback
         */
        public void onClick(View view, ADNewModel.Api_ADROUTER_Creative creative, String url);
    }

}

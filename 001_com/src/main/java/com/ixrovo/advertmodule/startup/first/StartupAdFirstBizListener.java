/*
 * Callback for a matched ad that may be null; StartupAdFirstBiz passes it into
 * StartupAdsFirstManager.
 */
package com.ixrovo.advertmodule.startup.first;

import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdMatched;

public interface StartupAdFirstBizListener {
  void onAdMatched(@Nullable Api_ADROUTER_AdMatched adMatched);
}

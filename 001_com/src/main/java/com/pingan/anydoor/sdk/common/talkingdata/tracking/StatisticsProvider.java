/*
 * Contract that AnyDoorStatistics forwards every statistics call to, covering setup, activity and
 * page lifecycle, events, errors, device id and reporting switches; RymTDStatisticsImpl implements
 * it on top of TCAgent.
 */
package com.pingan.anydoor.sdk.common.talkingdata.tracking;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface StatisticsProvider {
	void init(Context context);
	
	void init(Context context, String appKey, String channelId);
	
	void onResume(Activity activity);
	
	void onPause(Activity activity);

    void onPageStart(Activity activity, String pageName);

    void onPageEnd(Activity activity, String pageName);

    void onEvent(Context context, String eventID);

    /**
     * AnyDoorStatistics passes the caller's map through as is; RymTDStatisticsImpl requires it to
     * be non-null.
     */
    void onEvent(Context context, String eventID, String eventLabel, Map<String, String> parameters);
    
    void onError(Activity activity, Throwable e);
    
    void onError(Throwable e);
    
    /**
     * When a provider is installed, AnyDoorStatistics.getDeviceId returns this result unchanged
     * and skips its own fallback.
     */
    String getDeviceId(Context context);
    
    void setReportUncaughtExceptions(boolean enabled);
    
    void setVersion(String versionName, String versionCode);
    
    void setLogOn(boolean mInDebugMode);
    
    void setTestOn(boolean mTestMode);
}

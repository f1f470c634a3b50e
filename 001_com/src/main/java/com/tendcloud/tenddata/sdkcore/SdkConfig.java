/*
 * Holds the SDK's process-wide settings as static fields and reads or writes appId, channelId and
 * an HTTPS flag in one shared preference profile. init should run after appContext is set, because
 * it builds the main-thread handler from it and starts a ConfigSaveTask that writes through it.
 * getAppId and getChannelId fall back to stored values when the in-memory ones are blank, or still
 * Default for the channel.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.TreeMap;

class SdkConfig
{
	static String appId = "";
	static boolean debugEnabled;
	static boolean sendEnabled = true;
	static boolean cacheEnabled = true;
	static Context appContext;
	static String appKey;
	static String apiHost;
	static long lastTimestamp;
	static String channelId = "Default";	
	static Handler mainHandler;
	static FileChannel logChannel;
	static boolean paused;
	static boolean reportUncaughtExceptions;
	static long lastActivityTime;
	static long sessionTimeoutMs = 30000L;
	static final Map<String, Object> pendingParams = new TreeMap<String, Object>();

	/**
	 * TextUtils.isEmpty of a non-empty literal is false, so the prefix is always RYM, giving the
	 * keys RYM_APP_ID and RYM_CHANNEL_ID.
	 */
	static final String productPrefix = (TextUtils.isEmpty("RYM") ? "TD" : "RYM");
	static final String appIdKey = productPrefix+"_APP_ID";
	static final String channelIdKey = productPrefix+"_CHANNEL_ID";
	static String getAppId(Context context)
	{
		if (CommonUtils.isBlank(appId) && context != null)
		{
			appId = SharedPrefs.getString3(context, "SkyEyeRYM_app_pefercen_profile", "SkyEyeRYM_appId","");
		}
		return appId;
	}
	static void setHttpsFlag(int value)
	{
		SharedPrefs.putInt3(appContext, "SkyEyeRYM_app_pefercen_profile", "is_https",value);
	}


	
	static void init(String appId, String channelId)
	{
    	if (appContext != null)
    	{     		
    		mainHandler = new Handler(appContext.getMainLooper());    		
    	}
    	
    	if (appId != null && !appId.trim().isEmpty())
    	{
    		// A hyphenated appId keeps only its second piece, so x-abc-y gives abc; a value like
    		// abc- splits into a single piece, the index throws, and appId becomes null.
    		if (appId.contains("-"))
        	{
        		try {
					appId = appId.split("-")[1];
				} catch (Throwable e) {
					appId = null;
				}	        		
        	}
    	}       	
    	    	
    	SdkConfig.appId = appId;    	
    	// A null or blank channelId keeps the existing value, which starts as Default.
    	if (channelId != null && !channelId.trim().isEmpty())
    	{
    		SdkConfig.channelId = channelId;
    	}
    	
    	CommonUtils.execute(new ConfigSaveTask());
	}
	static boolean isHttps(){
		// Only a stored 1 returns true; any other value, including the default 2 when unset,
		// returns false.
		return SharedPrefs.getInt3(appContext, "SkyEyeRYM_app_pefercen_profile", "is_https",2)==1;
	}
	static String getChannelId(Context context)
	{		
		// The stored value replaces the field, and it can be an empty string when nothing was
		// saved.
		if (CommonUtils.isBlank(channelId) || channelId.equals("Default"))
		{
			channelId = SharedPrefs.getString3(context, "SkyEyeRYM_app_pefercen_profile", "SkyEyeRYM_channelId","");
		}
		
		return channelId;
	}
}

/*
 * Builds the parameter maps sent with SDK requests from the device and app fields of the
 * AnydoorInfoInternal singleton. For the logout request it also adds login data from
 * ADLoginManager. hasRequiredAnydoorInfo checks that the fields these maps rely on are filled, so
 * a caller can test it before building a request.
 */
package com.pingan.anydoor.sdk.common.http.utils;

import android.text.TextUtils;

import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class HttpConstants {
    /**
     * Returns an empty map when the singleton is null. userId, deviceType, appVersion and userUUID
     * are added only when non-null. deviceId, osVersion, appId and sdkVersion are put
     * unconditionally, so they map to null when unset, since HashMap accepts null values.
     */
    public static Map<String, String> getAnydoorInfoRequestParams() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        AnydoorInfoInternal info = AnydoorInfoInternal.getInstance();
        if (info != null) {
            if (info.userId != null) {
                paramsMap.put("userId", info.userId);
            }
            paramsMap.put("deviceId", info.deviceId);
            if (info.deviceType != null) {
                paramsMap.put("deviceType", info.deviceType);
            }
            paramsMap.put("osVersion", info.osVersion);
            paramsMap.put("appId", info.appId);
            if (info.appVersion != null) {
                paramsMap.put("appVersion", info.appVersion);
            }
            paramsMap.put("sdkVersion", info.sdkVersion);
            if(info.userUUID != null){
            	paramsMap.put("userUUID", info.userUUID);
            }
        }
        
        return paramsMap;
    }
    
    /**
     * Holds the same device fields as the info map but without userId and userUUID. It adds
     * jtSafeKey and, when present, newAppId and newAccessTicket. The login part runs even when the
     * info singleton is null, giving a map with only those keys.
     */
    public static Map<String, String> getAnydoorLoginOutParams(){
    	Map<String, String> paramsMap = new HashMap<String, String>();
        AnydoorInfoInternal info = AnydoorInfoInternal.getInstance();

        if (info != null) {
            paramsMap.put("deviceId", info.deviceId);
            if (info.deviceType != null) {
                paramsMap.put("deviceType", info.deviceType);
            }
            paramsMap.put("osVersion", info.osVersion);
            paramsMap.put("appId", info.appId);
            if (info.appVersion != null) {
                paramsMap.put("appVersion", info.appVersion);
            }
            paramsMap.put("sdkVersion", info.sdkVersion);
        }
        
        String sPart;
        try {
            sPart =	Tools.getSpart();
            paramsMap.put("jtSafeKey", sPart);
		} catch (Exception e) {
			paramsMap.put("jtSafeKey", "");	
		}
        
        if(ADLoginManager.getInstance().toaAppId != null){
        	paramsMap.put("newAppId", ADLoginManager.getInstance().toaAppId);
        }
        
        LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
        
        if(loginInfo != null){
        	if(loginInfo.accessTicket != null){
        		paramsMap.put("newAccessTicket", loginInfo.accessTicket);
        	}
        }
    	
    	return paramsMap;
    }
    
    /**
     * True only when the singleton exists and all six device and app fields are non-null and
     * non-empty; userId and userUUID are not checked. Example: an appVersion of "" makes
     * TextUtils.isEmpty true and the result false.
     */
    public static boolean hasRequiredAnydoorInfo() {
        AnydoorInfoInternal info = AnydoorInfoInternal.getInstance();
        
        if (info != null) {
            if (TextUtils.isEmpty(info.deviceId) || TextUtils.isEmpty(info.deviceType) || TextUtils.isEmpty(info.osVersion) ||
                    TextUtils.isEmpty(info.appId) ||TextUtils.isEmpty(info.appVersion)|| TextUtils.isEmpty(info.sdkVersion)) {
                return false;
            }
            return true;
        }
        return false;
    }

}

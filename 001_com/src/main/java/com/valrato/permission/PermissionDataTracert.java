/*
 * Builds a tracking-parameter map from a permission name, business type and origin. Each value is
 * added only when it is non-empty, so with all three empty the result is an empty map, never null.
 */
package com.valrato.permission;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PermissionDataTracert {
	
	public static Map<String, Object> buildTrackParams(String premissionName, String bizType, String origin){
		Map<String, Object> mData = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(premissionName))
			mData.put("permissionname", premissionName);
		if(!TextUtils.isEmpty(bizType))
			mData.put("biztype", bizType);
		if(!TextUtils.isEmpty(origin))
			mData.put("origin", origin);
		return mData;
	}
}

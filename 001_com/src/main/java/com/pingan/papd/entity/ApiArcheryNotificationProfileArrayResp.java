/*
 * Serializable response holder whose value field holds a list of notification profiles.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.NotificationProfile;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiArcheryNotificationProfileArrayResp implements Serializable {
	public ArrayList<NotificationProfile> value;
}

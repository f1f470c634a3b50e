/*
 * Lists the host operations ChannelPlugin calls for window controls, sharing, title, task deletion
 * and token renewal.
 */
package com.ixrovo.channel;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChannelPlugin checks the Cordova interface for an implementation first, then its activity.
 */
public interface InstanceObjectInterface {
	
	public void closeActivity();
	
	public void renewToken();
	
	public void goToHealthCircle();
	
	public void setTitle(String s);
	
	public void deleteTask(long taskId, long groupId);
	
	public void hideBackIcon();
	
	public void showCloseIcon();
	
	public void hideCloseIcon();
	
	public void doShare();
	
	public void changeShareData(String d);

	public void shareAction(JSONObject _data);
	
	public void setUpLoadImg(boolean b);
	
	public void useJsBack(Boolean b);
	
	public void showActionMenuIcon(String title) throws JSONException;
	
	public void hideActionMenuIcon();

	public NoLeakHandler getHandler();
}

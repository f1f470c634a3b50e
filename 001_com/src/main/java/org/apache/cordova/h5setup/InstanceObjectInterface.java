/*
 * Lists the operations the host screen offers to the page through the web view binding made in
 * HybridViewActivity.init. These cover back, close, action-menu and treasure-box icons, titles,
 * image picking, returning results, closing, sharing, login, token renewal, location, and JS back
 * handling. It also exposes the activity, a thread pool and a NoLeakHandler.
 */
package org.apache.cordova.h5setup;

import android.app.Activity;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public interface InstanceObjectInterface {
    Activity getActivity();

    void hideBackIcon();

    void hideCloseIcon();

    void showCloseIcon();

    /**
     * Takes JSON text, and reports malformed text as a JSONException.
     */
    void showActionMenuIcon(String jsonString) throws JSONException;

    void hideActionMenuIcon();

    void hideTreasureBox();

    /**
     * Takes JSON text, and reports malformed text as a JSONException.
     */
    void showTreasureBox(String jsonString) throws JSONException;

    void jumpToLogin();


    void setTitle(String pdTitle);

    void setCordovaTitle(String pdTitle);

    void showSelectImage(String number);

    void setResult(String callId, JSONObject jsonObject, int contentImg);

    void closeActivity(int type_back);

    void changeShareData(String jsonString);

    void shareAction(JSONObject jsonObject);

    void renewToken();

    void getLocationForTreasureMap(String callBackId);

    void useJsBack(Boolean isValid);

    void doShare();

    void setUpLoadImg(boolean canUpLoadImg);

    void deleteTask(long taskId, long ticketId);

    ExecutorService getThreadPool();

    NoLeakHandler getHandler();

}

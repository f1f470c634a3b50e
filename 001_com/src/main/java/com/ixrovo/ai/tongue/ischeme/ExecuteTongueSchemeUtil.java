/*
 * Launches the tongue or skin detection screen for a result and passes the scheme URL into each
 * screen's intent.
 */
package com.ixrovo.ai.tongue.ischeme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.ai.tongue.AiSkinDetectionActivity;
import com.ixrovo.ai.tongue.AiTongueActivity;

public class ExecuteTongueSchemeUtil {

    /**
     * 进入AI舌诊检测页
     * @param context
     * @param url
     */
    public static void startTongueActivity(Context context, String url){
        // The context must be an Activity, since it is cast to start the screen with request code
        // 1280. Any other context throws ClassCastException.
        Intent intent = AiTongueActivity.createIntent(context,url);
        ((Activity)context).startActivityForResult(intent,1280);

    }

    /**
     * 进入皮肤检测页
     * @param context
     * @param url
     */
    public static void startSkinDetectionActivity(Context context,String url){
        Intent intent = AiSkinDetectionActivity.createIntent(context,url);
        ((Activity)context).startActivityForResult(intent,1280);
    }
}

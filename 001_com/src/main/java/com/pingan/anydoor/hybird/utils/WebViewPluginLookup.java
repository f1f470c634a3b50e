/*
 * Answers questions about live CacheableWebViewActivity instances by walking ActivityStack's list
 * of weak references; cleared references yield null and are skipped by the instanceof test. Two
 * lookups match a WebView by the decimal string of its hashCode and return at the first matching
 * activity. Another scans from the end of the list for the nearest such activity. A last helper
 * builds a PluginInfo from a URL, title and uid and launches a new CacheableWebViewActivity for
 * it.
 */
package com.pingan.anydoor.hybird.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.anydoor.hybird.activity.CacheableWebViewActivity;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.utils.ActivityStack;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class WebViewPluginLookup {

    @SuppressWarnings("unused")
    public static PluginInfo findPluginInfoByWebview(String webViewHashCode) {
        List<WeakReference<Activity>>  activityStack = ActivityStack.getActivityStack();
        for(WeakReference<Activity> reference:activityStack) {
            Activity activity = reference.get();
            if(activity instanceof CacheableWebViewActivity) {
                CacheableWebViewActivity targetActivity = (CacheableWebViewActivity) activity;
                // The argument must be the hash in decimal, for example "12345" for a WebView
                // whose hashCode is 12345. A match without a presenter ends the search with null
                // rather than trying later activities.
                if(webViewHashCode.equals("" + targetActivity.getWebview().hashCode())) {
                    if (targetActivity.getPluginPresenter() != null)
                        return targetActivity.getPluginPresenter().getPluginInfo();
                    else
                        return null;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    public static boolean isWebviewOpenByHost(String webViewHashCode) {
        List<WeakReference<Activity>>  activityStack = ActivityStack.getActivityStack();
        for(WeakReference<Activity> reference:activityStack) {
            Activity activity = reference.get();
            if(activity instanceof CacheableWebViewActivity) {
                CacheableWebViewActivity targetActivity = (CacheableWebViewActivity) activity;
                if(webViewHashCode.equals("" + targetActivity.getWebview().hashCode())) {
                    return targetActivity.getIsOpenByHost();
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    public static PluginInfo getTopPluginInfo() {
        List<WeakReference<Activity>>  activityStack = ActivityStack.getActivityStack();
        int size = activityStack.size();
        // Only the last CacheableWebViewActivity in the list is considered; if it has no presenter
        // the result is null, even when an earlier one has a presenter.
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity instanceof CacheableWebViewActivity) {
                CacheableWebViewActivity targetActivity = (CacheableWebViewActivity) activity;
                if (targetActivity.getPluginPresenter() != null)
                    return targetActivity.getPluginPresenter().getPluginInfo();
                else
                    return null;
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    public static void openPluginWebView(String jumpUrl,String title,String uid) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.url = jumpUrl;
        pluginInfo.title = title;
        pluginInfo.pluginUid = uid;
        Context ctx = PAAnydoorInternal.getInstance().getContext();
        Intent intent  = new Intent(ctx,CacheableWebViewActivity.class);
        Bundle mBundle=new Bundle();
        // A clone goes into the extras under "plugin", and NEW_TASK is added because the SDK
        // context need not be an Activity.
        mBundle.putSerializable("plugin",pluginInfo.clone());
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}

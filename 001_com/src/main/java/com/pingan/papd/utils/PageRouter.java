package com.pingan.papd.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsSubjectInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.WebViewActivity;

/**
 * 按页面编号打开页面
 */
public class PageRouter {

    private static final String TAG = "PageRouter";

    /** 分享到健康圈：发布一条动态 */
    public static final int PAGE_HEALTH_CIRCLE_SHARE = 2301;

    /**
     * Returns false when the page number names no page of the app or its data does not fit.
     */
    public static boolean route(Context context, int page, Object data) {
        if (context == null) {
            return false;
        }
        switch (page) {
            case PAGE_HEALTH_CIRCLE_SHARE:
                if (!(data instanceof SnsSubjectInfo)) {
                    return false;
                }
                publishSubject(context.getApplicationContext(), (SnsSubjectInfo) data);
                return true;
            default:
                Log.w(TAG, "route: no page " + page);
                return false;
        }
    }

    /** Routes to the first of the pages that the app has; false when it has none of them. */
    public static boolean route(Context context, int[] pages) {
        for (int page : pages) {
            if (route(context, page, null)) {
                return true;
            }
        }
        return false;
    }

    /** The tab of the home (and the page within it, -1 for its first). */
    public static void openPage(Context context, String tab, int page) {
        ExecuteSchemeUtil.gotoHomePageTab(context, tab, page, false);
    }

    /**
     * Opens the page a home booth names: a web address in the web page screen under the title,
     * a number as that forum of the health square; nothing for an empty target.
     */
    public static void open(Context context, String target, String title) {
        if (context == null || target == null || target.trim().isEmpty()) {
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", target);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else {
            try {
                NavigationUtils.openHealthSquareForum(context, Long.parseLong(target.trim()), title);
            } catch (NumberFormatException e) {
                Log.w(TAG, "open: no page for " + target);
            }
        }
    }

    /** A page that could not be shown (a plugin page failed to open): the user is told. */
    public static void openErrorPage(Context context) {
        if (context != null) {
            Toast.makeText(context, context.getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    private static void publishSubject(final Context context, SnsSubjectInfo info) {
        NetManager.getInstance(context).doPublishNewSubject(info, new OnResponseListener<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                Toast.makeText(context, context.getString(isSuccess ? R.string.toast_share_success
                        : R.string.toast_share_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInernError(int code, String msg) {
                Toast.makeText(context, context.getString(R.string.toast_share_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

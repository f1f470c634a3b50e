/*
 * Gives video code static access to ExecuteSchemeUtil for opening links with or without a top bar,
 * an author's main page, the live-show home and a live preview, and for inserting a page source
 * into a URL.
 */
package com.ixrovo.video.bridge.utils;

import android.content.Context;

import com.pingan.papd.utils.ExecuteSchemeUtil;

public class ExecuteSchemeUtilBridge {

    public void shareDialog(Context context, String json) {

    }

    public static void gotoLink(Context context, String url) {
        ExecuteSchemeUtil.openLink(context, url);
    }

    /**
     * Unlike the two-argument overload, this one calls openLinkWithTopbar and passes the refresh
     * flag and page tag through unchanged.
     */
    public static void gotoLink(Context context, String url, boolean isRefresh, String pageTaq) {
        ExecuteSchemeUtil.openLinkWithTopbar(context, url, isRefresh, pageTaq);
    }

    public static void gotoAuthorMainPage(Context context, long authorId, String pageTaq) {
        ExecuteSchemeUtil.gotoAuthorMainPageDefault(context, authorId, pageTaq);
    }

    /**
     * Delegates to insertPageSource, which decides whether an existing source is replaced or a new
     * one is added.
     */
    public static String urlReplacePageSource(String url, String source) {
        return ExecuteSchemeUtil.insertPageSource(url, source);
    }

    public static void gotoLiveShowHome(Context context) {
        ExecuteSchemeUtil.gotoLiveShowHome(context);
    }

    public static void gotoLivePreviewDetail(Context context, long programId, String ccRoomId) {
        ExecuteSchemeUtil.gotoLivePreviewDetailDefault(context, programId, ccRoomId);
    }
}

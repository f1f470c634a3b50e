/*
 * Builds an AutoEventInfo for a click or a page load and passes it to AutoEventUploader. For a
 * click, fillClickPath walks from the hit view up to the root. On the way it builds a
 * slash-separated class path and a dash-joined tag from section or page tag values, and it stores
 * the result as a page-prefixed tag. A page load gets only the page tag. Debugger feedback is
 * shown before the event is posted, and unknown event types are dropped.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.TouchViewInfo;
import com.ixrovo.eventanalysis.debug.Debugger;
import com.ixrovo.eventanalysis.debug.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AutoEventInfoCollector {
    private static final String TAG = "AutoEventInfoCollector";

    /**
     * eventType chooses the branch. "click" needs a TouchViewInfo with both targetView and view
     * set, while "load" ignores it. Any other value returns without posting.
     */
    static void collectEvent(Context context, final IAutoEventConfig config, final TouchViewInfo touchViewInfo, String eventType) {
        if (config == null) {
            Logger.info(TAG, "The config is null");
            return ;
        }

        final AutoEventInfo eventInfo = new AutoEventInfo();
        eventInfo.page = config.getAutoEventPageID();
        eventInfo.eventType = eventType;
        eventInfo.collectType = "auto";

        switch (eventType) {
            case "click":
                if (touchViewInfo == null || touchViewInfo.targetView == null || touchViewInfo.view == null) {
                    Logger.error(TAG, "The TouchViewInfo is null");
                    return;
                }
                fillClickPath(context, touchViewInfo, eventInfo);
                // A page tag on the target marks the event as RN even when the config reports a
                // non-RN page.
                if (config.isRNPage() || AutoEventTagHelper.hasPageTag(touchViewInfo.targetView)) {
                    eventInfo.frameType = "RN";
                } else {
                    eventInfo.frameType = "Android";
                }
                Debugger.showTouchFeedback(context, touchViewInfo.targetView, eventInfo);
                break;
            case "load":
                // A null tag with requireNotEmpty false yields just "pg-" plus the page id. An
                // empty page id yields "", and the uploader then rejects the event.
                eventInfo.tag = AutoEventTagHelper.buildPageTag(eventInfo.page, null, false);
                eventInfo.frameType = config.isRNPage() ? "RN" : "Android";
                Debugger.showPageTag(context, eventInfo);
                break;
            default:
                Logger.error(TAG, "Unexpected event type");
                return;
        }

        AutoEventUploader.postAutoEvent(context, eventInfo);
    }

    static void collectPageLoad(Context context, IAutoEventConfig config, String eventType) {
        collectEvent(context, config, null, eventType);
    }

    /**
     * Returns the id's resource entry name. It returns "" when the view has no id or the id is not
     * found in the context's resources.
     */
    private static String getViewResourceName(Context context, View view) {
        try {
            int viewId = view.getId();
            if (viewId == View.NO_ID) {
                return "";
            }
            return context.getResources().getResourceEntryName(viewId);
        } catch (Resources.NotFoundException ignore) {
            return "";
        }
    }

    /**
     * Example: a root FrameLayout without tags, a LinearLayout holding section tag "sect-list" and
     * a Button with id ok. This gives viewPath "/FrameLayout/LinearLayout/Button" and tag
     * "pg-<page>-sect-list-mark-ok". If no tag text is found the tag becomes "", which makes the
     * uploader drop the click.
     */
    private static void fillClickPath(Context context, TouchViewInfo touchViewInfo, AutoEventInfo baseEventInfo) {
        if (touchViewInfo == null || touchViewInfo.targetView == null || touchViewInfo.view == null) {
            return;
        }

        String restSection = null;
        View view = touchViewInfo.targetView;
        StringBuilder pathBuilder = new StringBuilder();
        StringBuilder tagBuilder = new StringBuilder();

        // Walks upward from the target and stops at the root. Each step prepends, so the finished
        // strings read root first. The cast assumes every parent below the root is a ViewGroup.
        while (view != null) {
            if (view == touchViewInfo.view) {
                break;
            }
            // view path
            pathBuilder.insert(0, view.getClass().getSimpleName());
            pathBuilder.insert(0, '/');

            // section name or resource
            String sectionTagValue = AutoEventTagHelper.getSectionTagValue(view);
            if (!TextUtils.isEmpty(sectionTagValue)) {
                // A value that starts with "@" and is longer than one character stays out of the
                // tag, and the text after the "@" becomes restSection. Because the walk goes
                // upward, the outermost such value wins.
                if (sectionTagValue.startsWith("@") && sectionTagValue.length() > 1) {
                    restSection = sectionTagValue.substring(1);
                } else {
                    tagBuilder.insert(0, sectionTagValue);
                    tagBuilder.insert(0, '-');
                }
            } else if (view == touchViewInfo.targetView) {
                sectionTagValue = getViewResourceName(context, view);
                if (!TextUtils.isEmpty(sectionTagValue)) {
                    tagBuilder.insert(0, String.format("mark%s%s", '-', sectionTagValue));
                    tagBuilder.insert(0, '-');
                }
            }

            view = (ViewGroup) view.getParent();

        }

        // The root's class name and tag are added after the loop, because the loop breaks on
        // reaching the root before adding it.
        pathBuilder.insert(0, touchViewInfo.view.getClass().getSimpleName());
        pathBuilder.insert(0, '/');
        String sectionTag = AutoEventTagHelper.getSectionTagValue(touchViewInfo.view);
        if (!TextUtils.isEmpty(sectionTag)) {
            tagBuilder.insert(0, sectionTag);
            tagBuilder.insert(0, '-');
        }

        baseEventInfo.viewPath = pathBuilder.toString();

        // Removes the leading '-' left by the first prepend.
        if (tagBuilder.length() >= 1) {
            tagBuilder.deleteCharAt(0);
        }
        baseEventInfo.tag = AutoEventTagHelper.buildPageTag(baseEventInfo.page, tagBuilder.toString(), true);

        // restSection is carried in ext under the key "2001". A JSON error simply leaves ext
        // unset.
        if (!TextUtils.isEmpty(restSection)) {
            JSONObject json = new JSONObject();
            try {
                json.put("2001", restSection);
                baseEventInfo.ext = json;
            } catch (JSONException ignore) {

            }
        }
    }
}

/*
 * Stores and reads analytics tags on views through View.setTag with fixed integer keys. The three
 * tags are a section tag value, its enabled flag and a page tag. getSectionTagValue prefers the
 * section value over the page value. buildPageTag turns a page id and an optional tag into the
 * "pg-" string carried on events.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.text.TextUtils;
import android.view.View;

public class AutoEventTagHelper {

    /**
     * This field is public and not final, so callers can change the key under which page tags are
     * read. hasPageTag and getSectionTagValue read its current value.
     */
    public static int pageTagKey = 2147483545;

    // ===========================================================
    // Package access method, for auto event
    // ===========================================================

    static boolean hasSectionTag(View view) {
        if (view == null) {
            return false;
        }

        Object tagValue = view.getTag(2147483547);

        return tagValue != null;
    }

    static boolean hasPageTag(View view) {
        if (view == null) {
            return false;
        }

        Object tagValue = view.getTag(pageTagKey);

        return tagValue != null;
    }

    /**
     * Reads the flag written by applySectionTag; a missing flag means disabled.
     */
    static boolean isSectionTagEnabled(View view) {
        if (view == null) {
            return false;
        }

        Object tagValue = view.getTag(2147483546);
        if (tagValue != null) {
            boolean isEnabled = (Boolean) tagValue;
            return isEnabled;
        } else {
            return false;
        }
    }

    static String getSectionTagValue(View view) {
        if(view == null){
            return null;
        }

        // the section tag wins over the page tag
        Object tagValue = view.getTag(2147483547);
        if (tagValue == null) {
            tagValue = view.getTag(pageTagKey);
            if (tagValue == null) {
                return null;
            } else {
                return String.valueOf(tagValue);
            }
        } else {
            return String.valueOf(tagValue);
        }

    }

    // ===========================================================
    // Public methods
    // ===========================================================

    public static void setSectionTag(View view, String tag, boolean enable) {
        applySectionTag(view, tag, "sect", enable);
    }

    /**
     * Same as setSectionTag with the tag enabled, so the tag also makes the view count as
     * interactive in TouchEventCore.
     */
    public static void setSectionTagDefault(View view, String tag) {
        setSectionTag(view, tag, true);
    }

    // ===========================================================
    // Private methods
    // ===========================================================

    private static void applySectionTag(View view, String tag, String tagName, boolean enable) {
        // Null views and empty tags are ignored, and any earlier tag stays in place. Otherwise the
        // value is stored as "sect-" plus the tag, for example "sect-list", together with the
        // enabled flag.
        if (view == null || TextUtils.isEmpty(tag)) {
            return;
        }

        view.setTag(2147483547, String.format("%s-%s", tagName, tag));
        view.setTag(2147483546, enable);
    }

    /**
     * Examples: ("home", "a", true) gives "pg-home-a", and ("home", null, false) gives "pg-home".
     * Both ("home", null, true) and an empty page id give "".
     */
    public static String buildPageTag(String pageId, String tag, boolean requireNotEmpty) {
        if (TextUtils.isEmpty(pageId)) {
            return "";
        }
        if (requireNotEmpty && TextUtils.isEmpty(tag)) {
            return "";
        }

        return TextUtils.isEmpty(tag) ? String.format("pg-%s", pageId) : String.format("pg-%s-%s", pageId, tag);
    }
}

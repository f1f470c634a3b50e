/*
 * Holds a process-wide list of file extensions that marks a URL as a static resource.
 * Configuration can replace the built-in list as a whole. containsMineType extracts the extension
 * from a URL and checks it against the list, ignoring case in the URL.
 */
package com.ixrovo.webviewredirect.DNS;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class MineType {

    private static List<String> sMineTypes = new ArrayList<>();

    static {
        sMineTypes.add("profile");
        sMineTypes.add("gif");
        sMineTypes.add("png");
        sMineTypes.add("bmp");
        sMineTypes.add("jpeg");
        sMineTypes.add("jpg");
        sMineTypes.add("mp3");
        sMineTypes.add("wma");
        sMineTypes.add("flv");
        sMineTypes.add("mp4");
        sMineTypes.add("wmv");
        sMineTypes.add("zip");
        sMineTypes.add("exe");
        sMineTypes.add("rar");

        sMineTypes.add("css");
        sMineTypes.add("txt");
        sMineTypes.add("ico");

        sMineTypes.add("js");
        sMineTypes.add("swf");
        sMineTypes.add("apk");
        sMineTypes.add("ipa");
        sMineTypes.add("ogg");
        sMineTypes.add("mov");
        sMineTypes.add("icon");
        sMineTypes.add("ttf");
        sMineTypes.add("woff");
        sMineTypes.add("svg");
    }

    /**
     * A null or empty list keeps the current extensions rather than clearing them; otherwise the
     * list is replaced, not merged.
     */
    public synchronized static void updateMineTypes(List<String> mineTypes) {
        if (mineTypes == null || mineTypes.isEmpty()) {
            return;
        }

        sMineTypes.clear();
        sMineTypes.addAll(mineTypes);
    }

    /**
     * Only the query is lowercased, so configured entries must be lowercase to ever match.
     */
    static synchronized boolean contains(String mineType) {
        if (!TextUtils.isEmpty(mineType)) {
            return sMineTypes.contains(mineType.toLowerCase());
        } else {
            return false;
        }
    }

    public static String getMineType(String url) {
        String mineType = null;

        if (!TextUtils.isEmpty(url)) {

            int start = url.indexOf("//");
            if(start > 0){
                url = url.substring(start+2,url.length());
            }

            start = url.indexOf('/');
            if(start > 0){
                url = url.substring(start+1, url.length());
            }

            start = url.indexOf("?");
            if(start > 0) {
                mineType = url.substring(0, start);
            } else {
                start = url.indexOf("#");
                if (start > 0) {
                    mineType = url.substring(0, start);
                } else {
                    mineType = url;
                }
            }

            int index = mineType.lastIndexOf(".");
            if (index < 0) return null;
            mineType = mineType.substring(index + 1, mineType.length());
        }
        return mineType;
    }

    public static boolean containsMineType(String url) {
        return contains(getMineType(url));
    }
}

/*
 * Queues callback ids per method name as one comma-joined string, handled first in, first out.
 * putCallBackId appends an id to the end, getCallBackId removes and returns the oldest, and
 * cleanAllCallBackIds drops the whole map. A static helper pulls a callback id out of a URL.
 */
package org.apache.cordova.h5setup;

import android.text.TextUtils;

import java.util.HashMap;

public class SchemeCallBackWeb {
    /**
     * Created lazily by putCallBackId and set back to null by cleanAllCallBackIds.
     */
    private HashMap<String, String> callBackIds;

    /**
     * Example: put("pay","1") then put("pay","2") stores "1,2". An id that itself contains a comma
     * is later split as two ids.
     */
    public void putCallBackId(String method, String callBackId) {
        if (callBackIds == null) {
            callBackIds = new HashMap<>();
            callBackIds.put(method, callBackId);
        } else {
            String currentId = callBackIds.get(method);
            if (TextUtils.isEmpty(currentId)) {
                callBackIds.put(method, callBackId);
            } else {
                currentId = currentId + "," + callBackId;
                callBackIds.put(method, currentId);
            }
        }
    }

    /**
     * Example: with "1,2,3" stored, this returns "1" and keeps "2,3". With only "1" stored, it
     * returns "1" and removes the key. It returns null when no id is stored for the method.
     */
    public String getCallBackId(String method) {
        if (callBackIds != null && callBackIds.get(method) != null) {
            String temp[] = callBackIds.get(method).split(",");
            String rest = "";
            for (int i = 1; i < temp.length; i++) {
                if (i == 1) {
                    rest = rest + temp[i];
                } else {
                    rest = rest + "," + temp[i];
                }
            }
            // The key is removed once its last id is taken, so an empty entry is never kept.
            if (!TextUtils.isEmpty(rest)) {
                callBackIds.put(method, rest);
            } else {
                callBackIds.remove(method);
            }
            return temp[0];
        }
        return null;
    }

    public void cleanAllCallBackIds() {
        if (callBackIds != null) {
            callBackIds.clear();
            callBackIds = null;
        }
    }

    /**
     * Returns what follows "&callBackId" plus one more character, up to the next parameter.
     * Example: "x?a=1&callBackId=42&b=2" gives "42". Returns "" when the marker is absent.
     */
    public static String getCallBackIdFromUrl(String url) {
        String callBackId = "";
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("&callBackId");
            if (index != -1) {
                String callBackKey = "&callBackId";
                // Moving past the '&' and then adding the marker length also skips the '=' that
                // follows the marker.
                index++;
                int end = index + callBackKey.length();
                // If the url ends exactly with "&callBackId", end is one past the length, so the
                // result stays "".
                if (end <= url.length() && end >= 0) {
                    int next = url.indexOf('&', end);
                    callBackId = next == -1 ? url.substring(end) : url.substring(end, next);
                }
            }

        }
        return callBackId;
    }

}

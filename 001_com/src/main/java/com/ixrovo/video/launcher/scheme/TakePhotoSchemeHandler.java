/*
 * Opens the photo-taking activity, passing already chosen images and a limit read from the scheme.
 * handleScheme needs a Context. toTakePhoto reads "imgs" via getImages and "maxnum" via getMaxNum,
 * and keeps no images and 9 when params are null. toTakePhoto4Plugin fills TakePhotoEntryParam and
 * launches the TakePhoto activity.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.TakePhotoEntryParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoSchemeHandler extends SchemeHandler {

    private static final String KEY_IMAGES = "imgs" ;
    private static final String KEY_MAX_NUM = "maxnum" ;

    public TakePhotoSchemeHandler(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject jsonData, String pageSource) {
        boolean retValue = false;
        Context context = getContext();
        if (context != null) {
            retValue = toTakePhoto(context, jsonData,pageSource);
        }
        // The tag "takePhoto" is also set on the entry parameter.
        return new HandleResult(retValue, "takePhoto");
    }



    /**
     * Collects the "imgs" strings and returns null rather than an empty array when the key is
     * missing, any element fails, or the list is empty. For example, ["x"] gives {"x"} and []
     * gives null.
     */
    private String[] getImages(@NonNull JSONObject jsonObject) {
        ArrayList<String> images = new ArrayList<>();
        JSONArray list;
        try {
            list = jsonObject.getJSONArray(KEY_IMAGES);
            if (list == null) {
                return null;
            }
            for (int i=0; i<list.length(); i++) {
                String s = list.getString(i);
                if (s != null) {
                    images.add(s);
                }
            }
        } catch (JSONException e) {
            // A failure on one element drops the whole list.
            e.printStackTrace();
            return null;
        }
        int size = images.size();
        if (size <= 0) {
            return null;
        }
        String ret[] = new String[size];
        images.toArray(ret);
        return ret;
    }

    /**
     * A missing or non-numeric "maxnum" leaves 0, and anything outside 1..9 becomes 9. For
     * example, 5 stays 5, while -1 or 20 give 9.
     */
    private int getMaxNum(@NonNull JSONObject jsonObject) {
        int maxNum = 0;
        try {
            maxNum = jsonObject.getInt(KEY_MAX_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (maxNum <= 0 || maxNum > 9) {
            maxNum = 9;
        }
        return maxNum;
    }

    private boolean toTakePhoto(@NonNull Context context, JSONObject jsonData,String pageSource) {
        String[] selectedImages = null;
        // Matches getMaxNum's fallback, so null params give the same limit as a missing key.
        int maxNum = 9;
        if (jsonData != null) {
            selectedImages = getImages(jsonData);
            maxNum = getMaxNum(jsonData);
        }
        toTakePhoto4Plugin(context, maxNum, selectedImages, pageSource);
        // Returns true on every path once a Context exists.
        return true;
    }

    /**
     * selectedImages may be null, and maxNum is always within 1..9 here.
     */
    private void toTakePhoto4Plugin(@NonNull Context context, int maxNum, String selectedImages[], String pageSource) {
        TakePhotoEntryParam param = new TakePhotoEntryParam();
        param.rnTag = "takePhoto";
        param.selectedImages = selectedImages;
        param.maxNum = maxNum;
        param.pageSource = pageSource;
        VideoActivityEntry.gotoActivity(VideoActivityType.TakePhoto, context, param);
    }
}

/*
 * Opens the photo picker, preloading already selected images and a selection limit from the
 * scheme. handleScheme needs a Context. toSelectPicture reads "imgs" through getImages and
 * "maxnum" through getMaxNum, and defaults to no preselection and 9 when params are null.
 * toSelectPicture4Plugin then fills SelectPictureEntryParam with fixed flags and launches the
 * PhotoPicker activity.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.SelectPictureEntryParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPictureSchemeHandler extends SchemeHandler {

    private static final String KEY_IMAGES = "imgs" ;
    private static final String KEY_MAX_NUM = "maxnum" ;

    public SelectPictureSchemeHandler(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(@Nullable JSONObject jsonData,String pageSource) {
        boolean retValue = false;
        Context context = getContext();
        if (context != null) {
            retValue = toSelectPicture(context, jsonData,pageSource);
        }
        return new HandleResult(retValue, "selectPicture");
    }

    /**
     * Returns null rather than an empty array when "imgs" is missing, any element cannot be read,
     * or the list is empty. For example, ["a","b"] gives {"a","b"} and [] gives null.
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
            // An error on any element discards the whole list, not just that entry.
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
     * A missing or non-numeric "maxnum" leaves 0, and values outside 1..9 become 9. For example, 3
     * stays 3, while 0, 12 or a missing key all give 9.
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


    private boolean toSelectPicture(@NonNull Context context, @Nullable JSONObject jsonData, String pageSource) {
        String[] selectedImages = null;
        // The default of 9 matches getMaxNum's fallback, so null params and a missing maxnum
        // behave alike.
        int photoCount = 9;
        if (jsonData != null) {
            selectedImages = getImages(jsonData);
            photoCount = getMaxNum(jsonData);
        }
        toSelectPicture4Plugin(context, photoCount, selectedImages, pageSource);
        // Returns true on every path once a Context exists.
        return true;
    }

    private void toSelectPicture4Plugin(@NonNull Context context, int photoCount, String selectedImages[], String pageSource) {
        SelectPictureEntryParam param = new SelectPictureEntryParam();
        // Fixed picker options: preview enabled, camera shown, GIFs hidden, and not from
        // take-photo.
        param.photoCount = photoCount;
        param.selectedImages = selectedImages;
        param.isFromTakePhoto = false;
        param.rnTag = "selectPicture";
        param.previewEnabled = true;
        param.pageSource = pageSource;
        param.showGif = false;
        param.showCamera = true;
        VideoActivityEntry.gotoActivity(VideoActivityType.PhotoPicker, context, param);
    }
}

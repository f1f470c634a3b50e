/*
 * Builds layout style settings for a video clip booth from the booth's content, which is
 * URL-decoded and then mapped by Gson onto the string fields by matching names. All sizes and
 * paddings stay as strings, and isGif() treats only the exact text "1" as true.
 */
package com.pingan.papd.health.homepage.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.support.util.EncodeUtil;

import java.io.Serializable;

public class VideoClipsStyleModel implements Serializable {

    public String LayoutWidth;
    public String LayoutHeight;
    public String RatioWidth;
    public String PaddingTop;
    public String PaddingBottom;
    public String PaddingLeft;
    public String PaddingRight;
    public String isGif;

    public boolean isGif() {
        return "1".equals(isGif);
    }

    public static VideoClipsStyleModel getModel (RCShowcase showcase){
        // A null showcase or empty content returns null before any decoding.
        if(showcase != null && !TextUtils.isEmpty(showcase.boothContent)){
            try {
                String content = EncodeUtil.urlDecode(showcase.boothContent);
                return new Gson().fromJson(content, VideoClipsStyleModel.class);
            } catch (Exception e) {
                // malformed booth content yields no model
            }
        }
        return null;
    }
}

package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_InfoAndVideoEntity implements Serializable {
    public int index;
    public int hasresult;
    public Api_SKYDIVE_AdNativeCreative adCreative;
    public String headLineType;
    public String showType;
    public String title;
    public List<String> images;
    public String nick;
    public String commentNum;
    public long gmtCreated;
    public String headlineId;
    public String type;
    public String videoId;
    public String roomId;
    public String appId;
    public String pullHdlUrl;
    public String ccRoomId;
    public String timesCode;
    public String streamVendor;
    public String uiStyle;
    public String period;
    public String viewedNum;
}

/*
 * Data for one headline entry in the news feed, covering type, text, author, images, video and
 * strategy fields. It also keeps the HeadlineInfoResp in original alongside the flattened fields.
 */
package com.pingan.papd.medical.mainpage.ventity.dnews;

import com.pingan.papd.medical.mainpage.entity.HeadlineInfoResp;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;

import java.util.List;

public class VHeadlineInfo {
    /**
     * Headline type names held as string constants.
     */
    public static final String VIDEO_HEADLINE_TYPE = "VIDEO";
    public static final String MORNING_PAGE_HEADLINE_TYPE = "MORNING_PAPER"; //早报类型
    public static final String TOPIC_HEADLINE_TYPE = "TOPIC";
    public static final String ONE_IMAGE_TYPE = "ONE_IMAGE";
    /**
     * The bundle constants hold strings equal to their own names.
     */
    public static final String BUNDLE_DATA_CODE = "BUNDLE_DATA_CODE";
    public static final String BUNDLE_DATA_URL = "BUNDLE_DATA_URL";

    public static final String BUNDLE_DATA_ID = "BUNDLE_DATA_ID";

    public long id;//id
    public String doctorId;
    public String headlineType;
    public String title;//标题
    public String summary;//摘要信息
    public String showType;
    public String avatar;
    public String nick;
    public String userDesc;
    public String userInstructions;
    public List<String> images;
    public String desc;
    public long publisherId;
    public long topicId;
    /**
     * Nested list items; isVideoOne reports true when this holds at least one item.
     */
    public List<AbsItemInfo<?>> videoList;
    public String info_strategy;
    public String strategy;
    public HeadlineInfoResp original;
    public String abtest_strategy;
    public String abtest;
    public String accountUrl;
    public VVideoInfo videoInfo;
    public String infoDetailUrl;

    /**
     * Plain integer for the source type; nothing shown here reads it.
     */
    public int srcType;


    public VHeadlineInfo() {

    }

    /**
     * Looks only at videoList, not at headlineType or videoInfo; a null or empty list gives false.
     */
    public boolean isVideoOne() {
        return videoList != null && !videoList.isEmpty();
    }
}

/*
 * Holds one row of the headline list: type selects the layout, and depending on it, subjectInfo,
 * headLineInfo or adInfo carries the content. The constants set the row caps and the type codes
 * shared by the builders and the adapter.
 */
package com.pingan.papd.health.homepage.widget.bottomheadline.model;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;

public class HeadlineFallsItemData {

    // 头条列表最多有100条数据
    public static final int MAX_HEADLINE_ITEM_SIZE = 100;
    // 专题栏目最多有2条
    public static final int MAX_SUBJECT_ITEM_SIZE = 2;

    public static final int TYPE_SUBJECT = 1;
    public static final int TYPE_HEADLINE_BIG_PIC = 2;
    public static final int TYPE_HEADLINE_THREE_PIC = 3;
    public static final int TYPE_HEADLINE_ONE_PIC = 4;


    // 广告部分
    public static final int TYPE_AD_BIG_PIC = 5;
    public static final int TYPE_AD_ONE_PIC = 6;
    public static final int TYPE_AD_THREE_PIC = 7;
    public static final int TYPE_AD_BIG_DOWNLOAD_PIC = 8;
    public static final int TYPE_AD_TOPIC_PIC = 9;
    public static final int TYPE_AD_SUBJECT_PIC = 10;

    public RCShowcase subjectInfo;
    public Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headLineInfo;

    /**
     * Codes 1 to 4 are subject and headline layouts, 5 to 10 are ad layouts.
     */
    public int type;

    /**
     * insertAds sets this together with adInfo; headline and subject rows leave it false and
     * adInfo null.
     */
    public boolean isAdData;
    public ADNewModel.Api_ADROUTER_AdMatched adInfo;


    public boolean isEvented; //标识是否已经上报过埋点

    /**
     * Groups an ad response with a layout type and a flag marking whether it came from cache.
     */
    public static class HeadLineFixedADInfo {
        public int type;
        public boolean isCache;

        public ADNewModel.Api_ADROUTER_AdAppResponse adAppResponse;
    }


}

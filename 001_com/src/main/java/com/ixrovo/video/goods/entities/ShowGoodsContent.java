/*
 * Serializable launch data for the goods screen, carried as an Intent extra; bizType is meant to
 * hold TYPE_LIVE or TYPE_INFO.
 */
package com.ixrovo.video.goods.entities;

import java.io.Serializable;

public class ShowGoodsContent  implements Serializable {

    public static final int TYPE_LIVE = 1;
    public static final int TYPE_INFO = 2;

    public int bizType;
    public long bizId;
    public String source;
    public String outBizType;
    public String pageSource;
}

/*
 * Converts a ShowGoodsContent into string fields; refId is never set here.
 */
package com.ixrovo.video.goods.entities;

public class ShowGoodsSource {
    public String bizType;
    public String bizId;
    public String refId;

    public static ShowGoodsSource build(ShowGoodsContent data) {
        ShowGoodsSource showGoodsSource = new ShowGoodsSource();
        if (data != null) {
            // Concatenating with "" turns the long into text, for example 42 becomes "42". If data
            // is null, every field stays null.
            showGoodsSource.bizId = "" + data.bizId;
            switch (data.bizType) {
                case ShowGoodsContent.TYPE_LIVE:
                    showGoodsSource.bizType = "live";
                    break;
                case ShowGoodsContent.TYPE_INFO:
                    showGoodsSource.bizType = "info";
                    break;
                // Any code other than 1 or 2, such as 0, is reported as "info", the same as
                // TYPE_INFO.
                default:
                    showGoodsSource.bizType = "info";
                    break;
            }
        }
        return showGoodsSource;
    }
}

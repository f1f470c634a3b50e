/*
 * Holds one page-floor result: a success flag, a floor type, a task banner and a pool item
 * payload.
 */
package com.pingan.papd.health.homepage.model;

public class Api_PROMOTION_AppHealthPageFloorResult {
    public boolean isSuccess;
    public String floorType;
    public Api_PROMOTION_HomePageBannerVO taskFloorInfo;
    public Api_GUMIHO_PoolBizItemDTO gumihoRichSpusVO;
}

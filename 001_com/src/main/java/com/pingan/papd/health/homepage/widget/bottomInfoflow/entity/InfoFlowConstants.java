/*
 * Gathers the paging limits and click event names for the info flow. The fragments divide the
 * adapter's item count by MAX_PAGE_SIZE to pick the next page to request.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

public class InfoFlowConstants {
    public static final int MAX_PAGE_SIZE = 10;
    //头条,测评最大数据量
    public static final int MAX_INFO_FLOW_ITEM_SIZE = MAX_PAGE_SIZE * 10;

    public static final int MAX_TAB_COUNT = 8;
    /**
     * 点击结节标签事件
     */
    public static final String HEAD_NORMAL_TAB_CLICK = "pajk_healthy_revolve_hl_info_flow_tab_cate_click";
    /**
     *  点击更多标签事件
     */
    public static final String HEAD_MORE_TAB_CLICK = "pajk_healthy_revolve_hl_info_flow_tab_more_click";
    /**
     * 轻拍头条点击事件
     */
    public static final String JINPING_ALBUM_INFO_CLICK = "pajk_healthy_revolve_hl_info_album_info_click";
    /**
     * 轻拍更多课程点击事件
     */
    public static final String JINPING_ALBUM_MORE_CLICK = "pajk_healthy_revolve_hl_info_album_more_click";
    /**
     * 轻拍课程点击事件(包括头图点击)
     */
    public static final String JINPING_ALBUM_CLICK = "pajk_healthy_revolve_hl_info_album_click";
    /**
     * 轻拍上拉翻页点击事件
     */
    public static final String PULL_UP_CLICK = "pajk_healthy_revolve_hl_info_course_pullup_click";
    /**
     * 轻拍列表点击事件
     */
    public static final String COURSE_LIST_ITEM_CLICK = "pajk_healthy_revolve_hl_info_course_list_click";
    /**
     * 测评列表点击事件
     */
    public static final String EVALUATE_LIST_ITEM_CLICK = "pajk_healthy_revolve_hl_info_evaluate_list_click";


}

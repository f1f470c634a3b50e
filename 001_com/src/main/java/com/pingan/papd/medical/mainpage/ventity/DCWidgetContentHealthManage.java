/*
 * Health manage widget content. It holds the active tab's title, image and link, a prefix used to
 * build course links, and a booths response. Static helpers build a course link from the prefix
 * and check whether the active tab is complete.
 */
package com.pingan.papd.medical.mainpage.ventity;

import android.text.TextUtils;

/**
 * 健康管理聚合组件
 */
public class DCWidgetContentHealthManage extends DCWidgetContent {

    /**
     * 激活TABS:
     */
    public String activedTabTitle;

    /**
     * 激活状态图：
     */
    public String activedImgUrl;

    /**
     * 激活对应的链接地址
     */
    public String activedActionUrl;

    /**
     * 科普课程地址前缀
     * courseActionUrlPrefix+"?"+"courseId="+courseID
     */
    public String courseActionUrlPrefix;

    /**
     * boothResp
     */
    public VHealthSourceBoothsResp boothsResp;

    /**
     * 根据传入的课程ID拼接课程链接地址.
     */
    public static String getJumpUrlByCourseId(DCWidgetContentHealthManage manageWidgetContent, String courseId) {
        // Returns null when the content is null or the prefix is null or empty. courseId is
        // appended as given, so a null id produces courseId=null.
        if (manageWidgetContent != null && !TextUtils.isEmpty(manageWidgetContent.courseActionUrlPrefix)) {
            StringBuffer jumpUrl = new StringBuffer(manageWidgetContent.courseActionUrlPrefix);
            // Example: prefix a/b with id 42 gives a/b?courseId=42. A prefix that already ends in
            // ? gets no second one.
            if (!manageWidgetContent.courseActionUrlPrefix.endsWith("?")) {
                jumpUrl.append("?");
            }
            jumpUrl.append("courseId").append("=").append(courseId);
            return jumpUrl.toString();
        }
        return null;
    }

    /**
     * True only when all three active-tab fields are non-empty. A single missing field makes the
     * tab invalid.
     */
    public boolean isActiveTabValid() {
        return !TextUtils.isEmpty(activedTabTitle)
                && !TextUtils.isEmpty(activedImgUrl)
                && !TextUtils.isEmpty(activedActionUrl);
    }
}

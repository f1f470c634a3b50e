/*
 * Prepares health-management widget content in place, before wrapping it in a list item, so the
 * item sees the result. The booths are cleared first, then the page module's booth response is
 * converted and trimmed. Trimming keeps at most five named tabs with one course each, rewrites
 * each course's jump URL and shortens tab names. When the module code is "phys-consult-pd" and the
 * active tab is valid, a tab built from the content's active title, image and link is then put
 * first.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import android.text.TextUtils;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.mapper.EntiyMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentHealthManage;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VCourseCategoryResp;
import com.pingan.papd.medical.mainpage.ventity.VCourseResp;
import com.pingan.papd.medical.mainpage.ventity.VHealthSourceBoothsResp;
import com.pingan.papd.medical.mainpage.ventity.listitem.HealthManageItemInfo;

import java.util.ArrayList;
import java.util.List;

public class HealthManageItemMapper extends AbsItemMapper<AbsItemInfo, DCWidgetModuleInfo, MainPageModule> {
    public HealthManageItemMapper(int moduleType) {
        super(moduleType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int moduleType, MainPageModule mainPageModule) {
        fillBooths(dcWidgetModuleInfo, mainPageModule);
        return new HealthManageItemInfo(moduleType, dcWidgetModuleInfo);
    }

    /**
     * Resetting boothsResp first means a module without booth data does not keep booths from an
     * earlier mapping of the same content. Any exception, such as a failed cast or null widget
     * content, is swallowed, and the item is still created.
     */
    private void fillBooths(DCWidgetModuleInfo dcWidgetModuleInfo, MainPageModule module) {
        try {
            DCWidgetContentHealthManage widgetContentHealthManage = (DCWidgetContentHealthManage) dcWidgetModuleInfo.realWidgetContent.toRealDCWidgetContent();
            widgetContentHealthManage.boothsResp = null;
            if (module != null) {
                if (module.healthSourceBoothsResp != null) {
                    widgetContentHealthManage.boothsResp = trimBooths(EntiyMapper.convert(module.healthSourceBoothsResp, VHealthSourceBoothsResp.class), widgetContentHealthManage);
                }
                // This runs after trimming, so the active tab is never cut, truncated or given a
                // course-id jump URL. Five trimmed tabs plus the active one give six.
                addActiveTabCategory(module, widgetContentHealthManage);
            }
        } catch (Exception e) {

        }
    }

    /**
     * When the booths are null or report empty, a fresh response with an empty category list is
     * created first. The active tab is then inserted at index 0, ahead of any trimmed tabs.
     */
    private void addActiveTabCategory(MainPageModule module, DCWidgetContentHealthManage widgetContentHealthManage) {
        if (module.mpModuleData != null && "phys-consult-pd".equals(module.mpModuleData.code) && widgetContentHealthManage.isActiveTabValid()) {
            if (widgetContentHealthManage.boothsResp == null || widgetContentHealthManage.boothsResp.isEmpty()) {
                widgetContentHealthManage.boothsResp = new VHealthSourceBoothsResp();
                widgetContentHealthManage.boothsResp.courseCategoryRespcList = new ArrayList<>();

            }
            widgetContentHealthManage.boothsResp.courseCategoryRespcList.add(0, buildActiveTabCategory(widgetContentHealthManage));
        }
    }

    /**
     * Gives the tab one course whose picture and link come straight from the content's active
     * fields, the same one-course shape that trimBooths leaves.
     */
    private VCourseCategoryResp buildActiveTabCategory(DCWidgetContentHealthManage widgetContentHealthManage) {
        VCourseCategoryResp categoryResp = new VCourseCategoryResp();
        categoryResp.categoryName = widgetContentHealthManage.activedTabTitle;
        categoryResp.courseRespList = new ArrayList<>();
        VCourseResp courseResp = new VCourseResp();
        courseResp.coursePicture = widgetContentHealthManage.activedImgUrl;
        courseResp.jumpUrl = widgetContentHealthManage.activedActionUrl;
        categoryResp.courseRespList.add(courseResp);
        return categoryResp;
    }

    /**
     * Returns null for a null response or one with no categories. Only the first five categories
     * are examined. A category is dropped when it is null, unnamed or has no courses. Example: out
     * of seven categories with the second unnamed, the result keeps categories 1, 3, 4 and 5.
     */
    private VHealthSourceBoothsResp trimBooths(VHealthSourceBoothsResp boothsResp, DCWidgetContentHealthManage widgetContentHealthManage) {
        if (boothsResp == null) {
            return null;
        }

        //一级tab数量，多余的crop掉不显示
        List<VCourseCategoryResp> originCategories = boothsResp.courseCategoryRespcList;
        int category1Len = originCategories == null ? 0 : originCategories.size();
        if (category1Len == 0) {
            return null;
        }
        if (category1Len > 5) {
            originCategories = originCategories.subList(0, 5); //获取一级tab最多5个
        }

        //二级tab数量，每个都crop掉不显示
        List<VCourseCategoryResp> trimedCategories = new ArrayList<>();
        for (VCourseCategoryResp category : originCategories) {
            if (category == null || TextUtils.isEmpty(category.categoryName)) {
                continue;
            }

            List<VCourseResp> list = category.courseRespList;
            int category2Len = list == null ? 0 : list.size();
            if (category2Len == 0) {
                continue;
            }

            if (category2Len > 1) { //只展示一个
                list = list.subList(0, 1);
                // The shortened view is written back into the category object, and that same
                // object is reused in the result.
                category.courseRespList = list;
            }

            category = fillJumpUrls(category, widgetContentHealthManage);
            trimedCategories.add(category);
        }
        boothsResp.courseCategoryRespcList = trimedCategories;

        return boothsResp;
    }

    /**
     * Sets each non-null course's jump URL by looking up its courseId as a string, then shortens
     * the category name. A null argument or an empty course list returns the category untouched,
     * including its name.
     */
    private VCourseCategoryResp fillJumpUrls(VCourseCategoryResp category, DCWidgetContentHealthManage widgetContentHealthManage) {
        if (widgetContentHealthManage == null || category == null) {
            return category;
        }

        List<VCourseResp> courseRespList = category.courseRespList;
        if ((courseRespList == null ? 0 : courseRespList.size()) == 0) {
            return category;
        }
        for (VCourseResp courseResp : courseRespList) {
            if (courseResp == null) {
                continue;
            }
            courseResp.jumpUrl = DCWidgetContentHealthManage.getJumpUrlByCourseId(widgetContentHealthManage, String.valueOf(courseResp.courseId));
        }

        category.categoryName = truncateTitle(category.categoryName);

        return category;
    }

    /**
     * Null or empty titles come back as given. For example, "  Diet Plan " is trimmed to "Diet
     * Plan", then cut to "Diet".
     */
    private String truncateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }
        title = title.trim();
        int titleMaxLen = 4;
        if (title.length() > titleMaxLen) {
            title = title.substring(0, titleMaxLen);
        }
        return title;
    }
}

package com.pingan.papd.medical.mainpage.ventity;

import java.util.List;

/**
 * 科普课程信息
 */
public class VCourseCategoryResp {

    /**
     * 课程导航的MainTitle
     */
    public String categoryName;

    /**
     * 课程信息列表
     */
    public List<VCourseResp> courseRespList;

}

package com.pingan.papd.medical.mainpage.ventity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程内容列表信息
 */
public class VCourseResp implements Serializable{
    /**
     * 课程Id
     */
    public long courseId;

    /**
     * 方案Title
     */
    public String courseTitle;

    /**
     * 方案配图地址
     */
    public String coursePicture;

    /**
     * 课程对应的标签
     */
    public List<String> courseTagList;

    /**
     * 课程详情界面
     */
    public String jumpUrl;

    /**
     * 以【人次】为阅读单位的文本提醒
     */
    public String watchNum;

}

/*
 * Holds one showcase entry as public fields and derives two values from them: a department id
 * parsed from operationContent, and a flat list of tags gathered from extendFieldInfos. Neither
 * helper changes a field, so they can be called in any order and as often as needed.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 橱窗(分类)对象
 */
public class OPMShowcase implements Serializable {
    public long id;
    /**
     * 显示的名称（不可编辑）
     */
    public String title;
    /**
     * ACTIVE: 启用
     * INACTIVE：禁用
     */
    public String status;
    /**
     * 副标题
     */
    public String summary;
    /**
     * 业务对象code
     */
    public String bizCode;
    /**
     * 对应业务对象bizCode下的code
     */
    public String boothContent;
    /**
     * 操作
     * DEPARTMENT_INDEX：进行关联，跳转到具体的科室分类页（科室id）
     * jsapi: 通过js-api跳转，关联数据须为js-api 地址
     * URL：关联url（关联数据为容器能直接跳转的url地址）
     */
    public String operation;
    /**
     * 跳转目的地或文件流
     */
    public String operationContent;
    /**
     * 显示类型
     * BIG_IMG：大图
     * NORMAL：小图
     */
    public String showType;
    /**
     * Logo地址
     */
    public String imgUrl;
    /**
     * 顺序号
     */
    public int serialNo;
    /**
     * 定时上架时间
     */
    public long timingOnDate;
    /**
     * 定时下架时间
     */
    public long timingOffDate;
    /**
     * 扩展字段列表
     */
    public List<OPMExtendFieldInfo> extendFieldInfos;

    /**
     * 返回科室ID（由operationContent解析），无法解析时返回0
     */
    public long getDepartmentId() {
        long ret = 0;
        // The text is trimmed before parsing, so " 42 " gives 42. A null operationContent,
        // non-numeric text such as a URL, and a number outside the long range all throw, land in
        // the catch and yield 0, so 0 also stands for no department.
        try {
            ret = Long.parseLong(operationContent.trim());
        }
        catch (Exception ex) {
            ret = 0;
        }
        return ret;
    }

    /**
     * 返回文件标签
     */
    public List<String> getFileTags() {
        // A new list is built on every call. It is empty when extendFieldInfos is null or empty,
        // or when no entry yields tags.
        List<String> tagList = new ArrayList<String>();
        if (extendFieldInfos != null && !extendFieldInfos.isEmpty()) {
            for (OPMExtendFieldInfo extendFieldInfo : extendFieldInfos) {
                String[] tags = extendFieldInfo.tag2List();
                // A null array from an entry is skipped. Non-null arrays are appended whole,
                // keeping entry order, array order and duplicates.
                if (tags != null) {
                    Collections.addAll(tagList, tags);
                }
            }
        }
        return tagList;
    }

    @Override
    public String toString() {
        // Every field is printed. extendFieldInfos uses the list's own toString, so each entry
        // appears in its toString form and a null list prints as null.
        return "OPMShowcase{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", summary='" + summary + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", boothContent='" + boothContent + '\'' +
                ", operation='" + operation + '\'' +
                ", operationContent='" + operationContent + '\'' +
                ", showType='" + showType + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", serialNo=" + serialNo +
                ", timingOnDate=" + timingOnDate +
                ", timingOffDate=" + timingOffDate +
                ", extendFieldInfos=" + extendFieldInfos +
                '}';
    }
}

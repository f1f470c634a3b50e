/*
 * Chained builder for the review query request. Its defaults are scene 4, type 21 and size 100,
 * and each setter returns this.
 */
package com.pingan.papd.hmp.entity;

import android.text.TextUtils;

import com.pingan.utils.GsonUtil;

/**
 *
 * 评价记录查询请求
 */

public class QueryDocActionInfReq {
    private static final int ACT_SCENE_MEDICAL_MAIN_PAGE = 4;
    private static final int ACT_TYPE_PD = 21;
    /**
     * These constants are static, so Gson leaves them out when it serializes the object; only the
     * instance fields are written.
     */
    private static final int MAX_SIZE_NUM = 100;

    public int actScene = ACT_SCENE_MEDICAL_MAIN_PAGE;
    public int size = MAX_SIZE_NUM;
    public int actType = ACT_TYPE_PD;
    public String paramJson;

    public static QueryDocActionInfReq newOne() {
        return new QueryDocActionInfReq();
    }

    public QueryDocActionInfReq setActType(int actType) {
        this.actType = actType;
        return this;
    }

    public QueryDocActionInfReq setActScene(int actScene) {
        this.actScene = actScene;
        return this;
    }

    public QueryDocActionInfReq setSize(int size) {
        this.size = size;
        return this;
    }

    public QueryDocActionInfReq setParamJson(String paramJson) {
        this.paramJson = paramJson;
        return this;
    }

    /**
     * A non-empty paramJson is returned exactly as given, ignoring the other fields. Otherwise the
     * whole object, including actScene, size and actType, is serialized with Gson.
     */
    public String toJsonString() {
        if (!TextUtils.isEmpty(this.paramJson)) {
            return this.paramJson;
        } else {
            return GsonUtil.toJson(this);
        }
    }
}

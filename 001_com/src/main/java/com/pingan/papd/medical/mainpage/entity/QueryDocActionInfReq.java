/*
 * Builds a fastjson request body with an action scene and a size, which default to scene 1 and
 * size 200 when the no-argument toJsonString is used.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.alibaba.fastjson.JSON;

/**
 * The constructor always overwrites the field initializers, so those defaults apply only through
 * toJsonString().
 */
public class QueryDocActionInfReq {
    private static final int ACT_SCENE_MEDICAL_MAIN_PAGE = 1;
    private static final int MAX_SIZE_NUM = 200;
    public int actScene = ACT_SCENE_MEDICAL_MAIN_PAGE;
    public int size = MAX_SIZE_NUM;


    public QueryDocActionInfReq(int actScene, int size) {
        this.actScene = actScene;
        this.size = size;
    }


    public static String toJsonString() {
        return toJsonString(ACT_SCENE_MEDICAL_MAIN_PAGE, MAX_SIZE_NUM);
    }

    public static String toJsonString(int actScene, int size) {
        QueryDocActionInfReq req = new QueryDocActionInfReq(actScene, size);
        return JSON.toJSONString(req);
    }
}

/*
 * Converts objects and JSON strings into typed entities with GsonUtil; on any exception it builds
 * a DLog message naming the input and target class, then returns null.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.ixrovo.support.util.GsonUtil;
import com.pingan.devlog.DLog;

public class EntiyMapper {

    /**
     * Copies between types by serializing from to JSON and reading that JSON back as toClz, so
     * only fields whose JSON names match survive.
     */
    public static <F, T> T convert(F from, Class<T> toClz){
        try {
            String json = GsonUtil.toJson2(from);
            return GsonUtil.fromJson2(json, toClz);
        } catch (Exception e) {
            DLog.withTag("EntiyMapper").setMessage("mapper error:from=" + from + ",to=" + toClz);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> toClz){
        try {
            return GsonUtil.fromJson2(json, toClz);
        } catch (Exception e) {
            DLog.withTag("EntiyMapper").setMessage("mapper error:from=" + json + ",to=" + toClz);
            return null;
        }
    }
}

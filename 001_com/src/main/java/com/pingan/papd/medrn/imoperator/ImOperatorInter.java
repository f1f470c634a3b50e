/*
 * Contract for IM routes: accepts decides whether a result is handled, and jump then opens it.
 */
package com.pingan.papd.medrn.imoperator;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;

/**
 * Im 功能入口点的接口
 */

public interface ImOperatorInter {
    /**
     * 判断该类是否接受该对象
     */
    boolean accepts(TargetImDoctorResult object);
    void jump(Context context, String param, long doctorId);
}

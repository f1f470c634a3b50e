package com.pingan.plugin.rn.router.consult.doctor;

import android.content.Context;

/**
 * 跳转接口
 * @param <T> 跳转参数类型
 */
public interface IDetailJumpDispatcher<T> {
    boolean dispatch(Context context, T data);
}

package com.pingan.plugin.rn.router.consult.doctor;

/**
 * 跳转接口
 * @param <T> 跳转参数类型
 */
public interface IDetailJumpDispatcher<T> {
}

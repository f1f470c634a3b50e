package com.pingan.views.compat.doctor.view;

/**
 * @param <T> 参数
 * @param <P> 发出组件事件类型
 */
public interface IWidgetInterface<T, P> {

    /**
     * 数据载入接口
     *
     * @param data 载入的数据
     */
    void load(T data);

}

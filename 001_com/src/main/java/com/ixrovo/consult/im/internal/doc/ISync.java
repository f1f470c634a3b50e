package com.ixrovo.consult.im.internal.doc;

/**
 * 同步接口
 */
public interface ISync<T, R> {
    /**
     * 主方法
     *
     * @param request 请求
     * @return R
     */
    R sync(T request);
}

package com.pingan.anydoor.rymlogin.sdk.base;

/**
 * Outcome of a model request; success delivers the parsed result as T.
 */
public interface BaseCallback<T> {
    /**
     * 该方法为代码出现异常时或者接口请求时或者网络异常时的回调
     *
     * @param msg 消息描述
     */
    void faild(String msg);

    /**
     * 该方法为实体Model回传的结果
     *
     * @param resultCode 结果码
     * @param result     回传结果描述
     */
    void resultFaild(String resultCode, String
            result);

    void success(T bean);

}

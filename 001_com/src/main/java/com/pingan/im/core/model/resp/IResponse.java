package com.pingan.im.core.model.resp;

/**
 * 用于标识通用http响应
 * 
 *
 */
public interface IResponse {

}

/*
 * Three accessors: a numeric user id, a token string and a profile string.
 */
package com.ixrovo.consult.im;

/**
 *
 * 此接口定义了认证用户所需要的信息
 *
 * 当使用ImClient创建连接 及发送消息使用用户所拥有的用户相关的信息
 *
 */
public interface UserInfoProvider {

    long userId();

    String userToken();

    String userProfile();
}

package com.ixrovo.usercenter.sdk.android.common;

/**
 * 错误码定义
 */

public class ErrorCode {

}

package com.ixrovo.wristband.wristband_lib.common;

/**
 * 公共错误信息
 */
public class ErrorCode
{

}

package com.pingan.papd.medical.mainpage.consts;

/**
 * 首页代码consts类
 */

public interface MPCode
{
}

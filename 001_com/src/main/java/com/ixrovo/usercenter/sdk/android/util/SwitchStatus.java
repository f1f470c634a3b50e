/*
 * Two public switch flags, both false until they are set.
 */
package com.ixrovo.usercenter.sdk.android.util;

/**
 * Switch状态定义类
 */
public class SwitchStatus {
    public boolean enabledFlag;
    public boolean secondaryFlag;
}

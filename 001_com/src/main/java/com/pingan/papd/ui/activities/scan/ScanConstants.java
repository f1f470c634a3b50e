/*
 * Holds the intent extra key for a caller's business type.
 */
package com.pingan.papd.ui.activities.scan;

/**
 * 扫码常量类
 */
public class ScanConstants {

    public static final String KEY_BIZ_TYPE = "bizBype"; // 业务类型
}

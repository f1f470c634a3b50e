package com.ixrovo.wristband.wristband_lib.scheme;

/**
 * Scheme 参数常量辅助类.
 */

public class BandSchemeConstants {
}

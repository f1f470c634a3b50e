package com.ixrovo.pedometer.coremodule.util;

/**
 * Empty class with no members or behaviour.
 */
public class NumberUtil {
}

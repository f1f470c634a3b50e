package com.ixrovo.wristband.wristband_lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}

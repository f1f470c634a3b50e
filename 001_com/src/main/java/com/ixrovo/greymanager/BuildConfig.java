package com.ixrovo.greymanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}

package com.pingan.im.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}

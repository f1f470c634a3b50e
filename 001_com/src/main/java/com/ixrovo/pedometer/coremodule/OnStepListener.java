package com.ixrovo.pedometer.coremodule;

/**
 * 计步器回调.
 */

public interface OnStepListener {
}

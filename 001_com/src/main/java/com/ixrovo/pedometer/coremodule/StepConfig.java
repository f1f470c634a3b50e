package com.ixrovo.pedometer.coremodule;

/**
 * 步数参数配置
 */
public class StepConfig {
}

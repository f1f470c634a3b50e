/*
 * Step algorithm parameters: a walk scheme, a blocked flag and a correction factor.
 */
package com.pingan.papd.entity;

/**
 * 步数算法考核动态参数
 */
public class StepAlgorithmParam {

    public String walkScheme;

    public boolean isBlocked;

    public double correctionFactor;
}

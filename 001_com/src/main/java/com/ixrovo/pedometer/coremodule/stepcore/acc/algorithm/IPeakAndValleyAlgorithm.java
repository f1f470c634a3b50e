/*
 * Peak and valley finder over integer samples, reporting the latest values found.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

public interface IPeakAndValleyAlgorithm
{
    int addSample(int sample);

    int getPeakValue();

    int getValleyValue();
}

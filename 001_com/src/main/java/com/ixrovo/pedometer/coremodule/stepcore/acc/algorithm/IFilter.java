/*
 * Marker interface with no methods; each filter declares its own filter method.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm;

public interface IFilter {}

package com.pingan.papd.entity;

/**
 * Sticky event of the pedometer's daily summary push: the step counter's page reloads the day when
 * it receives it.
 */
public class StepCounterDailyRefresh {
}

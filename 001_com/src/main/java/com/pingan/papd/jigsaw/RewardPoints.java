package com.pingan.papd.jigsaw;

/**
 * The health points the home's cards promise: for setting up the period records and for
 * recording a period. None are promised until they are set.
 */
public class RewardPoints {
    public static int periodInitPoints;
    public static int periodRecordPoints;
}

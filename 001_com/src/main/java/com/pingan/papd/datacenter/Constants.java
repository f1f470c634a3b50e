package com.pingan.papd.datacenter;

/**
 * Declares no members. It shares the simple name Constants with com.pingan.papd.common.Constants.
 */
public class Constants {
}

package com.pingan.papd.hmp;

/**
 * Holds no members; the response wrapping is done by DataProvider$1 and DataProvider$2.
 */
public class DataProvider {
}

/*
 * Key and value pair that the H5 cache helper fills from page JSON with Gson.
 */
package com.pingan.papd.health.h5cache.entity;

public class H5LocalCacheModel {
    public String key;
    public String value;
}

/*
 * Sets up an empty concurrent map from first keys to inner concurrent maps of second key to value.
 */
package com.ixrovo.pedometer.coremodule.util;

import java.util.concurrent.ConcurrentHashMap;

public class DoubleKeyValueMap<K1, K2, V> {
    private ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> map;

    public DoubleKeyValueMap(){
        map = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();
    }
}

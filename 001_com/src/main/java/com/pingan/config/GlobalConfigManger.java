package com.pingan.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps key-value pairs in a HashMap owned by each instance. put overwrites an existing key, and
 * get returns null for a missing key.
 */
public class GlobalConfigManger<K,V> {

    private Map<K ,V> values;

    public GlobalConfigManger(){
        values = new HashMap<>();
    }

    public static <K,V> GlobalConfigManger<K,V> newInstance(){
        return new GlobalConfigManger<K, V>();
    }

    public void put(K k,V v){
        values.put(k, v);
    }

    public V get(K k){
        return values.get(k);
    }
}

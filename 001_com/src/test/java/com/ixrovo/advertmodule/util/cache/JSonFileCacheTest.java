package com.ixrovo.advertmodule.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The homes' JSON file cache: a value saved under a key is gone after deleteFile with that key.
 */
@RunWith(RobolectricTestRunner.class)
public class JSonFileCacheTest {

    @Test
    public void deletedValueIsNoLongerLoaded() {
        JSonFileCache.cacheDir = null;
        JSonFileCache cache = new JSonFileCache(RuntimeEnvironment.getApplication());
        cache.save("medical_home", "{\"a\":1}");
        assertEquals("{\"a\":1}", cache.load("medical_home", String.class));
        cache.deleteFile("medical_home", null);
        assertNull(cache.load("medical_home", String.class));
    }
}

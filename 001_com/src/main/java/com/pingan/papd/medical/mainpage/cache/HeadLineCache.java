/*
 * Creates one private static instance at class load and exposes nothing else.
 */
package com.pingan.papd.medical.mainpage.cache;

public class HeadLineCache {

    private static HeadLineCache instance = new HeadLineCache();

}

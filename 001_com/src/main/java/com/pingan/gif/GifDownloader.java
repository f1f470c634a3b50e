/*
 * Creates a fixed pool of five threads inside a singleton built by the holder idiom, where class
 * initialization makes creation lazy and thread-safe.
 */
package com.pingan.gif;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class GifDownloader {

    private ThreadPoolExecutor threadPool;

    private GifDownloader() {
        threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
    }

    private static final class SingletonHolder {
        private static final GifDownloader instance;
        static {
            instance = new GifDownloader();
        }
    }

}

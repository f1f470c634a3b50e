package com.imageloader.core.helper;

/**
 * The picture loader of the app's views under the name these callers import.
 */
public class ImageLoader2 extends com.image.loader.core.ImageLoader2 {
}

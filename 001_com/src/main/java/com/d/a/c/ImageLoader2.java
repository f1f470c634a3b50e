package com.d.a.c;

/**
 * The picture loader of the app's views under the name this caller imports.
 */
public class ImageLoader2 extends com.image.loader.core.ImageLoader2 {
}

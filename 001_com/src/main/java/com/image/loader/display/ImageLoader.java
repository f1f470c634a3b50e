package com.image.loader.display;

/**
 * The list picture loader under the name these callers import.
 */
public class ImageLoader extends com.image.loader.core.ImageLoader {
}

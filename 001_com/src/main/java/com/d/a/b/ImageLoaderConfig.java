package com.d.a.b;

import com.image.loader.core.ImageLoader;

/**
 * The picture loader's settings under the name this caller imports: the default loader.
 */
public class ImageLoaderConfig {

    public static ImageLoader getDefault() {
        return ImageLoader.getInstance();
    }
}

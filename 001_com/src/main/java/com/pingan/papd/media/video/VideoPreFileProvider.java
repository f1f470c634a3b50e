/*
 * Adds no behavior to the support library FileProvider; all handling is inherited.
 */
package com.pingan.papd.media.video;

import android.support.v4.content.FileProvider;

public class VideoPreFileProvider extends FileProvider {
}

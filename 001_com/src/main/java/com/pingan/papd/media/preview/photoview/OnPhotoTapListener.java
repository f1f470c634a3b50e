/*
 * Declares a callback for a tap on a photo, with the view and tap coordinates.
 */
package com.pingan.papd.media.preview.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}

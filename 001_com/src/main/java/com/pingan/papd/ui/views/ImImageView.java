package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The page of the banners (layout riv_image_hall): a frame around the image that the banner
 * adapters load into (getImageView).
 */
public class ImImageView extends FrameLayout {
    private final ImageView imageView;

    public ImImageView(Context context) {
        this(context, null);
    }

    public ImImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }
}

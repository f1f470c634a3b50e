package com.pingan.consultation.widget;

import android.content.Context;
import android.widget.ImageView;

import com.pingan.consultation.model.ImageLoadingType;

/**
 * The image of an {@link ImageLoadingView}: an image view that keeps the loading state its
 * overlay shows (loading, finished, failed), so that a form can tell whether an image is ready.
 */
public class LoadingImageView extends ImageView {

    private ImageLoadingType type;

    public LoadingImageView(Context context) {
        super(context);
    }

    public ImageLoadingType getType() {
        return type;
    }

    public void setType(ImageLoadingType type) {
        this.type = type;
    }
}

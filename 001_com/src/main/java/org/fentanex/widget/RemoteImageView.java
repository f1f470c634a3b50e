package org.fentanex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** An ImageView that shows a picture from a url (setImageUrl, then loadImage) or a local bitmap. */
public class RemoteImageView extends ImageView {

    private String imageUrl;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void loadImage() {
        if (imageUrl != null) {
            ImageLoader.getInstance().displayImage(imageUrl, this);
        }
    }

    public void setLocalImage(Bitmap bitmap) {
        imageUrl = null;
        setImageBitmap(bitmap);
    }
}

package com.ixrovo.selectpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.ixrovo.selectpic.engine.ImageEngine;

/**
 * The picker's default ImageEngine, loading through Glide.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance = null;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadGifAsBitmap(Context context, String data, ImageView imageView) {
        Glide.with(context).asBitmap().load(data).into(imageView);
    }

    @Override
    public void loadGif(Context context, String data, ImageView imageView) {
        Glide.with(context).asGif().load(data).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadPhoto(Context context, String data, ImageView imageView) {
        Glide.with(context).load(data).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String data, int width, int height) throws Exception {
        return Glide.with(context).asBitmap().load(data).submit(width, height).get();
    }

    @Override
    public Target<?> loadGifAndReturn(Context context, String data, ImageView imageView) {
        return Glide.with(context).asGif().load(data).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public Target<?> loadPhotoAndReturn(Context context, String data, ImageView imageView) {
        return Glide.with(context).load(data).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }
}

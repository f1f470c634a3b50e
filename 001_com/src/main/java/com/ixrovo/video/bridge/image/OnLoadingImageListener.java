package com.ixrovo.video.bridge.image;

import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
* 图片加载监听
*/
public interface OnLoadingImageListener {

    //这里只有ImageView 因为都是ImageView的
    void onLoadFinish(ImageView imageView, @NonNull ImageOption option, @NonNull ImageResult result);
}

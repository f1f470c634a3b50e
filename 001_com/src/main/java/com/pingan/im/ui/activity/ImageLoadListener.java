package com.pingan.im.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Loading of a remote picture of the pager: spinner while it loads, then the picture in the zoom view. */
class ImageLoadListener implements ImageLoadingListener {
    private final ImageViewActivity.ImagePagerAdapter adapter;

    ImageLoadListener(ImageViewActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        adapter.loadingImage.setVisibility(View.VISIBLE);
        adapter.zoomImageView.setVisibility(View.GONE);
        if (adapter.loadingAnimation != null) {
            adapter.loadingAnimation.start();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        stopLoading();
        adapter.zoomImageView.setImageResource(com.pingan.im.ui.R.drawable.bg_img_load_failed);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        stopLoading();
        adapter.zoomImageView.setImageBitmap(loadedImage);
        ((ImageViewActivity) adapter.zoomImageView.getContext()).currentBitmap = loadedImage;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        stopLoading();
    }

    private void stopLoading() {
        if (adapter.loadingAnimation != null) {
            adapter.loadingAnimation.stop();
        }
        adapter.loadingImage.setVisibility(View.GONE);
        adapter.zoomImageView.setVisibility(View.VISIBLE);
    }
}

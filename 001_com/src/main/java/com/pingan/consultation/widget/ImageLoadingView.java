/*
 * Frame that stacks a LoadingImageView under an ImageView overlay, which shows either an animated
 * loading drawable or a failure image. showLoading, showFail and showFinishLoading each switch the
 * overlay and record the state in loadingType. Each then passes the state to the image view
 * through setType and its view tag and invalidates it. pathType and imagePath are only stored and
 * returned here.
 */
package com.pingan.consultation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pingan.consultation.R;
import com.pingan.consultation.model.ImageLoadingType;
import com.pingan.consultation.model.ImageType;

@SuppressLint("NewApi")
public class ImageLoadingView extends FrameLayout {

    public ImageType pathType;

    private String imagePath;

    public ImageType getPathType() {
        return pathType;
    }

    public void setPathType(ImageType pathType) {
        this.pathType = pathType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagepath) {

        this.imagePath = imagepath;

    }

    /**
     * Affects only the main image; the overlay keeps CENTER.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * Hides and clears the overlay, then stops the animation, leaving only the image visible.
     */
    public void showFinishLoading() {
        animLoadingView.setVisibility(View.GONE);
        animLoadingView.setImageDrawable(null);
        loadingDrawable.stop();
        loadingType = ImageLoadingType.FINISH;
        imageView.setType(loadingType);
        imageView.setTag(ImageLoadingType.FINISH);
        imageView.invalidate();
    }

    /**
     * The overlay stays visible but shows the failure image in place of the animation.
     */
    public void showFail() {
        animLoadingView.setVisibility(View.VISIBLE);
        animLoadingView.setImageResource(R.drawable.bg_img_failed);
        loadingType = ImageLoadingType.FAIL;
        imageView.setTag(ImageLoadingType.FAIL);
        imageView.setType(loadingType);
        imageView.invalidate();
    }

    /**
     * The animation is started last, after it is set on the visible overlay and the state is
     * recorded.
     */
    public void showLoading() {
        animLoadingView.setVisibility(View.VISIBLE);
        animLoadingView.setImageDrawable(loadingDrawable);
        loadingType = ImageLoadingType.LOADING;
        imageView.setTag(ImageLoadingType.LOADING);
        imageView.setType(loadingType);
        imageView.invalidate();
        loadingDrawable.start();
    }

    public ImageLoadingType getLoadingType() {
        return loadingType;
    }

    /**
     * Stores the state only; unlike the show methods, it leaves the overlay and the image view
     * unchanged.
     */
    public void setLoadingType(ImageLoadingType loadingType) {
        this.loadingType = loadingType;
    }

    public LoadingImageView getImageView() {

        return imageView;
    }

    public ImageView   animLoadingView;
    public LoadingImageView imageView;
    /**
     * Null until a show method or setLoadingType runs.
     */
    private ImageLoadingType loadingType;
    private AnimationDrawable loadingDrawable;

    public ImageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageLoadingView(Context context) {
        super(context);
        initView();
    }

    /**
     * 创建图片视图和加载动画视图
     */
    @SuppressLint("NewApi")
    private void initView() {
        // Both children are created in code rather than inflated.
        imageView = new LoadingImageView(getContext());
        animLoadingView = new ImageView(getContext());
        animLoadingView.setScaleType(ImageView.ScaleType.CENTER);
        // The cast requires image_loading to be an animation drawable. This one instance is reused
        // by every showLoading call.
        loadingDrawable = (AnimationDrawable)this.getContext().getResources()
            .getDrawable(R.drawable.image_loading);

        // Added in this order so the overlay is drawn above the image.
        this.addView(imageView);
        this.addView(animLoadingView);
    }
}

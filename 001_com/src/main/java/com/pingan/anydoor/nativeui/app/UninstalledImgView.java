/*
 * A FrameLayout that stacks two full-size ImageViews and steps through a list of images. The
 * bottom view holds the shown image as its background. The top view receives the next image, which
 * slides up from below while fading in; when that ends, its drawable is copied down to the bottom
 * view. Images are decoded from the universal image loader's disk cache, keyed by URL plus a size
 * suffix, and are fetched through the shared loader when absent. A finished animation, a skipped
 * step, or a failed pending download is reported by posting bus event code 46.
 */
package com.pingan.anydoor.nativeui.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pingan.anydoor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.CursorUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.module.app.ImgAnimCallBack;
import com.pingan.anydoor.anydoorui.module.app.model.ImgInfoVO;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UninstalledImgView extends FrameLayout {
    /**
     * Added first in initDrwable, so it is drawn beneath mImageView2 and always holds the
     * currently shown image.
     */
    ImageView mImageView1;
    ImageView mImageView2;
    ImgAnimCallBack mImageCallBack = null;

    /**
     * Replaced wholesale by setImageVos and may become null there; readers check for null before
     * using its size.
     */
    List<ImgInfoVO> mImageInfoList = new ArrayList<ImgInfoVO>();
    /**
     * Written from the background thread in setImageVos and from the UI thread elsewhere; it holds
     * whichever bitmap was decoded last.
     */
    Bitmap mBitmap;
    private BitmapFactory.Options mOptions;
    /**
     * Appended to every image URL for both the disk-cache lookup and the download, so the two use
     * the same key.
     */
    String mQiNiuOption = "";
    /**
     * Set only when startImgAnim has to download; the loader callbacks animate or report an end
     * only while it is true.
     */
    boolean mIsPlaying = false;

    /**
     * Index of the image shown in the bottom view; it advances only when an animation ends.
     */
    int mCurrImgCount = 0;
    int mNextImgCount = 0;
    public final static String ANYDOOR_IMAGE_FOLDER_NAME = "/anydoorImages";

    public UninstalledImgView(Context context) {
        super(context);
        initDrwable();
    }

    public UninstalledImgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDrwable();
    }

    public UninstalledImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrwable();

    }

    public void setCallBack(final ImgAnimCallBack imgCB) {
        mImageCallBack = imgCB;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setImageVos(final List<ImgInfoVO> ivs) {
        mImageInfoList = ivs;

        // Below API 16, or with a null or empty list, only the list is stored and nothing is
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ivs != null && ivs.size() > 0) {
            new Thread(new Runnable() {
                public void run() {
                    // Disk decoding runs off the UI thread; the view is then touched only inside
                    // post.
                    mBitmap = getBitmapFromLocal(ivs.get(0));
                    if (mBitmap != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    mImageView1.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), mBitmap));
                                } else {
                                    mImageView1.setBackground(new BitmapDrawable(getContext().getResources(), mBitmap));
                                }
                                mCurrImgCount = mNextImgCount = 0;
                            }
                        });
                    } else if (ivs.get(0).imgUrl != null){
                        mCurrImgCount = mNextImgCount = 0;
                        // Indices are reset before the download because no image is shown yet.
                        ImageLoader.getInstance().loadImage(ivs.get(0).imgUrl + mQiNiuOption, CursorUtils.getLoadOptions(), imgLoadListener);
                    }
                }
            }).start();
        }
    }

    @SuppressLint("NewApi")
    final Bitmap getBitmapFromLocal(ImgInfoVO vo) {
        if (vo != null && vo.imgUrl != null) {
            File imageFile = ImageLoader.getInstance().getDiskCache().get(vo.imgUrl + mQiNiuOption);
            if (imageFile != null && imageFile.exists()) {
                String fileName = imageFile.getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(fileName, mOptions);
                LogUtils.i("appImg", "img: " + vo.imgUrl);
                LogUtils.i("appImg", "decoded from: " + fileName);
                if (bitmap != null) {
                    // getByteCount needs API 12, which is what the NewApi suppression above
                    // covers.
                    LogUtils.i("appImg", "size after decoding: " + bitmap.getByteCount());
                }
                return bitmap;
            }
        }
        return null;
    }

    public void initDrwable() {
        // getDimension returns pixels as a float, and the cast truncates. With the two dimensions
        // at 300.6 and 200.2 px, the suffix becomes "?imageView2/0/w/300/h/200".
        mQiNiuOption = "?imageView2/0/w/" + (int)(JarUtils.getResources().getDimension(R.dimen.rym_max_size)) + "/h/" + (int)(JarUtils.getResources().getDimension(R.dimen.rym_middle_size));
        LogUtils.d("qiniu", "qiNiuOption=" + mQiNiuOption);

        mImageView1 = new ImageView(getContext());
        mImageView2 = new ImageView(getContext());
        mImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView2.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutParams layoutP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mImageView1, layoutP);
        addView(mImageView2, layoutP);

        mOptions = new android.graphics.BitmapFactory.Options();
        // inJustDecodeBounds ends up false two lines below, so decodeFile returns pixel data
        // rather than only bounds.
        mOptions.inJustDecodeBounds = true;
        mOptions.inSampleSize = 3;
        mOptions.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        mOptions.inJustDecodeBounds = false;
        mOptions.inPurgeable = true;
        mOptions.inInputShareable = true;

    }

    /**
     * Colour and resource backgrounds go to the bottom image view rather than the frame itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        mImageView1.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        mImageView1.setBackgroundResource(resid);
    }

    /**
     * Builds a new drawable from the constant state so the caller gets its own instance; returns
     * null when no background is set.
     */
    public Drawable getBgDrawable() {
        Drawable drawable = mImageView1.getBackground();
        if (drawable != null) {
            return drawable.getConstantState().newDrawable();
        }
        return drawable;
    }

    /**
     * Same as getBgDrawable, but for the top view, which carries the most recently animated-in
     * image.
     */
    public Drawable getPlayDrawable() {
        Drawable drawable = mImageView2.getBackground();
        if (drawable != null) {
            return drawable.getConstantState().newDrawable();
        }
        return drawable;
    }
    public void startImgAnim(boolean isCurrentFronted, final boolean cardAutoPlayEnabled) {
        // Advances with wraparound. With three images and mNextImgCount at 2, it becomes 3 and
        // wraps to 0.
        mNextImgCount++;
        int imgCount = mImageInfoList == null ? 0 : mImageInfoList.size();
        if (mNextImgCount >= imgCount) {
            mNextImgCount = 0;
        }

        LogUtils.i("appImg", "共有" + imgCount + "张图片");
        // With one image the index wraps back to 0, equal to mCurrImgCount, so only the end event
        // is sent. The index still advances even when no animation follows.
        if (imgCount > 0 && mNextImgCount != mCurrImgCount && isCurrentFronted) {
            ImgInfoVO vo = mImageInfoList.get(mNextImgCount);
            mBitmap = getBitmapFromLocal(vo);
            if (mBitmap != null) {
                // mBitmap is read when the runnable fires one second later, not captured now.
                // Nothing plays, and no end event is sent, when auto-play is disabled.
                postDelayed(new Runnable() {
                    public void run() {
                        if (cardAutoPlayEnabled) {
                            playImgAnim(mBitmap);
                        }
                    }
                }, 1000L);
            } else {
                mIsPlaying = true;
                LogUtils.i("appImg", "开始下载第" + mNextImgCount + "个图片" + vo.imgId + "," + vo.imgUrl);
                ImageLoader.getInstance().loadImage(vo.imgUrl + mQiNiuOption, CursorUtils.getLoadOptions(), imgLoadListener);
            }
        } else {
            // 动画停止了
            sendAnimEndBroadcast();
        }
    }

    final void sendAnimEndBroadcast() {
        EventBus.getDefault().post(new BusEvent(46, null));
    }

    /**
     * Shared by the downloads started in setImageVos and in startImgAnim. Each callback rechecks
     * the index because the list may have been replaced while loading.
     */
    ImageLoadingListener imgLoadListener = new ImageLoadingListener() {

        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
            LogUtils.i("appImg", "图片" + imageUri + "下载完成");

            if (mImageInfoList != null && mNextImgCount >= 0 && mNextImgCount < mImageInfoList.size()) {
                if (mIsPlaying) {
                    mIsPlaying = false;
                    // The disk cache is rechecked first. The animation uses the downloaded
                    // loadedImage, and when no cached file is found, the step ends with the event
                    // instead.
                    mBitmap = getBitmapFromLocal(mImageInfoList.get(mNextImgCount));
                    if (mBitmap != null) {
                        // post runs the animation through the view's message queue on the UI
                        // thread.
                        post(new Runnable() {
                            public void run() {
                                playImgAnim(loadedImage);
                            }
                        });
                    } else {
                        sendAnimEndBroadcast();
                    }
                }
            }
        }

        public void onLoadingStarted(String imageUri, View view) {
            if (mImageInfoList != null && mNextImgCount >= 0 && mNextImgCount < mImageInfoList.size()) {
                LogUtils.i("appImg", "downloading " + imageUri);
            }
        }

        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            LogUtils.i("appImg", "图片" + imageUri + "下载失败");
            // mIsPlaying is not cleared here, so a later completion could still act on the pending
            // step.
            if (mIsPlaying) {
                sendAnimEndBroadcast();
            }
        }

        public void onLoadingCancelled(String imageUri, View view) {
            LogUtils.i("appImg", "图片" + imageUri + "下载取消");
            if (mIsPlaying) {
                sendAnimEndBroadcast();
            }
        }
    };


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void playImgAnim(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The Y start of 1.0 relative to the parent places the image one full parent height
            // below its resting spot, so it slides up into place.
            Animation anim1 = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

            Animation anim2 = new AlphaAnimation(0.1f, 1.0f);
            anim1.setDuration(1000L);
            anim2.setDuration(1000L);
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(anim1);
            animSet.addAnimation(anim2);
            animSet.setFillEnabled(true);
            // Fill-after keeps the top view at its final position and opacity once the animation
            // stops.
            animSet.setFillAfter(true);
            animSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Drawable dr = mImageView2.getBackground();
                    if (dr != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mImageView1.setBackgroundDrawable(dr);
                        } else {
                            // Both views now share the same drawable object, so the scene looks
                            // unchanged when the next image replaces the top one.
                            mImageView1.setBackground(dr);
                        }
                        mImageView1.invalidate();
                    }

                    // Committing only here lets startImgAnim compare the next index against the
                    // image actually on screen.
                    mCurrImgCount = mNextImgCount;

                    sendAnimEndBroadcast();
                    if (mImageCallBack != null) {
                        ImgAnimCallBack imgCB = mImageCallBack;
                    }
                }
            });

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mImageView2.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
            } else {
                mImageView2.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
            }

            mImageView2.invalidate();
            // Starts the slide-and-fade; onAnimationEnd above then finishes the step.
            mImageView2.startAnimation(animSet);
        }
    }
}

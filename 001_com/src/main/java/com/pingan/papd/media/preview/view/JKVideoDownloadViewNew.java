/*
 * A RelativeLayout that inflates a thumbnail, a loading spinner and a play button, then drives
 * them as a video cover. initThumb fetches the cover with Glide and, once it arrives, resizes the
 * thumbnail to the screen width while keeping the image's aspect ratio. showLoadingStart switches
 * between a loading state and a ready-to-play state, and getTypeVideo reads that state back from
 * the play button's visibility. The views exist once either constructor has run.
 */
package com.pingan.papd.media.preview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.media.preview.bean.MediaBean;

public class JKVideoDownloadViewNew extends RelativeLayout {

    private Context mContext;
    private View rootView;
    public ImageView thumb;
    private ProgressBar loadingView;
    //视频播放
    private ImageView videoPlay;
    private VideoSDPathListener sdPathListener;

    public JKVideoDownloadViewNew(Context context) {
        super(context);
        init(context);
    }

    public JKVideoDownloadViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the child view fields are set before any public method can
     * run.
     */
    private void init(Context context) {
        mContext = context;
        //加载 layout
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children to this view, which is what
        // inflate returns, so the lookups below search this view.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_jk_video_download, this);
        thumb = (ImageView) rootView.findViewById(R.id.iv_thumb);
        videoPlay = (ImageView) rootView.findViewById(R.id.iv_video_play);
        loadingView = (ProgressBar) rootView.findViewById(R.id.loading_view);
    }

    /**
     * 初始化封面
     */
    public Target<?> initThumb(MediaBean.UrlArrBean myVideoBean) {
        //初始化封面
        if (null != myVideoBean.thumnailUrl) {
            // fitCenter scaling, RGB_565 decoding (2 bytes per pixel rather than 4) and pa_logo as
            // both placeholder and error image.
            RequestOptions options = new RequestOptions();
            options.fitCenter()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(R.drawable.pa_logo)
                    .placeholder(R.drawable.pa_logo);
            // into returns the SimpleTarget passed to it, so the caller gets a Target only when
            // thumnailUrl is non-null, and null otherwise.
            return Glide.with(mContext).load(myVideoBean.thumnailUrl)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            //计算宽高
                            float screenWidth = DisplayUtil.getScreenWidth(mContext);
                            // Height over width of the loaded image; for a 1280x720 cover on a
                            // 1080-pixel-wide screen the ratio is 0.5625, giving 607.5, stored as
                            // 607.
                            float ratio = (float) resource.getIntrinsicHeight() / (float) resource.getIntrinsicWidth();
                            float intrinsicHeight = screenWidth * ratio;
                            // Relies on the layout params the thumbnail got from the inflated
                            // layout, and overwrites both width and height.
                            ViewGroup.LayoutParams params = thumb.getLayoutParams();
                            params.width = (int) screenWidth;
                            params.height = (int) intrinsicHeight;
                            thumb.setLayoutParams(params);
                            thumb.setImageDrawable(resource);
                        }
                    });
        }
        return null;
    }

    /**
     * 展示初始化视图
     */
    public void showLoadingStart(boolean goVideoPlay, MediaBean.UrlArrBean urlArrBean) {
        // true shows this whole view with the spinner and hides the play button; false shows the
        // thumbnail and play button, hides the spinner and leaves this view's own visibility
        // unchanged.
        if (goVideoPlay) {
            setVisibility(VISIBLE);
            thumb.setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            videoPlay.setVisibility(GONE);
        } else {
            thumb.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            videoPlay.setVisibility(VISIBLE);
        }
    }


    //当前是否显示视频播放按钮
    public boolean getTypeVideo() {
        // true only when the play button is VISIBLE; both INVISIBLE and GONE give false.
        return videoPlay.getVisibility() == VISIBLE ? true : false;
    }


    public ImageView getVideoPlay() {
        return videoPlay;
    }

    //重置视频播放状态
    public void resetVideoPlayViewState() {
        // Only shows the play button again; the spinner and thumbnail keep their current
        // visibility.
        videoPlay.setVisibility(VISIBLE);
    }


    public void setVideoSDPathListener(VideoSDPathListener videoSDPathListener) {
        this.sdPathListener = videoSDPathListener;
    }

    public interface VideoSDPathListener {
        void sdPath(String videoSDPath);
    }
}

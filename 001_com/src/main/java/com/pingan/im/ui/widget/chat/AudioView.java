package com.pingan.im.ui.widget.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.im.ui.R;
import com.ixrovo.support.ui.widget.CircleImageView;

/**
 * 主题：聊天语音类item
 */

public class AudioView extends RelativeLayout {
    private static final String TAG = AudioView.class
            .getSimpleName();
    private LinearLayout llAudio;

    private ImageView imgHead;
    private ImageView imgAudio;
    private TextView tvTimeLength;
    //loading
    private ImageView imgLoading;
    //发送失败
    private ImageView imgSendFailed;
    ImageView imgUnreadDot;

    private boolean isLeft;
    private int imgHeadWidth;
    private int imgHeadHeight;
    private int imgHeadSrcResId;
    private int audioViewWidth;
    private int audioBackgroundResId;
    private int imgAudioWidth;
    private int imgAudioHeight;
    private int audioImgBackgroundResId;
    private int audioImgMargin;
    private int headerPopMargin;
    private int audioTimeLength;
    private int audioTimeLengthPadding;
    private int audioUnreadDotResId;
    private int audioSendLoadingResId;
    private int audioSendFailedResId;
    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioView);
        try {
            isLeft = a.getBoolean(R.styleable.AudioView_left, true);
            imgHeadWidth = a.getDimensionPixelSize(R.styleable.AudioView_img_head_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgHeadHeight = a.getDimensionPixelSize(R.styleable.AudioView_img_head_height, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgHeadSrcResId = a.getResourceId(R.styleable.AudioView_img_head_src, 0);
            audioViewWidth = a.getDimensionPixelSize(R.styleable.AudioView_audio_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            audioBackgroundResId = a.getResourceId(R.styleable.AudioView_audio_layout_background, 0);
            imgAudioWidth = a.getDimensionPixelSize(R.styleable.AudioView_img_audio_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgAudioHeight = a.getDimensionPixelSize(R.styleable.AudioView_img_audio_height, ViewGroup.LayoutParams.WRAP_CONTENT);
            audioImgBackgroundResId = a.getResourceId(R.styleable.AudioView_audio_img_background, 0);
            audioImgMargin = a.getDimensionPixelSize(R.styleable.AudioView_img_audio_margin, 0);
            headerPopMargin = a.getDimensionPixelSize(R.styleable.AudioView_header_pop_margin, 0);
            audioTimeLength = a.getInt(R.styleable.AudioView_audio_time_length, 0);
            audioTimeLengthPadding = a.getDimensionPixelSize(R.styleable.AudioView_audio_time_length_padding, 0);
            audioUnreadDotResId = a.getResourceId(R.styleable.AudioView_audio_unread_dot, 0);
            audioSendLoadingResId = a.getResourceId(R.styleable.AudioView_audio_send_loading, 0);
            audioSendFailedResId = a.getResourceId(R.styleable.AudioView_audio_send_failed, 0);
        } finally {
            a.recycle();
        }
        addViews(context);
    }


    private void addViews(Context context) {
        //头像布局
        LayoutParams imgHeadParams = new LayoutParams(imgHeadWidth,
                imgHeadHeight);
        imgHead = new CircleImageView(context);
        if (imgHeadSrcResId > 0) {
            imgHead.setImageResource(imgHeadSrcResId);
        }
        if (!isLeft) {
            imgHeadParams.addRule(ALIGN_PARENT_RIGHT, -1);
            imgHeadParams.setMargins(headerPopMargin, 0, 0, 0);
        } else {
            imgHeadParams.setMargins(0, 0, headerPopMargin, 0);
        }
        imgHead.setId(R.id.img_view);
        addView(imgHead, imgHeadParams);
        //语音布局
        llAudio = new LinearLayout(context);
        LinearLayout.LayoutParams llAudioParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llAudio.setLayoutParams(llAudioParams);
        llAudio.setId(R.id.ll_audio);
        if (audioBackgroundResId > 0) {
            llAudio.setBackgroundResource(audioBackgroundResId);
        }
        llAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onAudioClickLisenter) {
                    onAudioClickLisenter.onClick(v);
                }
                if (null != imgUnreadDot) {
                    imgUnreadDot.setVisibility(GONE);
                }
            }
        });
        llAudio.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != onAudioLongClickLisenter) {
                    onAudioLongClickLisenter.onLongClick(v);
                }
                return true;
            }
        });
        LayoutParams llAudioLayoutParams = new LayoutParams(audioViewWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llAudioLayoutParams.addRule(CENTER_VERTICAL);
        llAudioLayoutParams.addRule(isLeft ? RIGHT_OF : LEFT_OF, R.id.img_view);
        addView(llAudio, llAudioLayoutParams);
        //语音图片
        imgAudio = new ImageView(context);
        LinearLayout.LayoutParams imgAudioParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imgAudioParams.gravity = Gravity.CENTER_VERTICAL;
        if (imgAudioWidth > 0) {
            imgAudioParams.width = imgAudioWidth;
        }
        if (imgAudioHeight > 0) {
            imgAudioParams.height = imgAudioHeight;
        }
        if (audioImgMargin > 0) {
            imgAudioParams.setMargins(isLeft ? (int) (audioImgMargin * 1.5) : audioImgMargin, 0, 5, 0);
        }
        if (audioImgBackgroundResId > 0) {
            imgAudio.setImageResource(audioImgBackgroundResId);
        }
        llAudio.addView(imgAudio, imgAudioParams);
        //语音时长
        tvTimeLength = new TextView(context);
        LinearLayout.LayoutParams timeLengthParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLengthParams.gravity = Gravity.CENTER_VERTICAL;

        timeLengthParams.setMargins(5, 0, 10, 0);
        tvTimeLength.setPadding(10, 0, 10, 0);
        tvTimeLength.setText("" + audioTimeLength);
        llAudio.addView(tvTimeLength, timeLengthParams);

        if (isLeft) {
            //未读标记
            LayoutParams unreadDotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            unreadDotParams.addRule(RIGHT_OF, R.id.ll_audio);
            unreadDotParams.addRule(ALIGN_TOP, R.id.ll_audio);
            imgUnreadDot = new ImageView(context);
            if (audioUnreadDotResId > 0) {
                imgUnreadDot.setImageResource(audioUnreadDotResId);
            }
            addView(imgUnreadDot, unreadDotParams);
        } else {
            tvTimeLength.setTextColor(Color.WHITE);
            //loading
            LayoutParams loadingParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingParams.addRule(LEFT_OF, R.id.ll_audio);
            loadingParams.addRule(CENTER_VERTICAL, -1);
            loadingParams.setMargins(0, 0, 10, 0);
            imgLoading = new ImageView(context);
            imgLoading.setId(R.id.img_send_loading);
            if (audioSendLoadingResId > 0) {
                imgLoading.setImageResource(audioSendLoadingResId);
            }
            imgLoading.setVisibility(View.GONE);
            addView(imgLoading, loadingParams);
            //未发送成功
            LayoutParams sendFailedParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            sendFailedParams.addRule(LEFT_OF, R.id.img_send_loading);
            sendFailedParams.addRule(CENTER_VERTICAL, -1);
            sendFailedParams.setMargins(0, 0, 10, 0);
            imgSendFailed = new ImageView(context);
            imgSendFailed.setId(R.id.img_send_failed);
            if (audioSendFailedResId > 0) {
                imgSendFailed.setImageResource(audioSendFailedResId);
            }
            imgSendFailed.setVisibility(View.GONE);
            addView(imgSendFailed, sendFailedParams);
        }
    }

    public ImageView getImgHead() {
        return imgHead;
    }

    public LinearLayout getAudioLayout() {
        return llAudio;
    }

    public TextView getTimeLengthTextView() {
        return tvTimeLength;
    }

    public ImageView getImgLoading() {
        return imgLoading;
    }

    public ImageView getImgSendFailed() {
        return imgSendFailed;
    }

    public ImageView getImgAudio() {
        return imgAudio;
    }

    public void setUnReadDotImgVisibility(int visibility) {
        imgUnreadDot.setVisibility(visibility);
    }



    //--------音频点击和长按------------------
    IOnAudioClickLisenter onAudioClickLisenter;
    IOnAudioLongClickLisenter onAudioLongClickLisenter;

    public interface IOnAudioLongClickLisenter {
        void onLongClick(View v);
    }

    public interface IOnAudioClickLisenter {
        void onClick(View v);
    }

    public void setOnAudioClickLisenter(IOnAudioClickLisenter lisenter) {
        this.onAudioClickLisenter = lisenter;
    }

    public void setOnAudioLongClickLisenter(IOnAudioLongClickLisenter lisenter) {
        this.onAudioLongClickLisenter = lisenter;
    }
}

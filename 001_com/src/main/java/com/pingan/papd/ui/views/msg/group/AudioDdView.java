package com.pingan.papd.ui.views.msg.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.ixrovo.support.ui.widget.CircleImageView;

/**
 * Voice bubble with an avatar. When isLeft is true (received), the avatar sits on the left with a
 * nickname above the bubble and an unread dot beside it. Otherwise (sent), the avatar is on the
 * right, with loading and failed icons to the left of the bubble.
 */
public class AudioDdView extends RelativeLayout {

    private static final String TAG = AudioDdView.class.getSimpleName();
    private boolean isLeft;

    // 属性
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

    private ImageView imgHead;
    private LinearLayout llAudio;
    private ImageView imgAudio;
    private TextView tvTimeLength;
    // 未读红点
    ImageView imgUnreadDot;

    private ImageView imgLoading;
    private ImageView imgSendFailed;

    private TextView tvNickName;

    // 监听
    IOnAudioClickLisenter onAudioClickLisenter;
    IOnAudioLongClickLisenter onAudioLongClickLisenter;

    public AudioDdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The numeric indexes below must match the attribute order declared in
        // R.styleable.AudioView. Index 15 is read out of sequence, after 9.
        TypedArray types = context.obtainStyledAttributes(attrs,
                R.styleable.AudioView);
        try {
            isLeft = types.getBoolean(0, true);
            // 头像限制宽高
            imgHeadWidth = types.getDimensionPixelSize(1,
                    LayoutParams.WRAP_CONTENT);
            imgHeadHeight = types.getDimensionPixelSize(2,
                    LayoutParams.WRAP_CONTENT);
            imgHeadSrcResId = types.getResourceId(3, 0);
            // 层限制宽高
            audioViewWidth = types.getDimensionPixelSize(4,
                    LayoutParams.WRAP_CONTENT);
            audioBackgroundResId = types.getResourceId(5, 0);
            // 层下面的语音显示
            imgAudioWidth = types.getDimensionPixelSize(6,
                    LayoutParams.WRAP_CONTENT);
            imgAudioHeight = types.getDimensionPixelSize(7,
                    LayoutParams.WRAP_CONTENT);
            audioImgBackgroundResId = types.getResourceId(8, 0);
            audioImgMargin = types.getDimensionPixelSize(9, 0);
            // 头像跟语音之间preMargin
            headerPopMargin = types.getDimensionPixelSize(15, 0);
            // 语音时长
            audioTimeLength = types.getInt(10, 0);
            audioTimeLengthPadding = types.getDimensionPixelSize(11, 0);
            // 未读红点
            audioUnreadDotResId = types.getResourceId(12, 0);
            // 发送中动画
            audioSendLoadingResId = types.getResourceId(13, 0);
            // 发送失败
            audioSendFailedResId = types.getResourceId(14, 0);

        } finally {
            // The TypedArray is recycled even if a read throws, so the shared pool is not leaked.
            types.recycle();
        }

        addViews(context);
    }

    private void addViews(Context context) {
        // 头像
        LayoutParams headerLaParams = new LayoutParams(imgHeadWidth,
                imgHeadHeight);
        imgHead = new CircleImageView(context);
        // The resource defaults are 0 when not set, so "> 0" means an image was supplied.
        if (imgHeadSrcResId > 0) {
            imgHead.setImageResource(imgHeadSrcResId);
        }
        if (!isLeft) {
            // In RelativeLayout.addRule, -1 is the value for TRUE on boolean rules such as
            // ALIGN_PARENT_RIGHT.
            headerLaParams.addRule(ALIGN_PARENT_RIGHT, -1);
            // The margin always faces the bubble: on the left of a right-side avatar, and on the
            // right of a left-side avatar.
            headerLaParams.setMargins(headerPopMargin, 0, 0, 0);
        } else {
            headerLaParams.setMargins(0, 0, headerPopMargin, 0);
        }
        imgHead.setId(R.id.imgHead);
        addView(imgHead, headerLaParams);       // 头像
        // Only received bubbles get a nickname view. For sent bubbles, getTvNickName returns null.
        if (isLeft) {
            tvNickName = new TextView(context);
            tvNickName.setId(R.id.tvNickName);
            tvNickName.setTextColor(context.getResources().getColor(
                    R.color.msg_nickNameColor));
            tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            LayoutParams tvNickNameparams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvNickNameparams.addRule(RIGHT_OF, R.id.imgHead);
            tvNickNameparams.setMargins((int) context.getResources()
                    .getDimension(R.dimen.chat_left_margin), 0, 0,
                    (int) context.getResources().getDimension(
                            R.dimen.chat_top_margin));
            addView(tvNickName, tvNickNameparams);
        }

        // 整个层 的布局
        llAudio = new LinearLayout(context);
        LinearLayout.LayoutParams llAudioParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llAudio.setLayoutParams(llAudioParams);
        llAudio.setId(R.id.llAudio);
        if (audioBackgroundResId > 0) {
            llAudio.setBackgroundResource(audioBackgroundResId);
        }


        llAudio.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any click also hides the unread dot, whether or not a listener is set.
                if (null != onAudioClickLisenter) {
                    // 处理声音播放响应，变更图片
                    onAudioClickLisenter.onClick(v);
                }

                if (imgUnreadDot != null)
                    imgUnreadDot.setVisibility(View.GONE);
            }
        });
        llAudio.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                if (null != onAudioLongClickLisenter) {
                    onAudioLongClickLisenter.onLongClick(v);
                }

                // Returning true consumes the long press, so a normal click does not also fire
                // after it.
                return true;
            }
        });

        LayoutParams layParams = new LayoutParams(audioViewWidth,
                LayoutParams.WRAP_CONTENT);
        // 如果isLeft 则为imgHead的右边，否则为左边
        layParams.addRule(isLeft ? RIGHT_OF : LEFT_OF, R.id.imgHead);
        // This anchors the bubble below the nickname, which exists only on the left side.
        layParams.addRule(BELOW, R.id.tvNickName);
        addView(llAudio, layParams);

        // 图片的布局
        imgAudio = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER_VERTICAL;        // 居中
        if (imgAudioWidth > 0) {
            imgParams.width = imgAudioWidth;
        }
        if (imgAudioHeight > 0) {
            imgParams.height = imgAudioHeight;
        }
        if (audioImgMargin > 0) {
            // The left side gets 1.5 times the margin, e.g. 10px becomes 15px. The int cast
            // truncates, so 7px becomes 10px.
            imgParams.setMargins(isLeft ? (int) (audioImgMargin * 1.5)
                    : audioImgMargin, 0, 5, 0);
        }
        if (audioImgBackgroundResId > 0) {
            imgAudio.setImageResource(audioImgBackgroundResId);
        }
        llAudio.addView(imgAudio, imgParams);

        // 语音时长
        tvTimeLength = new TextView(context);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.gravity = Gravity.CENTER_VERTICAL;   // 居中
        timeParams.setMargins(5, 0, 10, 0);
        tvTimeLength.setPadding(10, 0, 10, 0);
        // This is the initial text from the XML attribute; rows overwrite it when bound.
        tvTimeLength.setText("" + audioTimeLength);     // 语音时长
        llAudio.addView(tvTimeLength, timeParams);

        // The unread dot exists only for received bubbles. The loading and failed icons exist only
        // for sent bubbles, so the other pair stays null.
        if (isLeft) {
            // 语音红点
            LayoutParams audioUnreadDotParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            audioUnreadDotParams.addRule(RIGHT_OF, R.id.llAudio);
            audioUnreadDotParams.addRule(ALIGN_TOP, R.id.llAudio);
            imgUnreadDot = new ImageView(context);
            if (audioUnreadDotResId > 0) {
                imgUnreadDot.setImageResource(audioUnreadDotResId);
            }
            addView(imgUnreadDot, audioUnreadDotParams);
        } else {
            // 时长时间颜色修改
            tvTimeLength.setTextColor(Color.WHITE);

            LayoutParams loadParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 出现在层的左边
            loadParams.addRule(LEFT_OF, R.id.llAudio);
            // CENTER_VERTICAL is a boolean rule and uses -1 (TRUE), like ALIGN_PARENT_RIGHT.
            loadParams.addRule(CENTER_VERTICAL, -1);
            loadParams.setMargins(0, 0, 10, 0);

            imgLoading = new ImageView(context);
            imgLoading.setId(R.id.imgLoading);
            if (audioSendLoadingResId > 0) {
                imgLoading.setImageResource(audioSendLoadingResId);
            }
            // 发送加载动画
            imgLoading.setVisibility(View.GONE);
            addView(imgLoading, loadParams);

            loadParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The failed icon is placed left of the loading icon, giving the order failed,
            // loading, bubble from left to right.
            loadParams.addRule(LEFT_OF, R.id.imgLoading);
            loadParams.addRule(CENTER_VERTICAL, -1);
            loadParams.setMargins(0, 0, 10, 0);

            imgSendFailed = new ImageView(context);
            imgSendFailed.setId(R.id.imgSendFailed);
            if (audioSendFailedResId > 0) {
                imgSendFailed.setImageResource(audioSendFailedResId);
            }
            // 发送失败
            imgSendFailed.setVisibility(View.GONE);
            addView(imgSendFailed, loadParams);
        }

    }

    /**
     * This changes only the bubble's own width. It has no effect until addViews has created
     * llAudio.
     */
    public void setAudioViewWidth(int width) {
        if (llAudio != null) {
            // 设置layout层宽度
            ViewGroup.LayoutParams lp = llAudio.getLayoutParams();
            lp.width = width;
            llAudio.setLayoutParams(lp);
        }
    }

    public interface IOnAudioClickLisenter {
        void onClick(View v);
    }

    public interface IOnAudioLongClickLisenter {
        void onLongClick(View v);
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

    public TextView getTvNickName() {
        return tvNickName;
    }

    /**
     * imgUnreadDot is created only when isLeft is true, so call this only on received bubbles.
     */
    public void setUnReadDotImgVisibility(int visibility) {
        imgUnreadDot.setVisibility(visibility);
    }

    public void setOnAudioClickLisenter(IOnAudioClickLisenter l) {
        onAudioClickLisenter = l;
    }

    public void setOnAudioLongClickLisenter(IOnAudioLongClickLisenter l) {
        onAudioLongClickLisenter = l;
    }

}

/*
 * Builds a chat voice-message row entirely in code. The constructor reads sizes, drawables and a
 * left/right flag from XML attributes, then addViews creates a round head image, a bubble
 * LinearLayout holding an audio icon and a duration label, and side icons chosen by the flag. Left
 * rows get an unread dot beside the bubble; right rows get hidden loading and send-failed icons
 * instead. Clicks and long clicks on the bubble go to the listeners set through the setters, and a
 * click also hides the unread dot. Getters hand the child views to callers, which fill in content
 * and visibility after construction.
 */
package com.pingan.papd.ui.views.msg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.ixrovo.support.ui.widget.CircleImageView;

public class AudioView extends RelativeLayout {

    private static final String TAG = AudioView.class.getSimpleName();

    /**
     * True puts the head on the left with the bubble to its right. False mirrors the row and
     * changes which extra icons are created.
     */
    private boolean isLeft;

    /**
     * Unset sizes default to WRAP_CONTENT, so the layout params built from them fall back to
     * wrapping.
     */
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

    /**
     * Shown as bare digits in tvTimeLength; read only once, at construction.
     */
    private int audioTimeLength;
    private int audioTimeLengthPadding;
    private int audioUnreadDotResId;
    private int audioSendLoadingResId;
    private int audioSendFailedResId;


    private ImageView imgHead;
    private LinearLayout llAudio;
    private ImageView imgAudio;
    private TextView tvTimeLength;
    /**
     * Created only for left rows; stays null on right rows.
     */
    ImageView imgUnreadDot;

    /**
     * imgLoading and imgSendFailed are created only for right rows and stay null on left rows.
     */
    private ImageView imgLoading;
    private ImageView imgSendFailed;

    /**
     * Either listener may be null; the bubble's handlers check before calling.
     */
    IOnAudioClickLisenter onAudioClickLisenter;
    IOnAudioLongClickLisenter onAudioLongClickLisenter;

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index, so each index must match the declaration order of the
        // AudioView styleable. headerPopMargin is at index 15 even though it is read among the
        // bubble settings.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioView);
        try {

            // Defaults are left orientation, WRAP_CONTENT for sizes and 0 for resource ids, which
            // addViews treats as no drawable.
            isLeft = typedArray.getBoolean(0, true);

            imgHeadWidth = typedArray.getDimensionPixelSize(1, LayoutParams.WRAP_CONTENT);
            imgHeadHeight = typedArray.getDimensionPixelSize(2, LayoutParams.WRAP_CONTENT);
            imgHeadSrcResId = typedArray.getResourceId(3, 0);

            audioViewWidth = typedArray.getDimensionPixelSize(4, LayoutParams.WRAP_CONTENT);
            audioBackgroundResId = typedArray.getResourceId(5, 0);

            imgAudioWidth = typedArray.getDimensionPixelSize(6, LayoutParams.WRAP_CONTENT);
            imgAudioHeight = typedArray.getDimensionPixelSize(7, LayoutParams.WRAP_CONTENT);
            audioImgBackgroundResId = typedArray.getResourceId(8, 0);
            audioImgMargin = typedArray.getDimensionPixelSize(9, 0);
            headerPopMargin = typedArray.getDimensionPixelSize(15, 0);

            audioTimeLength = typedArray.getInt(10, 0);
            audioTimeLengthPadding = typedArray.getDimensionPixelSize(11, 0);
            audioUnreadDotResId = typedArray.getResourceId(12, 0);
            audioSendLoadingResId = typedArray.getResourceId(13, 0);
            audioSendFailedResId = typedArray.getResourceId(14, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }

        // Views are built only after every attribute field is set, because addViews reads all of
        // them.
        addViews(context);

    }

    private void addViews(Context context) {

        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(imgHeadWidth, imgHeadHeight);

        imgHead = new CircleImageView(context);
        if (imgHeadSrcResId > 0) {
            imgHead.setImageResource(imgHeadSrcResId);
        }
        // -1 is RelativeLayout.TRUE. The margin goes on the side of the head that faces the
        // bubble: the left edge for right rows and the right edge for left rows.
        if (!isLeft) {
            rl1.addRule(ALIGN_PARENT_RIGHT, -1);
            rl1.setMargins(headerPopMargin, 0, 0, 0);
        } else {
            rl1.setMargins(0, 0, headerPopMargin, 0);
        }

        // The id lets the bubble's RIGHT_OF or LEFT_OF rule anchor to the head.
        imgHead.setId(R.id.audioview_head);
        this.addView(imgHead, rl1);

        //ll audioview
        llAudio = new LinearLayout(context);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llAudio.setLayoutParams(llParams);
        // This id is the anchor for the unread dot and loading icon rules below.
        llAudio.setId(R.id.audioview_ll);
        if (audioBackgroundResId > 0) {
            llAudio.setBackgroundResource(audioBackgroundResId);
        }
        // A click notifies the listener first and then hides the unread dot. On right rows
        // imgUnreadDot is null and that step is skipped.
        llAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAudioClickLisenter != null) {
                    onAudioClickLisenter.onClick(v);
                }

                if (imgUnreadDot != null) imgUnreadDot.setVisibility(View.GONE);
            }
        });

        llAudio.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it, even when no
                // listener is set.
                if (onAudioLongClickLisenter != null)
                    onAudioLongClickLisenter.onLongClick(v);
                return true;
            }
        });

        // These params, not llParams, are the ones the bubble gets from addView. The bubble is
        // vertically centered beside the head.
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(audioViewWidth, LayoutParams.WRAP_CONTENT);
        rl2.addRule(RelativeLayout.CENTER_VERTICAL);
        rl2.addRule(isLeft?RIGHT_OF:LEFT_OF, R.id.audioview_head);
        this.addView(llAudio, rl2);


        imgAudio = new ImageView(context);
        LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams1.gravity = Gravity.CENTER_VERTICAL;

        if (imgAudioWidth > 0) {
            llParams1.width = imgAudioWidth;
        }

        if (imgAudioHeight > 0) {
            llParams1.height = imgAudioHeight;
        }

        if (audioImgMargin > 0) {
            // Left rows get 1.5 times the start margin, truncated to int: 10 gives 15, and 7 gives
            // 10. The end margin is a fixed 5 pixels.
            llParams1.setMargins(isLeft?(int)(audioImgMargin*1.5):audioImgMargin, 0, 5, 0);
        }

        if (audioImgBackgroundResId > 0) {
            imgAudio.setImageResource(audioImgBackgroundResId);
        }

        llAudio.addView(imgAudio, llParams1);


        tvTimeLength = new TextView(context);
        LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams2.gravity = Gravity.CENTER_VERTICAL;

        // These margins and padding are raw pixels, not scaled for density.
        llParams2.setMargins(5, 0, 10, 0);
        tvTimeLength.setPadding(10, 0, 10, 0);

        // Shows the bare number, for example 0 when the attribute is unset.
        tvTimeLength.setText("" + audioTimeLength);
        llAudio.addView(tvTimeLength, llParams2);

        //未读小红点
        if (isLeft) {
            // Left rows: the unread dot sits right of the bubble, aligned with its top edge.
            RelativeLayout.LayoutParams rlUnreadDot = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlUnreadDot.addRule(RelativeLayout.RIGHT_OF, R.id.audioview_ll);
            rlUnreadDot.addRule(RelativeLayout.ALIGN_TOP, R.id.audioview_ll);

            imgUnreadDot = new ImageView(context);
            if (audioUnreadDotResId > 0) {
                imgUnreadDot.setImageResource(audioUnreadDotResId);
            }

            this.addView(imgUnreadDot, rlUnreadDot);
        } else {
            //加载遮罩 发送失败按钮
            tvTimeLength.setTextColor(Color.WHITE);

            //loading
            RelativeLayout.LayoutParams rlLoading = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Right rows: the duration text turns white, and the loading icon sits left of the
            // bubble, vertically centered and hidden until a caller shows it.
            rlLoading.addRule(RelativeLayout.LEFT_OF, R.id.audioview_ll);
            rlLoading.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            rlLoading.setMargins(0, 0, 10, 0);

            imgLoading = new ImageView(context);
            // This id must exist for the failed icon's LEFT_OF rule, which anchors to it.
            imgLoading.setId(R.id.imagview_sending);
            if (audioSendLoadingResId > 0) {
                imgLoading.setImageResource(audioSendLoadingResId);
            }
            imgLoading.setVisibility(View.GONE);

            this.addView(imgLoading, rlLoading);

            //failed
            RelativeLayout.LayoutParams rlFailed = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The failed icon sits left of the loading icon and is also hidden at first.
            rlFailed.addRule(RelativeLayout.LEFT_OF, R.id.imagview_sending);
            rlFailed.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            rlFailed.setMargins(0, 0, 10, 0);

            imgSendFailed = new ImageView(context);
            imgSendFailed.setId(R.id.imagview_sendfailed);
            if (audioSendFailedResId > 0) {
                imgSendFailed.setImageResource(audioSendFailedResId);
            }
            imgSendFailed.setVisibility(View.GONE);

            this.addView(imgSendFailed, rlFailed);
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

    /**
     * Returns null on left rows, where this icon is never created; the same holds for
     * getImgSendFailed.
     */
    public ImageView getImgLoading() {
        return imgLoading;
    }

    public ImageView getImgSendFailed() {
        return imgSendFailed;
    }

    public ImageView getImgAudio() {
        return imgAudio;
    }

    /**
     * imgUnreadDot exists only on left rows, so call this only for those.
     */
    public void setUnReadDotImgVisibility(int visibility){
        imgUnreadDot.setVisibility(visibility);
    }


    public interface IOnAudioClickLisenter {
        public void onClick(View v);
    }


    public interface IOnAudioLongClickLisenter {
        public void onLongClick(View v);
    }


    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setOnAudioClickLisenter(IOnAudioClickLisenter l) {
        this.onAudioClickLisenter = l;
    }

    public void setOnAudioLongClickLisenter(IOnAudioLongClickLisenter l) {
        this.onAudioLongClickLisenter = l;
    }


}

/*
 * An overlay for a video player that inflates a controller layout with a title panel and a control
 * bar, wires its buttons and seek bar, and forwards taps to listener interfaces set by the host.
 * The host supplies a MediaPlayerControl through setMediaControl, and the controller reads
 * position, duration, buffer and play state from it and calls start, pause and seekTo on it. A
 * static Handler that holds only a weak reference runs two timed paths: a progress refresh that
 * reschedules itself while the controls are showing and no drag is in progress, and a fade-out
 * message that hides the controls after a timeout. The orientation and show type set through
 * setters decide which views updateOtherViews and updateMCViews show, so those setters must run
 * before those methods.
 */
package com.ixrovo.video.rn.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.R;
import com.ixrovo.video.rn.utils.RNLiveShowUtils;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.ixrovo.video.rn.utils.RNStringUtils;

import java.lang.ref.WeakReference;

@Instrumented
public class RNMediaPlayerController extends FrameLayout implements View.OnClickListener {
    private static final String TAG = RNMediaPlayerController.class.getSimpleName();
    /**
     * Message codes handled by MHandler: MSG_SHOW_PROGRESS refreshes the seek bar and time labels,
     * and MSG_FADE_OUT hides the controls.
     */
    private static final int MSG_SHOW_PROGRESS = 0x3001;
    private static final int MSG_HIDE_CONTROLLER = 0x3002;
    private static final int MSG_FADE_OUT = 0x3003;
    /**
     * Seek bar range, so progress is in thousandths of the duration: 500 means halfway.
     * setProgress multiplies by 1000L and the seek listener divides by this constant to turn
     * progress back into a position.
     */
    private static final int DEFAULT_SEEK_BAR_VALUE = 1000;
    /**
     * Fade-out delay in milliseconds used by show() and after a drag ends.
     */
    private static final int DEFAULT_TIME_OUT = 5000;

    private RNLiveShowUtils.EventHelperListener mEventListener;

    private RNMediaPlayerController mMediaPlayerController;
    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;
    private View mView;
    private RelativeLayout mMCLayout;
    public View mTitleView;
    public View mControllerView;
    private ImageView mBtnBack;
    private ImageView mBtnShare;
    private ImageView mBtnPausePlay;
    private ImageView mBtnFullScreen;
    private TextView mMCCurrentTime;
    private TextView mMCTotalTime;
    private TextView mPersonCount;
    private TextView mPersonPortCount;
    private TextView mTitle;
    private TextView mTvAttention;
    private SeekBar mSeekBar;
    /**
     * True from the start to the end of a seek-bar touch. While it is set, setProgress returns
     * early so the refresh does not move the thumb under the finger, and MHandler stops
     * rescheduling the refresh.
     */
    private boolean mDragging;
    /**
     * When true, each user progress change seeks at once and the music stream is muted during the
     * drag. When false, the seek happens once when the touch ends. Nothing in this class sets it
     * to false.
     */
    private boolean mInstantSeeking = true;
    private MediaPlayerControl mPlayer;
    private AudioManager mAM;
    private int mMaxVolume;
    /**
     * Duration cached by setProgress. The seek listener converts bar progress back to a position
     * with it, so it is 0 until the first refresh and any drag before then seeks to 0.
     */
    private long mDuration;
    /**
     * True from show() until hide(). MHandler keeps the progress refresh going only while it is
     * set.
     */
    public boolean isShowing;
    private ImageView mIvAttention;
    private ImageView mIvAttentionPort;
    private ImageView mBtnBackPort;
    private TextView mTvLine;
    private Animation mAnimSlideInTop;
    private Animation mAnimSlideInBottom;
    private Animation mAnimSlideOutTop;
    private Animation mAnimSlideOutBottom;

    private FullScreenListener mFullScreenListener;
    private BackListener mBackListener;
    private ShareListener mShareListener;
    private AttentionListener mAttentionListener;
    private RequestWatchCountListener mRequestWatchCountListener;
    private OnShowControlsListener mOnShowControlsListener;
    private OnProgressChangedListener mOnProgressChangedListener;

    private RNLiveShowUtils.ShowType type;
    /**
     * Follow state last derived by updateFollowViews; the attention tap passes it to
     * AttentionListener.
     */
    private boolean isFollow;
    private boolean isLand;
    /**
     * Time in milliseconds of the last watch-count request; 0 means none has been made yet.
     */
    private long mRequestTime;
    private boolean isShowAttention = true;
    private boolean isShowFullScreen = true;

    /**
     * Bar progress when a touch starts. It is compared with the progress when the touch ends to
     * choose the fast-forward or rewind event.
     */
    private int currentProgress;

    /**
     * onClick drops any tap this helper reports as a repeat; it is built with 1500.
     */
    private NoDoubleClick noDoubleClick = new NoDoubleClick(1500);

    public RNMediaPlayerController(Context context) {
        super(context);
        init(context);
    }

    public RNMediaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RNMediaPlayerController(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. The handler must exist before show() or hide() run, and
     * initView needs the inflater.
     */
    private void init(Context context) {
        this.mMediaPlayerController = this;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mHandler = new MHandler(this);
        initView();
    }

    public void setShowType(RNLiveShowUtils.ShowType type) {
        this.type = type;
    }

    public void setMCOrientation(boolean isLand) {
        this.isLand = isLand;
    }

    public void setMediaControl(MediaPlayerControl mediaControl) {
        this.mPlayer = mediaControl;
    }

    public void setBackListener(BackListener backListener) {
        this.mBackListener = backListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.mFullScreenListener = fullScreenListener;
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.mAttentionListener = attentionListener;
    }

    public void setRequestWatchCountListener(RequestWatchCountListener watchCountListener) {
        this.mRequestWatchCountListener = watchCountListener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.mOnProgressChangedListener = onProgressChangedListener;
    }

    public void setOnShowControlsListener(OnShowControlsListener onShowControlsListener) {
        this.mOnShowControlsListener = onShowControlsListener;
    }

    public void setEventListener(RNLiveShowUtils.EventHelperListener listener) {
        this.mEventListener = listener;
    }

    /**
     * Inflating with this view as root and attachToRoot true adds the layout as children, so later
     * lookups search this view's tree. Without a context no views are found and later calls on the
     * view fields would fail.
     */
    private void initView() {
        if (mContext == null) {
            return;
        }

        mView = mInflater.inflate(R.layout.video_view_layout_mediacontroller, RNMediaPlayerController.this, true);
        mMCLayout = (RelativeLayout) mView.findViewById(R.id.mediacontroller);
        mTitleView = mView.findViewById(R.id.info_panel);
        mControllerView = mView.findViewById(R.id.mediacontroller_controls);
        mBtnBack = (ImageView) mView.findViewById(R.id.btn_mc_back);
        mBtnBackPort = (ImageView) mView.findViewById(R.id.btn_mc_back_port);
        mBtnShare = (ImageView) mView.findViewById(R.id.btn_mc_share);
        mBtnPausePlay = (ImageView) mView.findViewById(R.id.btn_play_pause);
        mBtnFullScreen = (ImageView) mView.findViewById(R.id.btn_full_screen);

        mIvAttention = (ImageView) mView.findViewById(R.id.iv_attention_anchor);
        mIvAttentionPort = (ImageView) mView.findViewById(R.id.iv_port_attention_anchor);
        mMCCurrentTime = (TextView) mView.findViewById(R.id.mediacontroller_time_current);
        mMCTotalTime = (TextView) mView.findViewById(R.id.mediacontroller_time_total);
        mPersonCount = (TextView) mView.findViewById(R.id.tv_person_count);
        mPersonPortCount = (TextView) mView.findViewById(R.id.tv_port_person_count);
        mTvLine = (TextView) mView.findViewById(R.id.tv_port_line);
        mTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvAttention = (TextView) mView.findViewById(R.id.tv_attention);

        mSeekBar = (SeekBar) mView.findViewById(R.id.mc_seekbar);
        mSeekBar.setMax(DEFAULT_SEEK_BAR_VALUE);

        mAnimSlideOutBottom = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
        mAnimSlideOutTop = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        mAnimSlideInBottom = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        mAnimSlideInTop = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);

        // hide() starts this animation on the title panel. When it ends, the whole layout becomes
        // GONE, and showOrHide relies on that state to choose show() next time.
        mAnimSlideOutBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMCLayout.setVisibility(View.GONE);
            }
        });

        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        setListener();
    }

    private void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnBackPort.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnPausePlay.setOnClickListener(this);
        mBtnFullScreen.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    /**
     * Landscape shows the title, the anchor icon, the viewer count and the portrait back button
     * over dark backgrounds, with a transparent control bar for LIVE. Portrait hides them over
     * transparent backgrounds. The attention text and divider are touched only while
     * isShowAttention is true, so a hide done by setShowAttention(false) is kept.
     */
    public void updateOtherViews() {
        if (mContext == null) {
            return;
        }
        if (isLand) {
            mTitleView.setBackgroundColor(mContext.getResources().getColor(R.color.translucent_70_dark));
            if (RNLiveShowUtils.ShowType.LIVE == type) {
                mControllerView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                mControllerView.setBackgroundColor(mContext.getResources().getColor(R.color.translucent_70_dark));
            }

            mBtnBack.setVisibility(GONE);
            mBtnBackPort.setVisibility(VISIBLE);
            mTitle.setVisibility(VISIBLE);
            mIvAttention.setVisibility(VISIBLE);
            mPersonCount.setVisibility(VISIBLE);
            if (isShowAttention) {
                mTvAttention.setVisibility(VISIBLE);
                mTvLine.setVisibility(VISIBLE);
            }
            mBtnShare.setVisibility(GONE);
            if (isShowFullScreen) {
                mBtnFullScreen.setVisibility(GONE);
            }
        } else {
            mTitleView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            mControllerView.setBackgroundResource(R.drawable.transparent0_40);
            mBtnBack.setVisibility(GONE);
            mBtnBackPort.setVisibility(GONE);
            mTitle.setVisibility(GONE);
            mIvAttention.setVisibility(GONE);
            mPersonCount.setVisibility(GONE);
            if (isShowAttention) {
                mTvAttention.setVisibility(GONE);
                mTvLine.setVisibility(GONE);
            }
            mBtnShare.setVisibility(GONE);
            if (isShowFullScreen) {
                mBtnFullScreen.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows back and share, and shows full screen unless it was turned off with
     * setShowFullScreen(false).
     */
    public void changeOtherView() {
        mBtnBack.setVisibility(VISIBLE);
        mBtnShare.setVisibility(VISIBLE);
        if (isShowFullScreen) {
            mBtnFullScreen.setVisibility(VISIBLE);
        }
    }

    /**
     * Like changeOtherView but with share hidden.
     */
    public void changeOtherViewWithoutShare() {
        mBtnBack.setVisibility(VISIBLE);
        mBtnShare.setVisibility(GONE);
        if (isShowFullScreen) {
            mBtnFullScreen.setVisibility(VISIBLE);
        }
    }

    /**
     * When small, only the portrait back button of the two back buttons is shown. In both cases
     * share is hidden and full screen is shown unless turned off.
     */
    public void changeViewsForScrollView(boolean isSmall) {
        if (isSmall) {
            mBtnBack.setVisibility(GONE);
            mBtnBackPort.setVisibility(VISIBLE);
            mBtnShare.setVisibility(GONE);
            if (isShowFullScreen) {
                mBtnFullScreen.setVisibility(VISIBLE);
            }
        } else {
            mBtnBack.setVisibility(GONE);
            mBtnBackPort.setVisibility(GONE);
            mBtnShare.setVisibility(GONE);
            if (isShowFullScreen) {
                mBtnFullScreen.setVisibility(VISIBLE);
            }
        }
    }

    public void changeBtnShare(boolean isVisible) {
        if (isVisible) {
            mBtnShare.setVisibility(VISIBLE);
        } else {
            mBtnShare.setVisibility(GONE);
        }
    }

    /**
     * Swaps the button icon between shrink and expand to match the current mode.
     */
    public void changeFullscreenBtn(boolean isFullScreen) {
        if (isFullScreen) {
            mBtnFullScreen.setImageResource(R.drawable.media_controller_shrink_screen_btn);
        } else {
            mBtnFullScreen.setImageResource(R.drawable.media_controller_full_screen_btn);
        }
    }

    /**
     * False hides the button at once, and later visibility methods leave it alone. Passing true
     * does not show it again until one of the change methods runs.
     */
    public void setShowFullScreen(boolean isShowFullScreen) {
        this.isShowFullScreen = isShowFullScreen;
        if (!isShowFullScreen) {
            mBtnFullScreen.setVisibility(GONE);
        }
    }

    /**
     * False hides the attention text and its divider at once, and updateOtherViews then stops
     * changing them. True does not show them again by itself.
     */
    public void setShowAttention(boolean isShowAttention) {
        this.isShowAttention = isShowAttention;
        if (!isShowAttention) {
            mTvAttention.setVisibility(GONE);
            mTvLine.setVisibility(GONE);
        }
    }

    /**
     * LIVE hides play/pause, both time labels and the seek bar; other types show them. The
     * portrait attention icon and count stay hidden in both cases.
     */
    public void updateMCViews() {
        if (RNLiveShowUtils.ShowType.LIVE == type) {
            mBtnPausePlay.setVisibility(GONE);
            mMCCurrentTime.setVisibility(GONE);
            mMCTotalTime.setVisibility(GONE);
            mSeekBar.setVisibility(GONE);
            mIvAttentionPort.setVisibility(GONE);
            mPersonPortCount.setVisibility(GONE);
        } else {
            mBtnPausePlay.setVisibility(VISIBLE);
            mMCCurrentTime.setVisibility(VISIBLE);
            mMCTotalTime.setVisibility(VISIBLE);
            mSeekBar.setVisibility(VISIBLE);
            mIvAttentionPort.setVisibility(GONE);
            mPersonPortCount.setVisibility(GONE);
        }
    }

    public void show() {
        show(DEFAULT_TIME_OUT);
    }

    /**
     * A positive timeout restarts the fade-out timer; zero or less leaves any pending fade-out as
     * it is. The slide-in animations run only when not already showing, so repeated calls just
     * extend the timer. The immediate MSG_SHOW_PROGRESS starts the refresh loop.
     * onStartTrackingTouch passes 3600000, one hour, so the controls don't fade during a drag.
     */
    public void show(int timeout) {
        requestWatchCount();
        if (timeout > 0) {
            mHandler.removeMessages(MSG_FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE_OUT), timeout);
        }

        if (!isShowing) {
            mTitleView.startAnimation(mAnimSlideInBottom);
            mControllerView.startAnimation(mAnimSlideInTop);
            mMCLayout.setVisibility(View.VISIBLE);
        }

        isShowing = true;

        updatePausePlay();
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);

        if (mOnShowControlsListener != null) {
            mOnShowControlsListener.onShowControls(true);
        }
    }

    /**
     * Cancels a pending fade-out, so the controls stay up until hide() or another show() with a
     * timeout.
     */
    public void removeFadeOutMsg() {
        mHandler.removeMessages(MSG_FADE_OUT);
    }

    /**
     * Runs only for LIVE and at most once every 30 seconds. With a request at 0 s, a show() at 20
     * s is skipped and one at 31 s fires. The time is stored even when no listener is set, so the
     * 30 seconds still apply.
     */
    private void requestWatchCount() {
        if (RNLiveShowUtils.ShowType.LIVE != type) {
            return;
        }

        if (mRequestTime > 0 && ((System.currentTimeMillis() - mRequestTime) < 30 * 1000)) {
            return;
        }

        mRequestTime = System.currentTimeMillis();
        if (mRequestWatchCountListener != null) {
            mRequestWatchCountListener.onRequest();
        }
    }

    /**
     * Stops the progress refresh and starts the slide-out animations. The layout becomes GONE
     * later, when the title panel's animation ends. An IllegalArgumentException here is only
     * logged.
     */
    public void hide() {
        try {
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            mTitleView.startAnimation(mAnimSlideOutBottom);
            mControllerView.startAnimation(mAnimSlideOutTop);
            isShowing = false;
            if (mOnShowControlsListener != null) {
                mOnShowControlsListener.onShowControls(false);
            }
        } catch (IllegalArgumentException e) {
            PajkLogger.info("MediaPlayerController", "MediaController already removed");
        }
    }

    /**
     * Sets the button icon from the player's state; without a player the icon is left unchanged.
     */
    private void updatePausePlay() {
        if (mPlayer == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            mBtnPausePlay.setImageResource(R.drawable.mc_pause_btn);
        } else {
            mBtnPausePlay.setImageResource(R.drawable.media_controller_play_btn);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tap is passed to CrashTrail before the repeat check, so dropped taps are still
        // recorded.
        CrashTrail.getInstance().onClickEventEnter(view, RNMediaPlayerController.class);
        if (noDoubleClick.isDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_mc_back) {
            if (mBackListener != null) {
                mBackListener.onBackBtnClick();
            }
        } else if (id == R.id.tv_title || id == R.id.btn_mc_back_port) {
            if (mFullScreenListener != null) {
                mFullScreenListener.onFullScreenBtnClick();
            }
        } else if (id == R.id.btn_mc_share) {
            if (mShareListener != null) {
                mShareListener.onShareBtnClick();
            }
        } else if (id == R.id.btn_play_pause) {
            // Play/pause does nothing without a player or a network connection. The event id
            // depends on orientation, and the icon is refreshed after the toggle.
            if (mPlayer == null || !mPlayer.isConnectedNetWork()) {
                return;
            }

            if (isLand) {
                makeEvent("pajk_fulls_pause_board", "点击-暂停播放");
            } else {
                makeEvent("pajk_play_pause_click", "点击-暂停播放");
            }
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
            updatePausePlay();
        } else if (id == R.id.btn_full_screen) {
            if (mFullScreenListener != null) {
                mFullScreenListener.onFullScreenBtnClick();
            }
        } else if (id == R.id.tv_attention) {
            if (mAttentionListener != null) {
                mAttentionListener.onAttentionListener(isFollow);
            }
        }
    }

    /**
     * Thumb position is 1000 × position / duration. For example, 30000 of 120000 gives 250. A
     * duration of zero or less leaves the thumb where it is but still updates both labels. Buffer
     * percent × 10 maps 0–100 onto the 0–1000 range. Returns the position for MHandler's timing,
     * or 0 without a player or during a drag.
     */
    private long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }

        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            long pos = 1000L * position / duration;
            mSeekBar.setProgress((int) pos);
        }

        int percent = mPlayer.getBufferPercentage();
        mSeekBar.setSecondaryProgress(percent * 10);
        mDuration = duration;
        mMCTotalTime.setText(RNStringUtils.generateTime(mDuration));
        mMCCurrentTime.setText(RNStringUtils.generateTime(position));

        return position;
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Whether the player was paused when the touch began. With instant seeking the player is
        // started so it can play while scrubbing, and it is paused again when the touch ends.
        private boolean wasStopped = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mPlayer == null || !mPlayer.isConnectedNetWork()) {
                return;
            }
            if (!fromUser) {
                return;
            }

            // Maps progress back to a position: with mDuration 120000, progress 250 gives 30000.
            // Only changes made by the user act here, so setProgress's own updates never cause a
            // seek.
            long newPosition = (mDuration * progress) / DEFAULT_SEEK_BAR_VALUE;
            String time = RNStringUtils.generateTime(newPosition);
            if (mInstantSeeking) {
                mPlayer.seekTo(newPosition);
            }

            mMCCurrentTime.setText(time);
        }

        // Marks the drag, keeps the controls up for an hour, stops the refresh loop and remembers
        // the start progress. With instant seeking it mutes the music stream and starts a paused
        // player.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mPlayer == null || !mPlayer.isConnectedNetWork()) {
                return;
            }
            mDragging = true;
            show(3600000);

            currentProgress = seekBar.getProgress();
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            wasStopped = !mPlayer.isPlaying();
            if (mInstantSeeking) {
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);

                if (wasStopped) {
                    mPlayer.start();
                }
            }
        }

        // Without a player or network, it still unmutes, clears the drag and restores the normal
        // timeout if a drag had begun. Otherwise, ending at the start progress counts as rewind.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mPlayer == null || !mPlayer.isConnectedNetWork()) {
                if (mDragging) {
                    mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    mDragging = false;
                    show(DEFAULT_TIME_OUT);
                }
                return;
            }

            if (seekBar.getProgress() > currentProgress) {
                makeEvent("pajk_play_speed_click", "加载-快进");
            } else {
                makeEvent("pajk_play_rew_click", "加载-快退");
            }

            if (!mInstantSeeking) {
                mPlayer.seekTo((mDuration * seekBar.getProgress()) / DEFAULT_SEEK_BAR_VALUE);
            } else if (wasStopped) {
                mPlayer.pause();
            }

            // show() queues an immediate refresh, which is removed right away. mDragging is
            // cleared before the refresh is scheduled again after 1 s, because a tick that still
            // saw it set would end the loop.
            show(DEFAULT_TIME_OUT);

            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mDragging = false;
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
        }
    };

    /**
     * Returns 0 when no player is set; getTotalTime does the same.
     */
    public long getCurrentTime() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }

        return 0;
    }

    public long getTotalTime() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }

        return 0;
    }

    /**
     * Toggles by layout visibility. INVISIBLE does nothing. During the slide-out the layout is
     * still VISIBLE, so another tap calls hide() again.
     */
    public void showOrHide() {
        if (mMCLayout != null) {
            if (mMCLayout.getVisibility() == View.GONE) {
                show();
            } else if (mMCLayout.getVisibility() == View.VISIBLE) {
                hide();
            }
        }
    }

    /**
     * The same text goes to the landscape and portrait viewer counts.
     */
    public void updateWatchViews(String text) {
        mPersonCount.setText(text);
        mPersonPortCount.setText(text);
    }

    /**
     * Null, empty or "UNFOLLOW" give the unfollow label, and "FOLLOW" or "BOTHFOLLOW" the follow
     * label. Any other string leaves both the label and isFollow unchanged.
     */
    public void updateFollowViews(String text) {
        if (mContext == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            isFollow = false;
            mTvAttention.setText(mContext.getResources().getString(R.string.mc_view_unfollow_text));
        } else if ("UNFOLLOW".equals(text)) {
            isFollow = false;
            mTvAttention.setText(mContext.getResources().getString(R.string.mc_view_unfollow_text));
        } else if ("FOLLOW".equals(text)) {
            isFollow = true;
            mTvAttention.setText(mContext.getResources().getString(R.string.mc_view_follow_text));
        } else if ("BOTHFOLLOW".equals(text)) {
            isFollow = true;
            mTvAttention.setText(mContext.getResources().getString(R.string.mc_view_follow_text));
        }
    }

    /**
     * Null or empty text clears the title.
     */
    public void updateTitleView(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTitle.setText(text);
        } else {
            mTitle.setText("");
        }
    }

    /**
     * Keeps only a weak reference so queued delayed messages don't keep the view reachable; a
     * message that arrives after the view is gone is ignored.
     */
    private static class MHandler extends Handler {
        private WeakReference<RNMediaPlayerController> mc;

        public MHandler(RNMediaPlayerController mediaController) {
            mc = new WeakReference<>(mediaController);
        }

        @Override
        public void handleMessage(Message msg) {
            RNMediaPlayerController controller = mc.get();
            if (controller == null) {
                return;
            }

            long pos;
            switch (msg.what) {
                case MSG_FADE_OUT:
                    controller.hide();
                    break;
                case MSG_SHOW_PROGRESS:
                    pos = controller.setProgress();
                    if (!controller.mDragging && controller.isShowing) {
                        msg = obtainMessage(MSG_SHOW_PROGRESS);
                        // The delay lines the next refresh up with the next multiple of 1000 in
                        // position. For example, a position of 12340 gives 1000 − 340 = 660 ms.
                        sendMessageDelayed(msg, 1000 - pos % 1000);
                        controller.updatePausePlay();
                    }
                    break;
            }
        }
    }

    /**
     * Converts a gesture distance into a target bar progress through extractDeltaScaleModify with
     * the view's width. The listener gets the raw distance and the target. Only action 1 applies
     * it, by calling the seek listener as a user change, which seeks while instant seeking is on.
     */
    public void setProgressChanged(float y, int action) {
        int x = extractHorizontalDeltaScale(y, mSeekBar);
        if (mOnProgressChangedListener != null) {
            mOnProgressChangedListener.onChanged(y, x);
        }

        PajkLogger.error(TAG, "setProgressChanged progress :" + x);

        if (action == 1) {
            mSeekBarChangeListener.onProgressChanged(mSeekBar, x, true);
        }
    }

    private int extractHorizontalDeltaScale(float y, SeekBar seekBar) {
        return extractDeltaScaleModify(getWidth(), y, seekBar);
    }

    private int extractVerticalDeltaScale(float y, SeekBar seekBar) {
        return extractDeltaScale(getHeight(), y, seekBar);
    }

    /**
     * For a positive distance this adds distance/size of the full range: progress 500, size 1000
     * and distance 200 give 700.
     */
    private int extractDeltaScale(int size, float y, SeekBar seekBar) {
        int x = (int) y;
        int progress = seekBar.getProgress();
        int maxProgress = seekBar.getMax();

        PajkLogger.error(TAG, "x :" + x);
        return x < 0 ? (int)((float) progress - (float)x / (float)(maxProgress - size) * progress) : (int)((float) progress + (float)x / (float)size * maxProgress);
    }

    /**
     * Adds distance/size of the full range in both directions, then clamps to 0 … max−1. With
     * progress 500 and width 1080, a distance of 540 gives 1000, clamped to 999, and −1080 gives
     * −500, clamped to 0.
     */
    private int extractDeltaScaleModify(int size, float y, SeekBar seekBar) {
        int x = (int) y;
        int progress = seekBar.getProgress();
        int maxProgress = seekBar.getMax();

        PajkLogger.error(TAG, "x :" + x);
        float temp = progress + (float) x / size * maxProgress;
        if (temp <= 0) {
            temp = 0;
        }
        if (temp >= maxProgress) {
            temp = maxProgress - 1;
        }

        return (int)temp;
    }

    public interface FullScreenListener {
        void onFullScreenBtnClick();
    }

    public interface BackListener {
        void onBackBtnClick();
    }

    public interface ShareListener {
        void onShareBtnClick();
    }

    /**
     * Receives the follow state from the last updateFollowViews call.
     */
    public interface AttentionListener {
        void onAttentionListener(boolean isFollow);
    }

    /**
     * Called by show() for LIVE, at most once per 30 seconds.
     */
    public interface RequestWatchCountListener {
        void onRequest();
    }

    /**
     * Receives the raw gesture distance and the bar progress it maps to.
     */
    public interface OnProgressChangedListener {
        void onChanged(float delta, long newProgress);
    }

    /**
     * Called with true from show() and with false from hide().
     */
    public interface OnShowControlsListener {
        void onShowControls(boolean isShow);
    }

    /**
     * Of these, the controller calls start, pause, seekTo, isPlaying, getDuration,
     * getCurrentPosition, getBufferPercentage and isConnectedNetWork. getBufferPercentage is
     * expected in 0–100, because it is scaled by 10 onto the bar.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        void stop();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        void previous();

        void next();

        void toggleVideoMode(int rotation);

        void showMenu();

        void snapshot();

        long goBack();

        long goForward();

        long getVideoId();

        String getPageSource();

        void removeLoadingView();

        boolean isConnectedNetWork();

        float scale(float scaleFactor);
    }

    /**
     * Passes an analytics id and description to the event listener; nothing is sent when none is
     * set.
     */
    protected void makeEvent(String eventId, String desc) {
        if (mEventListener != null) {
            mEventListener.makeEvent(eventId, desc);
        }
    }
}

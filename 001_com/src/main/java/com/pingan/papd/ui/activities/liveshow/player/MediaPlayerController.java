/*
 * Draws a playback control overlay over a player reached only through the MediaControl interface.
 * show starts a fade-out timer (5000 by default) and a progress loop in MediaHandler; hide stops
 * the loop and slides both panels out. While the overlay is showing and the user is not seeking,
 * the loop refreshes the seek bar, the time labels and the play/pause icon about once per thousand
 * units of playback position. setMCOrientation and setShowType only store values; applyOrientation
 * and updateShowType then apply them to the visibility of the buttons and labels. Clicks and seek
 * gestures are forwarded to optional listener interfaces, each null-checked.
 */
package com.pingan.papd.ui.activities.liveshow.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.common.EventTracker;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.adapters.ShowStatisticsPagerAdapter;
import com.pingan.papd.ui.activities.liveshow.adapters.ShowStatisticsPagerAdapter.PageType;
import com.ixrovo.androidtools.DateUtil;

import java.lang.ref.WeakReference;

public class MediaPlayerController extends FrameLayout implements View.OnClickListener {
	private static final String TAG = MediaPlayerController.class.getSimpleName();

	/**
	 * Positions and durations are in one unit, which is also what DateUtil.formatTime receives.
	 * getBufferPercentage is expected in 0..100, because it is multiplied by 10 to fit the seek
	 * bar's range of 1000.
	 */
	public interface MediaControl {
		void play();

		void pause();
		
		void seekTo(long pos);

		boolean isPlaying();

		long getDuration();

		long getCurrentPosition();

		int getBufferPercentage();

		boolean canSeek();
	}
	
	/**
	 * Holds the controller only through a weak reference, so pending delayed messages do not keep
	 * the view alive; messages arriving after it is collected are dropped.
	 */
	private static class MediaHandler extends Handler {
		
		private WeakReference<MediaPlayerController> controllerRef;
		
		public MediaHandler(MediaPlayerController controller) {
			this.controllerRef = new WeakReference<MediaPlayerController>(controller);
		}
		
		@Override
		public void handleMessage(Message msg) {
			MediaPlayerController controller = this.controllerRef.get();
			if (controller == null) {
				return;
			}
			long pos = 0;
			switch (msg.what) {
			case MSG_FADE_OUT:
				controller.hide();
				break;
			// One loop step: update the progress, then reschedule only while the overlay is
			// showing and the user is not seeking. Once either condition fails the loop ends until
			// show() posts a new message.
			case MSG_SHOW_PROGRESS:
				pos = controller.updateProgress();
				if (!controller.seeking && controller.isShowing) {
					msg = obtainMessage(MSG_SHOW_PROGRESS);
					// The delay lands the next tick on the next whole thousand of position: pos
					// 12345 gives 12345 % 1000 = 345, so the delay is 655.
					sendMessageDelayed(msg, 1000 - (pos % 1000));
					controller.updatePlayPauseIcon();
				}
				break;
			}
		}
	}

    private MediaPlayerController self;
    private LayoutInflater inflater;
    private Context context;
    RelativeLayout controllerLayout;
    private View controllerView;
    private View infoPanel;
    private View controlsPanel;
    private ImageView btnBack;
    private ImageView btnBackPort;
    private ImageView btnShare;
    private ImageView btnPlayPause;
    private ImageView btnFullScreen;
    private ImageView attentionAnchorIcon;
    private ImageView  portAttentionAnchorIcon;
    private TextView personCount;
    private TextView portPersonCount;
    private TextView portLine;
    private TextView titleView;
    private TextView attentionView;
    TextView timeCurrent;
    private TextView timeTotal;
    private SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    private Animation slideInBottom;
    private Animation slideOutBottom;
    private Animation slideInTop;
    private Animation slideOutTop;

    private OnBackClickListener backListener;
    private OnShareClickListener shareListener;
    private OnFullScreenClickListener fullScreenListener;
    private OnAttentionClickListener attentionListener;
    private OnRequestWatchCountListener watchCountListener;
    private OnProgressChangedListener progressListener;

    Handler handler;
    
    MediaControl mediaControl;
    AudioManager audioManager;
    private int maxVolume;
    
    private ShowStatisticsPagerAdapter.PageType showType;
    
    private boolean landscape;
    private boolean following;
    /**
     * While true, updateProgress leaves the seek bar and labels alone and the progress loop stops
     * rescheduling.
     */
    boolean seeking;
    boolean visibleOnStart = true;
    /**
     * Set by show and cleared by hide; the progress loop continues only while it is true.
     */
    public boolean isShowing;

    private static final int MSG_FADE_OUT = 12291;
    private static final int MSG_SHOW_PROGRESS = 12289;
    
    /**
     * Time of the last watch-count request; 0 means none has been made yet, which lets the first
     * live show request at once.
     */
    private long lastWatchCountTime;

    public MediaPlayerController(Context context) {
        super(context);
        init(context);
    }

    public MediaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaPlayerController(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
	}

	/**
	 * The handler is created before initViews; initViews builds views only when context is
	 * non-null, so all view fields stay null otherwise.
	 */
	private void init(Context context) {
		this.self = this;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = new MediaHandler(this);

        initViews();
	}
	
	public void setShowType(PageType pageType) {
		this.showType = pageType;
	}
	
	public void setMCOrientation(boolean landscape) {
		this.landscape = landscape;
	}
	
	public void setMediaControl(MediaControl mc) {
		this.mediaControl = mc;
	}
	
	public void setBackListener(OnBackClickListener backListener) {
		this.backListener = backListener;
	}

	public void setShareListener(OnShareClickListener shareListener) {
		this.shareListener = shareListener;
	}

	public void setFullScreenListener(OnFullScreenClickListener fullScreenListener) {
		this.fullScreenListener = fullScreenListener;
	}
	
	public void setAttentionListener(OnAttentionClickListener attentionListener) {
		this.attentionListener = attentionListener;
	}
	
	public void setRequestWatchCountListener(OnRequestWatchCountListener watchCountListener) {
		this.watchCountListener = watchCountListener;
	}

	public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
		this.progressListener = progressListener;
	}

    private void initViews() {
        if (context != null) {
            controllerView = inflater.inflate(R.layout.layout_mediacontroller,
                    this, true);
            this.controllerLayout = (RelativeLayout) controllerView.findViewById(R.id.mediacontroller);
            infoPanel = controllerView.findViewById(R.id.info_panel);
            controlsPanel = controllerView.findViewById(R.id.mediacontroller_controls);
            btnBack = (ImageView) controllerView.findViewById(R.id.btn_mc_back);
            btnBackPort = (ImageView) controllerView.findViewById(R.id.btn_mc_back_port);
            btnShare = (ImageView) controllerView.findViewById(R.id.btn_mc_share);
            btnPlayPause = (ImageView) controllerView.findViewById(R.id.btn_play_pause);
            btnFullScreen = (ImageView) controllerView.findViewById(R.id.btn_full_screen);
            attentionAnchorIcon = (ImageView) controllerView.findViewById(R.id.iv_attention_anchor);
            portAttentionAnchorIcon = (ImageView) controllerView.findViewById(R.id.iv_port_attention_anchor);
            timeCurrent = (TextView) controllerView.findViewById(R.id.mediacontroller_time_current);
            timeTotal = (TextView) controllerView.findViewById(R.id.mediacontroller_time_total);
            personCount = (TextView) controllerView.findViewById(R.id.tv_person_count);
            portPersonCount = (TextView) controllerView.findViewById(R.id.tv_port_person_count);
            portLine = (TextView) controllerView.findViewById(R.id.tv_port_line);
            titleView = (TextView) controllerView.findViewById(R.id.tv_title);
            attentionView = (TextView) controllerView.findViewById(R.id.tv_attention);
            seekBar = (SeekBar) controllerView.findViewById(R.id.mc_seekbar);
            // The seek bar works in thousandths of the duration, so position, buffering and
            // gesture progress are all scaled to 0..1000.
            seekBar.setMax(1000);
            
            slideOutBottom = AnimationUtils.loadAnimation(
                    context, R.anim.slide_out_bottom);
            slideOutTop = AnimationUtils.loadAnimation(
                    context, R.anim.slide_out_top);
            slideInBottom = AnimationUtils.loadAnimation(
                    context, R.anim.slide_in_bottom);
            slideInTop = AnimationUtils.loadAnimation(
                    context, R.anim.slide_in_top);
            // Only the bottom slide-out gets an end listener. hide does not change
            // controllerLayout's visibility itself, and toggle decides between show and hide from
            // that visibility.
            slideOutBottom.setAnimationListener(new AnimationEndListener(this));

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            bindListeners();
        }
    }

	private void bindListeners() {
		btnBack.setOnClickListener(this);
		btnBackPort.setOnClickListener(this);
		titleView.setOnClickListener(this);
		btnShare.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        btnFullScreen.setOnClickListener(this);
        attentionView.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
	}
	
    /**
     * Reads the landscape and showType fields, so call it after setMCOrientation and setShowType.
     * Landscape shows the title, anchor, viewer count and follow row and hides share and full
     * screen. Portrait reverses this and makes both panels transparent.
     */
    public void applyOrientation() {
    	if (context == null) {
			return;
		}
    	if (landscape) {
			infoPanel.setBackgroundColor(context.getResources().getColor(R.color.translucent_70_dark));
			if (PageType.LIVE == showType) {
				controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			} else {
				controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.translucent_70_dark));
			}
			btnBack.setVisibility(View.GONE);
			btnBackPort.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			attentionAnchorIcon.setVisibility(View.VISIBLE);
			personCount.setVisibility(View.VISIBLE);
			attentionView.setVisibility(View.VISIBLE);
			portLine.setVisibility(View.VISIBLE);
			btnShare.setVisibility(View.GONE);
			btnFullScreen.setVisibility(View.GONE);
		} else {
			infoPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			btnBack.setVisibility(View.VISIBLE);
			btnBackPort.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			attentionAnchorIcon.setVisibility(View.GONE);
			personCount.setVisibility(View.GONE);
			attentionView.setVisibility(View.GONE);
			portLine.setVisibility(View.GONE);
			btnShare.setVisibility(View.VISIBLE);
			btnFullScreen.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * Live content hides every playback control, since there is nothing to seek. The portrait-only
     * viewer count is shown for live content only when not in landscape.
     */
    public void updateShowType() {
    	if (PageType.LIVE == showType) {
			btnPlayPause.setVisibility(View.GONE);
			timeCurrent.setVisibility(View.GONE);
			timeTotal.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
			if (!landscape) {
				portAttentionAnchorIcon.setVisibility(View.VISIBLE);
				portPersonCount.setVisibility(View.VISIBLE);
			} else {
				portAttentionAnchorIcon.setVisibility(View.GONE);
				portPersonCount.setVisibility(View.GONE);
			}
		} else {
			btnPlayPause.setVisibility(View.VISIBLE);
			timeCurrent.setVisibility(View.VISIBLE);
			timeTotal.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			portAttentionAnchorIcon.setVisibility(View.GONE);
			portPersonCount.setVisibility(View.GONE);
		}
	}
    
    public void show() {
    	show(5000);
    }

    /**
     * A timeout of 0 or less keeps the overlay until hide or toggle. Removing the pending fade
     * first means repeated calls extend the timer instead of stacking fades. The slide-in runs
     * only on the transition from hidden, while the progress loop is kicked on every call.
     */
    public void show(int timeout) {
    	updateWatchCount();
        if (timeout > 0) {
        	handler.removeMessages(MSG_FADE_OUT);
            Message msg = handler.obtainMessage(MSG_FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }
        if (!isShowing) {
        	infoPanel.startAnimation(slideInBottom);
            controlsPanel.startAnimation(slideInTop);
            controllerLayout.setVisibility(View.VISIBLE);
        }
        isShowing = true;
        updatePlayPauseIcon();
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }

	/**
	 * Throttled to once per 30000 ms for live content: a call 20000 ms after the last one is
	 * skipped, and one at 30000 ms goes through. The timestamp is updated even when no listener is
	 * set.
	 */
	private void updateWatchCount() {
		if (PageType.LIVE == showType && 
				(lastWatchCountTime <= 0 ||
				(System.currentTimeMillis() - lastWatchCountTime) >= 1000 * 30)) {
			lastWatchCountTime = System.currentTimeMillis();
			if (watchCountListener != null) {
				watchCountListener.onRequestWatchCount();
			}
		}
	}

    /**
     * Stops the progress loop but leaves any pending fade-out message queued. An
     * IllegalArgumentException raised here is only logged.
     */
    public void hide() {
    	try {
            handler.removeMessages(MSG_SHOW_PROGRESS);
            infoPanel.startAnimation(slideOutBottom);
            controlsPanel.startAnimation(slideOutTop);
            isShowing = false;
		} catch (IllegalArgumentException ex) {
			LogUtil.d(TAG, "MediaController already removed");
		}
    }

	private void updatePlayPauseIcon() {
		if (mediaControl != null) {
			if (mediaControl.isPlaying()) {
				btnPlayPause.setImageResource(R.drawable.mc_pause_btn);
			} else {
				btnPlayPause.setImageResource(R.drawable.media_controller_play_btn);
			}
		}
	}
	
	/**
	 * Taps in quick succession are dropped by ButtonClickUtils. The landscape back button and the
	 * title both go to the full-screen listener, while the portrait back button goes to the back
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		if (ButtonClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_mc_back_port:
		case R.id.tv_title:
			if (fullScreenListener != null) {
				fullScreenListener.onFullScreenClick();
			}
			break;
		case R.id.btn_mc_back:
			if (backListener != null) {
				backListener.onBackClick();
			}
			break;
		case R.id.btn_mc_share:
			if (shareListener != null) {
				shareListener.onShareClick();
			}
			break;
		case R.id.tv_attention:
			if (attentionListener != null) {
				// Passes the current follow state so the listener can decide whether to follow or
				// unfollow.
				attentionListener.onAttentionClick(following);
			}
			break;
		case R.id.btn_play_pause:
			// Play/pause acts only when the player reports it can seek, so live streams cannot be
			// paused from here.
			if (mediaControl != null && mediaControl.canSeek()) {
				EventTracker.trackEvent(context, "pajk_play_pause_click");
				if (mediaControl.isPlaying()) {
					mediaControl.pause();
				} else {
					mediaControl.play();
				}
				updatePlayPauseIcon();
			}
			break;
		case R.id.btn_full_screen:
			if (fullScreenListener != null) {
				fullScreenListener.onFullScreenClick();
			}
			break;
		}
	}
    
    /**
     * Returns the raw position, or 0 when there is no player or a seek is in progress. Example:
     * pos 30000 with duration 120000 sets progress to 1000*30000/120000 = 250. A duration of 0 or
     * less leaves the bar where it was. A buffer of 40 percent sets the secondary progress to 400.
     */
    private long updateProgress() {
    	long pos = 0;
		if (mediaControl != null && !seeking) {
			pos = mediaControl.getCurrentPosition();
			long duration = mediaControl.getDuration();
			if (duration > 0) {
				// use long to avoid overflow
				long xPos = (1000 * pos) / duration;
				seekBar.setProgress((int) xPos);
			}
			int percent = mediaControl.getBufferPercentage();
			seekBar.setSecondaryProgress(percent * 10);
			totalTime = duration;
			timeTotal.setText(DateUtil.formatTime(totalTime));
			timeCurrent.setText(DateUtil.formatTime(pos));
		}
		return pos;
	}

    /**
     * Last duration seen by updateProgress; getTotalTime queries the player directly instead.
     */
    long totalTime;
    
    public long getCurrentTime() {
    	return mediaControl != null ? mediaControl.getCurrentPosition() : 0;
    }
    
    public long getTotalTime() {
    	return mediaControl != null ? mediaControl.getDuration() : 0;
    }

	/**
	 * Only GONE and VISIBLE are handled; an INVISIBLE layout makes this a no-op.
	 */
	public void toggle() {
        if (controllerLayout != null) {
            if (controllerLayout.getVisibility() == GONE) {
            	show();
            } else if (controllerLayout.getVisibility() == VISIBLE) {
            	hide();
			}
        }
	}

	public void setPersonCount(String pCnt) {
		personCount.setText(pCnt);
		portPersonCount.setText(pCnt);
	}
	
	/**
	 * @param state
	 *            UNFOLLOW, FOLLOW or BOTHFOLLOW; empty means not followed
	 */
	public void setAttentionState(String state) {
		if (context == null) {
			return;
		}
		if (TextUtils.isEmpty(state)) {
			following = false;
			attentionView.setText(context.getResources().getString(R.string.mc_view_unfollow_text));
		} else if (state.equals("UNFOLLOW")) {
			following = false;
			attentionView.setText(context.getResources().getString(R.string.mc_view_unfollow_text));
		} else if (state.equals("FOLLOW")) {
			following = true;
			attentionView.setText(context.getResources().getString(R.string.mc_view_follow_text));
		} else if (state.equals("BOTHFOLLOW")) {
			following = true;
			attentionView.setText(context.getResources().getString(R.string.mc_view_follow_text));
		}
	}

	public void setTitle(String title) {
		// A null or empty title clears the label rather than keeping the previous text.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleView.setText("");
		}
	}

	public static interface OnBackClickListener {
		void onBackClick();
	}
	
	public static interface OnShareClickListener {
		public void onShareClick();
	}
	
	public static interface OnFullScreenClickListener {
		void onFullScreenClick();
	}

	public static interface OnAttentionClickListener {
		void onAttentionClick(boolean following);
	}

	public static interface OnRequestWatchCountListener {
		public void onRequestWatchCount();
	}

	public static interface OnProgressChangedListener {
		public void onProgressChanged(float progress, long time);
	}

	/**
	 * x is a horizontal drag distance converted into seek-bar units. The listener receives the raw
	 * x first and the computed progress second. Only ACTION_UP commits the seek, through
	 * seekBarListener with fromUser true, so moves in between only report.
	 */
	public void onSeekProgressChanged(float x, int event) {
		int progress = calcProgress(x, seekBar);
		if (progressListener != null) {
			progressListener.onProgressChanged(x, progress);
		}

		LogUtil.e(TAG, "setProgressChanged progress :" + progress);
		if (event == MotionEvent.ACTION_UP) {
			seekBarListener.onProgressChanged(seekBar, progress, true);
		}
	}
	
    private int calcProgress(final float x, final SeekBar seekBar) {
    	return calcProgressFromX(this.getWidth(), x, seekBar);
    }

    /**
     * Adds the drag as a fraction of the view width to the current progress, then clamps to
     * 0..max-1. Example with width 1000 and progress 200: x 250 gives 450, x -300 gives 0, and x
     * 900 gives 1100, clamped to 999. With width 0, a positive x becomes Infinity and clamps to
     * 999, a negative x clamps to 0, and x of 0 gives NaN, which casts to 0.
     */
    private int calcProgressFromX(final int seekerWidth, final float x, final SeekBar seekBar) {
    	int xPos = (int) x;
        float pos = seekBar.getProgress();
        final int max = seekBar.getMax();
        LogUtil.e(TAG, "x :" + xPos);
        float newProgress = pos + ((float) xPos / (float) seekerWidth) * max;
        if (newProgress <= 0) {
            newProgress = 0;
        }
        newProgress = (newProgress >= max) ? max - 1 : newProgress;
		return (int) newProgress;
    }
}

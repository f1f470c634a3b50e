/*
 * Draws a video control bar over a player reached through MediaPlayerControl and keeps it in step
 * with playback. show starts a refresh loop on MHandler that copies position, duration and buffer
 * into the seek bar and time labels, and it schedules an auto-hide. hide stops the loop and slides
 * the bar out. Dragging the seek bar, or a horizontal swipe passed to onSeekProgress, turns bar
 * progress on a 0–1000 scale into a player position. Clicks go to the back and full-screen
 * listeners, while play/pause drives the player directly once setMediaControl has been called.
 */
package com.pingan.papd.ui.activities.robot.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.pingan.papd.R;

import java.lang.ref.WeakReference;

@Instrumented
public class MediaPlayerController extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "MediaPlayerController";
    private MediaPlayerControl mediaControl;//播放器公共方法接口
    private Context context;
    private MediaPlayerController self; //自身的指针

    private View rootView;  //根view
    private View controlsView;
    private View infoPanel;
    private RelativeLayout controllerLayout; //整个控制栏布局
    private ImageView backButton;  //返回按钮
    private ImageView playPauseButton; //播放暂停按钮
    private ImageView fullScreenButton; //全屏按钮
    private TextView currentTimeView; //当前时间进度TextView
    private TextView totalTimeView; //总时间TextView
    private TextView titleView; // 视频标题TextView
    private LinearLayout backView;  /** 返回键 */
    private SeekBar seekBar; //进度条

    private MHandler handler;
    /**
     * Cached by each updateProgress; the drag and swipe handlers multiply by it, so before the
     * first refresh every drag maps to position 0.
     */
    private long duration; //视频总时长
    private FullScreenListener fullScreenListener; //全屏切换监听接口
    private BackListener backListener; //返回监听接口
    private AudioManager audioManager; //用于静音
    /**
     * Read only by updateLayout, so changing it has no visible effect until updateLayout is
     * called.
     */
    private boolean mcOrientation;
    /**
     * While true, updateProgress returns 0 without touching the views and MHandler stops
     * rescheduling, so the refresh loop cannot pull the thumb back during a drag.
     */
    private boolean seeking; //当前是否正在拖动seekbar
    private int startProgress;
    /**
     * Chooses the seek mode: true seeks on every drag step with sound muted, false seeks once when
     * the drag ends.
     */
    private boolean seekable = true;
    private int maxVolume;
    private LayoutInflater inflater;

    public MediaPlayerController(Context context) {
        super(context);
        init(context);
    }

    public MediaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        this.self = this;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.handler = new MHandler(MediaPlayerController.this);
        initViews();
    }

    public void setMCOrientation(boolean mcOrientation) {
        this.mcOrientation = mcOrientation;
    }

    public void setMediaControl(MediaPlayerControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    private void initViews() {
        if (this.context == null) {
            return;
        }
        // With attachToRoot true the layout is added to this view and rootView is this controller,
        // so the lookups below search its inflated children.
        rootView = inflater.inflate(R.layout.ac_chat_video_mediacontroller, this, true);
        controllerLayout = (RelativeLayout) rootView.findViewById(R.id.mediacontroller);
        infoPanel = rootView.findViewById(R.id.info_panel);
        controlsView = rootView.findViewById(R.id.mediacontroller_controls);
        backButton = (ImageView) rootView.findViewById(R.id.btn_mc_back_port);
        playPauseButton = (ImageView) rootView.findViewById(R.id.btn_play_pause);
        fullScreenButton = (ImageView) rootView.findViewById(R.id.btn_full_screen);
        currentTimeView = (TextView) rootView.findViewById(R.id.mediacontroller_time_current);
        totalTimeView = (TextView) rootView.findViewById(R.id.mediacontroller_time_total);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        backView = (LinearLayout) rootView.findViewById(R.id.back_view);
        seekBar = (SeekBar) rootView.findViewById(R.id.mc_seekbar);

        // Every conversion in this class uses this 0–1000 scale, e.g. position 30000 of duration
        // 120000 gives progress 250.
        seekBar.setMax(1000);

        slideOutBottomAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        slideOutTopAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
        slideInBottomAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        slideInTopAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        // Only the bottom slide-out sets the layout to GONE, at its end; until then it stays
        // VISIBLE, and toggle reads that visibility.
        slideOutBottomAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controllerLayout.setVisibility(GONE);
            }
        });
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        bindListeners();
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Lays the bar out for the orientation given to setMCOrientation: in landscape the back button
     * that returns to portrait stands in place of the full-screen button.
     */
    public void updateLayout() {
        if (context == null) {
            return;
        }
        backButton.setVisibility(mcOrientation ? View.VISIBLE : View.GONE);
        fullScreenButton.setVisibility(mcOrientation ? View.GONE : View.VISIBLE);
    }

    public void onAttached() {
        if (context == null) {
            return;
        }
    }

    public void showBasicControls() {
        playPauseButton.setVisibility(View.VISIBLE);
        currentTimeView.setVisibility(View.VISIBLE);
        totalTimeView.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);

    }

    public void showDefault() {
        show(5000);
    }

    /**
     * True from show until hide; the refresh loop reschedules only while it is true, and show runs
     * the slide-in animations only while it is false.
     */
    public boolean showing;

    /**
     * 显示控制栏，并在给定延时后自动隐藏
     *
     * @param showStyle 自动隐藏前的延时(毫秒)，不大于0时不自动隐藏
     */
    public void show(int showStyle) {
        // A positive delay replaces any queued auto-hide; zero or less leaves an already queued
        // auto-hide in place.
        if (showStyle > 0) {
            handler.removeMessages(12291);
            handler.sendMessageDelayed(handler.obtainMessage(12291), showStyle);
        }
        if (!showing) {
            infoPanel.startAnimation(slideInBottomAnim);
            controlsView.startAnimation(slideInTopAnim);
            controllerLayout.setVisibility(View.VISIBLE);
        }
        showing = true;
        updatePlayPauseButton();
        // Starts a refresh at once, and MHandler keeps rescheduling it while the bar is shown.
        handler.sendEmptyMessage(12289);
    }

    public void hide() {
        try {
            // Refresh stops before the slide-out so the loop does not update views while the bar
            // leaves.
            handler.removeMessages(12289);
            infoPanel.startAnimation(slideOutBottomAnim);
            controlsView.startAnimation(slideOutTopAnim);
            showing = false;
        } catch (IllegalArgumentException ex) {
            PajkLogger.warn(TAG, "MediaController already removed");
        }
    }

    private Animation slideInTopAnim;
    private Animation slideInBottomAnim;
    private Animation slideOutTopAnim;
    private Animation slideOutBottomAnim;

    /**
     * Pause icon while playing, play icon otherwise; nothing happens until a MediaPlayerControl is
     * set.
     */
    private void updatePlayPauseButton() {
        if (mediaControl == null) {
            return;
        }
        if (mediaControl.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.mc_pause_btn);
        } else {
            playPauseButton.setImageResource(R.drawable.media_controller_play_btn);
        }
    }

    /**
     * onClick returns early whenever this guard reports a double click, which covers every button
     * here and autoPlay's performClick.
     */
    private NoDoubleClick clickGuard = new NoDoubleClick(1500);

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MediaPlayerController.class);

        if (clickGuard.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
        case R.id.btn_full_screen:
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenClick();
            }
            break;
        case R.id.back_view:
            if (backListener != null) {
                backListener.onBackClick();
            }
            break;
        // In landscape this button stands in for the full-screen button, so it reports the same
        // full-screen click for the listener to switch back.
        case R.id.btn_mc_back_port:
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenClick();
            }
            break;
        case R.id.btn_play_pause:
            if (mediaControl == null) {
                return;
            }
            if (!mediaControl.isReady()) {
                return;
            }
            if (mediaControl.isPlaying()) {
                mediaControl.pause();
            } else {
                mediaControl.start();
            }
            // The refresh runs 50 later, after the player has taken the start or pause, while the
            // icon is redrawn right away from isPlaying.
            handler.removeMessages(12289);
            handler.sendEmptyMessageDelayed(12289, 50);
            updatePlayPauseButton();
            break;
        default:
            break;
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Set in onStartTrackingTouch to true when the player was not playing at touch start; that
        // drag then starts playback for the muted preview and onStopTrackingTouch pauses it again.
        private boolean wasPlaying = false;

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (mediaControl == null) {
                return;
            }
            if (!mediaControl.isReady()) {
                // If the player became unready mid-drag, only the drag state is undone: unmute and
                // restart the 5000 auto-hide.
                if (seeking) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    seeking = false;
                    show(5000);
                }
                return;
            }
            if (!seekable) {
                // Without seekable this is the only seek, e.g. duration 200000 at progress 250
                // goes to 50000; with seekable the player was already sought at each drag step.
                long desti = duration * bar.getProgress() / 1000;
                mediaControl.seekTo(desti);
            } else {
                if (wasPlaying) {
                    mediaControl.pause();
                }
            }
            show(5000);
            // The refresh loop resumes 1000 later; seeking must already be false by then or
            // MHandler would not reschedule.
            handler.removeMessages(12289);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            handler.sendEmptyMessageDelayed(12289, 1000);

        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (mediaControl == null) {
                return;
            }
            if (!mediaControl.isReady()) {
                return;
            }
            seeking = true;
            // A 3600000 auto-hide keeps the bar up for the whole drag, and the refresh loop is
            // stopped so it cannot move the thumb under the finger.
            show(3600000);
            startProgress = bar.getProgress();
            handler.removeMessages(12289);
            wasPlaying = !mediaControl.isPlaying();
            if (seekable) {
                // Every drag step seeks the player, so the music stream stays muted until the drag
                // ends.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                if (wasPlaying) {
                    mediaControl.start();
                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mediaControl == null) {
                return;
            }
            if (!mediaControl.isReady()) {
                return;
            }
            // setProgress calls from updateProgress arrive with fromuser false and are ignored
            // here, so refreshing never seeks.
            if (!fromuser) {
                return;
            }
            // Uses the cached duration, e.g. 120000 at progress 500 gives 60000; the label shows
            // this target even when no seek happens.
            long newPosition = (duration * progress) / 1000L;
            String time = DateUtil.formatTime(newPosition);
            if (seekable) {
                mediaControl.seekTo(newPosition);
            }
            currentTimeView.setText(time);
        }
    };

    /**
     * Holds the controller weakly so queued refresh and hide messages do not keep a detached view
     * alive, and drops them once it is collected.
     */
    private static class MHandler extends Handler {

        private WeakReference<MediaPlayerController> controllerRef;

        public MHandler(MediaPlayerController controller) {
            this.controllerRef = new WeakReference<MediaPlayerController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaPlayerController controller = this.controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
            case 12291: // 自动隐藏控制栏
                controller.hide();
                break;
            case 12289: // 刷新进度
                long pos = controller.updateProgress();
                // The loop ends while the bar is hidden or a drag is active; show and
                // onStopTrackingTouch start it again.
                if (!controller.seeking && controller.showing) {
                    msg = obtainMessage(12289);
                    // Waits until the position reaches the next multiple of 1000, e.g. position
                    // 12345 waits 655, so the next refresh lands near 13000.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    controller.updatePlayPauseButton();
                }
                break;
            }
        }
    }

    /**
     * Returns the position for MHandler's timing and caches duration for the seek handlers; with
     * no player or during a drag it returns 0 and leaves the views alone.
     */
    private long updateProgress() {
        if (mediaControl == null || seeking) {
            return 0;
        }
        long position = mediaControl.getCurrentPosition();
        long duration = mediaControl.getDuration();
        // A zero duration leaves the thumb where it is instead of dividing by zero.
        if (duration > 0) {
            long pos = 1000L * position / duration;
            seekBar.setProgress((int) pos);
        }
        int percent = mediaControl.getBufferPercentage();
        // The buffer percentage is scaled by 10 to fit the bar, e.g. 45 becomes 450.
        seekBar.setSecondaryProgress(percent * 10);
        this.duration = duration;
        this.totalTimeView.setText(DateUtil.formatTime(this.duration));
        this.currentTimeView.setText(DateUtil.formatTime(position));
        return position;
    }

    public long getCurrentTime() {
        if (mediaControl != null) {
            return mediaControl.getCurrentPosition();
        }
        return 0;
    }

    public long getTotalTime() {
        if (mediaControl != null) {
            return mediaControl.getDuration();
        }
        return 0;
    }

    /**
     * Decides by the layout's visibility rather than showing; INVISIBLE matches neither branch, so
     * nothing happens then.
     */
    public void toggle() {
        if (controllerLayout != null) {
            if (controllerLayout.getVisibility() == GONE) {
                showDefault();
            } else if (controllerLayout.getVisibility() == VISIBLE) {
                hide();
            }
        }
    }

    public interface FullScreenListener {
        void onFullScreenClick();
    }

    public interface ShareListener {

    }

    public interface AttentionListener {

    }

    public interface BackListener {

        void onBackClick();
    }

    public interface RequestWatchCountListener {

    }

    // seekbar拖动条变化的时候回调
    public interface OnProgressChangedListener {

        void onProgress(float x, long progress);
    }

    // 全屏下划相关操作
    private OnProgressChangedListener progressChangedListener;

    /**
     * Turns a horizontal swipe distance into bar progress and reports it to the listener; for
     * command 1 it also runs through the seek bar listener as a user change, which seeks and
     * updates the time label. The thumb itself is not moved here.
     */
    public void onSeekProgress(float x, int command) {
        int progress = progressFromX(x, seekBar);
        if (progressChangedListener != null) {
            progressChangedListener.onProgress(x, progress);
        }
        PajkLogger.debug(TAG, "setProgressChanged progress :" + progress);
        switch (command) {
        case 1: // 同步拖动进度
            seekBarListener.onProgressChanged(seekBar, progress, true);
            break;
        }
    }

    /**
     * Goes through the button's click path, so the clickGuard and isReady checks apply and nothing
     * starts while the player is not ready.
     */
    public void autoPlay(boolean needAutoPlay) {
        if (needAutoPlay && mediaControl != null && !mediaControl.isPlaying()) {
            playPauseButton.performClick();
        }
    }

    // 由自定义控件onTouch事件 判断出 手指横向移动距离x 和seekbar总长度 计算新的progress
    private int progressFromX(float x, SeekBar seekBar) {
        // x is scaled against this controller's width, not the seek bar's.
        return computeProgress(getWidth(), x, seekBar);
    }

    /**
     * Adds x as a fraction of width, times max, to the current progress and clamps to 0..max-1.
     * With width 1000, max 1000 and progress 400: x 250 gives 650, x -500 gives 0, x 800 gives
     * 999.
     */
    private int computeProgress(int width, float x, SeekBar seekBar) {
        int delta = (int) x;
        float progress = seekBar.getProgress();
        float max = seekBar.getMax();
        PajkLogger.debug(TAG, "x :" + delta);
        progress += ((float) delta / width * max);
        progress = progress <= 0 ? 0 : progress;
        progress = progress >= max ? max - 1 : progress;
        return (int) progress;
    }

    /**
     * 播放器公共方法接口
     */
    public interface MediaPlayerControl {

        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        /**
         * Multiplied by 10 to become the seek bar's secondary progress.
         */
        int getBufferPercentage();

        /**
         * Every click and seek bar callback here checks this first and returns without touching
         * the player while it is false.
         */
        boolean isReady();
    }

}

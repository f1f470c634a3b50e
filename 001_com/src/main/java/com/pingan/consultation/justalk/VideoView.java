/*
 * Builds a video-call screen out of five parts: a full-size "large" surface, a small fixed-size
 * surface in the top-right corner over a black backing view, a left-hand menu of three round
 * buttons inflated from a layout, and a call timer. Every constructor runs init, which inflates
 * the menu and styles its buttons. addSurfaceView attaches all the views and creates the timer, so
 * it must run before any timer or tools method. Every click is forwarded to the MenuAction given
 * to setMenuAction and is dropped while none is set. The timer reformats JpCloudManager's duration
 * every 500 ms, and getCallTime parses that text back into a number.
 */
package com.pingan.consultation.justalk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.consultation.R;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.pingan.consultation.justalk.juscall.CircleButton;
import com.pingan.consultation.widget.pop.CloseVideoBySelfPop;

import java.text.DecimalFormat;

public class VideoView extends RelativeLayout {

    final String TAG = getClass().getSimpleName();
    private Context mContext;
    private View menuView;
    /**
     * Both stay null until addSurfaceView stores the views the caller passes in.
     */
    private SurfaceView mLargetSurfaceView, mSmallSurfaceView;
    /**
     * Created only in addSurfaceView; startChronometer, stopChronometer, getCallTime,
     * showTimeTools and hideTimeTools dereference it.
     */
    private Chronometer mChrState;
    private View mBackgroudOfSmallSurfaceView;
    public TextView mTvAudioState;
    public CircleButton muteBtn;

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Chains through the two-argument constructor to the three-argument one, so init runs once,
     * and the log line is written after init has finished.
     */
    public VideoView(Context context) {
        this(context, null);
        PajkLogger.info("RNVideoConsult", "VideoView--new-->");
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * mContext is assigned first because colorNormalCircleButton and colorEndCircleButton read
     * resources through it. The menu is inflated with no parent, so it has no layout params until
     * addSurfaceView sets them.
     */
    private void init(final Context mContext) {
        PajkLogger.info("RNVideoConsult", "VideoView--new-->init");
        this.mContext = mContext;

        this.menuView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.menu, null);
        final CircleButton closeBtn = (CircleButton) menuView.findViewById(R.id.call_close);
        muteBtn = (CircleButton) menuView.findViewById(R.id.call_close_voice);
        // The mute button starts unselected; its selected background colour is set by
        // colorNormalCircleButton below.
        muteBtn.setSelected(false);
        final CircleButton swichBtn = (CircleButton) menuView.findViewById(R.id.call_swich_camera);
        mTvAudioState = (TextView) menuView.findViewById(R.id.audio_state);
        // 更新按钮UI
        colorNormalCircleButton(muteBtn, R.drawable.call_mute_state);
        colorNormalCircleButton(swichBtn, R.drawable.call_swich);
        colorEndCircleButton(closeBtn, R.drawable.call_video_hang_up);

        closeBtn.setOnClickListener(new OnClickListener() {

            CloseVideoBySelfPop closeVideoPop;

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VideoView.class);
                // A click that arrives before setMenuAction is ignored; the same null check guards
                // every listener in this class.
                if (menuAction != null) {
                    menuAction.closeListener();
                }
            }
        });
        muteBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VideoView.class);
                if (menuAction != null) {
                    menuAction.muteListener();
                }
            }
        });

        swichBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VideoView.class);
                if (menuAction != null) {
                    menuAction.swichCameraListener();
                }
            }
        });
    }

    /**
     * Light-style button: stroke width 2 for both the enabled and disabled states, plus normal,
     * pressed, selected and disabled backgrounds, all read from colour resources.
     */
    void colorNormalCircleButton(CircleButton button, int resId) {
        final Resources res = mContext.getApplicationContext().getResources();
        button.setStroke(2, res.getColor(R.color.call_menu_default_stroke_color));
        button.setDisabledStroke(2, res.getColor(R.color.call_menu_default_disabled_stroke_color));
        button.setBackgroundNormalColor(res.getColor(R.color.call_menu_default_bg_normal_color));
        button.setBackgroundPressedColor(res.getColor(R.color.call_menu_default_bg_pressed_color));
        button.setBackgroundSelectedColor(res.getColor(R.color.call_menu_default_bg_selected_color));
        button.setBackgroundDisabledColor(res.getColor(R.color.call_menu_default_bg_disabled_color));
        button.setImageResource(resId);
    }

    /**
     * Hang-up style: stroke width and colour are 0, and only the normal, pressed and disabled
     * backgrounds are set; no selected colour is set here.
     */
    void colorEndCircleButton(CircleButton button, int resId) {
        final Resources res = mContext.getApplicationContext().getResources();
        button.setStroke(0, 0);
        button.setDisabledStroke(0, 0);
        button.setBackgroundNormalColor(res.getColor(R.color.call_menu_end_bg_normal_color));
        button.setBackgroundPressedColor(res.getColor(R.color.call_menu_end_bg_pressed_color));
        button.setBackgroundDisabledColor(res.getColor(R.color.call_menu_end_bg_disabled_color));
        button.setImageResource(resId);
    }

    /**
     * Children are added in this order: large surface, black backing, small surface, menu, timer.
     * Each later child therefore has a higher child index than the ones before it.
     */
    public void addSurfaceView(SurfaceView largetSurfaceView, SurfaceView smallSurfaceView) {
        // The small view is sized from dimension resources, pinned to the top-right corner, with
        // 15-pixel right and bottom margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) mContext.getApplicationContext()
                .getResources().getDimension(R.dimen.local_video_view_width),
                (int) mContext.getApplicationContext().getResources().getDimension(R.dimen.local_video_view_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0, 0, 15, 15);

        largetSurfaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(largetSurfaceView);

        // It uses the same LayoutParams instance as the small surface, so the black view covers
        // exactly the small view's rectangle and receives its own clicks.
        mBackgroudOfSmallSurfaceView = new View(mContext);
        mBackgroudOfSmallSurfaceView.setBackgroundColor(Color.parseColor("#000000"));
        mBackgroudOfSmallSurfaceView.setLayoutParams(params);
        this.addView(mBackgroudOfSmallSurfaceView);

        smallSurfaceView.setLayoutParams(params);
        this.addView(smallSurfaceView);

        // The menu spans the full height along the left edge, with 10 px of left padding.
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        menuView.setLayoutParams(menuParams);
        menuView.setPadding(10, 0, 0, 0);
        this.addView(menuView);

        mChrState = new Chronometer(mContext);
        mChrState.setTextColor(Color.parseColor("#ffffff"));
        mChrState.setTextSize(13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textParams.setMargins(30, 30, 0, 0);
        mChrState.setLayoutParams(textParams);
        this.addView(mChrState);
        // The timer stays VISIBLE but at alpha 0.001, so it keeps its place in the layout while
        // being practically unseen; showTimeTools and hideTimeTools only change its alpha.
        mChrState.setVisibility(VISIBLE);
        mChrState.setAlpha(0.001f);

        this.mLargetSurfaceView = largetSurfaceView;
        this.mSmallSurfaceView = smallSurfaceView;

        mLargetSurfaceView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VideoView.class);
                if (menuAction != null)
                    menuAction.largeSurfaceViewClickListener();
            }
        });

        mSmallSurfaceView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VideoView.class);
                if (menuAction != null)
                    menuAction.smallSurfaceViewClickListener();
            }
        });
        mBackgroudOfSmallSurfaceView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VideoView.class);
                if (menuAction != null)
                    menuAction.smallSurfaceViewBackgroundClickListener();
            }
        });
        PajkLogger.info("RNVideoConsult", "VideoView--new-->addSurfaceView--finish");
    }

    /**
     * Self-rescheduling loop: each run reposts itself on mChrState after 500 ms, and the loop ends
     * when a run sees a call state other than 3 and does not repost. The text is built from
     * duration/1000 as time_t / 60 and time_t % 60, each padded to at least two digits. For
     * example, 125000 ms gives 125 s, hour 2, minuter 5, shown as "02:05"; 7200000 ms gives
     * "120:00".
     */
    Runnable timeRun = new Runnable() {
        DecimalFormat decimalFormat = new DecimalFormat("#00");

        @Override
        public void run() {
            // only refresh while the call is in the talking state
            if (JpCloudManager.get().getCallState() != 3) {
                return;
            }
            long duration = JpCloudManager.get().getDuration();
            long time_t = duration / 1000L;
            long hour = time_t / 60;
            long minuter = time_t % 60;
            mChrState.setText(String.format("%s:%s", decimalFormat.format(hour), decimalFormat.format(minuter)));
            mChrState.postDelayed(timeRun, 500);
        }
    };

    /**
     * The first tick comes after 500 ms. Calling this twice without stopChronometer posts two
     * runnables, and each keeps reposting itself.
     */
    public void startChronometer() {
        mChrState.postDelayed(timeRun, 500);
    }

    /**
     * Removes every pending post of timeRun; the text keeps its last value, which getCallTime can
     * still read.
     */
    public void stopChronometer() {
        mChrState.removeCallbacks(timeRun);
    }

    public void setAudioText(String state) {
        mTvAudioState.setText(state);
    }

    /**
     * Multiplies the field before ':' by 60 and adds the field after it, so "02:05" returns 125,
     * the same time_t that timeRun formatted. The text must be two numeric fields joined by ':',
     * otherwise parseLong throws.
     */
    public long getCallTime() {
        //00:30
        String[] timeArr = mChrState.getText().toString().trim().split(":");
        long time = Long.parseLong(timeArr[0]) * 60 + Long.parseLong(timeArr[1]);
        return time;
    }

    /**
     * Timer fully opaque; the menu is set INVISIBLE, so it still takes up its space in the layout.
     */
    public void showTimeTools() {
        mChrState.setAlpha(1);
        mChrState.setVisibility(VISIBLE);
        menuView.setVisibility(INVISIBLE);
    }

    public void hideTimeTools() {
        mChrState.setAlpha(0.001f);
        menuView.setVisibility(VISIBLE);
    }

    private MenuAction menuAction;

    public void setMenuAction(MenuAction menuAction) {
        this.menuAction = menuAction;
    }

    /**
     * Six callbacks: one for each menu button and one for each of the three video-area views. Each
     * fires only when its view is clicked and a MenuAction is set.
     */
    public interface MenuAction {
        void closeListener();

        void muteListener();

        void swichCameraListener();

        void largeSurfaceViewClickListener();

        void smallSurfaceViewClickListener();

        void smallSurfaceViewBackgroundClickListener();
    }

}

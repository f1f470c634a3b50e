/*
 * Turns press-and-hold on a voice button into recording commands for a VoiceActionControl. The
 * view inflates its own layout and takes every touch away from its children. For each gesture it
 * calls startVoice on press, then stopVoice, cancelVoice or onStateChange depending on where the
 * finger is released and how long it was held. A control must be set with setmVoiceActionControl
 * and must report record permission, or touches fall back to LinearLayout's default handling. The
 * WaveView pulse runs only while the view is attached to a window.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.pingan.papd.search.R;

public class VoiceTouchView extends LinearLayout {
    private String TAG = "VoiceTouchView";
    /**
     * Extra pixels around the view's bounds used by isInside and isAboveTop, so slight finger
     * drift past an edge still counts as inside.
     */
    float touchSlop = 4f;
    private WaveView waveView;
    /**
     * Gesture state passed to the control: 2 while pressed inside, 1 after moving out, 0 once
     * released or cancelled.
     */
    private int touchState;
    VoiceActionControl control;
    float pressDuration = 0f;
    float downTime = 0f;
    float upTime = 0f;
    /**
     * Uptime of the last short-press onStateChange call, used to throttle that call to once every
     * two seconds.
     */
    float lastSendTime = 0f;
    private boolean disableTouch = false;
    private long lastClickTime = 0;
    private int clickInterval = 500;//忽略间隔过短的重复按下
    /**
     * Read again on each press; a hold shorter than this is treated as a tap and cancelled rather
     * than sent.
     */
    int longPressTimeout ;

    public interface VoiceActionControl {

        void startVoice();

        void stopVoice();

        void cancelVoice();

        void onStateChange(int touchState);

        boolean hasPermission();
    }


    public VoiceTouchView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_voice_btn_layout, this);
        waveView = findViewById(R.id.wv_anim);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch to this view's onTouchEvent, so the inflated children
        // never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a control, or without record permission, the gesture goes to LinearLayout's
        // default handling and no recording starts.
        if (control == null) {
            return super.onTouchEvent(event);
        }
        if (!control.hasPermission()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        int index = event.getActionIndex();
        float X = event.getX(index);
        float Y = event.getY(index);

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                Log.d(TAG, "ACTION_DOWN");
                if (disableTouch) {
                    // Returning false from ACTION_DOWN also stops the rest of this gesture from
                    // being delivered to this view.
                    return false;
                }
                long currentTime = System.currentTimeMillis();
                // A press within clickInterval ms of the last accepted one is dropped; presses at
                // 1000 and 1300 ms differ by 300 < 500, so the second is ignored. A zero or
                // negative gap is not ignored.
                if (currentTime - lastClickTime > 0 && currentTime - lastClickTime < clickInterval) {
                    return false;
                }
                lastClickTime = currentTime;
                touchState = 2;
                //按下时回调给控制器
                control.startVoice();//不管3721先开始录音
                longPressTimeout = ViewConfiguration.getLongPressTimeout();//获取长按事件的阀值
                // uptimeMillis is not affected by wall-clock changes, so the hold duration
                // measured on release stays correct.
                downTime = SystemClock.uptimeMillis();//通过开机相对时间
                break;
            }
            case MotionEvent.ACTION_UP: {
                touchState = 0;
                // Checked before isInside, so a release more than touchSlop above the top edge is
                // always the slide-up cancel, even when it is also outside horizontally.
                if (isAboveTop(X, Y, touchSlop)) {
                    //超出向上滑动距离 取消语音输入
                    control.cancelVoice();
                } else if (isInside(X, Y, touchSlop)) {
                    //按下到抬起间隔过短，相当于点击事件
                    pressDuration = SystemClock.uptimeMillis() - downTime;
                    // With a 500 ms timeout, a 300 ms hold reports state 0 and cancels, while a
                    // 700 ms hold calls stopVoice.
                    if (pressDuration < longPressTimeout) {
                        //取消，但是依然调用onStateChange方法
                        upTime = SystemClock.uptimeMillis();
                        if (upTime - lastSendTime > 2000) {//两秒内只回调一次
                            control.onStateChange(touchState);//状态 0:抬起 1:移出 2:按下
                            lastSendTime = upTime;
                        }
                        control.cancelVoice();
                    } else {
                        //超过长按阈值就当做长按，结束
                        control.stopVoice();
                    }

                } else {//超出滑动框，取消
                    control.cancelVoice();
                }
                Log.d(TAG, "ACTION_UP");
                break;
            }
            case MotionEvent.ACTION_MOVE: {//移出按钮范围时切换为移出状态，移回时恢复按下状态
                // onStateChange fires only when the finger crosses the boundary, once per move out
                // or back in, not on every move event.
                if (touchState == 2 && !isInside(X, Y, touchSlop)) {
                    touchState = 1;
                    control.onStateChange(touchState);
                } else if (touchState == 1 && isInside(X, Y, touchSlop)) {
                    touchState = 2;
                    control.onStateChange(touchState);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touchState = 0;
                // A gesture cancelled by the system drops the recording in the same way as sliding
                // off the button.
                control.cancelVoice();
                Log.d(TAG, "ACTION_CANCEL");
                break;
            }
        }
        return true;

    }


    //判断X Y 是否在当前按钮图片内
    private boolean isInside(float X, float Y, float touchSlop) {
        boolean r;
        // X and Y are local to this view, so the bounds are 0..width and 0..height widened by
        // touchSlop; with width 200 and slop 4, X counts as inside for -4 <= X < 204.
        r = X >= -touchSlop && X < getRight() - getLeft() + touchSlop
                && Y >= -touchSlop && Y < getBottom() - getTop() + touchSlop;
        return r;
    }

    public void setDisableTouch(boolean b) {
        disableTouch = b;
    }

    //判断X Y 是否向上移出当前图片
    private boolean isAboveTop(float X, float Y, float touchSlop) {
        boolean r;
        // Only Y is tested, so a finger far to the side but above the top still counts as the
        // slide-up cancel.
        r = Y < -touchSlop;
        return r;
    }

    public void setmVoiceActionControl(VoiceActionControl control) {
        this.control = control;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with stopWave on detach, so the infinitely repeating animator runs only while the
        // view is in a window.
        startWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopWave();
    }

    public void startWave() {
        waveView.startAnimation();
    }

    public void stopWave() {
        waveView.stopAnimation();
    }

}

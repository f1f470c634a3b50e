/*
 * Alternates between a treasure-box icon and a voice icon by flipping the whole layout around its
 * vertical axis. The flip has two halves: an outgoing quarter turn, then a visibility swap, then
 * an incoming quarter turn. A caller turns the loop on with setActivitying(true), which sets the
 * ACTIVE state and posts cycleRunnable on the view's message queue. Each treasure flip's end
 * listener posts the next cycle, and so does each voice flip's end listener while the state is
 * still ACTIVE. onVisibilityChanged cancels every running animation and pending post when the view
 * is hidden, and restarts the loop when it is shown again with the flag still set.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.search.R;

public class RotateYLayout extends LinearLayout {

    private String tag = "RotateYLayout";

    private final int STATE_HIDDEN = 0;
    private final int STATE_IDLE = 1;
    private final int STATE_ACTIVE = 2;

    /**
     * Written only by onVisibilityChanged and setActivitying. The animation end listeners read it
     * to decide whether the loop keeps going.
     */
    private int state = STATE_IDLE;

    /**
     * The caller's requested mode. It is kept while the view is hidden, so showing the view again
     * restores ACTIVE and restarts the loop.
     */
    private boolean activitying = false;

    /**
     * Wait before the first flip after activation or re-showing.
     */
    private final int cycleDelayMs = 1000;
    /**
     * Length of each half flip.
     */
    private final int animationDurationMs = 400;
    /**
     * Pause after a flip. The repost waits pulseDelayMs + animationDurationMs = 2400 ms from the
     * end of the outgoing half, which leaves 2000 ms after the 400 ms incoming half finishes.
     */
    private final int pulseDelayMs = 2000;

    private ImageView treasureBox;
    private ImageView searchVoice;
    private RotateYAnimation treasureAnimation;
    private RotateYAnimation voiceAnimation;
    private RotateYAnimation voicePulseAnimation;

    private int pivotX;
    private int pivotY;

    /**
     * Used only for interval logging. Zero means there has been no run since the view last became
     * visible, so that first run logs nothing.
     */
    private long lastPulseTime = 0L;
    private long lastCycleTime = 0L;

    public RotateYLayout(Context context) {
        super(context);
        initViews();
    }

    public RotateYLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RotateYLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Kept in fields so removeCallbacks can drop exactly the posts made with these instances.
     */
    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            runTreasureCycle();
        }
    };

    private Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            runVoicePulse();
        }
    };


    /**
     * Inflates the two icons into this layout. It is called from every constructor.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.treasure_box_and_voice, this);

        treasureBox = (ImageView) findViewById(R.id.iv_treasure_box);
        searchVoice = (ImageView) findViewById(R.id.iv_search_voice);

        // Fixed pivot used by every rotation, in the animated view's own pixel coordinates.
        pivotX = 45;
        pivotY = 45;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Any state other than VISIBLE (INVISIBLE or GONE) stops all motion. The call also arrives
        // when an ancestor of this view changes visibility.
        if (visibility != View.VISIBLE) {
            //cancel running animations
            if (treasureAnimation != null) {
                treasureAnimation.cancel();
            }
            if (voiceAnimation != null) {
                voiceAnimation.cancel();
            }
            if (voicePulseAnimation != null) {
                voicePulseAnimation.cancel();
            }
            //cancel pending animations
            removeCallbacks(cycleRunnable);
            removeCallbacks(pulseRunnable);

            // A hidden layout is left showing the voice icon, with the treasure box gone.
            state = STATE_HIDDEN;
            switchVisibility(false);
        } else {

            if (activitying) {
                state = STATE_ACTIVE;
            } else {
                state = STATE_IDLE;
            }

            // Clearing the timestamps makes the first run after re-showing skip its interval log.
            lastPulseTime = 0L;
            lastCycleTime = 0L;

            // A restarted loop always begins from the voice icon and flips to the treasure box
            // after cycleDelayMs.
            if (state == STATE_ACTIVE) {
                switchVisibility(false);
                postDelayed(cycleRunnable, cycleDelayMs);
            } else if (state == STATE_IDLE) {

            }
        }
    }

    /**
     * Starts the outgoing half of the next flip on the whole layout, so both icons rotate together
     * and only their visibility changes at the midpoint.
     */
    private void runTreasureCycle() {


        if (lastCycleTime != 0) {
            PajkLogger.log(tag, System.currentTimeMillis() - lastCycleTime + " ms");
        }
        lastCycleTime = System.currentTimeMillis();

        // Both animations are created lazily and reused. Each keeps the end listener that was
        // attached when it was created.
        if (treasureAnimation == null) {
            treasureAnimation = (RotateYAnimation) createCycleAnimation(1);

        }

        if (voiceAnimation == null) {
            voiceAnimation = (RotateYAnimation) createCycleAnimation(2);
        }

        // If a flip is still running, this run returns without reposting. The running animation's
        // end listener posts the next cycle, so no second chain is started.
        if (voiceAnimation.hasStarted() && !voiceAnimation.hasEnded()) {
            return;
        }

        if (treasureAnimation.hasStarted() && !treasureAnimation.hasEnded()) {
            return;
        }

        // The currently visible icon decides the direction. The treasure box showing leads to the
        // voice flip, and otherwise to the treasure flip.
        if (isTreasureVisible()) {
            startAnimation(voiceAnimation);
        } else {
            startAnimation(treasureAnimation);
        }
    }

    /**
     * Builds an outgoing half: 360 to 270 ends edge-on, because 270 equals -90, and it speeds up
     * toward the edge. animationType 1 reveals the treasure box and 2 reveals the voice icon.
     */
    private Animation createCycleAnimation(int animationType) {
        Animation a = new RotateYAnimation(360f, 270f, pivotX, pivotY);
        a.setDuration(animationDurationMs);
        a.setInterpolator(new AccelerateInterpolator());
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The swap happens while the layout is edge-on, so it cannot be seen.
                if (animationType == 1) {
                    switchVisibility(true);
                } else if (animationType == 2) {
                    switchVisibility(false);
                }

                // The incoming half turns from edge-on back to face-on, slowing down toward the
                // end. It is a fresh animation without a listener each time.
                Animation ra = new RotateYAnimation(90f, 0f, pivotX, pivotY);
                ra.setDuration(animationDurationMs);
                ra.setInterpolator(new DecelerateInterpolator());
                startAnimation(ra);

                // A treasure flip always schedules the next cycle, so after leaving ACTIVE the
                // voice icon still comes back once. A voice flip schedules the next cycle only
                // while ACTIVE, so the loop ends there with the voice icon showing.
                if (state == STATE_ACTIVE || animationType == 1) {
                    postDelayed(cycleRunnable, pulseDelayMs + animationDurationMs);
                } else if (state == STATE_IDLE) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return a;
    }

    /**
     * Rotates only the voice icon, not the whole layout. It skips the start if a pulse is still
     * running.
     */
    private void runVoicePulse() {

        if (lastPulseTime != 0) {
            PajkLogger.log(tag, System.currentTimeMillis() - lastPulseTime + " ms");
        }
        lastPulseTime = System.currentTimeMillis();

        if (voicePulseAnimation == null) {
            initVoicePulseAnimation();
        }

        if (voicePulseAnimation.hasStarted() && !voicePulseAnimation.hasEnded()) {
            return;
        }

        searchVoice.startAnimation(voicePulseAnimation);

    }

    /**
     * repeatCount 3 with REVERSE gives four linear 1000 ms passes, 360→270, 270→360, 360→270 and
     * 270→360, so the icon ends face-on after 4000 ms.
     */
    private void initVoicePulseAnimation() {
        voicePulseAnimation = new RotateYAnimation(360f, 270f, pivotX, pivotY);
        voicePulseAnimation.setDuration(1000);
        voicePulseAnimation.setRepeatMode(Animation.REVERSE);
        voicePulseAnimation.setRepeatCount(3);
        voicePulseAnimation.setInterpolator(new LinearInterpolator());
        voicePulseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // While ACTIVE, the end of a pulse drops any pending pulse and starts the flip
                // cycle after 10 ms.
                if (state == STATE_IDLE) {

                } else if (state == STATE_ACTIVE) {
                    removeCallbacks(pulseRunnable);
                    postDelayed(cycleRunnable, 10);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Setting the same value again does nothing, so repeated true calls do not restart the timer.
     * Turning it off only changes the state: running animations and pending posts continue until
     * their end listeners check the state.
     */
    public void setActivitying(boolean activitying) {

        if (this.activitying == activitying) {
            return;
        }

        this.activitying = activitying;

        if (this.activitying) {
            state = STATE_ACTIVE;

            // The pending cycle is removed first so that only one delayed start stays queued.
            removeCallbacks(cycleRunnable);

            switchVisibility(false);
            postDelayed(cycleRunnable, cycleDelayMs);
        } else {
            state = STATE_IDLE;
        }
    }

    private boolean isTreasureVisible() {

        return treasureBox.getVisibility() == View.VISIBLE;
    }

    /**
     * Exactly one icon is visible at a time. GONE rather than INVISIBLE lets the LinearLayout give
     * the hidden icon no space.
     */
    private void switchVisibility(boolean treasure) {
        treasureBox.setVisibility(treasure ? View.VISIBLE : View.GONE);
        searchVoice.setVisibility(!treasure ? View.VISIBLE : View.GONE);
    }
}

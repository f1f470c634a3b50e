/*
 * Gives on-screen debug feedback for captured events: a click animation on the touched view and a
 * short toast naming the view's or page's tag. Both methods return at once unless
 * EventAnalysisManager.uploadEnabled is set, and the animation additionally needs foregroundFlag.
 */
package com.ixrovo.eventanalysis.debug;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.R;
import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;

public class Debugger {

    /**
     * Static and shared by every view, so a new touch can cancel the animation still running from
     * the previous one.
     */
    private static Animation lastAnimation;

    public static void showTouchFeedback(Context context, View view, AutoEventInfo eventInfo) {

        if (!EventAnalysisManager.uploadEnabled || eventInfo == null || view == null) {
            return;
        }

        if (EventAnalysisManager.foregroundFlag) {
            if (lastAnimation != null) {
                // Only an animation that has started and not ended is cancelled, so rapid taps
                // restart the feedback instead of stacking animations.
                if (lastAnimation.hasStarted() && !lastAnimation.hasEnded()) {
                    lastAnimation.cancel();
                }
            }

            lastAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_view_click);
            view.startAnimation(lastAnimation);
        }

        // A null or empty tag gets a generic toast in place of the tag text.
        if (TextUtils.isEmpty(eventInfo.tag)) {
            Toast.makeText(context, "The touch view have not set the tag or id", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "The touch view TAG: " + eventInfo.tag, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showPageTag(Context context, AutoEventInfo eventInfo) {

        if (!EventAnalysisManager.uploadEnabled || eventInfo == null) {
            return;
        }

        Toast.makeText(context, "The page TAG: " + eventInfo.tag, Toast.LENGTH_SHORT).show();
    }
}

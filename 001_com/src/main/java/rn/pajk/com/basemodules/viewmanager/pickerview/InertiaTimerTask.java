/*
 * Runs one step of a fling on the picker's LoopView each time it is invoked. It moves totalScrollY
 * by the current velocity and, when looping is off, clamps it at the list ends. It then slows the
 * velocity by 20 and asks the handler to redraw. Once the speed is 20 or less, it cancels itself
 * and hands off to a final smooth scroll.
 */
package rn.pajk.com.basemodules.viewmanager.pickerview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {

    float velocity, initialVelocity;

    LoopView loopView;

    InertiaTimerTask(LoopView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.initialVelocity = velocityY;
        // marks the velocity as not yet initialised
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // On the first run the fling speed is clamped to ±2000, so 3500 becomes 2000 and -800
        // stays -800.
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            this.loopView.cancelFuture();
            this.loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Truncated to int, so 2000 moves 20 pixels and 150 moves 1. Starting from 2000, the decay
        // of 20 per step reaches the stop threshold after 99 steps.
        int dy = (int) (velocity * 10 / 1000);
        this.loopView.totalScrollY -= dy;
        if (!this.loopView.isLoop) {
            float lineHeight = this.loopView.lineSpacingMultiplier * this.loopView.maxTextHeight;
            float itemCount = -this.loopView.initPosition * lineHeight;
            float totalLength = (this.loopView.items.size() - 1 - this.loopView.initPosition) * lineHeight;
            // The bounds are -initPosition rows and (size-1-initPosition) rows. With initPosition
            // 2, five items and 30-pixel rows, that gives -60 to 60. Hitting either end pins the
            // offset there and sets the velocity to 40 or -40.
            if (this.loopView.totalScrollY <= (int) itemCount) {
                velocity = 40F;
                this.loopView.totalScrollY = (int) (-this.loopView.initPosition * lineHeight);
            } else if (this.loopView.totalScrollY >= (int) totalLength) {
                this.loopView.totalScrollY = (int) totalLength;
                velocity = -40F;
            }
        }
        if (velocity < 0.0F) {
            velocity = velocity + 20F;
        } else {
            velocity = velocity - 20F;
        }
        this.loopView.handler.sendEmptyMessage(1000);
    }
}

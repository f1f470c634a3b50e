package com.pingan.anydoor.sdk.common.crop.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.pingan.anydoor.library.hflog.Logger;

/**
 * Single-pointer drag and fling detection; never reports scaling.
 */
public class CupcakeGestureDetector implements GestureDetector {

	/**
	 * The listener that would receive callbacks from this detector
	 */
    protected OnGestureListener listener;
	/**
	 * X last touch position of the active pointer
	 */
	float lastX;
	/**
	 * Y last touch position of the active pointer
	 */
	float lastY;
	private boolean isDragging;
	/**
	 * Class used to track the velocity of the touch
	 */
	private VelocityTracker velocityTracker;

	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}

	/**
	 * Pixels per second and pixels, scaled to the display density.
	 */
	final float minimumFlingVelocity;
	final float touchSlop;

	public CupcakeGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * Overridden by the multi-pointer subclass to follow the active pointer.
	 */
	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The action is not masked here, so pointer-down and pointer-up events match no case.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			if (null != velocityTracker) {
				velocityTracker.addMovement(ev);
			} else {
				Logger.i("CupcakeGestureDetector", "Velocity tracker is null");
			}

			lastX = getActiveX(ev);
			lastY = getActiveY(ev);
			isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE: {
			final float x = getActiveX(ev);
			final float y = getActiveY(ev);
			final float dx = x - lastX, dy = y - lastY;
			// lastX/lastY stay at the down point until slop is crossed. The first onDrag therefore
			// carries the whole distance: with slop 8, moves of 6 then 10 pixels yield onDrag(10,
			// ...).
			if (!isDragging) {
				// Use Pythagoras to see if drag length is larger than
				// touch slop
				isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}
			if (isDragging) {
				// A listener must be set before the first drag.
				listener.onDrag(dx, dy);
				lastX = x;
				lastY = y;

				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			// Recycle Velocity Tracker
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (isDragging) {
				if (null != velocityTracker) {
					lastX = getActiveX(ev);
					lastY = getActiveY(ev);

					// Compute velocity in pixels per second
					velocityTracker.addMovement(ev);
					// 1000 gives pixels per second.
					velocityTracker.computeCurrentVelocity(1000);

					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

					// If the velocity is at least minVelocity, perform a fling
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
						// Velocities are passed negated.
						listener.onFling(lastX, lastY, -vX, -vY);
					}
				}
			}

			// Recycle Velocity Tracker
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		}
		return true;
	}
}

/*
 * Holds the callback type that fires when a switch animation ends.
 */
package com.pingan.papd.ui.activities.main.animation;

public class ActivitySwitcher {

	public interface AnimationFinishedListener {
		void onAnimationFinished();
	}
}

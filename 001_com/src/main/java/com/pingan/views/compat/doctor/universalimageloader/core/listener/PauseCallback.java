/*
 * Declares a pair of callbacks for pausing and resuming work.
 */
package com.pingan.views.compat.doctor.universalimageloader.core.listener;

public interface PauseCallback {
	void onPause();
	void onResume();
}

/*
 * Toast shown inside an activity. The constructor inflates a panel into the activity's content
 * view. show sets the text, plays a slide-in animation and schedules a hide after the given delay.
 * The hide plays a 600 ms fade-out, and its end listener sets the text GONE again.
 */
package com.pingan.papd.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pingan.papd.R;

public class CustomToast {

	private static final int ANIMATION_DURATION = 600;
	private Handler mHandler;
	private Animation mLeftAnimation;
	/**
	 * Delay in milliseconds before the fade-out starts; the constructor replaces it with its time
	 * argument.
	 */
	private int HIDE_DELAY = 5000;

	TextView mTextView;
	private AlphaAnimation mFadeInAnimation;
	AlphaAnimation mFadeOutAnimation;
	private Context mContext;

	private final Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			mTextView.startAnimation(mFadeOutAnimation);
		}
	};

	public CustomToast(Context context, int time) {
		this.mContext = context;
		// The context must be an Activity, since both the content root and the inflater come from
		// it.
		ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// The panel is attached to root, so inflate returns root and the lookup in init searches
		// the whole content view.
		View chidView = inflater.inflate(R.layout.custom_toast_panel, root);
		HIDE_DELAY = time;
		init(chidView);
	}

	private void init(View chidView) {
		mTextView = (TextView) chidView.findViewById(R.id.custom_toast_content);
		mTextView.setVisibility(View.GONE);
		mLeftAnimation = AnimationUtils.loadAnimation(mContext, R.anim.ask_toast_left_anim);
		mFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		mFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		mFadeOutAnimation.setDuration(ANIMATION_DURATION);

		mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTextView.setVisibility(View.GONE);
			}
		});
		// Bound to the thread that creates this toast, which must have a Looper; the hide runnable
		// runs on that thread.
		mHandler = new Handler();
	}

	public void show(String message) {
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(message);
		mFadeInAnimation.setDuration(ANIMATION_DURATION);
		mTextView.startAnimation(mLeftAnimation);
		// Each call posts its own hide, timed from that call.
		mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
	}
}

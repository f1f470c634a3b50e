/*
 * A full-screen confirmation pop for leaving the queue: tapping the shade or the cancel button
 * only dismisses it, while the agree button dismisses it and then calls the exit listener set
 * through setExitLsn. The views and click handlers are wired once during construction, and the
 * listener is read at click time, so setExitLsn must run before the user can press agree.
 */
package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pingan.consultation.R;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * Pop for exit queue confirm
 */
public class ExitQueuePop extends BasePopWindow {
	Button btn_agree;
	ISingleBtnClickListener exitListener;
	/**
	 * Process-wide cache used only by getInstance; it keeps the pop together with the Context it
	 * was built with.
	 */
	private static ExitQueuePop mInstance;

	public ExitQueuePop(Context context) {
		super(context);
		initView(context);
	}

	public ExitQueuePop(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * Keeps one pop per process, built with the latest non-null Context given; later calls with
	 * the same Context return that same pop, and a different Context gets a new pop.
	 */
	public static ExitQueuePop getInstance(Context context){
		// A null Context returns null and leaves the cached pop as it was.
		if (context == null) {
			return null;
		}
		if (mInstance == null || mInstance.getContentView() == null
				|| mInstance.getContentView().getContext() != context) {
			mInstance = new ExitQueuePop(context);
		}
		return mInstance;
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_exit_queue, null);
		if (view != null) {
			view.findViewById(R.id.view_shade).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap on the shade view dismisses the pop only if it is showing, and never
					// calls the exit listener.
					if (isShowing()) {
						dismiss();
					}
				}
			});
			Button btn_cancel = (Button )view.findViewById(R.id.btn_sure_cancel);
			btn_agree = (Button )view.findViewById(R.id.btn_sure_agree);
			btn_agree.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The pop is dismissed before the listener is called, so it is already closed
					// when the exit logic runs.
					dismiss();
					exitListener.doPositiveClick();
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			setContentView(view);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setBackgroundDrawable(new BitmapDrawable());

			update();
		}
	}
	public void setExitLsn(final ISingleBtnClickListener listener) {
		exitListener = listener ;
	}

	/** As setExitLsn, with a click listener that gets the pop's view. */
	public void setExitLsn(final View.OnClickListener listener) {
		// The adapter passes the pop's content view as the clicked View, not the agree button.
		setExitLsn(new ISingleBtnClickListener() {
			@Override
			public void doPositiveClick() {
				listener.onClick(getContentView());
			}
		});
	}
}

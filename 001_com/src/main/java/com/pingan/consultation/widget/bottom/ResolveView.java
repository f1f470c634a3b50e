/*
 * A bottom bar that asks whether the user's matter is resolved, with a yes button and a no button
 * inflated into a vertical LinearLayout. getInstance caches one view per context and detaches a
 * reused view from its old parent. Each setResolveListener overload wraps its listener into an
 * IBtnClickListener and stores it. Both buttons call the stored listener, so one of the setters
 * must run before the first tap.
 */
package com.pingan.consultation.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.consultation.R;
import com.pingan.im.core.util.ButtonClickUtils;

public class ResolveView extends LinearLayout {
	private final static String TAG = ResolveView.class.getSimpleName(); 
	private Context mCtx;
	IBtnClickListener resolveListener;
	/**
	 * Cache for getInstance, replaced only when a different context asks.
	 */
	private static ResolveView mInstance;
	
	public ResolveView(Context context) {
		super(context);
		addViews(context);
	}
	
	/**
	 * Returns null for a null context; reuse detaches the cached view from its parent, and a
	 * different context gets a new view.
	 */
	public static ResolveView getInstance(final Context context) {
		ResolveView result = null;
		if (context != null) {
			// Contexts are compared by identity through getContext, so another context always gets
			// a new view.
			if (mInstance == null || mInstance.getContext() != context) {
				mInstance = new ResolveView(context);
			} else {
				ViewParent parent = mInstance.getParent();
				// A reused view is removed from its old container so the caller can add it again.
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(mInstance);
				} else {
					Log.w(TAG, "parent is " + parent);
				}
			}
			result = mInstance;
		}
		return result;
	}

	public ResolveView(Context context, AttributeSet att) {
		super(context, att);
		addViews(context);
	}

	/**
	 * The constructors already call this; a further call inflates a second set of buttons into
	 * this view.
	 */
	public void addViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View bottomView = mInflater.inflate(
				R.layout.widget_view_resolve_matter, this, true);

		this.setBackgroundColor(context.getResources().getColor(
				R.color.ac_title_bg));

		if (bottomView == null) {
			Log.w(TAG, "addViews()---> bottom view is null");
		} else {
			Button yesBtn = (Button) bottomView.findViewById(R.id.btn_resolve_ok);
			Button noBtn = (Button) bottomView.findViewById(R.id.btn_resolve_no);
			yesBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Taps that ButtonClickUtils.isFastDoubleClick reports as a fast repeat are
					// dropped, on both buttons.
					if (!ButtonClickUtils.isFastDoubleClick()) {
						resolveListener.doPositiveClick();
					}
				}
				
			});
			
			noBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (!ButtonClickUtils.isFastDoubleClick()) {
						resolveListener.doNagitiveClick();
					}
				}
			});
		}
	}
	
	public void setResolveListener(IBtnClickListener listener) {
		// Replaces any earlier listener, so the last setter called wins.
		this.resolveListener = listener;
	}

	/** As setResolveListener, with a listener that gets this view and whether the matter is resolved. */
	public void setResolveListener(final OnResolveListener listener) {
		setResolveListener(new IBtnClickListener() {
			@Override
			public void doPositiveClick() {
				listener.onResolveClick(ResolveView.this, true);
			}

			@Override
			public void doNagitiveClick() {
				listener.onResolveClick(ResolveView.this, false);
			}
		});
	}

	/** As setResolveListener, with a click listener for "resolved". */
	public void setResolveListener(final View.OnClickListener listener) {
		setResolveListener(new IBtnClickListener() {
			@Override
			public void doPositiveClick() {
				// Only the yes button reaches this listener, which gets the whole bar as its view;
				// no taps are dropped.
				listener.onClick(ResolveView.this);
			}

			@Override
			public void doNagitiveClick() {
			}
		});
	}

	/** As setResolveListener: "resolved" reports true, "not yet" false. */
	public void setResolveListener(final IResolveListener listener) {
		setResolveListener(new IBtnClickListener() {
			@Override
			public void doPositiveClick() {
				listener.onConcern(true);
			}

			@Override
			public void doNagitiveClick() {
				listener.onConcern(false);
			}
		});
	}

	/** Whether the user agrees that the matter is resolved. */
	public interface IResolveListener {
		void onConcern(boolean isRight);
	}

	public interface OnResolveListener {
		void onResolveClick(View view, boolean isResolved);
	}
	
}

/*
 * A bottom bar shown while the user waits in a consultation queue, with a queue-position line, an
 * SMS-call link and three shortcut links, inflated into a vertical LinearLayout. getInstance
 * caches one view per context, and the cache is cleared when that view leaves its window. Each
 * setQueueIndexInfo overload ends in the IQueueListener version, which shows the shortcut row,
 * updates the link and position text for the specialist type, and stores the listener.
 * setVideoQueueIndexInfo does the same for a given consult type. Each link's click handler
 * forwards to the stored listener and does nothing while none is set.
 */
package com.pingan.consultation.widget.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.pingan.consultation.R;

public class QueueView extends LinearLayout {
	private final static String TAG = QueueView.class.getSimpleName();
	private TextView queueInfo;
	private TextView phoneSubmit;
	/**
	 * Kept for getInstance's identity check and for string lookups in the update methods.
	 */
	private Context mCtx;
	private LinearLayout llDirect;
	private TextView postsRelated;
	private TextView consultHall;
	private TextView healthSquare;
	private static QueueView mInstance;
	
	/**
	 * Replaced by every setQueueIndexInfo or setVideoQueueIndexInfo call; it may be null, which
	 * every click handler allows for.
	 */
	IQueueListener queueListener;
	
	public QueueView(Context context) {
		super(context);
		mCtx = context;
		addViews(context);
	}

	public QueueView(Context context, AttributeSet att) {
		super(context, att);
		mCtx = context;
		addViews(context);
	}
	
	/**
	 * Returns null for a null context; reuse detaches the cached view from its parent, and a
	 * different context gets a new view.
	 */
	public static QueueView getInstance(final Context context) {
		QueueView result = null;
		if (context != null) {
			QueueView instance = mInstance;
			// A different context, compared by identity, gets a fresh view that replaces the
			// cache.
			if (instance == null || instance.mCtx != context) {
				instance = new QueueView(context);
				mInstance = instance;
			} else {
				// A reused view is taken out of its old container so the caller can add it again.
				ViewParent parent = instance.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(instance);
				} else {
					Log.w(TAG, "parent is " + parent);
				}
			}
			result = instance;
		}
		return result;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the cached view clears the cache; an older view detaching after a newer one was
		// cached leaves the newer one in place.
		if (mInstance == this) {
			mInstance = null;
		}
	}

	private void addViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View bottomView = mInflater.inflate(R.layout.widget_view_queue, this,
				true);

		this.setBackgroundColor(context.getResources().getColor(
				R.color.ac_title_bg));

		// The view sets its own match-width, wrap-height params, so it fills the width even when a
		// parent adds it without params.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

		if (bottomView == null) {
			Log.w(TAG, "addViews()---> bottom view is null");
		} else {
			queueInfo = (TextView) bottomView.findViewById(R.id.tv_queue_index);
			phoneSubmit = (TextView) bottomView
					.findViewById(R.id.tv_phonenum_submit);
			// setFlags replaces every paint flag with underline alone, which also clears
			// anti-alias and any other flags the paint had.
			phoneSubmit.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);

			phoneSubmit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (queueListener != null) {
						queueListener.onPhoneSubmit();
					}
				}
			});

			llDirect = (LinearLayout) bottomView
					.findViewById(R.id.ll_inner_direct);
			postsRelated = (TextView) bottomView
					.findViewById(R.id.tv_related_posts);
			postsRelated.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (queueListener != null) {
						queueListener.onPostRelated();
					}
				}
			});

			consultHall = (TextView) bottomView
					.findViewById(R.id.tv_outpatient_hall);
			consultHall.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (queueListener != null) {
						queueListener.onConsultHall();
					}
				}
			});

			healthSquare = (TextView) bottomView.findViewById(R.id.tv_health_square);
			healthSquare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (queueListener != null) {
						queueListener.onHealthSquare();
					}
				}
			});
		}
	}

	public void setQueueIndexInfo(int queueIndex, boolean isRecorded, IQueueListener iQueueListener) {
		if (llDirect != null) {
			// The shortcut row is always shown on this path; setVideoQueueIndexInfo hides it for
			// video.
			llDirect.setVisibility(View.VISIBLE);
		}
		// 更新短信叫号入口及排队序号
		updatePhoneView(ConsultType.SPECIALIST, isRecorded);
		// The type is fixed to specialist here, so the link shows the plain submit tip and hides
		// once recorded, and the position line uses queue_msg.
		updateQueueIndex(ConsultType.SPECIALIST, queueIndex);
		queueListener = iQueueListener;
	}
	
	/** As setQueueIndexInfo: the phone submit link leaves the number (onLeaveClick), the consult hall leaves the queue (onExitClick). */
	public void setQueueIndexInfo(int queueIndex, boolean isRecorded, final InnerClickListener listener) {
		// Taps on the related-posts and health-square links are dropped on this path.
		setQueueIndexInfo(queueIndex, isRecorded, new IQueueListener() {
			@Override
			public void onPhoneSubmit() {
				listener.onLeaveClick();
			}

			@Override
			public void onPostRelated() {
			}

			@Override
			public void onConsultHall() {
				listener.onExitClick();
			}

			@Override
			public void onHealthSquare() {
			}
		});
	}

	/** As setQueueIndexInfo: the phone submit link (a call back instead of waiting) calls onLeaveMsgClick. */
	public void setQueueIndexInfo(int queueIndex, boolean isRecorded, final IQueueViewCallback callback) {
		// Exit taps from the consult hall are dropped; only the phone link reaches the callback.
		setQueueIndexInfo(queueIndex, isRecorded, new InnerClickListener() {
			@Override
			public void onExitClick() {
			}

			@Override
			public void onLeaveClick() {
				callback.onLeaveMsgClick();
			}
		});
	}

	public interface InnerClickListener {
		void onExitClick();

		void onLeaveClick();
	}

	/** As setQueueIndexInfo, with a click listener that gets the view tapped (the queue index for the phone submit). */
	public void setQueueIndexInfo(int queueIndex, boolean isRecorded, final OnClickListener listener) {
		setQueueIndexInfo(queueIndex, isRecorded, new IQueueListener() {
			@Override
			public void onPhoneSubmit() {
				listener.onClick(queueInfo);
			}

			@Override
			public void onPostRelated() {
				listener.onClick(postsRelated);
			}

			@Override
			public void onConsultHall() {
				listener.onClick(consultHall);
			}

			@Override
			public void onHealthSquare() {
				listener.onClick(healthSquare);
			}
		});
	}

	public void setVideoQueueIndexInfo(int consultType, int queueIndex, boolean isRecorded, IQueueListener listener) {
		if (llDirect != null) {
			// Video consults hide the shortcut row; every other type shows it.
			llDirect.setVisibility(consultType == ConsultType.VIDEO_DOCTOR ? View.GONE : View.VISIBLE);
		}
		// 更新短信叫号入口及排队序号
		updatePhoneView(consultType, isRecorded);
		updateQueueIndex(consultType, queueIndex);
		queueListener = listener;
	}
	
	private void updatePhoneView(int consultType, boolean isRecorded) {
		if (phoneSubmit != null) {
			// For video the link is always visible, and its text, colour and right-hand icon all
			// switch on isRecorded: a success message with a checked icon when recorded, otherwise
			// an enable prompt with an arrow.
			if (consultType == ConsultType.VIDEO_DOCTOR) {
				phoneSubmit.setVisibility(View.VISIBLE);
				String text = isRecorded ? "短信叫号开通成功" : "开启短信叫号";
				SpannableStringBuilder ssb = new SpannableStringBuilder(text);
				int color = isRecorded ? Color.parseColor("#71eba5") : Color.parseColor("#ff6633");
				ForegroundColorSpan span = new ForegroundColorSpan(color);
				// The colour span covers the whole text, from 0 to its length.
				ssb.setSpan(span, 0, text.length(), 0);
				phoneSubmit.setText(ssb);
				Drawable drawable = getResources().getDrawable(isRecorded ? R.drawable.radiobtn_checked : R.drawable.arrow_right);
				// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
				// drawable's minimum width and height.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				phoneSubmit.setCompoundDrawables(null, null, drawable, null);
			} else {
				phoneSubmit.setText(mCtx.getString(R.string.queue_phone_submit_tip));
				// Other types show a fixed tip and hide the link once the number is recorded.
				phoneSubmit.setVisibility(isRecorded ? View.GONE : View.VISIBLE);
			}
		}
	}
	
	private void updateQueueIndex(int consultType, int queueIndex) {
		// A position of zero or less hides the line. A position of 3 with a non-video type formats
		// queue_msg with 3 and renders the result as HTML.
		if (queueIndex > 0 && queueInfo != null) {
			queueInfo.setVisibility(View.VISIBLE);
			String s = mCtx.getResources().getString(consultType==ConsultType.VIDEO_DOCTOR ? R.string.queue_video_msg : R.string.queue_msg, queueIndex);
			queueInfo.setText(Html.fromHtml(s));
		} else {
			queueInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Callbacks for the four tappable links, each called from a click handler on the UI thread.
	 */
	public interface IQueueListener {
		void onPhoneSubmit();

		void onPostRelated();

		void onConsultHall();

		void onHealthSquare();
	}
}

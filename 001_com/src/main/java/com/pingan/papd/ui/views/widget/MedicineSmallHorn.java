/*
 * Shows a list of showcase notices one at a time and turns them with a vertical slide. setData
 * inflates one invisible item view per showcase. For two or more, it makes the first visible and
 * schedules a handler tick four seconds out. Each tick builds a fresh out/in animator pair: the
 * end of the out half advances the shared position, and the end of the whole set schedules the
 * next tick. A click anywhere opens the showcase at that position. onPause drops a pending tick,
 * and onResume drops and reschedules it.
 */
package com.pingan.papd.ui.views.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MedicineSmallHorn extends FrameLayout implements
		NoLeakHandler.HandlerCallback {
	/**
	 * Height in dp of the band the notice slides through; initAnimation converts it to pixels to
	 * centre the travel.
	 */
	private static final int ANIMATION_SLIDE_TOP = 40;
	private static final int ANIMATION_DURATION = 300;
	/**
	 * Pause in milliseconds between the end of one slide and the next tick; each slide is two 300
	 * ms animators played in turn, so a full cycle is about 4.6 s.
	 */
	private static final int ANIMATION_DELAY = 4 * 1000;
	private static final int MSG_FLAG = 1;
	public static final String EVENT_ID = "pajk_index_shop_notice_click";
	private NoticeAdapter mNotice;
	private LayoutInflater mInflater;
	private AnimatorSet mAnimatorEndSet;
	private ObjectAnimator inAnimator;
	private ObjectAnimator outAnimator;
	/**
	 * Delivers MSG_FLAG ticks back to handleMessage; every send of MSG_FLAG is preceded by
	 * removeMessages, so at most one tick is pending.
	 */
	NoLeakHandler mHandler;
	private DoneRunnable runnable;
	private Context mContext;
	/**
	 * Measured height of the first inflated item; it is set once and kept for the life of the
	 * view, across setData calls.
	 */
	private float height =0;
	/**
	 * Measured height of the first notice text view; initAnimation sizes the slide with it, and
	 * setData does not reset it, so later lists reuse the first measurement.
	 */
	private float mNoticeHeight = 0;
	
	public MedicineSmallHorn(Context context) {
		super(context);
		this.initView(context);
	}

	public MedicineSmallHorn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public MedicineSmallHorn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(this.getContext());
		mHandler = new NoLeakHandler(this);
		// The click goes to the adapter of the current list; before setData there is no adapter
		// and the click does nothing.
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mNotice != null) {
					mNotice.onClick();
				}
			}
		});
	}

	private void setViewHeight(View v){
		// Measured with UNSPECIFIED specs because the view is not laid out yet; the zero check
		// means only the first item of the first list is ever measured.
		if (height == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
			height = v.getMeasuredHeight();
		}
	}
	

	private void initNoticeHeight(TextView v) {
		if (mNoticeHeight == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
			mNoticeHeight = v.getMeasuredHeight();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A tick arrives only after setData, onResume or the end of the previous set scheduled it,
		// and the first two of these need at least two items.
		case MSG_FLAG:
			Log.i("tag", "MedicineSmallHorn");
			this.initAnimation();
			// The runnable holds the set weakly, so it is made again for the set of this tick.
			runnable = new DoneRunnable(mAnimatorEndSet);
			mHandler.post(runnable);
			break;
		default:
			break;
		}
	}

	public void setData(List<RCShowcase> showcaseList) {
		if (showcaseList != null) {
			// The items and the pending tick of an earlier list are dropped, so only the new list
			// shows and turns.
			removeAllViews();
			mHandler.removeMessages(MSG_FLAG);
			mAnimatorEndSet = new AnimatorSet();
			mNotice = new NoticeAdapter(showcaseList);
			// 如果下面没有数据不播放动画
			updateView(true);
			// With exactly one showcase no tick is scheduled, so the list never turns.
			if (showcaseList.size() >= 2) {
				mNotice.getItemView(0).setVisibility(View.VISIBLE);
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(MSG_FLAG,
							ANIMATION_DELAY);
				}
			}
		}
	}

	/**
	 * 非首次调用时推进当前位置
	 */
	final void updateView(boolean isFirst) {
		// setData calls this with true, where it does nothing; the end of an out animation calls
		// it with false, which moves to the next item.
		if (mNotice != null && mNotice.getSize() > 0 && !isFirst) {
			mNotice.risePosition();
		}
	}

	private void initAnimation() {
		// Worked: at density 2, 40 dp is 80 px; with a 30 px notice, offsetY = (80 - 30) / 2 = 25,
		// so the out view moves from 0 to -55 and the in view from 55 to 0.
		float offsetY = (DensityUtils.dp2px(mContext, ANIMATION_SLIDE_TOP) - mNoticeHeight) / 2;
		
		// Both views come through getItemView's modulo, so with 3 items, position 2 slides out
		// item 2 and slides in item 0.
		final View out = mNotice.getItemView(mNotice.getCurrentPostion());
		final View in = mNotice.getItemView(mNotice.getCurrentPostion() + 1);
		out.setVisibility(View.VISIBLE);
		in.setVisibility(View.INVISIBLE);

		outAnimator = ObjectAnimator.ofFloat(out, "translationY", 0, -offsetY- mNoticeHeight);// y轴相对滑动offsetY
		// Start values are given explicitly, so a view left at -55 by an earlier slide starts
		// again from 0 or 55 when it is reused.
		inAnimator = ObjectAnimator.ofFloat(in, "translationY", mNoticeHeight + offsetY,
				0);
		// A new set on every tick, so it plays only this tick's out/in animators and end listeners.
		mAnimatorEndSet = new AnimatorSet();
		mAnimatorEndSet.playSequentially(outAnimator, inAnimator);
		mAnimatorEndSet.setDuration(ANIMATION_DURATION);
		// The position advances when the out half ends, before the in half plays, so a click
		// during the in half already opens the incoming item.
		outAnimator.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				// 滑动结束后，使原本可见的布局不可见，隐藏的view需要调用setVisibility(View.VISIBLE)
				out.setVisibility(View.INVISIBLE);
				in.setVisibility(View.VISIBLE);
				updateView(false);
			}
		});
		mAnimatorEndSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// Rescheduling from the end of the set, not on a fixed timer, keeps the
				// four-second pause from overlapping a running slide.
				if (mHandler != null) {
					mHandler.removeMessages(MSG_FLAG);
					mHandler.sendEmptyMessageDelayed(MSG_FLAG,
							ANIMATION_DELAY);
				}
			}
		});
	}

	class NoticeAdapter {
		private List<RCShowcase> mDatas;
		private List<View> mItemViews;
		/**
		 * Counts up without wrapping; every lookup of an item or view applies a modulo on the list
		 * size.
		 */
		private int mCurrentPostion = 0;

		NoticeAdapter(List<RCShowcase> list) {
			mCurrentPostion = 0;
			this.mDatas = list;
			initItemViews();
		}

		public void risePosition() {
			mCurrentPostion++;
		}

		private void initItemViews() {
			mItemViews = new ArrayList<View>();
			if (mDatas == null || mDatas.size() <= 0) {
			} else {
				for (RCShowcase showcase : mDatas) {
					// Inflated with this view as parent for its layout params, then attached by
					// addView below; all items stack in the same FrameLayout and start invisible.
					View vNoticeItem = mInflater.inflate(
							R.layout.sy_medicine_small_horn, MedicineSmallHorn.this, false);
					TextView mNotice = (TextView) vNoticeItem
							.findViewById(R.id.tv_notice);
					TextView mTip = (TextView) vNoticeItem
							.findViewById(R.id.tv_icon);
					setViewHeight(vNoticeItem);
					initNoticeHeight(mNotice);
					// A null showcase or a null field leaves the layout's own text in place.
					if (showcase != null) {
						if (showcase.title != null) {
							mTip.setText(showcase.title);
						}
						if (showcase.summary != null) {
							mNotice.setText(showcase.summary);
						}
					}
					vNoticeItem.setVisibility(View.INVISIBLE);
					MedicineSmallHorn.this.addView(vNoticeItem);
					mItemViews.add(vNoticeItem);
				}
			}
		}

		/**
		 * 设置点击事件对应的RCShowcase
		 */
		public RCShowcase getItem(int postion) {
			// Also stores the requested position; onClick passes the current position, so the
			// stored value does not change.
			mCurrentPostion = postion;
			return mDatas.get(postion % getSize());
		}

		public View getItemView(int postion) {
			return mItemViews.get(postion % getSize());
		}

		private int getSize() {
			return mDatas.size();
		}

		private int getCurrentPostion() {
			return mCurrentPostion;
		}

		final void onClick() {
			EventTracker.trackEvent(mContext, EVENT_ID);
			JigSawController.openShowcase(mContext,getItem(mCurrentPostion));
		}
	}

	public void onResume() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_FLAG);
			if (mNotice != null && mNotice.getSize() >= 2) {
				mHandler.sendEmptyMessageDelayed(MSG_FLAG,
						ANIMATION_DELAY);
			}
		}
	}

	public void onPause() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_FLAG);
		}
	}
	private static final class DoneRunnable implements Runnable {
		final private WeakReference<AnimatorSet> mAnimatorSet;

		DoneRunnable(AnimatorSet s) {
			mAnimatorSet = new WeakReference<AnimatorSet>(s);
		}

		@Override
		public void run() {
			if (mAnimatorSet.get() != null) {
				mAnimatorSet.get().start();
			}
		}
	}
}

/*
 * View that animates its own scroll offset through a ScrollState, advancing one frame per
 * computeScroll and redrawing until the animation ends. A Handler drives two delayed jobs: message
 * 1 runs the next queued Step once the previous step's duration has passed, and message 2 reports
 * completion 200 ms after frames stop moving. Touch events only record whether a finger is down
 * and whether a scroll is pending, which gate the completion callback.
 */
package com.ixrovo.mensesrecord.views.timepicker.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.ixrovo.mensesrecord.views.timepicker.base.BaseView;
import com.ixrovo.mensesrecord.views.timepicker.utils.CollectionUtil;

import java.util.LinkedList;

/**
 * View that exposes scrolling feature.
 * <p/>
 * Scrolling is computed when {@link #computeScroll()} is called.
 * 
 * @see ScrollState
 */
public class ScrollableView extends BaseView {
	
	protected ScrollState scrollState;
	private LinkedList<Step> steps;
	private ScrollListener scrollListener;
	/**
	 * Set by ACTION_DOWN and cleared after the listener fires, so each touch yields at most one
	 * completion callback.
	 */
	private boolean scrollPending;
	private boolean touching;
	
	public interface ScrollListener {
		
		void onScrollFinished(View view);
		
	}
	
	/**
	 * Created during construction, so it is bound to the constructing thread's looper and both
	 * messages are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				runNextStep();
				break;
			case 2:
				notifyScrollListener();
				break;
			default:
				break;
			}
		}
	};

	public ScrollableView(Context context) {
		super(context);
	}

	public ScrollableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		steps = new LinkedList<Step>();
		scrollState = new ScrollState(getContext());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scrollPending = true;
			touching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			touching = false;
			break;
		}
		// Returns false, so the event is not consumed here.
		return false;
	}

	/**
	 * Sets the {@link Interpolator} which will be used for {@link ScrollState}.
	 */
	protected void setInterpolator(Interpolator interpolator) {
		scrollState = new ScrollState(getContext(), interpolator);
	}

	/**
	 * Starts scrolling {@link View} from current position to specified.
	 */
	public void smoothScrollTo(int x, int y, int duration) {
		// Converts an absolute target into a delta, e.g. current Y 10 and target 50 give
		// startScrollBy(0, 40, duration).
		startScrollBy(x - scrollState.getCurrX(), y - scrollState.getCurrY(), duration);
	}
	
	public void smoothScrollBetween(int fromX, int fromY, int toX, int toY, int duration) {
		startScrollFrom(fromX, fromY, toX - fromX, toY - fromY, duration);
	}

	/**
	 * Starts scrolling {@link View} by specified values.
	 */
	public void startScrollFrom(int startX, int startY, int offsetX, int offsetY, int duration) {
		stopScroll();
		scrollState.startScrollFrom(startX, startY, -offsetX, -offsetY, duration);
		init();
	}
	
	/**
	 * Starts scrolling {@link View} by specified values.
	 */
	public void startScrollBy(int byX, int byY, int duration) {
		stopScroll();
		scrollState.scrollBy(byX, byY, duration);
		init();
	}
	
	/**
	 * Initializes scrolling. Must be called after {@link #startScrollBy(int, int, int)}.
	 */
	private void init() {
		invalidate();
	}

	/**
	 * Stops scrolling.
	 */
	public void stopScroll() {
		scrollState.stopScroll();
	}

	/**
	 * Overridden method is responsible for computing scrolling values and maintaining scroll
	 * continuity.
	 */
	@Override
	public void computeScroll() {
		// Every frame cancels the pending completion message, so the 200 ms delay restarts until
		// frames stop reporting motion.
		handler.removeMessages(2);
		// computeOffset returns false once the scroller has finished; the view then stops
		// requesting redraws.
		if (!scrollState.computeOffset()) {
			handler.sendEmptyMessageDelayed(2, 200);
			return;
		}
		applyScroll();
		postInvalidateView();
	}
	
	private void notifyScrollListener() {
		if (scrollListener != null && !touching && scrollPending) {
			scrollListener.onScrollFinished(this);
			scrollPending = false;
		}
	}
	
	private void applyScroll() {
		setScrollPosition(scrollState.getCurrX(), scrollState.getCurrY());
	}
	
	protected void postInvalidateView() {
		postInvalidate();
	}
	
	public void refresh() {
		postInvalidateView();
	}
	
	protected int getCurrX() {
		return scrollState.getCurrX();
	}
	
	protected int getCurrY() {
		return scrollState.getCurrY();
	}
	
	public void setScrollPosition(int x, int y) {
		// Takes positions in ScrollState's sign convention and negates them for View.scrollTo,
		// e.g. (0, 30) becomes scrollTo(0, -30).
		super.scrollTo(-x, -y);
	}

	public void setSteps(LinkedList<Step> steps) {
		// Removes queued step messages and stops the current animation before replacing the list,
		// so steps from an earlier call cannot interleave.
		cancelPendingSteps();
		this.steps.clear();
		this.steps.addAll(steps);
		runNextStep();
	}

	private void runNextStep() {
		if (CollectionUtil.isEmpty(steps)) {
			return;
		}
		// Each step is consumed; message 1 after its duration starts the following one, so steps
		// run back to back, e.g. three 250 ms steps take about 750 ms.
		final Step step = steps.removeFirst();
		final int duration = step.getDuration();
		// Steps without a final position use relative distances; the others scroll to an absolute
		// position.
		if (step.hasFinalX()) {
			runFinalPositionStep(step);
		} else {
			runDistanceStep(step);
		}
		handler.sendEmptyMessageDelayed(1, duration);
	}

	private void runDistanceStep(Step step) {
		startScrollBy(step.getDistanceX(), step.getDistanceY(), step.getDuration());
	}

	private void runFinalPositionStep(Step step) {
		smoothScrollTo(step.getFinalX(), step.getFinalY(), step.getDuration());
	}

	private void cancelPendingSteps() {
		stopScroll();
		handler.removeMessages(1);
	}
	
	public void setScrollListener(final ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}

package com.ixrovo.mensesrecord.views.timepicker.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Wrapper for {@link Scroller} offering some improvements.
 * <p/>
 * <ul>
 * <li>Support setting any {@link Interpolator}</li>
 * <li>Simplifies scrolling so there is no need to manipulate direction</li>
 * </ul>
 * 
 * @see Scroller
 */
public class ScrollState {

	/**
	 * Positions are kept negated inside the Scroller, and the getters and scrollBy flip the sign
	 * back.
	 */
	private Scroller scroller;
	
	public ScrollState(Context context) {
		scroller = new Scroller(context);
	}
	
	public ScrollState(Context context, Interpolator interpolator) {
		scroller = new Scroller(context, interpolator);
	}

	public int getCurrX() {
		return -scroller.getCurrX();
	}

	public int getCurrY() {
		return -scroller.getCurrY();
	}
	
	/**
	 * Returns false once the scroll has finished.
	 */
	public boolean computeOffset() {
		return scroller.computeScrollOffset();
	}

	/**
	 * Continues from the scroller's current point. For example, a reported 40 with byY 60 ends at
	 * a raw -100, reported as 100.
	 */
	public void scrollBy(int byX, int byY, int duration) {
		scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -byX, -byY,
				duration);
	}
	
	public void startScrollFrom(int fromX, int fromY, int byX, int byY, int duration) {
		scroller.startScroll(fromX, fromY, -byX, -byY, duration);
	}

	public void stopScroll() {
		scroller.forceFinished(true);
	}
}

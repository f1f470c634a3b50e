/*
 * A horizontal scroll view with an edge stretch. When the user drags while scrolled fully left or
 * right, the first child is laid out shifted by half the finger movement, and on release it slides
 * back to where it was. clipRect holds the child's bounds from before the first shift.
 * scrollEnabled stops touch handling while the return animation runs.
 */
package com.pingan.anydoor.hybird.activity.view.title;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class PAShareScrollView extends HorizontalScrollView {

	private View contentView;
	
	private Rect clipRect = new Rect();
	
	private boolean scrollEnabled = true;

	private float lastTouchX = 0;
	
	public PAShareScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PAShareScrollView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first child is moved; with no child, touches go straight to the scroll view.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(null == contentView){
			return super.onTouchEvent(ev);
		}
		handleTouch(ev);		
		return super.onTouchEvent(ev);
	}		
	
	private void handleTouch(MotionEvent ev){
		if(!scrollEnabled){
			return;
		}
	    switch(ev.getAction())
	    {  
	    case MotionEvent.ACTION_DOWN:
	    	lastTouchX = ev.getX();
	    	super.onTouchEvent(ev);   
		    break;  
	    case MotionEvent.ACTION_MOVE:
	    	// A lastTouchX of 0 means no DOWN was seen, so the first MOVE uses its own x and moves
	    	// by 0.
	    	float prev = lastTouchX == 0 ? ev.getX() : lastTouchX;
	    	float cur = ev.getX();
	    	// Example: a finger moving from x=100 to x=140 gives offsetX -40, and the child shifts
	    	// right by 40 / 2 = 20px.
	    	int offsetX = (int) (prev - cur);
	    	lastTouchX = cur;
	    	if(isAtEdge()){
			    // The bounds are recorded once per stretch, before the first shift, so they hold
			    // the rest position.
			    if (clipRect.isEmpty()) {
			        clipRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
			    }	 		    
			    contentView.layout(contentView.getLeft() - offsetX/2, contentView.getTop(), contentView.getRight() - offsetX/2, contentView.getBottom());		   

		    }else{
		    	super.onTouchEvent(ev); 
		    }  
		    break;
	    case MotionEvent.ACTION_UP:   
	    	lastTouchX = 0;
	    	// 抬起手指后回弹到初始位置
		    if (hasOffset()) {
		    	animateBack();
		    }
		    super.onTouchEvent(ev);   
		    break;  
	    }  		
	}
	
	private void animateBack() {
        // Moves the child by -left horizontally and back to the recorded top vertically. When the
        // animation ends, the child is laid out at the recorded bounds, clipRect is cleared and
        // touch handling resumes.
        TranslateAnimation ani = new TranslateAnimation(0, -contentView.getLeft(), 0, clipRect.top - contentView.getTop());
        ani.setDuration(200);
        ani.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				contentView.clearAnimation();
			    contentView.layout(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
			    clipRect.setEmpty();
			    scrollEnabled = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				scrollEnabled = false;				
			}
			
		});
        contentView.startAnimation(ani);
    }
	private boolean hasOffset() {
		return !clipRect.isEmpty();
	}
	private boolean isAtEdge() {
		int contentWide = contentView.getMeasuredWidth();
		int scrollWide = getWidth();
		int scrollOffset = getScrollX();
		// An edge means no scroll or the full scroll, which is content width minus view width; for
		// example, content 800 and view 300 give 500.
		boolean atEdge = (scrollOffset == 0 || scrollOffset == contentWide - scrollWide);
	    return atEdge;
	}
	
}

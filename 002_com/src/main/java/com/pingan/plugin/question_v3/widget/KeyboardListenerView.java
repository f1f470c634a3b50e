/*
 * RelativeLayout that infers whether the soft keyboard is showing from height changes during
 * measurement and reports this to one optional listener.
 */
package com.pingan.plugin.question_v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenerView extends RelativeLayout{

	private SoftKeyBoardListener softKeyBoardListener;
	public interface SoftKeyBoardListener{
		void onSoftKeyoardChanged(boolean isKeyboardShowed);
	}
	public void setSoftKeyBoardListener(SoftKeyBoardListener listener) {
		softKeyBoardListener = listener;
	}
	
	public KeyboardListenerView(Context context) {
		super(context);
	}

	public KeyboardListenerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Compares the proposed height with the current laid-out height. A shrink, for example
		// from 1800 to 1000 px, reports shown; growth reports hidden; an equal height reports
		// nothing. Before the first layout getHeight() is 0, so the first measure pass reports
		// hidden.
		int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
		int actualHeight = getHeight();
		if (actualHeight > proposedheight) {
			if(softKeyBoardListener != null){
				softKeyBoardListener.onSoftKeyoardChanged(true);
			}
		} else if(actualHeight < proposedheight){
			if(softKeyBoardListener != null){
				softKeyBoardListener.onSoftKeyoardChanged(false);
			}
		}

		// super must still run so the view records its measured size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	
}

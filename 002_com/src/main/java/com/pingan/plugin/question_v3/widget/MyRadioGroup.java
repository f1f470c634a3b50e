/*
 * Lays out a list of titles as buttons in rows that wrap at a given width and keeps at most one
 * selected. The selection is a tag on the group under "selected".hashCode() that holds the
 * selected button's index tag; findViewWithTag uses it to find that button again for deselection
 * and for the getters. Click handlers update colors and that tag, then notify the two optional
 * listeners.
 */
package com.pingan.plugin.question_v3.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.plugin.question_v3.R;

import java.util.ArrayList;

public class MyRadioGroup extends LinearLayout{
	Context mContext ;
	private onSelectedListener mListenr;
	public MyRadioGroup(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
	}
	
	/**
	 * Each call appends rows instead of replacing earlier ones; an empty tests list leaves a
	 * single empty row.
	 */
	public void initView(int maxWidth, ArrayList<String> tests, boolean hasLastButton){
		LinearLayout newLL = new LinearLayout(mContext);
		newLL.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		newLL.setGravity(Gravity.LEFT);
		newLL.setOrientation(LinearLayout.HORIZONTAL);
		addView(newLL);
		
		int widthSoFar = 0;
		for (int i = 0; i < tests.size(); i++) {
			String title = tests.get(i);
			final Button button = new Button(mContext);
			// With hasLastButton the final button keeps the default Button background and text
			// color and is only marked with a tag under "isLastButton".hashCode().
			if (i == tests.size() - 1 && hasLastButton) {
				button.setTag("isLastButton".hashCode(), true);
			}else{
				button.setBackgroundResource(R.drawable.selector_submit_btn_bg);
				button.setTextColor(Color.BLACK);
			}
			// This index tag is the value the group stores as its selection and the value
			// getSelectedIndex returns.
			button.setTag(i);
			button.setText(title);
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Clicking the selected button clears the selection by storing the string
					// "null", which matches no button's Integer tag, so the getters then return
					// null and -1; only the state-change listener fires in this case.
					if(button.isSelected()){
						button.setSelected(false);
						button.setTextColor(Color.BLACK);
						MyRadioGroup.this.setTag("selected".hashCode(), "null");
						if (onTagSelecteStateChangeListener != null) {
							onTagSelecteStateChangeListener.onTagSelecteStateChange();
						}
					}else{
						button.setSelected(true);
						button.setTextColor(Color.WHITE);
						// Finds the previous selection by its stored index and deselects it before
						// this button's index overwrites the tag; before any selection the tag is
						// unset and no button is found.
						Button selectedButton = (Button)findViewWithTag(MyRadioGroup.this.getTag("selected".hashCode()));
						if(selectedButton != null){
							selectedButton.setSelected(false);
							selectedButton.setTextColor(Color.BLACK);
						}
						MyRadioGroup.this.setTag("selected".hashCode(),button.getTag());
						if(mListenr != null){
							mListenr.onSelected(button);
						}
						if (onTagSelecteStateChangeListener != null) {
							onTagSelecteStateChangeListener.onTagSelecteStateChange();
						}
						
					}
				}
				
			});
			

			// Width is the measured text width plus 20dp; height is fixed at 33dp.
			int width = getButtonTextWidth(button) + dip2px(20f);
			LayoutParams layoutParams = new LayoutParams(width,
					dip2px(33f));
			if (i > 0) {
				layoutParams.setMargins(dip2px(10f), 0, 0, 0);
			}
			// The running row width adds a 10dp gap for every button except the first. Example at
			// density 1 with maxWidth 600 and 250 px buttons: 250, then 510, then 770, which
			// reaches the limit, so the third button starts a new row and the count restarts at
			// 250.
			widthSoFar += (i > 0 ? dip2px(10f) : 0) + width;
			// A button that would reach or pass maxWidth goes on a new row with 10dp top padding
			// and no left margin; if the very first button is that wide, the first row stays
			// empty.
			if (widthSoFar >= maxWidth) {
				widthSoFar = width;
				layoutParams.setMargins(0, 0, 0, 0);
				newLL = new LinearLayout(mContext);
				newLL.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				newLL.setOrientation(LinearLayout.HORIZONTAL);
				newLL.setPadding(0, dip2px(10f), 0, 0);
				newLL.setGravity(Gravity.LEFT);
				addView(newLL);
			}
			newLL.addView(button, layoutParams);
		}
	}
	
	/**
	 * Rounds half up: 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
	 */
	public int dip2px(float dpValue) {  
        final float scale = mContext.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
	}
	
	/**
	 * Measures the tight bounds of the current text using the button's typeface and size, so it
	 * must run after setText; the button's own padding is not included.
	 */
	public static int getButtonTextWidth(Button button) {
		Paint paint = new Paint();
		Rect bounds = new Rect();
		paint.setTypeface(button.getTypeface());
		float textSize = button.getTextSize();
		paint.setTextSize(textSize);
		String text = button.getText().toString();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}
	
	/**
	 * Returns null when nothing is selected.
	 */
	public String getSelectedValue(){
		Button selectedButton = (Button)findViewWithTag(MyRadioGroup.this.getTag("selected".hashCode()));
		if(selectedButton != null){
			return selectedButton.getText().toString();
		}
		return null;
	}
	
	/**
	 * Returns -1 when nothing is selected.
	 */
	public int getSelectedIndex(){
		Button selectedButton = (Button)findViewWithTag(MyRadioGroup.this.getTag("selected".hashCode()));
		if(selectedButton != null){
			return (Integer)selectedButton.getTag();
		}
		
		return -1;
	}
	
	public interface onSelectedListener{
		public void onSelected(Button button);
	}
	
	public void setListener(onSelectedListener l){
		mListenr = l;
	}

	private OnTagSelecteStateChangeListener onTagSelecteStateChangeListener;

	/**
	 * 选中状态监听事件
	 *
	 */
	public interface OnTagSelecteStateChangeListener {
		void onTagSelecteStateChange();
	}

	public void setOnTagSelecteStateChangeListener(OnTagSelecteStateChangeListener listener) {
		onTagSelecteStateChangeListener = listener;
	}


}

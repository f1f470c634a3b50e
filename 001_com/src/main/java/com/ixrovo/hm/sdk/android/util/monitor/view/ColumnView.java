/*
 * Draws one vertical bar of a timing histogram. setNums turns a start and end time into fractions
 * of the view height, and onDraw fills the rectangle between them, with time rising upward so
 * later values sit nearer the top. For image columns, a grey fill replaces the default color, an
 * extra black bar marks a delay fraction, and showImg opens ImgMonitorPostDialog with the stored
 * description through the FragmentManager passed to setFm. Selection only changes paint alpha and
 * forces a redraw.
 */
package com.ixrovo.hm.sdk.android.util.monitor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.support.util.DisplayUtil;

public class ColumnView extends View {
	private static final int DEFAULT_COLOR = 0xff0097a7;
	private int mWid, mHei;
	private int mColumnHeight = 0;
	private float mAlpha = 0f;
	private String mShowText = "";
	private int maxHei;
	private float topRatio;
	private float bottmRatio;
	private float delayRatio;
	private float mRatio = 0;
	private Context context;
	private Paint mTextPaint, mColumnPaint, mDelayPaint;
	private boolean isImgData;
	private FragmentManager supportFragmentManager;

	public ColumnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * isImgData is assigned before init runs so that init picks the grey color instead of
	 * DEFAULT_COLOR; the attribute constructor always gets the default color.
	 */
	public ColumnView(Context context, boolean isImgData) {
		super(context);
		this.isImgData = isImgData;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		mColumnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mColumnPaint.setStyle(Paint.Style.FILL);
		mDelayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDelayPaint.setStyle(Paint.Style.FILL);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		mTextPaint.setTextSize(dp2px(10));
		int color = isImgData ?  0xff8b8b8b :DEFAULT_COLOR;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.ColumnView);
			a.recycle();
		}
		setColumnColor(color);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);

		int height;
		int width;

		// When the parent gives only an upper bound, the column takes a fixed 50dp width; the
		// height always takes the spec size, whatever its mode.
		if (wMode == MeasureSpec.AT_MOST) {
			width = dp2px(50);
		} else {
			width = wSize;
		}

		height = hSize;

		setMeasuredDimension(width, height);

	}

	@Override
	protected void onSizeChanged(int w, int h, int old_w, int old_h) {
		super.onSizeChanged(w, h, old_w, old_h);
		maxHei = (int) (h * 0.8);
		mWid = w;
		mHei = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bar spans the middle ten twelfths of the width, so a 120px column fills 10 to 110.
		// Its top and bottom are the setNums ratios multiplied by the current height.
		canvas.drawRect(mWid / 12,mHei * topRatio , mWid * 11 / 12,
				mHei* bottmRatio, mColumnPaint);
		if (delayRatio>0&&isImgData) {
			canvas.drawRect(mWid / 12, mHei * topRatio, mWid * 11 / 12,
					mHei * delayRatio, mDelayPaint);
		}
		Rect boun = new Rect();
		// The measured text width centres the label horizontally, and its baseline sits 10dp below
		// the bar's top.
		mTextPaint.getTextBounds(mShowText, 0, mShowText.length(), boun);
		canvas.drawText(mShowText, (mWid - boun.width()) / 2, mHei * topRatio+dp2px(10),
				mTextPaint);
	}

	public void startAnim() {
	}

	public void setRatio(float radio) {
		this.mRatio = radio;
	}
	
	public void setNums(long start,long end,long span,long delay){
		// Bars shorter than 5 units are widened to 5. In the upper half of the span the start
		// moves down; otherwise the end moves up. With span 100, start 20 and end 22, the end
		// becomes 25, giving a bottom of 0.8 and a top of 0.75 of the height.
		if (end - start < 5 && start > span/2) {
			start = end-5;
		}
		if (end - start < 5&&start <=span/2) {
			end = start+5;
		} 
		bottmRatio = (float)(span - start)/span;
		topRatio = (float)(span - end)/span;
		delayRatio = (float)delay/span;
	}

	public void setShowText(String text) {
		this.mShowText = text;
	}

	protected int dp2px(int dp) {
		return DisplayUtil.dpToPx(getContext(), dp);
	}

	public void setTextColor(int textColor) {
		mTextPaint.setColor(0xfffe5722);
	}

	public void setColumnColor(int columnColor) {
		mColumnPaint.setColor(columnColor);
		mDelayPaint.setColor(0xff000000);
		setTextColor(columnColor);
	}

	public void setSelect(boolean select) {
		// A selected column is drawn at half opacity (128 of 255), and the others are fully
		// opaque.
		mColumnPaint.setAlpha(select ? 128 : 255);
		mDelayPaint.setAlpha(select ? 128 : 255);
		invalidate();
	}
	
	private String desc ;
	
	public void setImgUrl(String imgurl){
		this.desc = imgurl;
	}
	
	public void showImg(){
		if (isImgData) {
			ImgMonitorPostDialog.getImgMonitorPostDialog(desc).show(supportFragmentManager);
		}
	}

	public void setFm(FragmentManager supportFragmentManager) {
		this.supportFragmentManager = supportFragmentManager;
	}

}

/*
 * Circular image that also draws a status panel at a point on the circle's edge; the panel is
 * inflated from a layout named by a styled attribute. The panel is never attached to the view
 * tree, so onDraw measures, lays out and draws it by hand after drawing the image. setupStatus
 * places that point using the parent's image radius plus border width. It runs whenever the parent
 * recomputes its shader and whenever the angle or the visibility changes. The one-argument
 * constructor skips inflation, so with it there is no panel and both updateStatus and status
 * drawing do nothing.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;

public class CircleHeaderImageView extends CircleImageView {

	private static final double DEFAULT_ANGLE = 45; // 默认绘制状态的角度
	/**
	 * Degrees, measured clockwise from the top of the circle.
	 */
	private double mStautsLocAngle = DEFAULT_ANGLE;
	private int mStatusX;//状态位置坐标
	private int mStatusY;
	private ViewGroup mStatusPanel;//状态视图,内含一个文本信息
	private boolean isShowStatus = true;//是否显示状态
	private TextView mStatusTextView;

	public CircleHeaderImageView(Context context) {
		super(context);
	}

	public CircleHeaderImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleHeaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleHeaderImageView, defStyle, 0);
		// Reads the first attribute of the styleable as a layout name, which initView resolves by
		// name.
		String statusLayoutName = typedArray.getString(0);
		initView(statusLayoutName);
		typedArray.recycle();
	}

	/*
	 * 获取子view用于在onDraw中绘制状态
	 */
	private void initView(String statusLayoutName) {
		try {
			// The name is resolved at runtime. An unknown name yields id 0, the inflate below then
			// fails, and the catch turns that failure into an IllegalArgumentException.
			int layoutId = getResources().getIdentifier(statusLayoutName, "layout", getContext().getPackageName());
			LayoutInflater inflater = LayoutInflater.from(getContext());
			mStatusPanel = (ViewGroup)inflater.inflate(layoutId, null);
			// The status layout must contain a TextView with id version_txt, because updateStatus
			// and performDrawStatus both use it.
			mStatusTextView = (TextView)mStatusPanel.findViewById(R.id.version_txt);

		} catch (Exception e) {
			throw new IllegalArgumentException("The layout of status can not be null!");
		}
	}

	@Override
	protected void updateShader() {
		super.updateShader();
		// Status coordinates depend on the drawable radius computed by the parent updateShader, so they
		// must be derived after it.
		setupStatus();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawStatus(canvas);

	}

	/*
	 * 修改状态显示
	 */
	public void updateStatus(int statusTextResId, int statusBgResId) {
		if (mStatusTextView != null) {
			isShowStatus = true;
			mStatusTextView.setText(statusTextResId);
			mStatusTextView.setBackgroundResource(statusBgResId);
			invalidate();
		}
	}

	public void showStatus(boolean isShowStatus) {
		if (isShowStatus) {
			if (mStatusPanel != null) mStatusPanel.setVisibility(View.VISIBLE);
			this.isShowStatus = true;
		} else {
			if (mStatusPanel != null) mStatusPanel.setVisibility(View.GONE);
			this.isShowStatus = false;
		}
		// Calling updateShader recomputes the position and invalidates, so the visibility change is
		// redrawn.
		updateShader();
	}

	public void setStatusLocAngle(double locAngle) {
		// Takes degrees; updateShader then recomputes the point and redraws.
		mStautsLocAngle = locAngle;
		updateShader();
	}

	private void setupStatus() {
		double angle = Math.toRadians(mStautsLocAngle);
		float r = imageRadius + borderWidth;
		// Example: an angle of 45 and an r of 100 give offsets of about +70 in x and -70 in y from
		// the center, which is the top right of the circle. An angle of 0 is straight up.
		mStatusX = (int) (r * Math.sin(angle)) + getWidth() / 2;
		mStatusY = (int) (-r * Math.cos(angle)) + getHeight() / 2;
		invalidate();
	}

	private void drawStatus(Canvas canvas) {
		if (mStatusPanel != null && isShowStatus) {
			canvas.save();
			performDrawStatus(canvas);
			canvas.restore();
		}
	}

	private void performDrawStatus(Canvas canvas) {
		// Because the panel is detached from any window, it gets no layout pass of its own, so it
		// is sized and laid out over the whole canvas before each draw.
		mStatusPanel.measure(canvas.getWidth(), canvas.getHeight());
		mStatusPanel.layout(0, 0, canvas.getWidth(), canvas.getHeight());
		// Centers the text view horizontally on the status point, with its top edge at that point.
		canvas.translate(mStatusX - mStatusTextView.getWidth() / 2, mStatusY);
		mStatusPanel.draw(canvas);

	}

}

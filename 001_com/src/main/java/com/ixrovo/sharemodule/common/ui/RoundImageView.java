/*
 * An ImageView that clips its drawing to a rounded rectangle with a separate radius for each
 * corner, read from XML attributes. readAttributes resolves the radii once during construction.
 * onDraw rebuilds the clip path on every draw and then lets ImageView draw inside it.
 */
package com.ixrovo.sharemodule.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixrovo.sharemodule.R;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {
	/**
	 * Corner radii in pixels, as converted by getDimension.
	 */
	float radiusTopLeft;
	float radiusTopRight;
	float radiusBottomLeft;
	float radiusBottomRight;
	
	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		readAttributes(context, attrs);

		// 在老版本硬件加速前，需要关闭本控件硬件加速
		if (Build.VERSION.SDK_INT < 18) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * 属性读取
	 * @param context
	 * @param attrs
     */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewOfShare);

		// corner_radius sets all four corners, and a per-corner attribute overrides it only when
		// non-zero, so no corner can be 0 while corner_radius is non-zero. Example: corner_radius
		// 8px with radius_top_left 16px gives 16, 8, 8, 8.
		float defaultRadius = a.getDimension(R.styleable.RoundImageViewOfShare_corner_radius, 0);

		radiusTopLeft = radiusTopRight = radiusBottomLeft = radiusBottomRight = defaultRadius;

		float result = a.getDimension(R.styleable.RoundImageViewOfShare_radius_top_left, 0);
		if (result != 0) {
			radiusTopLeft = result;
		}

		result = a.getDimension(R.styleable.RoundImageViewOfShare_radius_top_right, 0);
		if (result != 0) {
			radiusTopRight = result;
		}
		
		result = a.getDimension(R.styleable.RoundImageViewOfShare_radius_bottom_left, 0);
		if (result != 0) {
			radiusBottomLeft = result;
		}
		
		result = a.getDimension(R.styleable.RoundImageViewOfShare_radius_bottom_right, 0);
		if (result != 0) {
			radiusBottomRight = result;
		}
		
		a.recycle();
	}

	/**
	 * Every radius must be no larger than both the width and the height; otherwise onDraw skips
	 * clipping and the corners stay square. A 0x0 view is clipped only when all radii are 0.
	 */
	private boolean fitsBounds(int width, int height) {
		return radiusTopLeft <= width && radiusTopLeft <= height
				&& radiusTopRight <= width && radiusTopRight <= height
				&& radiusBottomLeft <= width && radiusBottomLeft <= height
				&& radiusBottomRight <= width && radiusBottomRight <= height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		if (fitsBounds(width, height)) {
			// Each corner is a quadratic curve whose control point is the rectangle's corner, so
			// it approximates a circular arc rather than drawing a true one.
			Path path = new Path();
			path.moveTo(radiusTopLeft, 0);
			path.lineTo(width - radiusTopRight, 0);
			path.quadTo(width, 0, width, radiusTopRight);

			path.lineTo(width, height - radiusBottomRight);
			path.quadTo(width, height, width  - radiusBottomRight, height);

			path.lineTo(radiusBottomLeft, height);
			path.quadTo(0, height, 0, height - radiusBottomLeft);

			path.lineTo(0, radiusTopLeft);
			path.quadTo(0, 0, radiusTopLeft, 0);

			// Clipping before super.onDraw keeps the image inside the rounded path.
			canvas.clipPath(path);
		}

		super.onDraw(canvas);
	}

}

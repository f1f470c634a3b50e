/*
 * Custom overlay drawn over the camera preview that reads the framing rectangle from CameraManager
 * on each draw and darkens everything outside it. While no result bitmap is set, it also draws a
 * hint line above the rectangle, corner marks, a moving scan line, a tip below it, and candidate
 * result points. Points arrive through addPossiblePoint and are consumed by onDraw, which swaps
 * them into a second set so each batch is drawn bright once and faded once. The scanning branch
 * re-posts invalidation of the frame area every 10 ms, which keeps the animation running for as
 * long as that branch is taken.
 */
package com.pingan.papd.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.pingan.papd.R;
import com.pingan.papd.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {

	/**
	 * Static, so it is shared by all instances and holds the display density of the most recently
	 * constructed view.
	 */
	private static float density;

	private Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int possibleResultColor;
	private Context context;
	/**
	 * The first draw with a non-null frame seeds scanLineY and rectBottom; later changes to the
	 * frame do not reseed them.
	 */
	boolean rectInitialized;
	private int scanLineY = 0;
	/**
	 * 20 dp in pixels; for example, a density of 2 gives 40 px.
	 */
	private int cornerLength;
	private int rectBottom;
	private Collection<ResultPoint> possiblePoints;
	private Collection<ResultPoint> lastPossibleResultPoints;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		cornerLength = (int) (20 * density);
		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		possibleResultColor = resources.getColor(R.color.possible_result_points);
		possiblePoints = new HashSet<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// A null frame draws nothing and posts no further invalidation, so the animation stops
		// until something else invalidates the view.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		if (!rectInitialized) {
			rectInitialized = true;
			scanLineY = frame.top;
			rectBottom = frame.bottom;
		}

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// The four strips cover the areas above, left of, right of and below the frame. The +1
		// offsets leave the columns from left to right and the rows from top to bottom unpainted,
		// with both ends included.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			// Draw the hint text centered above the framing rect
			paint.setColor(Color.WHITE);
			paint.setTextSize(15.0f * density);
			paint.setTypeface(Typeface.create("System", Typeface.BOLD));
			int textWidth = (int) paint.measureText(getResources().getString(R.string.scan_text));
			// x = (view width − text width) / 2 centers the text horizontally; its baseline sits
			// 20 dp above the frame top.
			canvas.drawText(getResources().getString(R.string.scan_text), (this.getWidth() - textWidth) / 2, frame.top - 20*density, paint);

			// Draw the framing rect corners
			paint.setColor(context.getResources().getColor(R.color.scan_rangle_color));
			// Each corner is made of two bars: one horizontal, cornerLength by 10 px, and one
			// vertical, 10 px by cornerLength.
			canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 10, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + cornerLength, paint);
			canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 10, paint);
			canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + cornerLength, paint);
			canvas.drawRect(frame.left, frame.bottom - 10, frame.left + cornerLength, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 10, frame.bottom, paint);
			canvas.drawRect(frame.right - cornerLength, frame.bottom - 10, frame.right, frame.bottom, paint);
			canvas.drawRect(frame.right - 10, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

			// The line moves 10 px per draw and wraps at the bottom. For example, with top 100 and
			// bottom 400 it is drawn at 110, 120 … 390, then resets to 100.
			scanLineY = scanLineY + 10;

			if (scanLineY >= frame.bottom) {
				scanLineY = frame.top;
			}

			// A 6 px tall bar, inset 5 px from each side of the frame.
			canvas.drawRect(frame.left + 5, scanLineY - 3, frame.right - 5, scanLineY + 3, paint);

			TextPaint tp1 = new TextPaint();
			tp1.setColor(Color.WHITE);
			tp1.setTextSize(14.0f * density);
			tp1.setAntiAlias(true);
			int bottomTipsWidth = (int) tp1.measureText("关注好友请直接扫码");
			// The layout width is the measured text width plus 10 so the text fits on one line;
			// the leading line break adds an empty first line, which pushes the tip one line
			// lower.
			StaticLayout layout2 = new StaticLayout("\r\n关注好友请直接扫码", tp1, bottomTipsWidth + 10, Layout.Alignment.ALIGN_CENTER,
					1.0F, 0.0F, true);
			// Save and restore keep the translation from shifting the result points drawn
			// afterwards.
			canvas.save();

			canvas.translate((this.getWidth() - bottomTipsWidth) / 2, frame.bottom + 10*density);
			layout2.draw(canvas);

			canvas.restore();

			// Now draw any possible result points
			Collection<ResultPoint> currentPossible = possiblePoints;
			Collection<ResultPoint> currentLast = lastPossibleResultPoints;
			// The current batch is drawn at full size and alpha, then kept as the last batch while
			// a fresh set collects new points. An empty batch clears the last batch, so faded
			// points vanish after one idle draw.
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possiblePoints = new HashSet<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(possibleResultColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
				}
			}
			// The previous batch is redrawn half-transparent at half the radius.
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(possibleResultColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
				}
			}

			// Request another update of the framing rect area after a short delay.
			postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	/**
	 * With the bitmap gone, the next draw uses the mask color and the scanning branch again.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Points are taken as relative to the frame's top-left corner, because onDraw offsets them by
	 * frame.left and frame.top; they appear on the next draw.
	 */
	public void addPossiblePoint(ResultPoint point) {
		possiblePoints.add(point);
	}

}

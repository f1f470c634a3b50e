/*
 * Draws a red count badge: a filled circle with a short horizontal tail line to its left and a
 * centred number, sized within limits from dimension resources. setText cleans up the count and
 * picks the font size, and setTextSize and updateTextMetrics keep the measured text width and
 * height that onDraw uses to centre the number. playAnim slides the content diagonally with a
 * Scroller, and computeScroll advances each frame. When the slide ends, computeScroll clears the
 * text, hides the view and posts an event on the shared EventBus. stopAnimation cancels the slide
 * before that end step can run.
 */
package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;

public class RedMsgIcon extends View
{
	private Paint circlePaint;
	private Paint linePaint;
	private Paint textPaint;

	/**
	 * Current circle diameter in pixels, kept between minSize and maxSize by setSize; it starts at
	 * maxSize.
	 */
	private float size;
	private float maxSize;    // 气泡最大尺寸

	private float minSize;    // 气泡最小尺寸

	private float lineLength; // 尾巴长度

	private String text; // 打印文字

	/**
	 * Measured width of text, refreshed by updateTextMetrics and used to centre the text
	 * horizontally.
	 */
	private float textWidth;

	/**
	 * Sum of the font's top and bottom metrics (top is negative), used by onDraw to centre the
	 * text vertically.
	 */
	private float textHeight;

	private float minTextSize; // 最小字号

	private float maxTextSize; // 最大字号

	private Scroller scroller;

	/**
	 * Pixel distance moved on both axes by playAnim; 9 dp, so a density of 3 gives 27 px.
	 */
	private int scrollDistance;

	/**
	 * Set by playAnim and cleared by stopAnimation or computeScroll; it marks that the
	 * end-of-slide step (hide and post event) is still owed.
	 */
	private boolean animating;

	/**
	 * Subtracted from every x coordinate in onDraw.
	 */
	private float offsetX;     // 修正滑入滑出时x偏移

	public RedMsgIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		maxSize = context.getResources().getDimension(R.dimen.rym_redmsgicon_max_size);
		minSize = context.getResources().getDimension(R.dimen.rym_redmsgicon_min_size);
		minTextSize = context.getResources().getDimension(R.dimen.rym_redmsgtext_min_size);
		lineLength = context.getResources().getDimension(R.dimen.rym_redmsgaxis_tralength);

		size = maxSize;
		float lineWidth = context.getResources().getDimension(R.dimen.rym_redmsgaxis_w);

		linePaint = new Paint();
		linePaint.setColor(context.getResources().getColor(R.color.rym_redmsgaxis_color));
		linePaint.setStrokeWidth(lineWidth);

		circlePaint = new Paint();
		circlePaint.setColor(context.getResources().getColor(R.color.rym_redmsgbg_color));
		circlePaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setFakeBoldText(true);

		textPaint.setTextSize(maxTextSize);
		textPaint.setColor(context.getResources().getColor(R.color.rym_redmsgtext_color));
		textPaint.setTextAlign(Paint.Align.LEFT);

		scroller = new Scroller(getContext(), new LinearInterpolator());
		// Uses the system display density, not the context's resources, to turn 9 dp into pixels.
		scrollDistance = (int)(9 * Resources.getSystem().getDisplayMetrics().density);
	}

	public void playAnim()
	{
		Logger.i("RedMsgIcon", "playRedMsgIconAnim");
		// Does nothing while the badge is hidden, so a hidden badge never starts a slide or posts
		// the start event.
		if (getVisibility() == View.VISIBLE && scroller != null)
		{
			EventBus.getDefault().post(new PluginBusEvent(18, null));
			int startX = getScrollX();
			int startY = getScrollY();
			animating = true;
			// Aborting first lets a new call restart cleanly from the current scroll position
			// instead of stacking on a running slide.
			scroller.abortAnimation();
			// Moves scrollDistance right and down over 500 ms at constant speed, because of the
			// linear interpolator given to the Scroller.
			scroller.startScroll(startX, startY, scrollDistance, scrollDistance, 500);
			// Triggers a draw, which makes the framework call computeScroll and starts the frame
			// loop.
			invalidate();
		}
	}

	/**
	 * Stops a running slide and puts the icon back where it started.
	 */
	public void stopAnimation()
	{
		if (scroller != null)
		{
			scroller.abortAnimation();
		}
		// Clearing the flag stops computeScroll from hiding the badge and posting the end event
		// when the aborted scroller reports that it has finished.
		animating = false;
		scrollTo(0, 0);
	}

	/**
	 * 设置气泡尺寸
	 * 
	 * @param size
	 */
	public void setSize(float size)
	{
		// Clamps to [minSize, maxSize]. No redraw is requested here, so the new size shows on the
		// next draw.
		if (size < minSize)
		{
			size = minSize;
		}
		if (size > maxSize)
		{
			size = maxSize;
		}
		this.size = size;
	}

	public void setText(String text)
	{
		Context context = getContext();
		if (context == null)
		{
			return;
		}
		// Null or empty text is ignored, so the previous text and font size stay.
		if (!TextUtils.isEmpty(text))
		{
			this.text = text;
			int number = 0;
			try
			{
				// The "+" is removed before parsing. So "120" becomes 120 and shows "99+" at the
				// middle size, while "99+" parses to 99 and keeps "99+" at the max size.
				number = Integer.parseInt(this.text.replace("+", ""));
			}
			catch (Exception e)
			{
				// On a parse failure, number stays 0 and the text is shown as given at the max
				// size.
				Logger.e("RedMsgIcon", e.toString());
			}
			if (number > 99)
			{
				this.text = "99+";
				maxTextSize = context.getResources().getDimension(R.dimen.rym_redmsgtext_middle_size);
			}
			else
			{
				maxTextSize = context.getResources().getDimension(R.dimen.rym_redmsgtext_max_size);
			}
			textPaint.setTextSize(maxTextSize);
			updateTextMetrics();
		}
	}

	/**
	 * 更新文字大小
	 * 
	 * @param textSize
	 */
	public void setTextSize(float textSize)
	{
		// Clamps to [minTextSize, maxTextSize]. maxTextSize is the value setText last chose.
		if (textSize < minTextSize)
		{
			textSize = minTextSize;
		}
		if (textSize > maxTextSize)
		{
			textSize = maxTextSize;
		}
		textPaint.setTextSize(textSize);
		updateTextMetrics();
	}

	/**
	 * 获取小红点所占尺寸
	 */
	public float getMaxSize()
	{
		return maxSize;
	}

	/**
	 * 获取数字文本大小
	 */
	public float getMaxTextSize()
	{
		return maxTextSize;
	}

	@Override
	public void setVisibility(int visibility)
	{
		// Hiding always goes through. Showing is ignored while text is empty, which includes after
		// a finished slide cleared it, until setText supplies a new value.
		if (visibility != View.VISIBLE)
		{
			super.setVisibility(visibility);
		}
		else if (!TextUtils.isEmpty(text))
		{
			// Cancels any view Animation attached to the badge before it becomes visible.
			clearAnimation();
			super.setVisibility(visibility);
		}
	}

	@Override
	public void computeScroll()
	{
		// Called by the framework while drawing. Each running frame scrolls to the Scroller's
		// position and asks for another frame.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		else
		{
			if (animating)
			{
				// The end step runs once: clearing the flag first keeps later computeScroll calls
				// from repeating it.
				animating = false;
				// 隐藏锚点
				text = "";
				// Text is cleared first, so the overridden setVisibility will refuse to show the
				// badge again until setText is called.
				setVisibility(GONE);
				// 结束 RedMsgIcon 动画
				EventBus.getDefault().post(new PluginBusEvent(6, null));
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Always reports a maxSize square, whatever the parent's measure specs are.
		setMeasuredDimension((int)maxSize, (int)maxSize);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The tail is drawn only while the vertical scroll offset is 0, so it disappears as soon
		// as a slide has moved the content down.
		if (getScrollY() == 0)
		{
			canvas.drawLine(-lineLength - offsetX, size / 2, 0, size / 2, linePaint);
		}
		canvas.drawCircle(size / 2 - offsetX, size / 2, size / 2, circlePaint);
		if (!TextUtils.isEmpty(text))
		{
			// The baseline (size - (top + bottom)) / 2 puts the midpoint of the font's
			// top-to-bottom box at size / 2, which centres the text vertically in the circle.
			canvas.drawText(text, (size - textWidth) / 2 - offsetX, (size - textHeight) / 2, textPaint);
		}
	}

	/**
	 * 更新文字范围 和 字体上下高度
	 */
	private void updateTextMetrics()
	{
		if (!TextUtils.isEmpty(text))
		{
			textWidth = textPaint.measureText(text);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			textHeight = (fm.top + fm.bottom);
		}
	}
}

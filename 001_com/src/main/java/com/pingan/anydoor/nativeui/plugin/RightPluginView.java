/*
 * Horizontally scrolling grid of plugin tiles stacked in columns of up to three rows. Columns fill
 * from the bottom edge upward, or from the top down when the position is "top". init reads the
 * position, tile size and spacing. onLayout places each child by its colSpan and records
 * contentWidth, which bounds scrollTo and fling through a Scroller that computeScroll advances.
 * switchMode animates the pluginRotate property, which setPluginRotate turns into a Y-axis
 * rotation of every child.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PluginLayoutHelper;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RightPluginView extends ViewGroup{

	private int maxHeight;
	private PluginInfo currentInfo;
	private int columnCount;
	private int maxRows = 3;
	private int currentY;
	private int lastX;
	private int itemSpacing = 0;
	private int itemHeight;
	private int bottomY;
	private int startY;
	private int nextY;
	private boolean mIsTop = false;
	private int rowEndY;
	private int currentX;
	private boolean isRowEnd;
	/**
	 * Right edge of the last laid-out child, raised to at least the view width; it sets the upper
	 * scroll limit.
	 */
	private int contentWidth = 0;
	private int colSpan = 0;
	private int maxColumns = 2;
	private int nextX;
	private int lastY;
	private int cellRight;
	private int childCount;
	private int cellWidth;
	private float pluginRotate;
	private ObjectAnimator rotateAnimator;



	private RightPluginView(Context context) {
		super(context);
		init();
	}

	private RightPluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RightPluginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, null, 0);
		init();
	}

	public float getPluginRotate() {
		return pluginRotate;
	}

	/**
	 * The animator in switchMode reaches this setter through the name "pluginRotate", so the names
	 * must match. A value of 0 leaves children flat and 1 turns them 90 degrees, so 0.5 gives 45.
	 */
	public void setPluginRotate(float pluginRotate) {
		this.pluginRotate = pluginRotate;
		childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ViewHelper.setRotationY(this.getChildAt(i), 90f * pluginRotate);
		}
	}

	private Scroller scroller;

	public final boolean isScrolling() {
		return (scroller != null && !scroller.isFinished());
	}

	@Override
	public void computeScroll() {
		// Each frame feeds the Scroller position through the clamped scrollTo and schedules
		// another frame until the fling ends.
		if (scroller.computeScrollOffset()) {
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public final void fling(int velocityX) {
		int[] range = getScrollRange();
		if (scroller != null) {
			// The velocity is negated, so a leftward swipe with negative velocityX increases
			// scrollX and reveals tiles further right.
			scroller.fling(getScrollX(), 0, -velocityX, 0, range[0], range[1],
					0, 0);
			invalidate();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps x to the range 0 to contentWidth minus width, while y passes through. With
		// contentWidth 900 and width 600, x 450 becomes 300.
		int[] range = getScrollRange();
		if (x < range[0])
			x = range[0];
		if (x > range[1])
			x = range[1];
		super.scrollTo(x, y);
	}

	private int[] getScrollRange() {
		return new int[] { 0, contentWidth - getWidth() };
	}

	public final void switchMode(final boolean isShowLine) {

		Context context = PAAnydoor.getInstance().getContext();
		Map<String,String> Attribute=new HashMap<String, String>();
		// true turns children edge-on over 400 ms and records Model=line; false turns them back
		// over 200 ms with an empty attribute map.
		if (isShowLine) {
			Attribute.put("Model", "line");
			rotateAnimator = ObjectAnimator.ofFloat(this, "pluginRotate",
					new float[] { 0f, 1f });
			rotateAnimator.setDuration(400L);
		} else {
			rotateAnimator = ObjectAnimator.ofFloat(this, "pluginRotate",
					new float[] { 1f, 0f });
			rotateAnimator.setDuration(200L);
		}
		rotateAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (isShowLine) {
					// Only the true direction posts a type 16 event carrying true, and it runs on
					// a later main-loop turn after this callback returns.
					post(new Runnable() {

						@Override
						public void run() {
							EventBus.getDefault().post(
									new BusEvent(
											16,
											Boolean.valueOf(isShowLine)));
						}
					});
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		rotateAnimator.start();
		CommonUtils.trackEvent(context, JarUtils.getResources().getString(R.string.rym_TalkingData_mian_interface), JarUtils.getResources().getString(R.string.rym_Plugin_display_mode_switch), Attribute);
		LogUtils.i("View", "plugin_switchMode"+Attribute.toString());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a running mode switch so it no longer drives this view's rotation after detach.
		if (null != this.rotateAnimator) {
			rotateAnimator.cancel();
			rotateAnimator.removeAllListeners();
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		maxHeight = 0;
		int width = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		int height = 0;
		childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = this.getChildAt(i);
			Object tag = childAt.getTag();
			// Only children tagged with a PluginInfo set the row height; other children are
			// measured unspecified.
			if (tag instanceof PluginInfo) {
				measureChildWithMargins(childAt, widthMeasureSpec, 0,
						heightMeasureSpec, 0);
				maxHeight = Math.max(childAt.getMeasuredHeight(), maxHeight);
			} else {
				childAt.measure(0, 0);
			}
		}
		// With tile height 100 and spacing 10, three or more children give 100*3 + 10*2 = 320, two
		// give 100*2 + 10 = 210 and one gives 100, before padding is added.
		height = this.childCount >= maxRows?maxHeight*maxRows + itemSpacing*maxColumns : this.childCount>=maxColumns? maxHeight*maxColumns + itemSpacing : maxHeight;
		setMeasuredDimension(width, height+getPaddingBottom()+getPaddingTop());
	}



	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		columnCount = 0;
		colSpan = 0;
		cellRight = 0;
		// Positions use the fixed itemHeight from init, not the measured heights.
		bottomY = this.getHeight()- itemHeight- getPaddingBottom();
		startY= mIsTop ? getPaddingTop() : bottomY;
		currentY = startY;
		currentX = itemSpacing;
		isRowEnd = false;
		nextX = currentX;
		nextY = startY;
		lastX = currentX;
		lastY = startY;
		// 第三行的纵坐标，排到这一行后换列
		rowEndY=mIsTop?getPaddingTop()+itemHeight*2+itemSpacing*2:bottomY-itemHeight*2-itemSpacing*2;

		childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = this.getChildAt(i);
			currentInfo = (PluginInfo) childAt.getTag();
			try {
				// A colSpan that fails to parse keeps the previous child's value, which is 0 for
				// the first child.
				colSpan = Integer.valueOf(this.currentInfo.getColSpan());
			} catch (Exception e) {
			}
			columnCount += colSpan;
			currentX = nextX;
			currentY = nextY;
			// A two-span cell is two cellWidths plus one spacing wide.
			cellRight = currentX + colSpan * cellWidth;
			if (colSpan == 2)
				cellRight += itemSpacing;
			childAt.layout(currentX, currentY,
					cellRight, currentY+itemHeight);
			contentWidth = cellRight;
			if (colSpan == 2) {
				lastX = currentX;
				lastY = currentY;
			}
			isRowEnd = currentY == rowEndY;
			// After a column ends, the next child goes one row past lastY, which is the row of the
			// most recent two-span child or startY if there is none.
			nextY = isRowEnd?(mIsTop ? + itemHeight + itemSpacing : -itemHeight - itemSpacing) + lastY:(mIsTop ? currentY + itemHeight + itemSpacing :currentY - itemHeight - itemSpacing);
			// columnCount sums all spans so far. In bottom mode three single tiles fill rows
			// bottomY, one row up and rowEndY, and the third brings the count to 3, so the next
			// tile restarts at startY.
			if(isRowEnd&&columnCount%3==0){
				nextY=startY;
			}
			if (isRowEnd) {
				if (colSpan == 2) {
					// After a two-span child at a column end, the next column starts two cells and
					// two spacings right of that child.
					nextX = lastX + (cellWidth << 1) + (itemSpacing << 1);
				} else if (nextY == startY) {
					nextX = currentX + cellWidth + itemSpacing;
				} else {
					nextX = lastX + cellWidth + itemSpacing;
				}
			}
		}
		// 内容宽度至少为视图宽度
		if (contentWidth < this.getWidth())
			contentWidth = this.getWidth();
	}

	private void init() {
		// cellWidth equals the item size, so cells are square.
		mIsTop = "top".equals(PAAnydoor.getInstance().getPosition());
		itemSpacing =  PluginLayoutHelper.getInstance().getItemSpacing();
		itemHeight = PluginLayoutHelper.getInstance().getItemSize();
		cellWidth=itemHeight;
		scroller = new Scroller(getContext(), new LinearInterpolator());
	}
}

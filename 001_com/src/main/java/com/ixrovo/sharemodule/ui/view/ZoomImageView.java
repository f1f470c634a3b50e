package com.ixrovo.sharemodule.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user pan and pinch-zoom an image by moving and resizing the view itself inside its
 * parent. onTouchEvent sends the first finger to startDrag, a second finger to startZoom and moves
 * to moveOrScale, with touchMode as the shared state. setScale grows or shrinks the view's frame
 * on every side within limits derived in setImageBitmap. It also records for each axis whether the
 * frame still covers the parent. Dragging then moves only along axes that are covered.
 */
public class ZoomImageView extends ImageView {

	private Activity activity;

	private enum TouchMode {
		NONE, DRAG, ZOOM
	}

	/**
	 * 图片的宽度
	 */
	private int imageWidth;
	/**
	 * 图片的高度
	 */
	private int imageHeight;
	/**
	 * 图片的最大放大宽度
	 */
	private int zoomMaxWidth;
	/**
	 * 图片的最大放大高度
	 */
	private int zoomMaxHeight;
	/**
	 * 最大放大倍数
	 */
	private int maxZoomMultiple;
	/**
	 * 最小放大倍数
	 */
	private int minZoomMultiple;
	/**
	 * 图片缩小后的最小宽度
	 */
	private int zoomMinWidth;
	/**
	 * 图片的缩小后的最小高度
	 */
	private int zoomMinHeight;
	/**
	 * 缩放的长度，宽度，x,y坐标
	 */
	private int frameTop, frameLeft, frameRight, frameBottom;
	/**
	 * 初始化长度，宽度，x,y
	 */
	private int initTop = -1, initLeft = -1, initRight = -1, initBottom = -1;
	/**
	 * 记录点击的是的x,y坐标
	 */
	private int touchOffsetX, touchOffsetY;
	/**
	 * 记录上次的拖动的x,y的坐标
	 */
	private int lastRawX, lastRawY;
	/**
	 * 存放上次点击事件之间的距离
	 */
	private float lastSpacing;
	/**
	 * 存放当前点击事件之间的距离
	 */
	private float currentSpacing;
	/**
	 * 缩放的比例
	 */
	private float scaleFactor;

	private TouchMode touchMode = TouchMode.NONE;

	/**
	 * Set by setScale and true while the frame spans the whole parent along that axis. moveOrScale
	 * pans only along fitted axes.
	 */
	private boolean fitVertically = false;
	private boolean fitHorizontally = false;

	/**
	 * Set when a shrink leaves neither axis fitted. A later pointer-up clears it through
	 * resetState.
	 */
	private boolean needsReset = false;

	public ZoomImageView(Context context) {
		super(context);
		// Both multiples default to 4, which lets the frame grow to four times the bitmap's size
		// and shrink to a quarter of it.
		this.maxZoomMultiple = 4;
		this.minZoomMultiple = 4;
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.maxZoomMultiple = 4;
		this.minZoomMultiple = 4;
	}

	private void layoutRect(int left, int top, int right, int bottom) {
		this.layout(left, top, right, bottom);
	}

	/**
	 * 获取父容器的高度
	 */
	private int getParentHeight() {
		// The parent must be a View. Its size bounds both dragging and the fit checks.
		return ((View) (getParent())).getHeight();
	}

	/**
	 * 获取父容器的宽度
	 */
	private int getParentWidth() {
		return ((View) (getParent())).getWidth();
	}

	public void resetState() {
		this.needsReset = false;
	}

	/**
	 * 开始拖动
	 */
	void startDrag(MotionEvent event) {
		touchMode = TouchMode.DRAG;
		lastRawX = (int) event.getRawX();
		lastRawY = (int) event.getRawY();
		// touchOffsetX is the touch x inside the view, while touchOffsetY is the raw y minus the
		// view's top. moveOrScale subtracts both from raw coordinates to place the edges.
		touchOffsetX = (int) event.getX();
		touchOffsetY = lastRawY - getTop();

	}

	/**
	 * 开始缩放
	 */
	void startZoom(MotionEvent event) {
		// Zoom starts only with exactly two pointers. Any other pointer count leaves the mode
		// unchanged.
		if (event.getPointerCount() == 2) {
			touchMode = TouchMode.ZOOM;
			lastSpacing = spacing(event);
		}
	}

	/**
	 * MotionEvent.ACTION_MOVE，判断是缩放还是拖动
	 */
	void moveOrScale(MotionEvent event) {
		if (touchMode == TouchMode.DRAG) { // 如果已经拖动中
			// The box is built from the raw point stored by the previous event. The current point
			// is stored only at the end of this branch.
			int left = lastRawX - touchOffsetX;
			int right = lastRawX + getWidth() - touchOffsetX;
			int top = lastRawY - touchOffsetY;
			int bottom = lastRawY - touchOffsetY + getHeight();
			// 获得容器和图片的宽度，做判断，是否让再继续拖动

			if (fitHorizontally) {
				// Example with parent width 1000 and view width 1500: left 200 is pinned to 0
				// (right 1500). Left -600 gives right 900, which is pinned to left -500, right
				// 1000, so no gap opens at either side.
				if (left >= 0) {
					left = 0;
					right = getWidth();
				}
				if (right <= getParentWidth()) {
					left = getParentWidth() - getWidth();
					right = getParentWidth();
				}
			} else {
				// An axis that does not cover the parent keeps its current edges.
				left = getLeft();
				right = getRight();
			}

			if (fitVertically) {
				if (top >= 0) {
					top = 0;
					bottom = getHeight();
				}
				if (bottom <= getParentHeight()) {
					top = getParentHeight() - getHeight();
					bottom = getParentHeight();
				}
			} else {
				top = getTop();
				bottom = getBottom();
			}
			// With neither axis fitted, the view stays where it is.
			if (fitHorizontally || fitVertically) {
				layoutRect(left, top, right, bottom);
			}
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
		} else if (touchMode == TouchMode.ZOOM) {
			currentSpacing = spacing(event);
			// 两指之间的距离有变化
			if (Math.abs(currentSpacing - lastSpacing) > 5) {// 有两个触摸点时，计算两点之间的距离
				// Changes of 5 px or less are skipped and lastSpacing is kept, so slow pinches
				// build up until the threshold is crossed. For example, spacing 200 to 250 gives
				// scale 1.25.
				scaleFactor = currentSpacing / lastSpacing;

				setScale(scaleFactor);

				lastSpacing = currentSpacing;
			}
		}
	}

	/**
	 * 计算两点之间的距离
	 */
	float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// -1 marks the initial box as not yet recorded, so only the first layout's bounds are
		// stored.
		if (initTop == -1) {
			initTop = top;
			initLeft = left;
			initBottom = bottom;
			initRight = right;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startDrag(event);
			break;
		case MotionEvent.ACTION_MOVE:
			moveOrScale(event);
			break;
		case MotionEvent.ACTION_UP:
			touchMode = TouchMode.NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startZoom(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one finger ends the gesture. The remaining finger does not resume dragging
			// until the next ACTION_DOWN.
			touchMode = TouchMode.NONE;
			if (needsReset) {
				resetState();
			}
			break;
		default:
			break;
		}
		// Returning true claims the gesture, so the view keeps receiving the moves and the up that
		// follow ACTION_DOWN.
		return true;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The limits use the multiples in effect at this call, so setZoomMultiple must come before
		// setImageBitmap to take effect. bm must be non-null and minZoomMultiple nonzero.
		this.imageWidth = bm.getWidth();
		this.imageHeight = bm.getHeight();
		this.zoomMaxWidth = this.imageWidth * this.maxZoomMultiple;
		this.zoomMaxHeight = this.imageHeight * this.maxZoomMultiple;
		this.zoomMinWidth = this.imageWidth / this.minZoomMultiple;
		this.zoomMinHeight = this.imageHeight / this.minZoomMultiple;
	}

	/**
	 * 设置放大倍数
	 */
	public void setMaxZoomMultiple(int multiple) {
		this.maxZoomMultiple = multiple;
	}

	/**
	 * 设置缩小倍数
	 */
	public void setMinZoomMultiple(int multiple) {
		this.minZoomMultiple = multiple;
	}

	/**
	 * 设定缩放
	 */
	void setScale(float scale) {
		// dx and dy are a quarter of the size change, added to or taken from each side. Width 800
		// at scale 1.25 gives (int)(800*0.25)/4 = 50, so the frame grows to 900 wide; scale 0.75
		// shrinks it to 700.
		int dx = (int) (getWidth() * Math.abs(1 - scale)) / 4;
		int dy = (int) (getHeight() * Math.abs(1 - scale)) / 4;
		// The limit checks the width before this step, so one step can end past zoomMaxWidth, or
		// below zoomMinWidth when shrinking.
		if (scale > 1 && getWidth() <= this.zoomMaxWidth) {// 延伸dx的距离
			frameLeft = getLeft() - dx;
			frameTop = getTop() - dy;
			frameRight = getRight() + dx;
			frameBottom = getBottom() + dy;
			// 设置缩放框架的参数

			this.setFrame(frameLeft, frameTop, frameRight, frameBottom);

			// After growing, an axis counts as fitted once the frame reaches past the parent at
			// both of its edges.
			if (frameTop <= 0 && frameBottom >= getParentHeight()) {
				this.fitVertically = true;
			} else {
				this.fitVertically = false;
			}
			if (this.frameLeft <= 0 && this.frameRight >= getParentWidth()) {
				this.fitHorizontally = true;
			} else {
				this.fitHorizontally = false;
			}
		} else if (scale < 1 && getWidth() >= this.zoomMinWidth) {// 压缩dx的距离
			frameLeft = getLeft() + dx;
			frameTop = getTop() + dy;
			frameRight = getRight() - dx;
			frameBottom = getBottom() - dy;
			// 设置缩放框架的参数
			if (this.fitVertically && this.frameTop > 0) {
				// While shrinking, a fitted axis keeps its edges on the parent. The edge that
				// would come off is pinned at 0 and the opposite edge moves by twice the step. If
				// that leaves a gap at the far side, it is pinned to the parent's size and the
				// axis stops counting as fitted.
				this.frameTop = 0;
				frameBottom = getBottom() - 2 * dy;
				if (frameBottom < getParentHeight()) {
					frameBottom = getParentHeight();
					this.fitVertically = false;
				}
			}
			if (this.fitVertically && this.frameBottom < getParentHeight()) {
				this.frameBottom = getParentHeight();
				this.frameTop = getTop() + 2 * dy;
				if (this.frameTop > 0) {
					this.frameTop = 0;
					this.fitVertically = false;
				}
			}
			if (this.fitHorizontally && this.frameLeft >= 0) {
				this.frameLeft = 0;
				this.frameRight = getRight() - 2 * dx;
				if (this.frameRight <= getParentWidth()) {
					this.frameRight = getParentWidth();
					this.fitHorizontally = false;
				}
			}
			if (this.fitHorizontally && this.frameRight <= getParentWidth()) {
				this.frameRight = getParentWidth();
				this.frameLeft = getLeft() + 2 * dx;
				if (this.frameLeft >= 0) {
					this.frameLeft = 0;
					this.fitHorizontally = false;
				}
			}
			// Both branches set the same frame. Only the case with no fitted axis also sets
			// needsReset.
			if (!this.fitHorizontally && !this.fitVertically) {
				this.setFrame(frameLeft, frameTop, frameRight, frameBottom);
				this.needsReset = true;
			} else {
				this.setFrame(frameLeft, frameTop, frameRight, frameBottom);
			}

		}
	}

	public void setZoomMultiple(int multipe) {
		// Uses one value for both multiples, so the frame can grow to that many times the bitmap
		// and shrink to that fraction of it.
		this.setMaxZoomMultiple(multipe);
		this.setMinZoomMultiple(multipe);
	}

}

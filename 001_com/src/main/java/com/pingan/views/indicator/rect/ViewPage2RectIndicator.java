/*
 * Draws a row of rectangular page markers for a ViewPager2 and lets the user drive that pager by
 * touch. Drawing goes to an IndicatorManager, which holds an IndicatorConfigInfo built from styled
 * attributes and rebuilt with the size and padding on each size change. Once setViewPager
 * registers this view as the pager's callback, page events update the marked item and are passed
 * on to an optional listener. In infinite-loop mode the page total comes from setCount and every
 * pager position is reduced modulo it. Touches that pass the paging slop become fake drags on the
 * pager, and taps in the outer thirds step one page.
 */
package com.pingan.views.indicator.rect;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.views.viewpager2.widget.ViewPager2;
import com.pingan.views.viewpager2.widget.ViewPager2.OnPageChangeCallback;

public class ViewPage2RectIndicator extends View implements ViewPager2.OnPageChangeCallback {
	/**
	 * X of the active pointer at the last handled touch event, used as the baseline for drag
	 * deltas; -1 until the first down.
	 */
	private float lastTouchX = -1;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private ViewPager2 viewPager;
	private boolean hideIndicatorPoint = false;
	/**
	 * When true, the marker count comes from count rather than the adapter, and positions are
	 * taken modulo count.
	 */
	private boolean infiniteLoop = false;
	/**
	 * Page total for infinite-loop mode, set through setCount.
	 */
	private int count = 0;
	
	
	private IndicatorConfigInfo config;
	/**
	 * Created on the first onSizeChanged and updated on later ones, so drawing relies on layout
	 * having happened.
	 */
	private IndicatorManager indicatorManager;
	
	
	public ViewPage2RectIndicator(Context context) {
		this(context, null);
	}

	public ViewPage2RectIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewPage2RectIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//Previewing in editor
		if (isInEditMode()) return;
		
		//Load defaults from resources
		final Resources res = getResources();
        float defaultWidth = res.getDimension(R.dimen.rect_indicator_width);
        float defaultHeight = res.getDimension(R.dimen.rect_indicator_height);
        int defaultChooseColor = res.getColor(R.color.rect_indicator_choose);
        int defaultNormalColor = res.getColor(R.color.rect_indicator_normal);
		final int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
		//Retrieve styles attributes
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectViewPage2Indicator, defStyle, 0);

		// The orientation is stored both in mOrientation, which drives measuring, and in the
		// config passed to the drawing code.
		int orientation = a.getInt(R.styleable.RectViewPage2Indicator_android_orientation, defaultOrientation);
		mOrientation = orientation;
		String position = a.getString(R.styleable.RectViewPage2Indicator_position);
		
		
		// Each size and color attribute falls back to the resource default loaded above when it is
		// absent from the layout.
		float chooseHeight = a.getDimension(R.styleable.RectViewPage2Indicator_chooseHeight, defaultHeight);
		float chooseWidth = a.getDimension(R.styleable.RectViewPage2Indicator_chooseWidth, defaultWidth);
		int chooseColor = a.getColor(R.styleable.RectViewPage2Indicator_chooseColor, defaultChooseColor);
		
		float normalHeight = a.getDimension(R.styleable.RectViewPage2Indicator_normalHeight, defaultHeight);
		float normalWidth = a.getDimension(R.styleable.RectViewPage2Indicator_normalWidth, defaultWidth);
		int normalColor = a.getColor(R.styleable.RectViewPage2Indicator_normalColor, defaultNormalColor);
		
		// getDimension returns the fallback unchanged, so a missing divider attribute gives a 10
		// pixel gap.
		float spaceBetweenRadius = a.getDimension(R.styleable.RectViewPage2Indicator_dividerSpace,  10);
		
		this.config = new IndicatorConfigInfo.Builder()
		.setNormalHeight(normalHeight).setNormalWidth(normalWidth)
		.setNormalColor(normalColor).setChooseHeight(chooseHeight)
		.setChooseWidth(chooseWidth).setChooseColor(chooseColor)
		.setDividerSpace(spaceBetweenRadius).setOrientation(orientation)
		.setPosition(position).build(getContext(), null);

		Drawable background = a.getDrawable(R.styleable.RectViewPage2Indicator_android_background);
		if(background != null){
			setBackgroundDrawable(background);
		}

		// The TypedArray is recycled only after its last read, the background drawable.
		a.recycle();
		
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		// Paging slop is the distance a finger must travel before a move counts as a drag in
		// onTouchEvent.
		mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	}

	/**
	 * Only 0 and 1 are accepted; requestLayout is needed because onMeasure swaps which axis gets
	 * the length of the row.
	 */
	public void setOrientation(int orientation) {
		switch (orientation) {
		case 0:
		case 1:
			mOrientation = orientation;
			requestLayout();
			break;

		default:
			throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
		}
	}

	public int getOrientation() {
		return mOrientation;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The existing config is copied with the new view size and current padding, and the old
		// config is passed to build.
		this.config = config.toBuilder().setWidth(w).setHeight(h).setPaddingLeft(getPaddingLeft()).setPaddingRight(getPaddingRight()).setPaddingTop(getPaddingTop()).setPaddingBottom(getPaddingBottom()).build(getContext(), config);
		if(indicatorManager == null){
			indicatorManager = new IndicatorManager(config);
		}
		else{
			indicatorManager.setConfig(config);
		}
	}

	private int mOrientation;
	/**
	 * Marked index after modulo reduction in infinite-loop mode; mRawItem keeps the pager's own
	 * position for stepping.
	 */
	private int mCurrentItem;
	private int mRawItem;
	private int mSettledItem;
	/**
	 * Last scroll state from the pager; 0 is treated as idle by onPageSelected.
	 */
	private int mScrollState;
	private float mPositionOffset;
	private boolean mPendingUpdate;
	/**
	 * Single receiver of forwarded page events, which get reduced positions.
	 */
	private OnPageChangeCallback mListener;
	private int mTouchSlop;
	/**
	 * Set once a move passes mTouchSlop and cleared on up or cancel.
	 */
	private boolean mIsDragging;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || hideIndicatorPoint) {
			return;
		}

		// In infinite-loop mode the adapter total is ignored, e.g. count 5 draws five markers even
		// if the adapter reports many more pages.
		final int count = infiniteLoop ? this.count : viewPager.getAdapter().getItemCount();
		// No markers are drawn for zero or one page.
		if (count == 0 || count == 1) {
			return ;
		}

		// A stale index is clamped instead of drawn: with 5 pages and item 7, setCurrentItem(4)
		// moves the pager and invalidates, so the next draw shows the last marker.
		if (mCurrentItem >= count) {
			setCurrentItem(count - 1);
			return ;
		}
		
		indicatorManager.draw(canvas, count, this.mCurrentItem);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Touches the base View handles, such as a click listener, take precedence over paging.
		if (super.onTouchEvent(e)) {
			return true;
		}

		final ViewPager2 viewPager = this.viewPager;
		if (viewPager == null) {
			return false;
		}

		final int count = infiniteLoop ? this.count : viewPager.getAdapter().getItemCount();
		if (count == 0) {
			return false;
		}

		final int action = e.getAction();

		switch (action & MotionEventCompat.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = MotionEventCompat.getPointerId(e, 0);
				lastTouchX = e.getX();
				break;

			case MotionEvent.ACTION_MOVE: {
				// Before a drag starts lastTouchX stays at the down point, so deltaX is the whole
				// distance travelled and the slop check sees the full movement.
				final int activePointerIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
				final float x = MotionEventCompat.getX(e, activePointerIndex);
				final float deltaX = x - lastTouchX;

				if (!mIsDragging) {

					if (Math.abs(deltaX) > mTouchSlop) {
						mIsDragging = true;
					}
				}

				if (mIsDragging) {
					lastTouchX = x;
					// A fake drag is started only once and then fed each horizontal delta, so the
					// pager follows the finger.
					if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
						viewPager.fakeDragBy(deltaX);
					}
				}

				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// A touch that never became a drag counts as a tap. With width 600, half is 300
				// and a sixth 100: x below 200 goes back, x above 400 goes forward, and the middle
				// does nothing.
				if (!mIsDragging) {
					final int n = infiniteLoop ? this.count : viewPager.getAdapter().getItemCount();
					final float width = getWidth();
					final float halfWidth = width / 2f;
					final float sixthWidth = width / 6f;

					// Outside infinite-loop mode, stepping back needs an item above 0 and stepping
					// forward an item below n - 1.
					if ((infiniteLoop || mCurrentItem > 0) && (e.getX() < halfWidth - sixthWidth)) {
						if (action != MotionEvent.ACTION_CANCEL) {
							// mRawItem is stepped rather than mCurrentItem, so in infinite-loop
							// mode the pager moves from its real position, e.g. raw 12 goes to 11.
							viewPager.setCurrentItem(mRawItem - 1);
						}
						// A cancelled tap on a side region is consumed without moving the pager.
						return true;
					} else if ((infiniteLoop || mCurrentItem < n - 1) && (e.getX() > halfWidth + sixthWidth)) {
						if (action != MotionEvent.ACTION_CANCEL) {
							viewPager.setCurrentItem(mRawItem + 1);
						}
						return true;
					}
				}

				// Ending the fake drag lets the pager settle on a page after the finger lifts.
				mIsDragging = false;
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				if (viewPager.isFakeDragging()) {
					viewPager.endFakeDrag();
				}
				break;

			// A new pointer becomes the active one, and its X becomes the baseline so the next
			// delta does not jump.
			case MotionEventCompat.ACTION_POINTER_DOWN: {
				final int index = MotionEventCompat.getActionIndex(e);
				final float x = MotionEventCompat.getX(e, index);
				lastTouchX = x;
				activePointerId = MotionEventCompat.getPointerId(e, index);
				break;
			}

			case MotionEventCompat.ACTION_POINTER_UP:
				final int pointerIndex = MotionEventCompat.getActionIndex(e);
				final int pointerId = MotionEventCompat.getPointerId(e, pointerIndex);

				if (pointerId == activePointerId) {
					// When the active pointer lifts, tracking moves to the other of the first two
					// pointers.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = MotionEventCompat.getPointerId(e, newPointerIndex);
				}

				lastTouchX = MotionEventCompat.getX(e, MotionEventCompat.findPointerIndex(e, activePointerId));
				break;
		}

		return true;
	}

	/**
	 * Set the ViewPager.
	 *
	 * @param view the ViewPager.
	 */
	public void setViewPager(ViewPager2 view) {
		// Rebinding the same pager does nothing.
		if (viewPager == view) {
			return;
		}

		// The previous pager's callback is cleared so it no longer updates this view.
		if(viewPager != null){
			viewPager.setPageChangeCallback(null);
		}

		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		viewPager = view;
		// From here on, marker updates arrive through the OnPageChangeCallback methods below.
		viewPager.setPageChangeCallback(this);
		invalidate();
	}

	/**
     * Set the current page of both the ViewPager and indicator.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }    
        viewPager.setCurrentItem(item);
        // With infinite loop and count 5, item 12 gives mCurrentItem 2 and mRawItem 12.
        mCurrentItem = infiniteLoop ? item % count : item;
        mRawItem = item;
        invalidate();
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		// Stored so onPageSelected can tell whether the pager is idle.
		mScrollState = state;

		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	// Runs on every scroll frame, so the marked item follows the page being scrolled.
    	mCurrentItem = infiniteLoop ? position % count : position;
		mRawItem = position;
		mPositionOffset = positionOffset;
		invalidate();

		if (mListener != null) {
			mListener.onPageScrolled(infiniteLoop ? position % count : position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While the pager is scrolling, selection is left to onPageScrolled; the stored state
		// changes only when idle or when an update is pending.
		if (mPendingUpdate || mScrollState == 0) {
			mCurrentItem = infiniteLoop ? position % count : position;
			mRawItem = position;
			mSettledItem = infiniteLoop ? position % count : position;
			invalidate();
		}

		if (mListener != null) {
			// The listener gets every selection, whether or not the stored state changed.
			mListener.onPageSelected(infiniteLoop ? position % count: position);
		}
	}


	/**
	 * Set a page change listener which will receive forwarded events.
	 *
	 * @param listener the listener to be registered.
	 */
	public void setOnPageChangeListener(OnPageChangeCallback listener) {
		mListener = listener;
	}


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Orientation 0 lays the row along the width with the marker height as thickness; any
        // other value lays it along the height.
        if (mOrientation == 0) {
            setMeasuredDimension(measureLength(widthMeasureSpec,getPaddingLeft(), getPaddingRight(), config.getChooseWidth(), config.getNormalWidth()), measureThickness(heightMeasureSpec, config.getChooseHeight(), config.getNormalHeight()));
        } else {
            setMeasuredDimension(measureThickness(widthMeasureSpec, config.getChooseWidth(), config.getNormalWidth()), measureLength(heightMeasureSpec, getPaddingTop(), getPaddingBottom(), config.getChooseHeight(), config.getNormalHeight()));
        }
    }
    
    
    /**
     * Determines the size of this view along the row of indicators
     * 
     * @param measureSpec
     *            A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    private int measureLength(int measureSpec, int paddingBefore, int paddingAfter, float left, float right) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            if (viewPager != null) {
                // Calculate the width according the views count
                final int count = (infiniteLoop ? this.count : viewPager.getAdapter().getItemCount()) - 1;
                // For n pages the row has one chosen marker, n - 1 normal markers and n - 1 gaps
                // plus one pixel; e.g. chosen 20, normal 10, divider 8, 5 pages, no padding: 20 +
                // 40 + 32 + 1 = 93.
                result =(int)(paddingBefore + paddingAfter + left + right * count + (count * config.getDividerSpace()) + 1);
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
            } else {
                // Without a bound pager there is no count, so the parent's size is used.
                result = specSize;
            }
        }
        return result;
    }
    
    /**
     * Determines the size of this view across the row of indicators
     * 
     * @param measureSpec
     *            A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    private int measureThickness(int measureSpec, float up, float bottom) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = (int) (up > bottom ? up : 1 + (bottom + getPaddingTop() + getPaddingBottom()));
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                // Under AT_MOST the computed thickness is capped at the parent's limit.
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

	/**
	 * Both setters rebuild the indicator, since the loop flag and the count decide which total is
	 * used.
	 */
	public void setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
		refreshIndicator();
	}

	/**
	 * In infinite-loop mode every position is taken modulo this value, so it must be positive
	 * before page events arrive.
	 */
	public void setCount(int count){
		this.count = count;
		refreshIndicator();
	}

	private void refreshIndicator(){
		// Outside infinite-loop mode the total comes from the bound pager's adapter, so a pager
		// must be set first.
		this.config.toBuilder().setCount(infiniteLoop ? count : viewPager.getAdapter().getItemCount()).build(getContext(), this.config);
		if(indicatorManager != null){
			indicatorManager.refresh();
		}
	}

	/**
	 * No invalidate is issued here, so the change shows on the next redraw.
	 */
	public void setNotShowIndicatorPoint(boolean hideIndicatorPoint) {
		this.hideIndicatorPoint = hideIndicatorPoint	;
	}
}

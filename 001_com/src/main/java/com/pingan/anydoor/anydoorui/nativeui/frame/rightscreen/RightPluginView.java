/*
 * Lays out plugin views in a horizontally scrolling grid of up to three rows, where each item
 * spans the one or two slots given by the PluginInfo in its tag, and records each item's right
 * edge for exposure reporting. onLayout fills columns from the bottom up by default and sets
 * contentWidth, which bounds every scrollTo and fling through getScrollRange. fling drives the
 * Scroller, and computeScroll applies its steps; once a fling has finished, it posts event 20 one
 * second later. A Y-axis rotation on the pluginRotate property turns all children, and event 8 is
 * posted when an expansion completes.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame.rightscreen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.pingan.anydoor.anydoorui.module.rightscreencfg.ADRightScreenCfg;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.model.RightScreenDTO;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.anydoorui.nativeui.utils.ViewTools;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.talkingdata.TalkingDataLogic;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RightPluginView extends ViewGroup {

	private boolean reversed = false; // 填充方向，默认由下向上填充

    private int gap = 0; // 插件间距
    
	/**
	 * Right edge of the last laid-out child, raised to at least the view width; it sets the upper
	 * scroll bound.
	 */
	private int contentWidth = 0;

	private Scroller scroller;
	
	private int pluginWidth;
	
	private int screenWidth;
	
	private int itemWidth;
	
	private float pluginRotate;
	
	/**
	 * Set by fling so that computeScroll posts a settle event once, after the scroll stops.
	 */
	private boolean pendingFling = false;
	
	private int childCount;
	
	/**
	 * Row title keyed by plugin ideaId, filled in onLayout and read when reporting.
	 */
	Map<String, String> categoryTypes;
	
	private ObjectAnimator rotateAnimator;
	
	/**
	 * Maps each PluginInfo to its right-edge x, rebuilt on every layout.
	 */
	private Map pluginPositions;
	
	/**
	 * Right-screen configuration reloaded on each layout; it supplies the row titles and the
	 * first-page exposure data.
	 */
	RightScreenDTO cfg;
	
	public RightPluginView(Context context) {
		super(context);
		initView();
	}
	
	public synchronized void fling(float velocityX) {
		pendingFling = true;
		int[] range = getScrollRange();
		if (scroller != null) {
			// Velocity is negated so that a leftward swipe (negative velocity) increases scrollX,
			// bounded by getScrollRange.
			scroller.fling(getScrollX(), 0, -(int)velocityX, 0,
					range[0],
					range[1],
					0, 0);
			invalidate();
		}
	}
	
	public void stopScroll() {
		if (scroller != null) {
			scroller.forceFinished(true);
		}
	}
	
	public final void startRotateAnimation(final boolean expand) {
		if (expand) {
			// ObjectAnimator finds setPluginRotate and getPluginRotate by the property name, so
			// renaming them breaks the animation. Expanding runs from 0 to 1 over 400 ms;
			// collapsing runs from 1 to 0 over 200 ms.
			rotateAnimator = ObjectAnimator.ofFloat(this, "pluginRotate", new float[] { 0f, 1f });
			rotateAnimator.setDuration(400);
		} else {
			rotateAnimator = ObjectAnimator.ofFloat(this, "pluginRotate", new float[] { 1f, 0f });
			rotateAnimator.setDuration(200);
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
				if(expand){
					// Only a finished expand posts event 8, and it is deferred to the next UI
					// message.
					post(new Runnable() {
						@Override
						public void run() {
							EventBus.getDefault().post(new PluginBusEvent(8, expand));
						}
					});
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		rotateAnimator.start();
	}
	
	public boolean isRotating() {
		return rotateAnimator != null && rotateAnimator.isRunning();
	}
	
	public float getPluginRotate() {
		return pluginRotate;
	}
	
	public void setPluginRotate(float rotate) {
		this.pluginRotate = rotate;
		childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			// A fraction from 0 to 1 maps to 0 to 90 degrees about the Y axis; for example, 0.5
			// gives 45.
			getChildAt(i).setRotationY(rotate * 90f);
		}
	}
	
	public void reportVisiblePlugins(int type, boolean isAtFirstPage) {
		if(pluginPositions == null || pluginPositions.size() == 0) {
			return;
		}
		final List<PluginInfo> arrayList = new ArrayList<PluginInfo>();
		int scrollX = 0;
		// Type 2 measures from where the running fling will stop; any other type uses the current
		// scroll.
		if (2 == type) {
			scrollX = scroller.getFinalX();
		} else {
			scrollX = getScrollX();
		}
		// An item counts as visible when its right edge is at most half an item past the screen's
		// right side and its on-screen right edge passes a left threshold. With itemWidth 200 and
		// gap 20, that threshold is 80 for one-slot items and 280 for two-slot items; with
		// screenWidth 1080 at scrollX 0, the right limit is 1180.
		int maxStartX = screenWidth + scrollX + itemWidth / 2;
		int milStartX = itemWidth - itemWidth / 2 - gap;
		Iterator iter = pluginPositions.entrySet().iterator();
		int current = 0;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            PluginInfo key = (PluginInfo) entry.getKey();
            int val = (Integer) entry.getValue();
            if (key != null) {
            	current = "2".equals(key.colSpan) ? milStartX + itemWidth : milStartX;;
            }
            if(val <= maxStartX && val - scrollX >= current) {
            	String pluginType = categoryTypes.get(key.getIdeaId());
            	if(pluginType == null) {
            		pluginType = "";
            	}
            	key.setCategoryType(pluginType);
            	arrayList.add(key);
            }
        }
        // Row-category exposure for the three configured rows is sent only on the first page.
        if (null != cfg && isAtFirstPage) {
        	reportPluginExposure(cfg.getTitleUrl1(), cfg.getRowTitle1(), cfg.getClassTypeStr(), cfg.getPluginId1());
        	reportPluginExposure(cfg.getTitleUrl2(), cfg.getRowTitle2(), cfg.getClassTypeStr(), cfg.getPluginId2());
        	reportPluginExposure(cfg.getTitleUrl3(), cfg.getRowTitle3(), cfg.getClassTypeStr(), cfg.getPluginId3());
        }
		TalkingDataLogic.setTalkingData(arrayList, "右屏");
	}
	
	private void reportPluginExposure(String titleUrl, String rowTitle, String typeStr, String pluginid) {
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("URL", titleUrl);
		 params.put("CategoryType", rowTitle);
		 params.put("PluginId", pluginid);
		 params.put("Category", typeStr);
		 TDManager.setTalkingData("右屏", "插件分类曝光", params);
	}

	@Override
	public void scrollTo(int x, int y) {
		int[] limit = getScrollRange();
		if (x < limit[0]) {
			x = limit[0];
		}
		if (x > limit[1]) {
			x = limit[1];
		}
		// An unchanged x returns early, so no scroll change is dispatched.
		if (x == getScrollX()) {
			return;
		}
		super.scrollTo(x, y);
	}

	@Override
	public void computeScroll() {
		// scroller is created in initView from the constructor, so it exists here.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (pendingFling) {
        	pendingFling = false;
        	postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new PluginBusEvent(20, "RightPluginView comp"));
				}
			}, 1000);
        } 
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Listeners are removed so that a later animation end no longer posts an event.
		if (rotateAnimator != null) {
			rotateAnimator.removeAllListeners();
			rotateAnimator.removeAllUpdateListeners();
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxHeight = 0;
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
			maxHeight = Math.max(childView.getMeasuredHeight(), maxHeight);
		}

		// The height covers at most three rows. With row height 200 and gap 20, three or more
		// children give 640, two give 420 and one gives 200; zero children give -20, which is
		// clamped to 0.
		int h = 0;
		if (childCount >= 3) {
			h = maxHeight * 3 + gap * 2;
		} else {
			h  = maxHeight * childCount + gap * (childCount - 1);
		}
		setMeasuredDimension(width, (h < 0 ? 0 : h) + getPaddingBottom() + getPaddingTop());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Without reversal, the first item sits on the bottom row, and flipLen is the top of the
		// third row up, where a column wraps.
		int top = (reversed) ? getPaddingTop() : getHeight() - pluginWidth - getPaddingBottom();
		int flipLen = (reversed) ? getPaddingTop() + pluginWidth * 2 + gap * 2 :  
			getHeight() - pluginWidth - getPaddingBottom() - pluginWidth * 2 - gap * 2;
		int left = 0;
		int flipTop = top;
		int flipLeft = 0; // 最近一个双插槽插件的左边界，换列时作为基准
		childCount = getChildCount();
		if (pluginPositions != null) {
			pluginPositions.clear();
		} else {
			pluginPositions = new HashMap();
		}
		
		cfg = ADRightScreenCfg.getRightScreenCfg(getContext());
		int colCount = 0; //累计的插件插槽数量
		int colSpan = 0; //当前插件插槽数量
		int width = 0; // 子view的右边界
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			PluginInfo pi = (PluginInfo)view.getTag();
			// Children cycle through the row titles by index mod 3: indexes 0, 3 and 6 get row 1;
			// 1, 4 and 7 get row 2; and 2, 5 and 8 get row 3.
			if (i == 0 || i % 3 == 0) {
				categoryTypes.put(pi.ideaId, cfg.getRowTitle1());
				pi.setCategoryType(cfg.getRowTitle1());
			} else if (i == 1 || ((i-1) % 3 == 0)) {
				categoryTypes.put(pi.ideaId, cfg.getRowTitle2());
				pi.setCategoryType(cfg.getRowTitle2());
			} else if (i == 2 || ((i-2) % 3 == 0)) {
				categoryTypes.put(pi.ideaId, cfg.getRowTitle3());
			}
			view.setTag(pi);
			if (pi == null) {
				break; 
			}
			try {
				// A colSpan that fails to parse keeps the previous item's value, or 0 for the
				// first item.
				colSpan = Integer.parseInt(pi.getColSpan());
			} catch (Exception e) {
				Logger.e("RightPluginView", e);
			}
			
			colCount += colSpan;
			// A two-slot item also covers the gap between its slots; with itemWidth 200 and gap 20
			// at left 0, its right edge is 420.
			width = colSpan * itemWidth + left;
			if (colSpan == 2) {
				width += gap;
			}
			pluginPositions.put(pi, Integer.valueOf(width));
			view.layout(left, top, width, top + pluginWidth);
			contentWidth = width;
			if (colSpan == 2) {
				flipLeft = left;
				flipTop = top;
			}
			// Reaching the wrap row moves to the next column. top returns to the row below the
			// last two-slot item, or to the first row when the slot total is a multiple of 3.
			boolean isFlip = top == flipLen;
			if (isFlip) { // 到达最后一行，换到下一列
				top = flipTop + ((reversed) ? pluginWidth + gap : -pluginWidth - gap);
				if (colCount % 3 == 0) {
					top = (reversed) ? getPaddingTop() : getHeight() - pluginWidth - getPaddingBottom();
				}
			} else { // 同一列下一个item
				top  = (reversed) ? top + pluginWidth + gap : top - pluginWidth - gap;
			}
			// After a two-slot item, the next column starts two slots and two gaps right of it.
			// Back on the first row, it starts one slot and one gap right of the current left;
			// otherwise it starts one slot and one gap right of the last two-slot item.
			if (isFlip) {
				if (colSpan == 2) {
					left = itemWidth * 2 + flipLeft + gap * 2;
				} else if (top == ((reversed) ? getPaddingTop() : getHeight() - pluginWidth - getPaddingBottom())) {
					left = left + itemWidth + gap;
				} else {
					left = itemWidth + flipLeft + gap;
				}
			}
		}
		// Short content is widened to the view width so that the scroll range [0, contentWidth -
		// width] never goes negative.
		if (contentWidth < getWidth()) {
			contentWidth = getWidth();
		}
	}
	
	private int[] getScrollRange() {
		return new int[] { 0, contentWidth - getWidth() };
	}
	
	private void initView() {
		reversed = false;
		gap = PluginFitUtils.getInstance().getPluginGapPx();
		pluginWidth = PluginFitUtils.getInstance().getPluginWidthPx();
		screenWidth = ViewTools.getScreenWidth(getContext());
		// Slots are square: each item is as wide as one plugin is tall.
		itemWidth = pluginWidth;
		scroller = new Scroller(getContext(), new LinearInterpolator());
		setClipToPadding(false);
		setClipChildren(false);
		pluginPositions = new HashMap();
		categoryTypes = new HashMap<String, String>();
	}
	
}

/*
 * Hosts the app grid (AppView) under a black shade and drives it through EventBus events, which it
 * receives only while attached to a window. Event 47 loads sorted app data into the grid. Event
 * 53, posted by the grid and by the padding methods, sizes the shade to the grid's height and
 * scrolls to the anchored edge. Event 54 scales or shifts the grid, and taps on the dimmed shade
 * shift it back and post event 49. startShuff, stopShuff and event 46 step an autoplay counter
 * that is broadcast with event 57.
 */
package com.pingan.anydoor.nativeui.app;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.viewanim.animation.ScaleAnimator;
import com.viewanim.view.ViewAnimHelper;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PluginLayoutHelper;
import com.pingan.anydoor.module.app.ADAppManager;

import de.greenrobot.event.EventBus;

import android.view.View;

/**
 * 应用巡览视图入口
 */
public class ParentLeftView extends FrameLayout {
    /**
     * Anchored side from PAAnydoor's position; it sets the translation sign, the padding side and
     * the scroll direction.
     */
    private boolean mIsTop;
    /**
     * Last position posted with event 57; posted values start at 1 because each step increments
     * first.
     */
    int currPlayingItem = 0;
    /**
     * Tile count captured by startShuff; autoplay stops once currPlayingItem reaches it.
     */
    int mChildCount;
    /**
     * Set by the delayed start action and cleared by stopShuff; event 46 advances only while it is
     * true.
     */
    boolean cardAutoPlayEnabled = false;
    /**
     * Black overlay above the grid; it stays transparent and unclickable until reduceScale dims
     * it.
     */
    private ImageView mShadeLayout;
    private FrameLayout.LayoutParams mShadeLayoutLp;

    public AppView mUninstallAppView;
    /**
     * Pending start action, kept so stopShuff can cancel it before it runs.
     */
    private Runnable mShuffAction;
    /**
     * Resting vertical offset of the grid, applied in init and again by reducePading.
     */
    private int mBottomPading;
    private int mTopPading;
    private Activity mActivity;

	public ParentLeftView(Activity context) {
        super(context);
        mActivity = context;
        init();
    }
    
	/**
	 * Returns 0 while the grid's content height (height minus vertical padding) is under 10 px;
	 * otherwise returns the grid's bottom within this view.
	 */
	public int getAppViewBottom(){
    	if(mUninstallAppView.getHeight()-mUninstallAppView.getPaddingTop()-mUninstallAppView.getPaddingBottom()<10){
    		return 0;
    	}else {
			return mUninstallAppView.getBottom();
		}
    }
    
	/**
	 * Uses the same 10 px content-height test as getAppViewBottom but returns the grid's top.
	 */
	public int getAppViewTop(){
    	if(mUninstallAppView.getHeight()-mUninstallAppView.getPaddingTop()-mUninstallAppView.getPaddingBottom()<10){
    		return 0;
    	}else {
			return mUninstallAppView.getTop();
		}
    }

    /**
     * 订阅应用数据-eventbus
     *
     * @param event
     */
	public void onEventMainThread(final BusEvent event) {
        switch (event.getType()) {

            case 46:
                // Each event 46 schedules one step a second later. With 3 tiles, the start action
                // posts 1, later steps post 2 and 3, and at 3 >= 3 autoplay stops.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cardAutoPlayEnabled) {
                            // 播放下一项，全部播放完后停止轮播
                            currPlayingItem++;
                            EventBus.getDefault().post(new BusEvent(57, currPlayingItem));
                            if (currPlayingItem >= mChildCount) {
                                stopShuff();
                            }
                        }
                    }
                }, 1000L);
                break;
            // 应用数据刚获取到
            case 47:
                // Rebuilds the grid; AppView answers with event 53 once the tiles are added.
                mUninstallAppView.setAppData(ADAppManager.getInstance().getSortedAppData());
                break;
            // 应用数据添加完成
            case 53: {
                mShadeLayoutLp = (LayoutParams) mShadeLayout.getLayoutParams();
                // Measure specs of 0 are UNSPECIFIED, so the grid reports its full content height,
                // which the shade then copies.
                mUninstallAppView.measure(0, 0);
                mShadeLayoutLp.height = mUninstallAppView.getMeasuredHeight();
                mShadeLayout.setLayoutParams(mShadeLayoutLp);
                if (mIsTop) {// 滚动到顶部
                   mUninstallAppView.fullScroll(ScrollView.FOCUS_UP);
                } else {// 滚动到底部
                   mUninstallAppView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
            break;
            case 54:
            	// The param must be an Integer scale type from 0 to 3, matching AppView's
            	// REDUCE_SCALE to ENLARGE_PADING; other values are ignored.
            	int scaleType = (Integer) event.getParam();
            	if(scaleType == 0){
            		reduceScale();
            	}else if (scaleType == 1) {
					enlargeScale();
				}else if (scaleType == 2) {
					reducePading();
				}else if (scaleType == 3) {
					enlargePading();
				}
            	
            	break;

            default:
                break;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        // Registering here and unregistering on detach limits event handling to the time the view
        // is in a window.
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Drops the tiles and cancels running scale animators so nothing keeps updating a detached
        // view.
        mUninstallAppView.removeAllSons();
        if(mReduceScale != null){
        	mReduceScale.cancel();
        	mReduceScale = null;
        }
        if(mEnlargeScale != null){
        	mEnlargeScale.cancel();
        	mEnlargeScale = null;
        }
        super.onDetachedFromWindow();
    }
    
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		

	}

    /**
     * Scrolls to the anchored edge, then starts autoplay two seconds later unless the grid is
     * empty or autoplay is already on.
     */
    public void startShuff(boolean isManual) {
        if (mIsTop) {// 滚动到顶部
            mUninstallAppView.fullScroll(ScrollView.FOCUS_UP);
        } else {// 滚动到底部
            mUninstallAppView.fullScroll(ScrollView.FOCUS_DOWN);
        }

        mChildCount = mUninstallAppView.getSonCount();
        if (mChildCount > 0 && !cardAutoPlayEnabled) {
        	// Restarts from the first tile when the previous run reached the end: 5 of 5 resets to
        	// 0, so the next post is 1.
        	currPlayingItem = currPlayingItem >= mChildCount?0:currPlayingItem;
            mShuffAction = new Runnable() {
                @Override
                public void run() {
                    //广播开始应用轮播,播放position + 1项
                	currPlayingItem++;
                	cardAutoPlayEnabled = true;
                    EventBus.getDefault().post(new BusEvent(57, currPlayingItem));
                }
            };
            postDelayed(mShuffAction, 2000L);
            LogUtils.i("appImg","2秒后开始图片轮播");
        }

    }

    public void stopShuff() {
        // Only the pending start action is removed; step runnables from event 46 stay queued but
        // do nothing once the flag is false.
        removeCallbacks(mShuffAction);
        if (cardAutoPlayEnabled) {
        	LogUtils.i("appImg","停止图片轮播");

            cardAutoPlayEnabled = false;

            System.gc();
        }

    }
    private ScaleAnimator mReduceScale;
    private ScaleAnimator mEnlargeScale;
    /**
     * 缩小
     */
    private void reduceScale() {
    	// Dimming the shade and making it clickable lets a tap on the dimmed area reach the click
    	// listener set in init.
    	ViewAnimHelper.setAlpha(mShadeLayout, 0.5F);
        mShadeLayout.setClickable(true);
    	// Kept in a field so onDetachedFromWindow can cancel it.
    	mReduceScale = ScaleAnimator.ofFloat(1.0f, 0.8f);
    	mReduceScale.setDuration(200L);
    	mReduceScale.addUpdateListener(new ScaleAnimator.UpdateListener(){
    		@Override
    		public void onAnimationUpdate(ScaleAnimator animation) {
    			float f = (Float) animation.getAnimatedValue();
                ViewAnimHelper.setScaleX(mUninstallAppView, f);
                ViewAnimHelper.setScaleY(mUninstallAppView, f);
    		}
    	});
    	mReduceScale.start();
    }
    /**
     * 放大
     */
    private void enlargeScale() {
    	// Scrolls to the anchored edge before growing back, then hides and disables the shade.
    	if (mIsTop) {// 滚动到顶部
            mUninstallAppView.fullScroll(ScrollView.FOCUS_UP);
        } else {// 滚动到底部
            mUninstallAppView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        mShadeLayout.setClickable(false);
    	ViewAnimHelper.setAlpha(mShadeLayout, 0.0F);
    	mEnlargeScale = ScaleAnimator.ofFloat(0.8f, 1.0f);
    	mEnlargeScale.setDuration(200L);
    	mEnlargeScale.addUpdateListener(new ScaleAnimator.UpdateListener(){

    		@Override
    		public void onAnimationUpdate(ScaleAnimator animation) {
    			float f = (Float) animation.getAnimatedValue();
                ViewAnimHelper.setScaleX(mUninstallAppView, f);
                ViewAnimHelper.setScaleY(mUninstallAppView, f);
    		}

    	});
    	mEnlargeScale.start();
    }
    /**
     * 上下垫动(缩小)
     */
    public void reducePading() {
    	// Restores the resting offset from init, down by mBottomPading when anchored at the top
    	// and up when anchored at the bottom; event 53 then re-sizes the shade.
    	if (mIsTop) {// 滚动到顶部
    		ViewAnimHelper.setTranslationY(mUninstallAppView, mBottomPading);
            mUninstallAppView.fullScroll(ScrollView.FOCUS_UP);
        } else {// 滚动到底部
        	ViewAnimHelper.setTranslationY(mUninstallAppView, -mBottomPading);
            mUninstallAppView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    	EventBus.getDefault().post(new BusEvent(53, null));
    }
    /**
     * 上下垫动(放大)
     */
    public void enlargePading() {
    	// Shifts the grid by the sum of the rym_msgcenter_imgview_height and
    	// rym_msgcenter_margin_pcenter_enlarge dimensions, in the same direction as reducePading.
    	if (mIsTop) {
    		ViewAnimHelper.setTranslationY(mUninstallAppView, JarUtils.getResources().getDimension(R.dimen.rym_msgcenter_imgview_height)+JarUtils.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter_enlarge));
        } else {
        	ViewAnimHelper.setTranslationY(mUninstallAppView, -(JarUtils.getResources().getDimension(R.dimen.rym_msgcenter_imgview_height)+JarUtils.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter_enlarge)));
        }
    	EventBus.getDefault().post(new BusEvent(53, null));
    }

    private void init() {
        // ========================================巡览初始化
        mUninstallAppView = new AppView(mActivity);
        mIsTop = "top".equals(PAAnydoor.getInstance().getPosition());

        mShadeLayout = new ImageView(mActivity);
        mShadeLayout.setBackgroundColor(Color.BLACK);
        mShadeLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ViewAnimHelper.setAlpha(mShadeLayout, 0.0F);
        // =============================================================================
        final int statusBarHeight = PluginLayoutHelper.getInstance().getStatusBarHeight();
        mBottomPading = (int) JarUtils.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter);
        LayoutParams mApplistViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 适当的 引导顶部 或 底部的 距离
        mTopPading = (int) JarUtils.getResources().getDimension(R.dimen.rym_layout_margin);

        // Both views keep clear of the status-bar height on the anchored side, and the grid's
        // padding goes on the opposite side.
        if (mIsTop) {
            mShadeLayoutLp.topMargin = statusBarHeight;
            mApplistViewLp.topMargin = statusBarHeight;
            mApplistViewLp.gravity = Gravity.TOP;
            mShadeLayoutLp.gravity = Gravity.TOP;
            mUninstallAppView.setPadding(0, 0, 0, mTopPading);
            ViewAnimHelper.setTranslationY(mUninstallAppView, mBottomPading);
        } else {
            mShadeLayoutLp.bottomMargin = statusBarHeight;
            mApplistViewLp.bottomMargin = statusBarHeight;
            mShadeLayoutLp.gravity = Gravity.BOTTOM;
            mApplistViewLp.gravity = Gravity.BOTTOM;
            mUninstallAppView.setPadding(0, mTopPading, 0, 0);
            ViewAnimHelper.setTranslationY(mUninstallAppView, -mBottomPading);
        }

        // The shade is added after the grid, so it draws on top and, when clickable, takes touches
        // meant for the grid.
        this.addView(mUninstallAppView, mApplistViewLp);
        this.addView(mShadeLayout, mShadeLayoutLp);
        mShadeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Tapping the dimmed shade moves the grid to the enlarged offset before event 49
            	// is posted.
            	enlargePading();
                EventBus.getDefault().post(new BusEvent(49, null));
            }
        });
        mShadeLayout.setClickable(false);

        // INVISIBLE hides the view but keeps its layout space when the app module is disabled.
        if (!PAAnydoor.getInstance().isModuleEnable("moduleApp",true)) {
            setVisibility(View.INVISIBLE);
        }

    }


}

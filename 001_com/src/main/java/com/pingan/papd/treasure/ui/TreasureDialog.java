/*
 * Hosts the treasure flow as an overlay inside a parent layout supplied by the caller, made of a
 * box view, a gifts view, a share view and a close icon. show attaches the inflated root to that
 * parent, optionally vibrates, hides the gifts and share views and hands the box to
 * TreasureBoxView.handleBoxOpen. The box view then calls onShowGifts, and the gifts view may call
 * showShareView. closeTreasure, called from the icon or the child views, hides everything and
 * dismisses the parent Dialog if one was set. destoryTreasure releases the share view and the
 * activity.
 */
package com.pingan.papd.treasure.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.treasure.model.PromotionBoxModel;

public class TreasureDialog extends RelativeLayout implements TreasureBoxView.OnShowGiftsListener, TreasureGiftsView.OnClickShareGiftListener, TreasureGiftsView.OnCloseTreasureListener {
	private Context mContext;
	private Activity mActivity;
	private LayoutInflater mInflater;
	private RelativeLayout rootView;
	private PromotionBoxModel.Promotion_Box mBox;
	private TreasureBoxView mTreasureBoxView;
	private TreasureGiftsView mTreasureGiftView;
	private TreasureShareView mTreasureShareView;
	private ImageView mCloseIcon;
	private Dialog parentDialog;
	private Vibrator mVibrator;
	private String mBusinessCode;
	/**
	 * Separate from the box view's instance, so it only throttles repeated taps on the close icon.
	 */
	private NoDoubleClick noDoubleClick = new NoDoubleClick(1500);
	
	public TreasureDialog(Context context, Activity activity) {
		this(context, null, 0, activity);
	}

	/**
	 * Passes a null activity, so the share view's SNS controllers are never initialised on this
	 * path.
	 */
	private TreasureDialog(Context context, AttributeSet attrs) {
		this(context, attrs, 0, null);
	}
	
	private TreasureDialog(Context context, AttributeSet attrs, int defStyle,
			Activity activity) {
		super(context, attrs, defStyle);
		this.mContext = context.getApplicationContext();
		this.mActivity = activity;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

	private void initView() {
		// Inflated without attaching, so rootView is a separate view that show adds to the
		// caller's parent layout rather than to this RelativeLayout.
		rootView = (RelativeLayout)mInflater.inflate(R.layout.treasure_dialog_layout, this, false);
		mTreasureBoxView = (TreasureBoxView) rootView.findViewById(R.id.treasure_box_id);
		mTreasureGiftView = (TreasureGiftsView) rootView.findViewById(R.id.treasure_gifts_id);
		mTreasureShareView = (TreasureShareView) rootView.findViewById(R.id.treasure_share_id);
		// Without an activity the share view's SNS controllers are left uninitialised.
		if(mActivity != null){
			mTreasureShareView.initSnsControllers(mActivity);
		}
		mCloseIcon = (ImageView) rootView.findViewById(R.id.treasure_close_id);
		
		mTreasureBoxView.setOnShowGiftsListener(this);
		mTreasureGiftView.setOnCloseTreasureListener(this);
		mTreasureGiftView.setOnClickShareGiftListener(this);
		mTreasureShareView.setOnCloseTreasureListener(this);
		mTreasureShareView.setTreasureDialog(this);
		mCloseIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CrashTrail.getInstance().onClickEventEnter(arg0, TreasureDialog.class);
				if(noDoubleClick.isDoubleClick()){
					return;
				}
				closeTreasure();
				EventHelper.trackEventWithPairs(mContext, "box_close_click", 
						"关闭宝箱", new Pair<String, Object>("box_page", mBusinessCode));
			}
		});
		// Returning true consumes every touch on the overlay, so nothing underneath it receives
		// touches while it is visible.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
	}
	
	/**
	 * Meant to be called from the host's resume, so the share view can continue a share that was
	 * pending.
	 */
	public void onViewResume() {
		if (mTreasureShareView != null) {
			mTreasureShareView.resumePendingShare();
		}
	}
	
	public void destoryTreasure(){
		if (mTreasureShareView != null) {
			mTreasureShareView.onDestroy();
		}
		if (mTreasureGiftView != null) {
			mTreasureGiftView.reset();
		}
		if(mTreasureBoxView != null){
			mTreasureBoxView.destoryTreasure();
		}
		mActivity = null;
	}

	/**
	 * A null box, box type or parent hides the overlay and returns. If rootView sits under a
	 * different parent, it is moved to this one; if it is already here, it is left in place, so
	 * repeated calls never add it twice.
	 */
	public void show(ViewGroup parentLayout, PromotionBoxModel.Promotion_Box box, String businessCode, boolean isNeedVibrator, boolean isNeedOpenBox) {
		if(box == null || box.boxType == null || parentLayout == null){
			hide();
			PajkLogger.error("[Treasure]when show treasurebox, box or boxtype or parentLayout is null");
			return;
		}
		mTreasureShareView.setParentLayout(parentLayout);
		
		ViewGroup mViewGroup = (ViewGroup)rootView.getParent();
		if(mViewGroup != null){
			if(mViewGroup != parentLayout){
				mViewGroup.removeView(rootView);
				parentLayout.addView(rootView);
			}
		}else{
			parentLayout.addView(rootView);
		}
		
		mBox = box;
		// The normalised code is used for tracking and for the gifts and share views, but
		// handleBoxOpen below still receives the raw businessCode, which may be null.
		mBusinessCode = ExTextUtils.isEmptyOrNull(businessCode) ? "" : businessCode;
		
		if(isNeedVibrator){
			if (mVibrator == null) {
				// The vibrator service is looked up once and reused; each show then vibrates for
				// 200 ms.
				mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			}
			mVibrator.vibrate(200);
		}
		rootView.setVisibility(VISIBLE);
		// Returns the flow to the box stage: gifts and share hidden, close icon visible.
		mTreasureGiftView.hide();
		mTreasureShareView.hide();
		mCloseIcon.setVisibility(View.VISIBLE);
		mTreasureBoxView.handleBoxOpen(isNeedOpenBox, box, businessCode);
	}
	
	public void show(ViewGroup parentLayout, PromotionBoxModel.Promotion_Box box, String businessCode) {
		// Defaults to vibrating and waiting for the user to tap the box.
		show(parentLayout, box, businessCode, true, false);
	}
	
	public void setParentDialog(Dialog dialog){
		parentDialog = dialog;
	}

	public void hide() {
		mTreasureBoxView.hide();
		mTreasureGiftView.hide();
		mTreasureShareView.hide();
		rootView.setVisibility(GONE);
	}
	
	public void setOnTreasureBoxListener(TreasureBoxView.OnTreasureBoxListener listener){
		mTreasureBoxView.setOnTreasureBoxListener(listener);
	}

	@Override
	public void onShowGifts(ADNewModel.Api_ADROUTER_AdMatched adMatched) {
		// The close icon disappears once gifts appear, so from then on closing comes through the
		// closeTreasure callback.
		mCloseIcon.setVisibility(View.GONE);
		mTreasureGiftView.show(mBusinessCode, mBox, adMatched);
	}

	@Override
	public void closeTreasure() {
		// Hides all three child views and the overlay, then dismisses the parent Dialog if
		// setParentDialog supplied one.
		hide();
		if(parentDialog != null){
			parentDialog.dismiss();
		}
	}

	@Override
	public void showShareView() {
		// The share view gets the same box and normalised business code that the gifts view
		// received.
		mTreasureShareView.showBox(mBox, mBusinessCode);
	}
}

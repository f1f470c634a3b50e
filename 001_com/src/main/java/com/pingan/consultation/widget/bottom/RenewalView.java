/*
 * A bottom bar that asks the user to end or extend a consultation, with a confirm tip, a cost line
 * and complete and delay buttons, inflated into a vertical LinearLayout. getmInstance caches one
 * view per context, and the cache is cleared when that view leaves its window. Every
 * setRenewalFeeListener overload ends in the IBtnClickListener version. That version stores the
 * button listener and picks the cost text from the balance's consumer type, the consult's service
 * type and the unbilled time. Both buttons call the stored listener, so a setter must run before
 * either is tapped.
 */
package com.pingan.consultation.widget.bottom;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.pingan.consultation.R;
import com.pingan.im.core.util.ButtonClickUtils;

public class RenewalView extends LinearLayout {
	private final static String TAG = QueueView.class.getSimpleName();
	/**
	 * The cost line starts hidden and is shown only through setCostText; the original-cost line is
	 * struck through and stays hidden.
	 */
	TextView tv_consult_time, tv_delay_cost_integral, tv_delay_origin_cost;
	IBtnClickListener renewalFeeListener;
	private Context mContext;
	private static RenewalView mInstance;
	
	public RenewalView(Context context) {
		super(context);
		mContext = context;
		addViews(context);
	}

	public RenewalView(Context context, AttributeSet att) {
		super(context, att);
		mContext = context;
		addViews(context);
	}

	/**
	 * Returns null for a null context; reuse for the same context detaches the cached view from
	 * its parent. The cached view is dropped when it leaves its window.
	 */
	public static RenewalView getmInstance(final Context context) {
		RenewalView result = null;
		if (context != null) {
			// A different context, compared by identity, gets a new view that replaces the cache.
			if (mInstance == null || mInstance.mContext != context) {
				result = mInstance = new RenewalView(context);
			} else {
				result = mInstance;
				ViewParent parent = result.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(result);
				} else {
					Log.w(TAG, "parent is " + parent);
				}
			}
		}
		return result;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the cached view clears the cache, so an older view detaching later does not drop a
		// newer one.
		if (mInstance == this) {
			mInstance = null;
		}
	}

	private void addViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View bottomView = mInflater.inflate(R.layout.widget_view_renewal_consult, this,
				true);

		this.setBackgroundColor(context.getResources().getColor(
				R.color.ac_title_bg));

		if (bottomView == null) {
			Log.w(TAG, "addViews()---> bottom view is null");
		} else {
			tv_consult_time = (TextView) bottomView.findViewById(R.id.tv_consult_time);
			tv_delay_cost_integral = (TextView) bottomView.findViewById(R.id.tv_delay_cost_integral);
			tv_delay_cost_integral.setVisibility(View.GONE);
			tv_delay_origin_cost = (TextView) bottomView.findViewById(R.id.tv_delay_origin_cost);
			// setFlags replaces all paint flags with strike-through alone.
			tv_delay_origin_cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
			tv_delay_origin_cost.setVisibility(View.GONE);
			Button btnComplete = (Button) bottomView.findViewById(R.id.btn_consult_complete);
			Button btnDelay = (Button) bottomView.findViewById(R.id.btn_consult_delay);
			btnComplete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Taps that ButtonClickUtils.isFastDoubleClick reports as a fast repeat are
					// dropped.
					if (!ButtonClickUtils.isFastDoubleClick()) {
						renewalFeeListener.doNagitiveClick();
					}
				}
			});
			btnDelay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (!ButtonClickUtils.isFastDoubleClick()) {
						renewalFeeListener.doPositiveClick();
					}
				}
			});
		}
	}
	
	/** As the other setRenewalFeeListener, for the consult of the context: confirming renews. */
	public void setRenewalFeeListener(ConsultingContext context, final RenewalFeeListener listener) {
		// A null context passes null info and a null balance, which the main overload treats as
		// service type 0 and consumer type 0, so only the confirm tip is shown.
		setRenewalFeeListener(context == null ? null : context.consultingInfo, 0,
				context == null ? null : context.checkUserBalanceResult, new IBtnClickListener() {
			@Override
			public void doPositiveClick() {
				listener.onConfirmClick();
			}

			@Override
			public void doNagitiveClick() {
			}
		});
	}

	/**
	 * As the other setRenewalFeeListener: renewing reports one more period and the way it is paid
	 * (the balance's consumer type, 0 without one).
	 */
	public void setRenewalFeeListener(ConsultingInfo info, long unaccountTime, final CheckUserBalanceResult checkBalanceResult,
			final IRenewalFeeListener listener) {
		// Complete taps are dropped; a delay tap reports feeNum 1 and the consumer type of the
		// balance captured at this call.
		setRenewalFeeListener(info, unaccountTime, checkBalanceResult, new IBtnClickListener() {
			@Override
			public void doPositiveClick() {
				listener.onClick(1, checkBalanceResult == null ? 0 : checkBalanceResult.consumerType);
			}

			@Override
			public void doNagitiveClick() {
			}
		});
	}

	/** The user renews: how many periods and how they are paid. */
	public interface IRenewalFeeListener {
		void onClick(int feeNum, int feeType);
	}

	public interface RenewalFeeListener {
		void onConfirmClick();
	}

	public void setRenewalFeeListener(ConsultingInfo info, long unaccountTime, CheckUserBalanceResult checkBalanceResult, IBtnClickListener listener) {	
		this.renewalFeeListener = listener;
		int serviceType = info == null? 0 : info.serviceType;
		// The confirm tip is made visible again on each call, because type 8 hides it.
		tv_consult_time.setVisibility(View.VISIBLE);
		tv_consult_time.setText(mContext.getString(R.string.delay_affirm_tip));
		// No balance counts as type 0, which goes to default and hides the cost line.
		int consumerType = checkBalanceResult == null ? 0 : checkBalanceResult.consumerType;
		switch (consumerType) {
		case 5:
			// Coupon text is skipped for family-doctor consults, and the cost line then keeps
			// whatever state it had before.
			if (ConsultType.FAMILY_DOCTOR != serviceType) {
				String content = mContext.getString(R.string.consult_coupon);
				setCostText(content);
			}
			break;
		case 1:
			// Below 1 unit of unbilled time only the point cost is shown. Otherwise the time is
			// divided by 60 with truncation, so 180 gives 3 and 150 gives 2.
			if (unaccountTime < 1) {
				String content = mContext.getString(R.string.renew_consult_point, checkBalanceResult.consumerAmount);
				setCostText(content);
			} else { // 正常计费逻辑
				if (ConsultType.FAMILY_DOCTOR != serviceType) {
					long requiredAmount = unaccountTime;
					String renew = mContext.getString(R.string.renew_consult_point_complete,
							checkBalanceResult.consumerAmount,
							(new Long(requiredAmount).intValue() / 60));
					setCostText(renew);
				}
			}
			break;
		case 6:
			tv_delay_cost_integral.setVisibility(View.GONE);
			break;
		case 8:
			// Type 8 hides the confirm tip and shows only the free-renewal text naming the
			// voluntary doctor.
			tv_consult_time.setVisibility(View.GONE);
			String content = mContext.getString(R.string.renew_free, mContext.getString(R.string.voluntary_doctor));
			setCostText(content);
			break;
		default:
			tv_delay_cost_integral.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Shows the cost line with the given text; this is the only place that shows it.
	 */
	private void setCostText(String content) {
		tv_delay_cost_integral.setVisibility(View.VISIBLE);
		tv_delay_cost_integral.setText(content);
	}
	
}

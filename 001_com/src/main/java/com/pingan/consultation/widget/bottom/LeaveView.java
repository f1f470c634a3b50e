/*
 * A bottom bar for a consultation screen, made of a tip line, a leave-message button and a "more"
 * check box, inflated from one layout into a vertical LinearLayout. getInstance hands out one
 * cached view per context and detaches it from any old parent so the caller can add it again. The
 * setLeaveListener overloads turn a balance result into tip text through getConsumerText and pass
 * it to setCustomClickListener. That method sets the tip and button text and stores the single
 * listener that the button forwards to. The setCustomMoreClickListener variants do the same, and
 * also show the check box or make the tip clickable.
 */
package com.pingan.consultation.widget.bottom;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultUnitHelper;
import com.pingan.consultation.util.AmountFormatter;

public class LeaveView extends LinearLayout {
	private static final String TAG = LeaveView.class.getSimpleName();
	/**
	 * Shared cache for getInstance; it holds at most one view and is replaced whenever a different
	 * context asks.
	 */
	private static LeaveView mInstance;
	private TextView leaveTip;
	private Button leaveMsg;
	public CheckBox leaveMore;
	/**
	 * Receives the check box's new state; until a check listener is stored, state changes go
	 * nowhere.
	 */
	public ICheckClickListener mMoreClickListener;
	/**
	 * Set by setCustomClickListener, and only when the button was found; the button's click
	 * forwards to it.
	 */
	ISingleBtnClickListener leaveListener;

	public LeaveView(Context context) {
		super(context);
		init(context);
	}

	public LeaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Returns null when context is null. A repeat call with the same context detaches the cached
	 * view from its parent; a call with another context builds a new view for that context.
	 */
	public static LeaveView getInstance(final Context context) {
		LeaveView result = null;
		if (context != null) {
			// Contexts are compared by identity, so a view built for another context is never
			// reused and the cache always follows the latest context.
			if (mInstance == null || mInstance.getContext() != context) {
				mInstance = new LeaveView(context);
			} else {
				// A reused view may still sit in its earlier container; removing it lets the
				// caller add it again, since addView refuses a child that already has a parent.
				ViewParent parent = mInstance.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(mInstance);
				} else {
					// A parent that is not a ViewGroup, including no parent at all, is only
					// logged.
					Log.w(TAG, "parent is " + parent);
				}
			}
			result = mInstance;
		}
		return result;
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater mInflater = LayoutInflater.from(context);
		// attachToRoot is true, so the layout's views become children of this LinearLayout and the
		// returned view is this view itself.
		View bottomView = mInflater.inflate(R.layout.widget_view_leave, this,
				true);

		this.setBackgroundColor(context.getResources().getColor(
				R.color.ac_title_bg));

		if (bottomView == null) {
			Log.w(TAG, "addViews()---> bottom view is null");
		} else {
			leaveTip = (TextView) bottomView.findViewById(R.id.tv_btn_tip);
			leaveMsg = (Button) bottomView.findViewById(R.id.btn_leave_msg);
			leaveMsg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Calls whatever listener setCustomClickListener stored last, so one of the
					// setters must have run before the first tap.
					leaveListener.doPositiveClick();
				}

			});

			leaveMore = (CheckBox) bottomView.findViewById(R.id.cb_leave_more);
			leaveMore
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean checked) {
							// The reset to unchecked in setCustomMoreClickListener happens before
							// the new listener is stored, so that reset reaches the previous
							// listener, if there is one.
							if (mMoreClickListener != null) {
								mMoreClickListener.onCheckClick(checked);
							}
						}
					});
		}
	}

	/*
	 * 展示服务的消费金额
	 * @param checkBalanceResult：用户余额对象
	 */
	public void setLeaveListener(
			CheckUserBalanceResult checkBalanceResult,
			ISingleBtnClickListener listener) {
		// The button text is passed empty, so setCustomClickListener falls back to the default
		// leave_start string.
		setCustomClickListener(
				getConsumerText(
						getResources().getString(R.string.leave_line_msg),
						checkBalanceResult), "", listener);
	}

	/** As setLeaveListener, with no balance shown. */
	public void setLeaveListener(final OnLeaveListener listener) {
		// A null balance makes getConsumerText return the plain leave_line_msg text unchanged.
		setLeaveListener(null, new ISingleBtnClickListener() {
			@Override
			public void doPositiveClick() {
				listener.onLeaveClick();
			}
		});
	}

	public interface OnLeaveListener {
		void onLeaveClick();
	}

	/** As setLeaveListener, with a click listener that gets the leave button. */
	public void setLeaveListener(CheckUserBalanceResult checkBalanceResult,
			final OnClickListener listener) {
		setLeaveListener(checkBalanceResult, new ISingleBtnClickListener() {
			@Override
			public void doPositiveClick() {
				listener.onClick(leaveMsg);
			}
		});
	}

	/*
	 * 获得消费金额显示文案
	 * @param curText:默认显示的文字
	 * @param checkBalanceResult：用户余额对象
	 */
	public String getConsumerText(String curText,
			CheckUserBalanceResult checkBalanceResult) {
		// The given text comes back unchanged when the result is null, the amount is zero or less,
		// or the consumer type is not 1, 2, 4 or 5.
		if (checkBalanceResult != null) {
			if (checkBalanceResult.consumerAmount > 0) {
				switch (checkBalanceResult.consumerType) {
				case 5: { // 优惠券类型文案
					// Type 5 uses the amount only to pass the above-zero check and shows a fixed
					// coupon message.
					curText = getResources().getString(
							R.string.consult_coupon_status,
							getResources()
									.getString(R.string.consult_coupon_offline));
				}
					break;
				case 2: { // 金额以分为单位，换算后显示
					// The amount is in cents: 1250 becomes 12.5 before AmountFormatter formats it
					// as text ("12.5").
					String consumerAmount = AmountFormatter
							.format((double) checkBalanceResult.consumerAmount / 100);
					String amount = String.valueOf(consumerAmount);
					curText = getResources().getString(
							R.string.consumer_amount_begin_consult,
							amount,
							ConsultUnitHelper
									.getUnitName(checkBalanceResult.consumerType),
							getResources().getString(
									R.string.consumer_amount_once));
				}
					break;
				// Type 4 takes the same cents-to-units path as type 2; only the unit name, looked
				// up by type, differs.
				case 4: {
					String consumerAmount = AmountFormatter
							.format((double) checkBalanceResult.consumerAmount / 100);
					String amount = String.valueOf(consumerAmount);
					curText = getResources().getString(
							R.string.consumer_amount_begin_consult,
							amount,
							ConsultUnitHelper
									.getUnitName(checkBalanceResult.consumerType),
							getResources().getString(
									R.string.consumer_amount_once));
				}
					break;
				case 1: {
					// Type 1 passes the raw amount without dividing by 100, so an amount of 30 is
					// shown as 30 in the type-1 unit.
					curText = getResources()
							.getString(
									R.string.consumer_amount_begin_consult,
									checkBalanceResult.consumerAmount,
									ConsultUnitHelper
											.getUnitName(checkBalanceResult.consumerType),
									getResources().getString(
											R.string.consumer_amount_once));
				}
					break;
				default:
					break;
				}
			}
		}
		// The result may carry HTML markup, because setCustomClickListener renders it with
		// Html.fromHtml.
		return curText;
	}

	public void setCustomClickListener(String tips, String btnStr,
			ISingleBtnClickListener leaveListener) {
		if (leaveTip != null) {
			// An empty or null tip hides the line instead of leaving an empty row.
			if (!TextUtils.isEmpty(tips)) {
				leaveTip.setVisibility(View.VISIBLE);
				// Tips are rendered as HTML, so markup in the resource strings takes effect, and a
				// literal < or & in plain text may not show as typed.
				leaveTip.setText(Html.fromHtml(tips));
			} else {
				leaveTip.setVisibility(View.GONE);
			}
		}

		if (leaveMsg != null) {
			btnStr = TextUtils.isEmpty(btnStr) ? getResources().getString(
					R.string.leave_start) : btnStr;
			leaveMsg.setText(Html.fromHtml(btnStr));
			// The listener is stored only when the button exists; without the button the argument
			// is dropped.
			this.leaveListener = leaveListener;
		}
	}

	public void setCustomMoreClickListener(String tips, String btnStr,
			ISingleBtnClickListener clListener,
			ICheckClickListener iCheckClickListener) {

		setCustomClickListener(tips, btnStr, clListener);

		if (leaveMore != null) {
			leaveMore.setVisibility(View.VISIBLE);
			// The check box is unchecked each time it is shown, before the new listener is stored,
			// so the new listener is not told of the reset.
			leaveMore.setChecked(false);
			this.mMoreClickListener = iCheckClickListener;
		}
	}

	/** As setCustomClickListener; tapping the tip line calls the link listener. */
	public void setCustomMoreClickListener(String tips, String btnStr,
			ISingleBtnClickListener clListener, final ILinkClickListener linkListener) {
		setCustomClickListener(tips, btnStr, clListener);
		if (leaveTip != null) {
			// Each call replaces the tip's click listener with one that calls this link listener;
			// the check box is left as it was.
			leaveTip.setOnClickListener(v -> linkListener.onClick());
		}
	}

	/*
	 * 自定义点击事件按钮以及文案后，同时显示“更多”复选框
	 * 
	 * @param checkBalanceResult：用户余额对象
	 */
	public void setCustomMoreClickListener(
			String tips,
			String btnStr,
			CheckUserBalanceResult checkBalanceResult,
			ISingleBtnClickListener clListener,
			ICheckClickListener iCheckClickListener) {

		// Same steps as the check-box overload without a balance: the tip and button text come
		// from tips and btnStr as given.
		setCustomClickListener(tips, btnStr, clListener);

		if (leaveMore != null) {
			leaveMore.setVisibility(View.VISIBLE);
			leaveMore.setChecked(false);
			this.mMoreClickListener = iCheckClickListener;
		}
	}

}

/*
 * Static helpers that each build one of the consultation pop windows, wire its buttons to caller
 * callbacks and event tracking, and show it over the calling Activity's decor view. Every helper
 * needs the Context to be an Activity; otherwise it shows nothing, and the helpers that return a
 * PopupWindow return null. Several overloads only adapt a narrower listener interface to a wider
 * one and then delegate, so the behaviour lives in the overload that builds the pop. Button
 * callbacks run later, on user clicks, and the integral-lack pop checks isFinishing before acting
 * so that a closing Activity starts no new screen.
 */
package com.pingan.consultation.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.usercenter.util.PhoneValidator;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.consultation.widget.bottom.IParamPostListener;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

import org.fentanex.util.MessageUtil;

/**
 * Tool for consultation pop window
 */
public class ConsultPopUtils {
	/**
	 * Log tag, the simple class name, used by the error log and the file log below.
	 */
	public static String TAG = ConsultPopUtils.class.getSimpleName();

	/** Shows the IntegralLackPop; cancelling only records an event */
	public static void showIntegralLackPop(final Context context, final int consultType, CheckUserBalanceResult result) {
		showIntegralLackPop(context, consultType, result, new ISingleBtnClickListener() {

			@Override
			public void doPositiveClick() {
				EventTracker.onEvent(context, " Quick_inquiry_interests_NO");
			}
		});
	}

	/** Shows the IntegralLackPop; the buy page opened depends on consultType */
	public static void showIntegralLackPop(final Context context, final int consultType, CheckUserBalanceResult result,
			final ISingleBtnClickListener listener) {
		// A non-Activity Context only logs an error, because the window needs an Activity to reach
		// its decor view and to check isFinishing.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			IntegralLackPop pop = new IntegralLackPop(context);
			if (pop != null) {
				IBtnClickListener lsn = new IBtnClickListener() {

					@Override
					public void doPositiveClick() {
						// A click can arrive after the Activity has begun finishing; in that case
						// nothing is tracked and nothing is started.
						if (!activity.isFinishing()) {
							EventTracker.onEvent(context, " Quick_inquiry_interests_buy");
							Intent intent = null;
							// The chronic-doctor and family-doctor consult types open the doctor
							// service purchase page; any other consultType value opens the general
							// buy page.
							if(ConsultType.CHRONIC_DOCTOR == consultType || ConsultType.FAMILY_DOCTOR == consultType){
								intent = ConsultIntentFactory.createDoctorServiceBuyIntent(context);
							}else{
								intent = ConsultIntentFactory.createBuyIntent(context);
							}
							context.startActivity(intent);
						}
					}

					// The pop's negative button maps onto the caller's doPositiveClick, since
					// ISingleBtnClickListener has only that one callback; listener must be
					// non-null by the time this click happens.
					@Override
					public void doNagitiveClick() {
						if (!activity.isFinishing()) {
							listener.doPositiveClick();
						}
					}

				};
				// consultType and the balance result go to the pop together with the wrapped
				// listener.
				pop.setEarnListener(context, consultType, result, lsn);
				pop.showWindowDown(activity.getWindow().getDecorView());
			}
		} else {
			Log.e(TAG, "IntegralLackPop()-->context is not an activity!");
		}
	}

	/**
	 * showFinishLastPop
	 * 
	 * @param listener
	 *            called on positive click
	 */
	public static void showFinishLastPop(final Context context, final DoctorInfo info,
			final ISingleBtnClickListener listener) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			FinishLastConsultPop pop = new FinishLastConsultPop(context);
			if (pop != null) {
				IBtnClickListener lsn = new IBtnClickListener() {

					@Override
					public void doPositiveClick() {
						// The positive click is forwarded unchanged, with no tracking.
						listener.doPositiveClick();
					}

					@Override
					public void doNagitiveClick() {
						// The negative click is always tracked, and then opens the page for
						// info.doctorId when info is known; with null info it only tracks.
						EventTracker.onEvent(context, "Quick_inquiry_simultaneously_close");
						if(info != null){
							Intent intent = ConsultIntentFactory.createDoctorIntent(context, info.doctorId, null, 0,0);
							context.startActivity(intent);
						}
					}
				};
				// A null DoctorInfo shows an empty name instead of reading info.name.
				pop.setOnFinishListener(info == null ? "" : info.name, lsn);
				pop.showWindowDown(activity.getWindow().getDecorView());
			}
		}
	}
	
	/**
	 * showFinishLastPop
	 * 
	 * @param listener
	 *            receives both clicks; the negative one only when info is not null
	 */
	public static void showFinishLastPop(final Context context, final DoctorInfo info,
			final IBtnClickListener listener) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			FinishLastConsultPop pop = new FinishLastConsultPop(context);
			if (pop != null) {
				IBtnClickListener lsn = new IBtnClickListener() {

					@Override
					public void doPositiveClick() {
						listener.doPositiveClick();
					}

					@Override
					public void doNagitiveClick() {
						// The tracking event is recorded first, whether or not info is null.
						EventTracker.onEvent(context, "Quick_inquiry_simultaneously_close");
						if(info != null){
							listener.doNagitiveClick();
						}
					}
				};
				pop.setOnFinishListener(info == null ? "" : info.name, lsn);
				pop.showWindowDown(activity.getWindow().getDecorView());
			}
		}
	}
	
	/**
	 * Variant for a free-form prompt with no doctor. Only a positive callback exists here; it is
	 * set through setOnFinishClickListener and the wrapper simply forwards it.
	 */
	public static void showFinishLastPop(final Context context, final String prompt, final ISingleBtnClickListener listener) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			FinishLastConsultPop pop = new FinishLastConsultPop(context);
			if (pop != null) {
				ISingleBtnClickListener lsn = new ISingleBtnClickListener() {

					@Override
					public void doPositiveClick() {
						listener.doPositiveClick();
					}
				};
				pop.setOnFinishClickListener(prompt, lsn);
				pop.showWindowDown(activity.getWindow().getDecorView());
			}
		}
	}

	/**
	 * Hands serviceOrderItemId, the balance result and the caller's listener to AffirmConsultView
	 * unchanged. A non-Activity Context shows nothing, and no window is returned in either case.
	 */
	public static void showConfirmConsult(final Context context, final long serviceOrderItemId, final CheckUserBalanceResult result, final ISingleBtnClickListener listener) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			AffirmConsultView view = new AffirmConsultView(context);
			if (view != null) {
				view.setOnAffirmClickListener(serviceOrderItemId, result, listener);
				view.showWindowDown(activity.getWindow().getDecorView());
			}
		}
	}

	/**
	 * Returns the shown pop so the caller can dismiss it later, or null when the Context is not an
	 * Activity. The pop closes itself only after a number passes every check below.
	 */
	public static PopupWindow showPhoneSubmitPop(final Context context, final long serviceOrderItemId, final IParamPostListener listener) {
		final PhoneNumSubmitPop phoneNumSubmitPop;
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			phoneNumSubmitPop = new PhoneNumSubmitPop(context);
			if (phoneNumSubmitPop != null) {
				phoneNumSubmitPop.setPhoneSubmitListener(activity, new PhoneNumSubmitPop.IPhoneSubmitListener() {
					
					@Override
					public void onPhoneSubmit(String phoneNum) {
						// The checks run in order. An order item id below 1, for example 0, fails
						// first with a server-data error toast whatever number was typed; then the
						// format check runs; then the availability check. Each failure tracks a
						// labelled event, shows a toast and leaves the pop open for another try.
						if (serviceOrderItemId < 1) {
							EventTracker.onEventWithLabel(activity, "IM_Queue_Phone_Submit", "error");
							MessageUtil.showShortToast(activity, R.string.server_error_GET_DATA_FAILED_5000003);
						} else if (PhoneValidator.isPhoneFormat(phoneNum)) {
							if (PhoneValidator.isPhoneAvailable(phoneNum)) {
								// Only a number that passed both checks reaches the listener, and
								// the pop is dismissed after the post.
								listener.doPost(phoneNum);
								phoneNumSubmitPop.dismiss();
							} else {
								EventTracker.onEventWithLabel(activity, "IM_Queue_Phone_Submit", "param_error");
								MessageUtil.showShortToast(activity, R.string.cellphpne_num_not_available);
							}
						} else {
							EventTracker.onEventWithLabel(activity, "IM_Queue_Phone_Submit", "param_error");
							MessageUtil.showShortToast(activity, R.string.cellphpne_num_error);
						}
					}
				});
				phoneNumSubmitPop.showWindowDown(activity.getWindow().getDecorView());
			} else {
				Log.log2File(TAG,"showPhoneSubmitPop()---> phoneNumSubmitPop is null!");
			}
		} else {
			phoneNumSubmitPop = null;
		}
		return phoneNumSubmitPop;
	}

	/** As showPhoneSubmitPop, for a listener that gets the checked phone number. */
	public static PopupWindow showPhoneSubmitPop(final Context context, final long serviceOrderItemId, final IPhoneNumberListener listener) {
		// Adapts IPhoneNumberListener to IParamPostListener, so onPhoneNumberRequest fires under
		// the same checks and only for a number that passed them.
		return showPhoneSubmitPop(context, serviceOrderItemId, new IParamPostListener() {
			@Override
			public void doPost(String param) {
				listener.onPhoneNumberRequest(param);
			}
		});
	}

	/** The phone number the user entered for a call back while queueing (its format checked). */
	public interface IPhoneNumberListener {
		void onPhoneNumberRequest(String phoneNumber);
	}

	/** As showExitQueue, for a listener of the confirmed exit. */
	public static PopupWindow showExitQueue(final Context context, final IPopupExitListener listener) {
		// Wraps the exit listener so that the pop's confirm button maps onto onExitClick.
		return showExitQueue(context, new ISingleBtnClickListener() {
			@Override
			public void doPositiveClick() {
				listener.onExitClick();
			}
		});
	}

	/** The user confirmed leaving the queue (or ending the unpaid consultation). */
	public interface IPopupExitListener {
		void onExitClick();
	}

	/**
	 * 离开队列确认
	 */
	public static PopupWindow showExitQueue(final Context context, final ISingleBtnClickListener listener){
		// A new ExitQueuePop is built on each call rather than through getInstance; null is
		// returned for a non-Activity Context.
		ExitQueuePop exitQueuePop = null;
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			exitQueuePop = new ExitQueuePop(context);
			if (exitQueuePop != null) {
				exitQueuePop.setExitLsn(listener);
				exitQueuePop.showWindowDown(activity.getWindow().getDecorView());
			}
		}
		return exitQueuePop;
	}
	/**
	 * 医生已下线的提示
	 */
	public static PopupWindow showDoctorOffline(Context context, ISingleBtnClickListener listener) {

		PopupWindow popupWindow = null;
		// A null Context returns null before any string lookup; a non-Activity Context gets null
		// from showCustomRemindCommonPop.
		if (context == null) {
			popupWindow = null;
		} else {
			String title = context.getString(R.string.doctor_offline_title);
			String detail = context.getString(R.string.tip_doctor_already_offline);
			String otherDoctor = context.getString(R.string.tip_for_other_doctors);
			String nothanks = context.getString(R.string.tip_for_no_thanks);
			// All four texts are string resources. The listener gets only the positive click, and
			// the negative button just closes the pop.
			popupWindow = showCustomRemindCommonPop(context, title, detail, otherDoctor, nothanks, listener);

		}
		return popupWindow;
	}

	/**
	 * 医生不可咨询的处理，按钮文案为关闭
	 */
	public static PopupWindow showDoctorUnAvailable(Context context, ISingleBtnClickListener listener) {

		PopupWindow popupWindow = null;
		if (context == null) {
			popupWindow = null;
		} else {
			// An empty string is passed as the title, so CustomRemindCommonPop hides the title
			// view: Html.fromHtml("") is empty, and TextUtils.isEmpty sends the title view to
			// GONE. The doctor_unavailable text fills the detail line instead.
			String detail = "";
			String note = context.getString(R.string.doctor_unavailable);
			String otherDoctor = context.getString(R.string.tip_for_other_doctors);
			// The negative label is a fixed literal rather than a string resource.
			String nothanks = "关闭";
			popupWindow = showCustomRemindCommonPop(context, detail, note, otherDoctor, nothanks, listener);

		}
		return popupWindow;
	}

	/**
	 * 原有CustomRemindCommonPop 类上层套用
	 */
	public static PopupWindow showCustomRemindCommonPop(final Context context, final String title, final String detail, final String positiveText, final String nagative, final ISingleBtnClickListener listener) {
		// The pop parses title and detail as HTML and sets the button texts as plain text. Returns
		// null for a non-Activity Context.
		CustomRemindCommonPop customRemindCommonPop = null;
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			customRemindCommonPop = new CustomRemindCommonPop(context);
			if (customRemindCommonPop != null) {
				customRemindCommonPop.setCustomSingleClickListener(title, detail, positiveText, nagative, listener);
				customRemindCommonPop.showWindowDown(activity.getWindow().getDecorView());
			}
		}
		return customRemindCommonPop;
	}
}

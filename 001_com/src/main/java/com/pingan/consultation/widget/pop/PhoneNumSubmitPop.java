/*
 * Shows a full-screen popup where the user types a phone number. Tapping submit passes the text to
 * the stored IPhoneSubmitListener without closing the window, while cancel logs a tracking event
 * and closes it. Two convenience overloads of setPhoneSubmitListener wrap other listener shapes
 * and funnel into the base overload. Submit calls the listener without a null check, so a listener
 * is expected to be set before the window is shown.
 */
package com.pingan.consultation.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.im.core.util.ButtonClickUtils;

/**
 * 
 * @Description:输入手机号码弹窗
 */
public class PhoneNumSubmitPop extends BasePopWindow {

	private Button btn_obtain;
	private Button btn_canle;
	EditText phoneNum;
	IPhoneSubmitListener phoneSubmitListener;

	public PhoneNumSubmitPop(Context context) {
		super(context);
		if (context != null) {
			initView(context);
		}
	}

	public PhoneNumSubmitPop(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(final Context context) {
		// A finishing activity gets no content view, because the popup cannot be shown on it.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(
			R.layout.pop_phone_num_submit, null);
		if (view == null) {
			return;
		}
		phoneNum = (EditText) view.findViewById(R.id.et_phone_num_input);
		btn_canle = (Button) view.findViewById(R.id.btn_phone_cancel);
		btn_obtain = (Button) view.findViewById(R.id.btn_phone_submit);
		btn_obtain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The raw input text, which may be empty, is handed over; closing the window is
                // left to the listener.
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    phoneSubmitListener.onPhoneSubmit(phoneNum.getText()
                            .toString());
                }
			}
		});
		btn_canle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "cancel" label separates this from other IM_Queue_Phone_Submit events.
				EventTracker.onEventWithLabel(context, "IM_Queue_Phone_Submit","cancel");
				dismiss();
			}
		});

		setContentView(view);
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setOutsideTouchable(false);
		// The input method is required and the window resizes for the keyboard, so the field and
		// buttons are not hidden behind it.
		setInputMethodMode(INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(new BitmapDrawable());
		update();
	}

	public void setPhoneSubmitListener(Context context,
	                                   IPhoneSubmitListener listener) {

		// Replaces any earlier listener; every overload ends up here.
		this.phoneSubmitListener = listener;
	}

	/** As setPhoneSubmitListener, with a click listener that gets the submit button; the window closes. */
	public void setPhoneSubmitListener(Context context, final View.OnClickListener listener) {
		setPhoneSubmitListener(context, new IPhoneSubmitListener() {
			@Override
			public void onPhoneSubmit(String phoneNum) {
				// The typed number is not passed on; the caller only gets the submit button as the
				// clicked view.
				dismiss();
				listener.onClick(btn_obtain);
			}
		});
	}

	/** As setPhoneSubmitListener, with a listener that gets the activity and the number. */
	public void setPhoneSubmitListener(final Context context, final PhoneSubmitListener listener) {
		setPhoneSubmitListener(context, new IPhoneSubmitListener() {
			@Override
			public void onPhoneSubmit(String phoneNum) {
				// The cast requires the context given here to be an Activity. Unlike the other
				// adapter, this one leaves the window open.
				listener.onPhoneSubmitBtnClick((Activity) context, phoneNum);
			}
		});
	}

	public interface PhoneSubmitListener {
		void onPhoneSubmitBtnClick(Activity activity, String phoneNum);
	}

	public interface IPhoneSubmitListener {
		void onPhoneSubmit(String phoneNum);
	}

}

/*
 * A list row that shows one DMItemSkuInfo's reserveTime, with an optional separator line above it.
 * Taps on the action button go to the registered listener together with the bound item, which is
 * null if setData was never given data.
 */
package com.pingan.papd.ui.views.fda;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixrovo.hm.sdk.android.entity.DMItemSkuInfo;
import com.pingan.papd.R;

public class FamousDoctorAppointmentItem extends LinearLayout {

	public FamousDoctorAppointmentItem(Context context) {
		super(context);
		intView();
	}

	public FamousDoctorAppointmentItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public FamousDoctorAppointmentItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		intView();
	}

	private DMItemSkuInfo mData;

	private boolean showSpLine;

	private OnAppointmentClickListener mClickListener;

	@ViewInject(value = R.id.fda_appt_sp_line)
	private View mSpLine;

	@ViewInject(value = R.id.fda_appt_date_time)
	private TextView mDate;

	@ViewInject(value = R.id.fda_appt_actoin)
	private Button mAction;

	private void intView() {
		View rootView = inflate(getContext(),
				R.layout.fda_appointment_list_item_layout, this);
		// Must run after inflate so the annotated ids exist. It fills the @ViewInject fields and
		// binds onAppointmentClick to the button.
		ViewUtils.inject(this, rootView);
	}

	@OnClick(value = R.id.fda_appt_actoin)
	private void onAppointmentClick(View v) {
		if (mClickListener != null) {
			mClickListener.onAppointment(v, mData);
		}
	}

	public void setData(DMItemSkuInfo data) {
		this.mData = data;
		// With null, the old text stays. updateView is skipped because it dereferences mData.
		if (mData != null) {
			updateView();
		}
	}

	public void showSpLine(boolean showSL) {
		this.showSpLine = showSL;
		// updateView reads mData.reserveTime, so setData must already have received non-null data
		// before this is called.
		updateView();
	}

	public void updateView() {
		mSpLine.setVisibility(showSpLine ? View.VISIBLE : View.GONE);
		mDate.setText(mData.reserveTime);
	}

	public void setOnAppointmentClickListener(
			OnAppointmentClickListener listener) {
		this.mClickListener = listener;
	}

	public interface OnAppointmentClickListener {
		void onAppointment(View v, DMItemSkuInfo data);
	}

}

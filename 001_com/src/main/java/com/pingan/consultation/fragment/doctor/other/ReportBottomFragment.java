/*
 * Bottom bar for a doctor consultation screen, built on BaseDocBottomFragment. initButtons reads
 * the consulting status and shows one of two setups: an offline doctor with a leave-a-message
 * button, or an online doctor with a report-analysis button. Confirming opens an AffirmConsultView
 * popup through showAffirmView.
 */
package com.pingan.consultation.fragment.doctor.other;

import android.util.Log;
import android.view.View;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocBottomFragment;
import com.pingan.consultation.widget.pop.AffirmConsultView;

@Deprecated
public class ReportBottomFragment extends BaseDocBottomFragment {
	private View.OnClickListener analysisClickListener;

	public ReportBottomFragment() {
		// Built once per fragment and reused on every initButtons call, while the leave-message
		// listener is made fresh each time.
		this.analysisClickListener = new ReportAnalysisClickListener(this);
	}

	@Override
	public void initButtons() {
		ConsultingInfo info = getConsultingInfo();
		// A missing info is treated as an empty status instead of dereferencing null.
		String consultingStatus = (info == null) ? "" : info.consultingStatus;
		try {
			// Every status other than STATUS_IN_LEAVE_MSG takes the default, online branch.
			switch (ConsultStatus.fromValue(consultingStatus)) {
			case STATUS_IN_LEAVE_MSG:
				setDoctorStatus(R.drawable.icon_th, getString(R.string.tv_doctor_offline));
				setActionButton(getString(R.string.go_leave_chat_txt),
						R.color.text_pop_orange,
						new LeaveChatClickListener(this));
				break;

			default:
				setDoctorStatus(R.drawable.icon_wh, getString(R.string.tv_doctor_online));
				setActionButton(getString(R.string.btn_report_analysis),
						R.color.text_pop_orange, this.analysisClickListener);
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "consultingstatus = " + consultingStatus);
		}
	}

	/**
	 * Gets the AffirmConsultView for the current activity through getInstance. It binds the given
	 * consulting context and a confirm listener holding this fragment, then shows the view as a
	 * popup through showPopView.
	 */
	void showAffirmView(ConsultingContext context) {
		AffirmConsultView affirmView = AffirmConsultView
				.getInstance(getActivity());
		affirmView.setOnAffirmClickListener(context, new AffirmClickListener(
				this));
		showPopView(affirmView);
	}
}

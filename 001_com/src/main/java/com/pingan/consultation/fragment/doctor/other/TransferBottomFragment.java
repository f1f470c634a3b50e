/*
 * Bottom bar for a doctor transfer screen. initButtons picks an offline leave-a-message button or
 * an online transfer-confirm button from the consulting status, and agreeTransfer sends the
 * transfer agreement request. The service order item id comes from the fragment arguments and the
 * item id from the consulting context, and both fall back to 0.
 */
package com.pingan.consultation.fragment.doctor.other;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocBottomFragment;

@Deprecated
public class TransferBottomFragment extends BaseDocBottomFragment {
	@Override
	public void initButtons() {
		// Read before the switch so the value can be handed to TransferAffirmListener.
		long serviceOrderItemId = getServiceOrderItemId();
		ConsultingInfo info = getConsultingInfo();
		String consultingStatus = (info == null) ? "" : info.consultingStatus;
		// There is no catch here, so an exception from fromValue, or a null result being switched
		// on, reaches the caller.
		switch (ConsultStatus.fromValue(consultingStatus)) {
		case STATUS_IN_LEAVE_MSG:
			setDoctorStatus(R.drawable.icon_th, getString(R.string.tv_doctor_offline));
			setActionButton(getString(R.string.go_leave_chat_txt), R.color.text_pop_orange,
					new LeaveChatTransferListener(this));
			break;

		default:
			setDoctorStatus(R.drawable.icon_wh, getString(R.string.tv_doctor_online));
			setActionButton(getString(R.string.transfer_affirm), R.color.text_pop_orange,
					new TransferAffirmListener(this, serviceOrderItemId));
			break;
		}
	}

	void agreeTransfer(long doctorId, long serviceOrderItemId,
			long itemId) {
		// Shows the loading indicator with an empty message before the asynchronous request.
		// AgreeTransferCallback receives the result and holds a reference to this fragment.
		showLoading("");
		NetManager.getInstance(getActivity()).doTranAgreeTransferTreatment(
				doctorId, serviceOrderItemId, itemId,
				new AgreeTransferCallback(this));
	}

	/**
	 * Returns 0 when the fragment has no arguments or the key is absent, e.g. for a fragment
	 * created without setArguments.
	 */
	final long getServiceOrderItemId() {
		return getArguments() != null ? getArguments().getLong(
				"service_order_item_id", 0L) : 0L;
	}

	/**
	 * Null when there is no consulting context; otherwise the context's itemInfo, which may itself
	 * be null.
	 */
	protected ItemInfo getItemInfo() {
		ConsultingContext c = getConsultingContext();
		return c == null ? null : c.itemInfo;
	}

	/**
	 * Returns 0 when either the context or its itemInfo is missing.
	 */
	final long getItemId() {
		ItemInfo info = getItemInfo();
		return info == null ? 0L : info.itemId;
	}
}

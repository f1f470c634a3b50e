/*
 * Chat fragment for a family-doctor consultation. A static factory stores the context in the
 * arguments, initData runs once the activity is created, and each pause stops the timer and
 * releases the chat. Handler messages reach the base class only while the chat is active. The
 * start prompt is a begin-consult bottom view wired to a listener that holds this fragment, the
 * context and the status code.
 */
package com.pingan.consultation.fragment.consult;

import android.os.Bundle;
import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.widget.bottom.BeginConsultView;

/**
 * 家庭医生聊天
 */
public class FamilyDoctorChatFragment extends BaseConsultFragment {

	/**
	 * Returns null, after logging to file, when no context is given.
	 */
	public static FamilyDoctorChatFragment newInstance(ConsultingContext consultingContext) {
		FamilyDoctorChatFragment fragment = null;

		if (consultingContext == null) {
			Log.log2File(TAG, "result is null!");
			return fragment;
		}

		fragment = new FamilyDoctorChatFragment();
		fragment.setArguments(createArguments(consultingContext));

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopTimer();
		releaseChat();
	}

	@Override
	protected void handleMessage(Message msg) {
		// Messages that arrive while the chat is inactive are dropped. The switch has only a
		// default case, so every active-state message goes to the base handler.
		if (this.isChatActive()) {
			final int what = msg.what;
			switch (what) {
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

    @Override
    public void showBegin(final ConsultingContext consultingContext, final int statusCode) {
        Log.e(TAG, "FamilyDoctorChatFragment-----showBegin()---");
        // A null view from getmInstance means nothing is attached.
        BeginConsultView view = BeginConsultView.getmInstance(getActivity());
        if (null != view) {
            view.setOnBeginClickListern(consultingContext, new FamilyDoctorBeginClickListener(this,consultingContext,statusCode));
            addBottomView(view);
        }
    }
}

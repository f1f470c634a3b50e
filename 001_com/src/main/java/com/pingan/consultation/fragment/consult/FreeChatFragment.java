/*
 * Chat fragment for a free consultation. It loads data after the activity is created and stops the
 * timer and releases the chat on pause. Its start prompt is a guide view rather than a
 * begin-consult view, and it keeps the base message handling.
 */
package com.pingan.consultation.fragment.consult;

import android.os.Bundle;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.widget.bottom.BeginGuideView;

public class FreeChatFragment extends BaseConsultFragment {

	/**
	 * Unlike the other factories here, this one has no null check: it always returns a new
	 * fragment and passes the context to createArguments as given.
	 */
	public static FreeChatFragment newInstance(ConsultingContext consultingContext) {
		FreeChatFragment fragment = null;
		fragment = new FreeChatFragment();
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
		this.releaseChat();
	}
	

    @Override
    public void showBegin(final ConsultingContext consultingContext, final int statusCode) {
    	BeginGuideView beginGuideView = BeginGuideView.getInstance(getActivity());
        if (null != beginGuideView) {
            // The listener receives only this fragment; the consulting context and status code
            // passed to showBegin are not used.
            beginGuideView.setOnBeginClickListern(new FreeBeginClickListener(this));
            addBottomView(beginGuideView);
        }
    }

}

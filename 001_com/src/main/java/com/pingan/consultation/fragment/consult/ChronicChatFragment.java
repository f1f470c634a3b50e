/*
 * Chat fragment for one kind of consultation. The static factory puts the consulting context into
 * the fragment arguments, and data loading starts once the activity is created. Each pause stops
 * the base timer and releases the chat. When the base class asks for the start prompt, a
 * begin-consult bottom view is attached whose click listener holds this fragment, the context and
 * the status code.
 */
package com.pingan.consultation.fragment.consult;

import android.os.Bundle;
import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.widget.bottom.BeginConsultView;

/**
 * 慢病咨询聊天
 */
public class ChronicChatFragment extends BaseConsultFragment {
	
	/**
	 * Logs to file and returns null when the context is null, so callers must check the result
	 * before adding the fragment.
	 */
	public static ChronicChatFragment newInstance(ConsultingContext consultingContext) {
		ChronicChatFragment fragment = null;
		
		if (consultingContext == null) {
			Log.log2File(TAG, "result is null!");
			return fragment;
		}
		
		fragment = new ChronicChatFragment();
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
		// The timer is stopped before the chat is released; onResume adds nothing beyond the base
		// class.
		stopTimer();
		this.releaseChat();
	}

	@Override
	protected void handleMessage(Message msg) {
		// Unlike its sibling fragments, this one passes every message to the base handler without
		// checking whether the chat is active.
		super.handleMessage(msg);
	}

    @Override
    public void showBegin(final ConsultingContext consultingContext, final int statusCode) {
        Log.e(TAG, "ChronicChatFragment-----showBegin()---");
        // getmInstance may return null, in which case the prompt is skipped and no bottom view is
        // added.
        BeginConsultView view = BeginConsultView.getmInstance(getActivity());
        if (null != view) {
            view.setOnBeginClickListern(consultingContext,new ChronicBeginClickListener(this,consultingContext,statusCode));
            addBottomView(view);
        }
    }
}

package com.pingan.consultation.fragment.consult;

import com.pingan.common.EventTracker;
import com.pingan.consultation.widget.bottom.EnterConsultView;

import java.util.HashMap;
import java.util.Map;

/**
 * Tap on "enter consultation": tracked with the service kind, then the consultation of the order
 * is entered.
 */
class EnterConsultListener implements EnterConsultView.IEnterConsultListener {
    private final BaseConsultFragment fragment;
    private final long id;
    private final Map<String, String> extMap;

    EnterConsultListener(BaseConsultFragment fragment, long id, Map<String, String> extMap) {
        this.fragment = fragment;
        this.id = id;
        this.extMap = extMap;
    }

    @Override
    public void onEnterConsult() {
        EventTracker.trackEventWithParams(fragment.getActivity(), "pajk_chat_enter_consult", null,
                new HashMap<String, Object>(extMap));
        fragment.sendConsultAction(id, true);
    }
}

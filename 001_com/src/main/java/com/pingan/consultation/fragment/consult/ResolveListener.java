package com.pingan.consultation.fragment.consult;

import com.pingan.consultation.widget.bottom.IBtnClickListener;

/**
 * The answer to "was your matter resolved": yes ends the consultation, no asks the server for
 * more time (the current time of this order is sent again).
 */
class ResolveListener implements IBtnClickListener {
    private final BaseConsultFragment fragment;
    private final long id;

    ResolveListener(BaseConsultFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void doPositiveClick() {
        fragment.sendConsultAction(id, false);
    }

    @Override
    public void doNagitiveClick() {
        fragment.sendTimeUpdate(id, System.currentTimeMillis());
    }
}

package com.pingan.consultation.fragment.consult;

import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.pingan.consultation.widget.bottom.EvaluteView;

/**
 * The evaluation chosen in the bottom bar: posted for the consultation order it belongs to.
 */
class EvaluateListener implements EvaluteView.IEvaluateRequesListener {
    private final BaseConsultFragment fragment;
    private final long id;

    EvaluateListener(BaseConsultFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onEvaluateRequest(PostCommentParam commentParam) {
        fragment.sendPostComment(id, commentParam);
    }
}

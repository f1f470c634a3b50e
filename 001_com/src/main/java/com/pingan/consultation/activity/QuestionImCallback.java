package com.pingan.consultation.activity;

/** IM events while the question form is open: the form keeps the IM service bound and shows none. */
class QuestionImCallback extends ImUiCallback {

    QuestionImCallback(NewQuestionActivity activity) {
        super(activity);
    }
}

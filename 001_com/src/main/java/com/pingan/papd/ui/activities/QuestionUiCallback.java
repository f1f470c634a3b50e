package com.pingan.papd.ui.activities;

/**
 * IM events while the question is filled in: none changes the form.
 */
final class QuestionUiCallback extends ImEventAdapter {
    private final QuestionActivity activity;

    QuestionUiCallback(QuestionActivity activity) {
        this.activity = activity;
    }
}

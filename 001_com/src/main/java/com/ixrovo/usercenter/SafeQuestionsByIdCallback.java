package com.ixrovo.usercenter;

/**
 * Answer of the safe questions of a questionnaire, handled as those of a number.
 */
class SafeQuestionsByIdCallback extends SafeQuestionsCallback {
    SafeQuestionsByIdCallback(CheckSafeQuestionActivity activity) {
        super(activity);
    }
}

package com.ixrovo.usercenter;

/**
 * Answer of the safe answers for the account of a number, handled as those of a signed-in user.
 */
class CommitAnswersByPhoneCallback extends CommitAnswersCallback {
    CommitAnswersByPhoneCallback(CheckSafeQuestionActivity activity) {
        super(activity);
    }
}

package com.ixrovo.usercenter.data.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The safe questions of an account, under the id that the answers are sent back with.
 */
public class QuestionSet implements Serializable {
    public String questionUid;
    public List<Question> questions;
}

package com.ixrovo.usercenter.data.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * A safe question of an account: its text, the template it comes from, whether one answer or
 * several may be chosen (choiceType 0: one) and the answers it offers.
 */
public class Question implements Serializable {
    public long templateId;
    public String content;
    public int choiceType;
    public List<Answer> answers;
}

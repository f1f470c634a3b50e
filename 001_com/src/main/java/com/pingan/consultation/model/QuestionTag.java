/*
 * A consultation tag with a title and an int status. Only STATUS_SELECT (1) counts as selected, so
 * any other value, not just 0, reads as unselected.
 */
package com.pingan.consultation.model;

import java.io.Serializable;

/**
  问诊标签片对应的bean
 */
public class QuestionTag implements Serializable {

    public String title;
    public int status;

    public static final int STATUS_NOT_SELECT = 0;
    public static final int STATUS_SELECT = 1;

    public boolean isSelected(){
        return STATUS_SELECT == status;
    }

    public QuestionTag(String title, int status) {
        this.title = title;
        this.status = status;
    }
}

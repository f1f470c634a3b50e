/*
 * Holds six string keys, each equal to its own name, that pair whose item changed (my subject,
 * another's subject, or my comment) with what arrived (a new comment or a new praise).
 */
package com.pingan.papd.entity;

public class HealthCircleEnum {

    public static final String MY_SUBJECT_HAS_NEW_COMMENT = "MY_SUBJECT_HAS_NEW_COMMENT";

    public static final String MY_SUBJECT_HAS_NEW_PRAISE = "MY_SUBJECT_HAS_NEW_PRAISE";

    public static final String OTHERS_SUBJECT_HAS_NEW_COMMENT = "OTHERS_SUBJECT_HAS_NEW_COMMENT";

    public static final String OTHERS_SUBJECT_HAS_NEW_PRAISE = "OTHERS_SUBJECT_HAS_NEW_PRAISE";

    public static final String MY_COMMENT_HAS_NEW_COMMENT = "MY_COMMENT_HAS_NEW_COMMENT";

    public static final String MY_COMMENT_HAS_NEW_PRAISE = "MY_COMMENT_HAS_NEW_PRAISE";

}

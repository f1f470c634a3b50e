package com.pingan.papd.config;

/** Length of a consultation with a doctor, as the consult timer and the chat screen count it. */
public class ConsultConfig {
    /** minutes of one consultation */
    public static final int CONSULT_TIME = 15;
    /** seconds after the start at which the consultation ends */
    public static final int CONSULT_GUIDE_DELAY = CONSULT_TIME * 60;
    /** seconds of one consultation, shown by the chat screen's progress bar */
    public static int consultDuration = CONSULT_GUIDE_DELAY;
}

package com.pingan.consultation.constants;

/**
 * Keys of the consulting timer (ConsultingTimeService).
 */
public class ConsultingTimeConstants {
    /** The elapsed seconds in the timer's message data. */
    public static final String SECONDS_KEY = "SERVICE_SEC";
}

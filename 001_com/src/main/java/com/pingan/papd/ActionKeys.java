package com.pingan.papd;

/**
 * Sticky events that the old home's message tab posts on the event bus when a push has opened it:
 * the screen that the push points at picks the event up once it shows.
 */
public class ActionKeys {
    /** A consult, group, system, tips or service message: the message list is the destination. */
    public static final String WELCOME_FINISHED = "welcome_finished";
    /** A health-monitoring message. */
    public static final String MEASSAGE_FINSHED_MONITOR = "meassage_finshed_monitor";
    /** A health-circle (friends) message. */
    public static final String MEASSAGE_FINSHED_FRIENDS = "meassage_finshed_friends";
    /** A period reminder. */
    public static final String BLOOD_NOTICE = "blood_notice";
}

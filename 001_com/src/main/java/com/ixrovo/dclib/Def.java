package com.ixrovo.dclib;

/**
 * Keys of the data-collection events: the numbered field codes of an event record (as in
 * eventanalysis EventField) and the names of the app's own lifecycle events.
 */
public class Def {

    /** field 1: when the event happened (ms) */
    public static final String typeOne = "1";
    /** field 29: the event's name */
    public static final String typeTwentyNine = "29";
    /** field 30: the event's extra data */
    public static final String typeThirty = "30";
    /** field 32: the page the event happened on */
    public static final String typeThirtyTwo = "32";
    /** field 34: the page the user came from */
    public static final String typeThirtyFour = "34";

    public static final String launchEvent = "app_launch";
    public static final String foregroundEvent = "app_foreground";
    public static final String backgroundEvent = "app_background";
}

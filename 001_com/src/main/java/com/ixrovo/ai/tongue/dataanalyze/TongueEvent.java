/*
 * Declares a static instance field that is never assigned here, plus an empty default
 * ITongueEvent.
 */
package com.ixrovo.ai.tongue.dataanalyze;

public class TongueEvent {

    private static TongueEvent instance;
    private static ITongueEvent defaultEvent = new ITongueEvent() {

    };
}

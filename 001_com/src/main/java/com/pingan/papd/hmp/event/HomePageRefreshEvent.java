/*
 * Event with no fields or state, so a receiver can only tell it apart by its type.
 */
package com.pingan.papd.hmp.event;

public class HomePageRefreshEvent {

    public HomePageRefreshEvent() {
    }
}

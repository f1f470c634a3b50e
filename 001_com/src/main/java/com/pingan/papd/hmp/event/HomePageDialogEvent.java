/*
 * Event object that carries an int type and an untyped payload, both set by the constructor.
 */
package com.pingan.papd.hmp.event;

public class HomePageDialogEvent {
    public int type;

    public Object data;

    public HomePageDialogEvent(int type, Object obj) {
        this.type = type;
        this.data = obj;
    }
}

/*
 * Bus event with an int type and a param. ADLeftScreenView handles type 7 and posts type 6.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen;

import com.pingan.anydoor.library.event.eventbus.BusEvent;

public class LeftScreenEvent extends BusEvent {

    public LeftScreenEvent(int type, Object param) {
        super(type, param);
    }

    public LeftScreenEvent(int type, Object param, int flag) {
        super(type, param, flag);
    }

}
